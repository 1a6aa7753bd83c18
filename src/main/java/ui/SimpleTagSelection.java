package ui;

import items.TagSelection;

/** A choice list entry with a label and a value and no image. */
public class SimpleTagSelection extends TagSelection {
    public SimpleTagSelection(String label, String value) {
        super(value, label, null);
    }
}
