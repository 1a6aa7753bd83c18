// Stand-in for the licence-server check (Google Play licensing, LVL) that the unlocker app's
// ServiceCheckLicense runs: that server can't be reached here, so, as a licence server stand-in, it always
// refuses (calls dontAllow).
package licensing;

import android.content.Context;

public class LicenseRequest {
    public LicenseRequest(Context context, String publicKey) {
    }

    public void request(Runnable allow, Runnable dontAllow, int retries) {
        dontAllow.run();
    }
}
