package listitems;

import com.fenvolia.common.Util;
import com.fenvolia.ixvonex.gestures.GestureCommands;

import java.util.ArrayList;

/**
 * The items of a list screen: one per label, the label being the item's text.
 */
public class LabelListItemCreator extends ListItemCreator {
    private final ArrayList<String> labels;

    public LabelListItemCreator(String iconPaths, String taps, String longtaps, String doubletaps, String labels) {
        super(iconPaths, taps, longtaps, doubletaps);
        this.labels = Util.splitToList(labels);
    }

    @Override
    public int getCount() {
        return labels == null ? 0 : labels.size();
    }

    @Override
    protected GestureCommands createCommands(int i) {
        return super.createCommands(i).setText(at(labels, i));
    }
}
