/*
 * Presents a single-choice list in an alert dialog and reports the picked item, either on tap or
 * after Ok depending on selectOnClick. The list comes from plain strings or from choice entries,
 * whose labels are shown and whose values or entries are reported; the builder is prepared in the
 * constructor and only shown by show or showForEntry. Item taps store the index in selectedIndex,
 * and notifyResult turns that index into callbacks and dismisses the dialog.
 * chooseEntryWithTimeout runs the dialog through a callback future task on the main thread and
 * waits for the chosen entry.
 */
package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.fenvolia.common.BaseApplication;
import com.fenvolia.common.CallbackFutureTask;
import com.fenvolia.common.CallbackTask;
import com.fenvolia.common.LabelResourceIds;
import com.fenvolia.common.MainThreadHandler;
import com.fenvolia.common.TaskArgs;
import com.fenvolia.common.Util;
import com.fenvolia.common.UtilList;
import com.fenvolia.common.activity.ActivityBlank;
import com.fenvolia.common.dialogs.DialogSingleChoiceEntries;

import callbacks.AppFilter;
import callbacks.ValueCallback;
import util.ListUtil;

public class SingleChoiceDialog implements DialogInterface.OnClickListener {

    /**
     * Assigned only when show displays the builder; notifyResult dismisses it.
     */
    private AlertDialog dialog;
    AlertDialog.Builder builder;
    ValueCallback<String> onSelect;
    ValueCallback<ChoiceEntry> onSelectEntry;
    private boolean selectOnClick;
    String[] items;
    DialogSingleChoiceEntries entries;
    /**
     * Index of the checked row, or -1 for none; updated by each item tap.
     */
    private int selectedIndex;

    public SingleChoiceDialog(Context context, String title, DialogSingleChoiceEntries entries, int selectedIndex, boolean selectOnClick) {
        // Labels become the displayed items; a selectedIndex of -1 means take it from the entries'
        // own selected flags. entries is stored after delegation, which switches notifyResult to
        // reporting entry values.
        this(context, title, ListUtil.map(entries, new ListUtil.MapFunction<ChoiceEntry, String>() {
            @Override
            public String run(ChoiceEntry choiceEntry) {
                return choiceEntry.getLabel();
            }
        }).toArray(new String[entries.size()]), -1 == selectedIndex ? findSelectedIndex(entries) : selectedIndex, selectOnClick);
        this.entries = entries;
    }

    private static int findSelectedIndex(DialogSingleChoiceEntries entries) {
        ChoiceEntry selectedEntry = UtilList.findFirst(BaseApplication.getInstance(), entries, new AppFilter<ChoiceEntry, Boolean>() {
            @Override
            public Boolean call(ChoiceEntry choiceEntry) {
                return choiceEntry.isSelected();
            }
        });
        // Example: entries A, B, C with only B selected give 1; none selected gives -1, which the
        // list shows as nothing checked.
        return null == selectedEntry ? -1 : entries.indexOf(selectedEntry);
    }

    public SingleChoiceDialog(Context context, String title, String[] items, int selectedIndex, boolean selectOnClick) {
        this.items = items;
        this.selectOnClick = selectOnClick;
        this.selectedIndex = selectedIndex;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        // This object handles item taps via onClick; the buttons get their own listeners in show.
        builder.setSingleChoiceItems(items, selectedIndex, this);

        this.builder = builder;
    }

    static void onPositiveClicked(SingleChoiceDialog dialog) {
        dialog.notifyResult();
    }

    /**
     * Without a selected item nothing is reported. showForEntry needs the entries
     * constructor, since entries is read without a null check.
     */
    private void notifyResult() {
        if (selectedIndex < 0) {
            Util.dismissDialog(dialog);
            return;
        }
        // For entries the stored value is reported, not the label that was shown.
        if (onSelect != null) {
            if (entries == null) onSelect.run(items[selectedIndex]);
            else onSelect.run(entries.get(selectedIndex).getValue());
        }
        if (onSelectEntry != null) {
            onSelectEntry.run(entries.get(selectedIndex));
        }
        Util.dismissDialog(dialog);
    }

    public static ChoiceEntry chooseEntry(Context context, String title, DialogSingleChoiceEntries entries) {
        return chooseEntryWithTimeout(context, title, entries, 15000);
    }

