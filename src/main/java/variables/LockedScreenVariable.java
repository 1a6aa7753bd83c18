/*
 * Reports <lockedscreen> as "on" when a RetryingConnectionCheck on the application context gives a
 * true result, otherwise "off".
 */
package variables;

import com.fenvolia.common.PreferenceUtilKt;
import com.fenvolia.common.RetryingConnectionCheck;

public final class LockedScreenVariable extends OnOffVariable {
	public LockedScreenVariable() {
		super("<lockedscreen>");
	}

	@Override
	protected boolean isOn() {
		return new RetryingConnectionCheck(PreferenceUtilKt.getAppContext()).isResultTrue();
	}
}
