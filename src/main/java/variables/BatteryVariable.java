/*
 * Replaces <battery> with the battery level that ConnectionState tracks, written as a decimal
 * integer.
 */
package variables;

import android.content.Context;

import ixvonex.app.ConnectionState;

public class BatteryVariable extends VariableReplacer {
	public BatteryVariable() {
		super("<battery>");
	}

	@Override
	public String getValue(Context context) {
		return Integer.toString(ConnectionState.getBatteryLevel());
	}
}
