// Stand-in for the app's ad banner helper: its ad service (AdMob) isn't served and can't run
// here, so no banner is ever loaded or shown.
package com.fenvolia.common;

import android.app.Activity;

public class AdBannerHelper {
    public AdBannerHelper(Activity activity, boolean showAds, boolean showAtTop) {
    }

    public void pause() {
    }

    public void resume() {
    }
}
