/*
 * Replaces <activenetwork> with the active network info serialized as JSON. It falls back to "{}"
 * when there is no context, no info or no serialized text.
 */
package variables;

import android.content.Context;

import com.fenvolia.common.JsonExtensionsKt;
import com.fenvolia.common.ActiveNetworkInfo;
import com.fenvolia.common.PreferenceUtilKt;

public final class ActiveNetworkVariable extends VariableReplacer {
	public ActiveNetworkVariable() {
		super("<activenetwork>");
	}

	@Override
	public String getValue(Context context) {
		try {
			String json = "{}";
			if (context != null) {
				ActiveNetworkInfo state = PreferenceUtilKt.getActiveNetworkInfo(context);
				if (state != null) {
					String jsonState = JsonExtensionsKt.toJsonString(state);
					if (jsonState != null) {
						json = jsonState;
					}
				}
			}
			return json;
		} catch (Throwable e) {
			String message = e.getMessage();
			if (message == null) {
				message = "Error getting active network";
			}
			return message;
		}
	}
}
