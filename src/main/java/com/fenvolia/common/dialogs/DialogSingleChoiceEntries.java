/*
 * A list of ChoiceEntry items; @Keep stops code shrinking from removing or renaming it, and the
 * fixed serialVersionUID keeps its serialized form stable.
 */
package com.fenvolia.common.dialogs;

import app.dialogs.ChoiceEntry;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.Collection;

@Keep
public class DialogSingleChoiceEntries extends ArrayList<ChoiceEntry> {
    private static final long serialVersionUID = -3708064303650079052L;

    public DialogSingleChoiceEntries() {
    }

    public DialogSingleChoiceEntries(Collection<? extends ChoiceEntry> collection) {
        super(collection);
    }

}
