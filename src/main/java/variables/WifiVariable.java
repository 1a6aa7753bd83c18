/*
 * Reports <wifi> as "on" only when the Wi-Fi system service is available and Wi-Fi is enabled. The
 * service is found through the application instance's context, not the passed one.
 */
package variables;

import android.content.Context;
import android.net.wifi.WifiManager;

import ixvonex.app.IxvoNexAppBase;

public class WifiVariable extends OnOffVariable {
    public WifiVariable() {
        super("<wifi>");
    }

    @Override
    protected boolean isOn() {
        WifiManager wifiManager = (WifiManager) IxvoNexAppBase.getInstance2().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager != null && wifiManager.isWifiEnabled();
    }
}
