/*
 * One option of a single-choice dialog: the label is what the list shows, the value is what a
 * selection reports back.
 */
package app.dialogs;

public class ChoiceEntry {
    private String value;
    private String label;
    private boolean selected;

    public ChoiceEntry(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }
}
