// Stand-in for the help dialog of an edit screen (the app's own InfoDialog stays in src/unbuilt: it
// shows the screen's help page from the maker's web site, fetched through the Apache HTTP client,
// neither of which is here). It shows which screen the help is for and that the page isn't
// available.
package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;

public class InfoDialog extends AlertDialog {
    public InfoDialog(Activity activity) {
        super(activity);
        setTitle("About this Screen");
        setMessage("The help page of " + activity.getClass().getSimpleName() + " isn't available here.");
        setButton(BUTTON_POSITIVE, activity.getString(android.R.string.ok), (dialog, which) -> dismiss());
    }

    public InfoDialog(Activity activity, String title, String extraText, Object source) {
        this(activity);
    }
}
