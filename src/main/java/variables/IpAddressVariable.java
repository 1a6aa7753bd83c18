/*
 * Replaces <ipaddress> with whatever Util.getIpAddress returns for the context. A null result
 * leaves the tag in the action.
 */
package variables;

import android.content.Context;

import com.fenvolia.common.Util;

public final class IpAddressVariable extends VariableReplacer {

	public IpAddressVariable() {
		super("<ipaddress>");
	}

	@Override
	public String getValue(Context context) {
		return Util.getIpAddress(context);
	}
}
