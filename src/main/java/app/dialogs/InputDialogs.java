/*
 * Shows a text-input dialog and reports either the entered text or a cancellation. A static
 * confirmed flag links the OK button to the dismiss listener. OK sets the flag before the dialog
 * closes, and the dismiss listener runs ifCancel only when the flag is still false, then resets
 * it. The two shorter methods only fill in defaults for buildInputDialog.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import callbacks.ValueCallback;

import com.fenvolia.common.BaseApplication;
import com.fenvolia.common.DisplayUtil;
import com.fenvolia.common.Util;

public abstract class InputDialogs {

    /**
     * Static, so all input dialogs share one flag; building a second dialog while another is open
     * resets it to false.
     */
    private static boolean confirmed;

    static boolean isConfirmed() {
        return confirmed;
    }

    static void setConfirmed(boolean confirmed) {
        InputDialogs.confirmed = confirmed;
    }

    public static AlertDialog showInput(Context context, String title, String text, String initialValue, ValueCallback ifOk, Runnable ifCancel) {
        return showInputWithFlags(context, title, text, initialValue, ifOk, ifCancel, false);
    }

    public static AlertDialog showInputWithFlags(Context context, String title, String text, String initialValue, ValueCallback ifOk, Runnable ifCancel, boolean ifPassword) {
        return buildInputDialog(context, title, text, initialValue, ifOk, ifCancel, ifPassword, null);
    }


    /**
     * ifOk is called without a null check when OK is pressed, so it must be supplied; ifCancel may
     * be null. The returned dialog is already showing.
     */
    public static AlertDialog buildInputDialog(Context context, String title, String text, String initialValue, final ValueCallback ifOk, final Runnable ifCancel, boolean ifPassword, Drawable icon) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(title);
        alert.setMessage(text);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        final EditText input = new EditText(context);
        // Caps the field at 500 dip converted to pixels, so long text does not grow the dialog
        // past that height.
        input.setMaxHeight(DisplayUtil.dipToPx(BaseApplication.getInstance(), 500));
        input.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Integer padding = 16;
        // 16 dip of padding on the left and right, none at top or bottom.
        linearLayout.setPadding(DisplayUtil.dipToPx(context, padding), 0, DisplayUtil.dipToPx(context, padding), 0);

        // The password variation masks the typed characters.
        if (ifPassword)
            input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        if (icon != null) alert.setIcon(icon);
        linearLayout.addView(input);
        alert.setView(linearLayout);


        // Reset on every build so a flag left over from an earlier dialog cannot suppress this
        // dialog's ifCancel.
        confirmed = false;
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                String value = input.getText().toString();
                // Set before ifOk runs and before the dialog dismisses itself. Example: OK with
                // "abc" sets true, ifOk gets "abc", the dismiss listener sees true, skips ifCancel
                // and resets the flag to false.
                confirmed = true;
                ifOk.run(value);
            }
        });
        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Dismissing leaves confirmed false, so the dismiss listener runs ifCancel; back
                // press and outside touch take the same route.
                Util.dismissDialog(dialog);
            }
        });
        if (initialValue != null) {
            input.setText(initialValue);
            // Selecting the initial text on focus lets the first keystroke replace it.
            input.setSelectAllOnFocus(true);

        }
        final AlertDialog dialog = alert.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs for every way the dialog closes, which is why the OK path depends on the
                // flag to avoid also reporting a cancel.
                if (!confirmed && ifCancel != null) ifCancel.run();
                confirmed = false;
            }
        });

        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Forces the soft keyboard open as soon as the field gains focus.
                    dialog.getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        dialog.show();
        return dialog;
    }

}
