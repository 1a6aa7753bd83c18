package choosers;

import android.app.Activity;

import com.fenvolia.common.dialogs.list.DialogListItems;
import com.fenvolia.reactive.rx.util.DialogRx;

import java.util.Collection;

import callbacks.AppFilter;
import items.TagSelection;

/**
 * A blocking choice of one of the items (off the main thread): each is listed as toTagSelection
 * gives it, and the chosen row is matched back to the item whose toValue equals the row's value.
 * Null when the dialog is cancelled or nothing matches.
 */
public abstract class ItemChooser {
    public static Object chooseItem(Activity activity, String title, Collection items, AppFilter toTagSelection, AppFilter toValue) {
        try {
            DialogListItems rows = new DialogListItems();
            for (Object item : items) rows.add((TagSelection) toTagSelection.call(item));
            TagSelection chosen = (TagSelection) DialogRx.showSingleChoiceDialog(activity, title, false, rows).blockingGet();
            for (Object item : items) {
                if (chosen.getValue().equals(toValue.call(item))) return item;
            }
            return null;
        } catch (Exception e) {
            DialogRx.handleError(e);
            return null;
        }
    }
}
