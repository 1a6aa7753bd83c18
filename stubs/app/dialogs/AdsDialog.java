// Stand-in for the dialog of the maker's ads (the app's own AdsDialog stays in src/unbuilt: it
// loads the ads from the maker's server through the Apache HTTP client, neither of which is here).
// Ads show nothing: no dialog opens; for a free version, whose ads would show, onDismiss runs at once.
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;

public class AdsDialog extends Dialog {
    private AdsDialog(Activity activity) {
        super(activity);
    }

    public static AdsDialog showAds(Activity activity, boolean ifFree, Runnable onDismiss) {
        if (ifFree && onDismiss != null) onDismiss.run();
        return null;
    }
}
