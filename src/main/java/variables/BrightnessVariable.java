/*
 * Replaces <brightness> with the system screen-brightness setting as an integer string.
 */
package variables;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public class BrightnessVariable extends VariableReplacer {
	public BrightnessVariable() {
		super("<brightness>");
	}

	@Override
	public String getValue(Context context) {
		ContentResolver resolver = context.getContentResolver();
		int brightness = 0;
		try {
			brightness = android.provider.Settings.System.getInt(resolver, android.provider.Settings.System.SCREEN_BRIGHTNESS);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return Integer.toString(brightness);
	}
}
