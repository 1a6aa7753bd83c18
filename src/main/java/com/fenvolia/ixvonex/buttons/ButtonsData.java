package com.fenvolia.ixvonex.buttons;

import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionButtons;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionListBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The buttons of a buttons screen laid out in rows. The definition's column counts, button sizes
 * and margins are lists with one value per row; a row past a list's end takes its last value. Rows
 * take the definition's items in order until none are left.
 */
public class ButtonsData {
    private final ArrayList<Row> rows = new ArrayList<>();
    private final ArrayList<ButtonEntry> buttons = new ArrayList<>();

    public ButtonsData(IxvoNexScreenDefinitionButtons definition) {
        // An unset list (null) gives every row the default.
        List<Integer> columnCounts = definition.getColumnCount() == null ? new ArrayList<>() : definition.getColumnCountList();
        List<Integer> sizes = definition.getButtonSize() == null ? new ArrayList<>() : definition.getButtonSizeList();
        List<Integer> margins = definition.getMargin() == null ? new ArrayList<>() : definition.getMarginList();
        ArrayList<IxvoNexScreenDefinitionListBase.ListItem> items = definition.getItems();
        int next = 0;
        for (int rowIndex = 0; next < items.size(); rowIndex++) {
            Row row = new Row(valueFor(sizes, rowIndex, 40), valueFor(margins, rowIndex, 0));
            int columns = Math.max(1, valueFor(columnCounts, rowIndex, 5));
            for (int column = 0; column < columns && next < items.size(); column++) {
                ButtonEntry entry = new ButtonEntry(items.get(next++), row);
                row.entries.add(entry);
                buttons.add(entry);
            }
            rows.add(row);
        }
    }

    private static int valueFor(List<Integer> values, int rowIndex, int def) {
        if (values.isEmpty()) return def;
        return values.get(Math.min(rowIndex, values.size() - 1));
    }

    public ArrayList<Row> getRows() {
        return rows;
    }

    public ButtonEntry getButton(int index) {
        return buttons.get(index);
    }

    public static class Row implements Iterable<ButtonEntry> {
        public final int buttonSize;
        public final int buttonMargin;
        private final ArrayList<ButtonEntry> entries = new ArrayList<>();

        Row(int buttonSize, int buttonMargin) {
            this.buttonSize = buttonSize;
            this.buttonMargin = buttonMargin;
        }

        @Override
        public Iterator<ButtonEntry> iterator() {
            return entries.iterator();
        }
    }

    public static class ButtonEntry {
        public final IxvoNexScreenDefinitionListBase.ListItem icon;
        public final Row definition;

        ButtonEntry(IxvoNexScreenDefinitionListBase.ListItem icon, Row definition) {
            this.icon = icon;
            this.definition = definition;
        }
    }
}
