/*
 * Replaces <brightnessmode> with "manual" when the system brightness-mode setting is 0, and with
 * "automatic" for any other value.
 */
package variables;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public class BrightnessModeVariable extends VariableReplacer {
	public BrightnessModeVariable() {
		super("<brightnessmode>");
	}

	@Override
	public String getValue(Context context) {
		ContentResolver resolver = context.getContentResolver();
		int brightness = 0;
		try {
			brightness = android.provider.Settings.System.getInt(resolver, android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return brightness == 0 ? "manual" : "automatic";
	}
}