    public static ChoiceEntry chooseEntryWithTimeout(Context context, String title, DialogSingleChoiceEntries entries, Integer timeoutMillis) {
        boolean hasContext = Activity.class.isAssignableFrom(context.getClass());
        // Without an activity, a blank one hosts the dialog and is finished afterwards
        if (!hasContext) context = ActivityBlank.startWithTheme(context, LabelResourceIds.labelResId);
        ChoiceTask.ChoiceTaskParams choiceTaskParams = new ChoiceTask.ChoiceTaskParams(context, title, entries);
        choiceTaskParams.setTimeOutMillis(timeoutMillis);
        ChoiceTask task = new ChoiceTask(new ChoiceTask.ChoiceTaskExecutor(choiceTaskParams));
        // The result comes from setResult in the executor: the tapped entry, or null after a
        // cancel.
        ChoiceEntry entry = (ChoiceEntry) task.getNoExceptions();
        if (!hasContext) ((Activity) context).finish();
        return entry;
    }

    public void show(final ValueCallback<String> onSelect, final Runnable onCancel) {
        this.onSelect = onSelect;
        // With selectOnClick a tap already reports, so Ok is added only when a selection needs
        // confirming.
        if (!selectOnClick) {
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onPositiveClicked(SingleChoiceDialog.this);
                }
            });
        }
        // Without onCancel there is neither a Cancel button nor a cancel listener.
        if (onCancel != null) {
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    onCancel.run();
                }
            });
        }
        try {
            dialog = builder.show();
            // Back press can then cancel the dialog, running onCancel when one was given.
            dialog.setCancelable(true);

            if (onCancel != null) {
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        onCancel.run();
                    }
                });
            }
        } catch (RuntimeException e) {
            // If builder.show throws, the failure is only printed, dialog stays unset and no
            // callback runs.
            e.printStackTrace();
        }
    }

    public void showForEntry(ValueCallback<ChoiceEntry> onSelect, Runnable onCancel) {
        this.onSelectEntry = onSelect;
        // A null onSelect means only onSelectEntry receives the result.
        show(null, onCancel);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Example: tapping the third row stores 2; with selectOnClick it is reported at once,
        // otherwise Ok reports it later.
        this.selectedIndex = which;
        if (!selectOnClick) return;
        notifyResult();
    }

    /**
     * Future task whose result is the entry chosen in a dialog shown on the main thread.
     */
    private static class ChoiceTask extends CallbackFutureTask {

        /**
         * Carries the hosting context, title and entries from the calling thread to the executor.
         */
        public static class ChoiceTaskParams extends TaskArgs {
            private String title;
            public Context context;
            private DialogSingleChoiceEntries entries;

            public ChoiceTaskParams(Context context, String title, DialogSingleChoiceEntries entries) {
                this.context = context;
                this.title = title;
                this.entries = entries;
            }

            static DialogSingleChoiceEntries getEntries(ChoiceTaskParams params) {
                return params.entries;
            }

            static String getTitle(ChoiceTaskParams params) {
                return params.title;
            }
        }

        public static class ChoiceTaskExecutor extends CallbackTask {

            public ChoiceTaskExecutor(ChoiceTaskParams callable) {
                super(callable);
            }

            @Override
            protected boolean doOnStart(TaskArgs args) {
                // Returns true as soon as the dialog is posted, before any choice is made; the
                // result arrives later via setResult.
                return showChoiceDialog((ChoiceTaskParams) args);
            }

            protected boolean showChoiceDialog(final ChoiceTaskParams params) {
                new MainThreadHandler().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Row 0 starts checked and selectOnClick is true, so the first tap sets
                        // the result, while a cancel sets null.
                        new SingleChoiceDialog(params.context, ChoiceTaskParams.getTitle(params), ChoiceTaskParams.getEntries(params), 0, true)
                                .showForEntry(new ValueCallback<ChoiceEntry>() {
                                    @Override
                                    public void run(ChoiceEntry choiceEntry) {
                                        setResult(choiceEntry);
                                    }
                                }, new Runnable() {
                                    @Override
                                    public void run() {
                                        setResult(null);
                                    }
                                });
                    }
                });
                return true;
            }
        }

        public ChoiceTask(ChoiceTaskExecutor executor) {
            super(executor);
        }
    }
}
