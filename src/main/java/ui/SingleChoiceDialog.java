package ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenvolia.common.MainThreadHandler;
import com.fenvolia.common.dialogs.list.DialogListItems;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import callbacks.ValueCallback;
import items.TagSelection;

/**
 * A dialog to pick one of the items; when it can be filtered, a text field above the list narrows
 * it to the items whose label contains the typed text. The callback gets the picked item, or null
 * when the dialog is cancelled.
 */
public abstract class SingleChoiceDialog {
    public static void show(final Activity activity, final String title, final DialogListItems items, final ValueCallback<TagSelection> onSelected, final boolean canBeFiltered) {
        new MainThreadHandler().runOnMainThread(() -> {
            final List<TagSelection> shown = new ArrayList<>(items);
            final ArrayAdapter<TagSelection> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>(shown));
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            if (canBeFiltered || items.canBeFiltered()) {
                EditText filter = new EditText(activity);
                filter.setHint("Filter");
                filter.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String text = s.toString().toLowerCase(Locale.ROOT);
                        shown.clear();
                        for (TagSelection item : items) {
                            if (item.getLabel().toLowerCase(Locale.ROOT).contains(text)) {
                                shown.add(item);
                            }
                        }
                        adapter.clear();
                        adapter.addAll(shown);
                    }
                });
                layout.addView(filter);
            }
            ListView list = new ListView(activity);
            list.setAdapter(adapter);
            layout.addView(list);
            final boolean[] answered = {false};
            final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setView(layout).create();
            list.setOnItemClickListener((parent, view, position, id) -> {
                answered[0] = true;
                dialog.dismiss();
                onSelected.run(shown.get(position));
            });
            dialog.setOnDismissListener(d -> {
                if (!answered[0]) {
                    onSelected.run(null);
                }
            });
            dialog.show();
        });
    }
}
