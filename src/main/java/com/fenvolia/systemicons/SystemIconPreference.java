/*
 * A preference that lets the user pick an icon by resource name from a filterable single-choice
 * list, and stores that name as a string. Opening it builds the icon set lazily, shows a separate
 * choice dialog and returns an empty view for its own dialog. Picking an item records the name and
 * dismisses the preference dialog, and the close callback then persists it. setDrawableClass only
 * takes effect if it is called before the set is first built, because icons is cached.
 */
package com.fenvolia.systemicons;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;

import com.fenvolia.common.UtilList;
import com.fenvolia.common.DisplayUtil;
import com.fenvolia.common.dialogs.list.DialogListItems;

import android.app.Activity;

import items.TagSelection;
import ui.SingleChoiceDialog;

import java.util.ArrayList;

import icons.IconSet;

public final class SystemIconPreference
extends DialogPreference {
    private Context context;
    private String selectedIconName;
    IconSet icons;
    private Class drawableClass;

    public SystemIconPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With both button labels cleared, the dialog has no confirm or cancel buttons, so a
        // choice is made by tapping an icon.
        super.setPositiveButtonText(null);
        super.setNegativeButtonText(null);
    }

    private SystemIcon getSelectedIcon() {
        return this.getIcons().getByName(this.getPersistedIconName());
    }

    private String getPersistedIconName() {
        // Falls back to the name ic_launcher when nothing has been persisted yet.
        return getPersistedString("ic_launcher");
    }

    private IconSet getIcons() {
        if (this.icons == null) {
            this.icons = new IconSet(0, "ic_launcher");
            if (this.drawableClass != null) {
                DrawableIcons drawableIcons = new DrawableIcons() {

                    @Override
                    public Class getDrawableClass() {
                        return drawableClass;
                    }
                };
                if (drawableIcons.size() > 0) {
                    // Inserts the drawable icons at index 0, ahead of the entries the set was
                    // created with.
                    this.icons.addAll(0, drawableIcons);
                }
            }
        }
        return this.icons;
    }

    private TagSelection toDialogItem(SystemIcon systemIcon) {
        return new TagSelection(systemIcon.getResName(), systemIcon.getResName(), systemIcon.getResId(), DisplayUtil.dipToPx(this.getContext(), 40));
    }

    private void onIconPicked(TagSelection dialogItem) {
        if (dialogItem == null) {
            return;
        }
        this.selectedIconName = dialogItem.getValue();
        // Dismissing the preference dialog triggers onDialogClosed, which persists the name just
        // stored.
        this.getDialog().dismiss();
    }

    @Override
    public CharSequence getSummary() {
        SystemIcon selectedIcon = this.getSelectedIcon();
        return "Icon: " + selectedIcon.getResName();
    }

    @Override
    protected View onCreateDialogView() {
        if (this.selectedIconName == null) {
            this.selectedIconName = this.getPersistedIconName();
        }
        DrawableIcons icons = this.getIcons();
        // Replaces the stored name with the resource name of whatever icon the lookup returns for
        // it.
        this.selectedIconName = icons.getByName(this.selectedIconName).getResName();
        ArrayList<TagSelection> dialogItems = UtilList.mapListSafely(this.getContext(), icons, systemIcon -> this.toDialogItem((SystemIcon)systemIcon), false);
        DialogListItems dialogListItems = new DialogListItems(dialogItems);
        dialogListItems.setCanBeFiltered(true);
        SingleChoiceDialog.show((Activity) this.getContext(), "Icons", dialogListItems, dialogItem -> this.onIconPicked(dialogItem), false);
        // The picker is the separate dialog shown above, which needs the context to be an
        // Activity, so the preference dialog gets an empty view.
        return new View(this.getContext());
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (this.shouldPersist()) {
            this.persistString(this.selectedIconName);
        }
        this.notifyChanged();
    }

    public void setDrawableClass(Class drawableClass) {
        this.drawableClass = drawableClass;
    }
}
