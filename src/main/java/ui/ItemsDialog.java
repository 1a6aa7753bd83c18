package ui;

import android.app.Activity;
import android.app.AlertDialog;

import com.fenvolia.common.MainThreadHandler;
import com.fenvolia.common.dialogs.list.DialogListItems;

import callbacks.ValueCallback;
import items.TagSelection;

/**
 * A dialog listing items to pick one from; the current selection (when given) is marked. The
 * callback gets the picked item, or null when the dialog is cancelled.
 */
public abstract class ItemsDialog {
    public static void show(final Activity activity, final String title, final DialogListItems items, final Integer selection, final ValueCallback<TagSelection> onSelected) {
        new MainThreadHandler().runOnMainThread(() -> {
            String[] labels = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                labels[i] = items.get(i).getLabel();
            }
            final boolean[] answered = {false};
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title);
            builder.setSingleChoiceItems(labels, selection != null ? selection : -1, (dialog, which) -> {
                answered[0] = true;
                dialog.dismiss();
                onSelected.run(items.get(which));
            });
            builder.setOnDismissListener(dialog -> {
                if (!answered[0]) {
                    onSelected.run(null);
                }
            });
            builder.show();
        });
    }
}
