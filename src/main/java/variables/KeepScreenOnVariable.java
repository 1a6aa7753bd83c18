/*
 * Reports <keepscreenon> as "on" or "off" from the keep-screen-on setting. The setting is read
 * through the application instance, not the passed context.
 */
package variables;

import ixvonex.app.IxvoNexAppBase;

import com.fenvolia.ixvonex.settings.IxvoNexSettingsWear;

public class KeepScreenOnVariable extends OnOffVariable {
    public KeepScreenOnVariable() {
        super("<keepscreenon>");
    }

    @Override
    protected boolean isOn() {
        return IxvoNexSettingsWear.isKeepScreenOnEnabled(IxvoNexAppBase.getInstance2());
    }
}
