package listitems;

import com.fenvolia.common.Util;
import com.fenvolia.ixvonex.gestures.GestureCommands;
import com.fenvolia.ixvonex.screen.IxvoNexScreenDefinitionListBase;

import java.util.ArrayList;

/**
 * Builds the items of a list-like screen from the action's comma-separated strings: the item at a
 * position takes the icon and the tap, long-tap and double-tap commands at that position.
 */
public abstract class ListItemCreator {
    private final ArrayList<String> iconPaths;
    private final ArrayList<String> taps;
    private final ArrayList<String> longtaps;
    private final ArrayList<String> doubletaps;

    public ListItemCreator(String iconPaths, String taps, String longtaps, String doubletaps) {
        this.iconPaths = Util.splitToList(iconPaths);
        this.taps = Util.splitToList(taps);
        this.longtaps = Util.splitToList(longtaps);
        this.doubletaps = Util.splitToList(doubletaps);
    }

    /** The value at the position, or null past the end. */
    protected static String at(ArrayList<String> values, int i) {
        return values == null || i >= values.size() ? null : Util.nullIfEmpty(values.get(i));
    }

    /** As many items as the longest of the lists has values. */
    public int getCount() {
        int count = 0;
        for (ArrayList<String> values : new ArrayList[]{iconPaths, taps, longtaps, doubletaps}) {
            if (values != null) count = Math.max(count, values.size());
        }
        return count;
    }

    /** The item's commands; subclasses add theirs. */
    protected GestureCommands createCommands(int i) {
        return new GestureCommands().setSingleTap(at(taps, i)).setLongTap(at(longtaps, i)).setDoubleTap(at(doubletaps, i));
    }

    /** An item with an icon gets the asset id "icon" plus its position. */
    public IxvoNexScreenDefinitionListBase.ListItem createItem(int i) {
        String icon = at(iconPaths, i);
        return new IxvoNexScreenDefinitionListBase.ListItem().setCommands(createCommands(i)).setIcon(icon).setIconId(icon == null ? null : "icon" + i);
    }
}
