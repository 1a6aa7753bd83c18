package items;

import com.fenvolia.ixvonex.gestures.GestureCommands;

import listitems.ListItemCreator;

/**
 * The buttons of a buttons screen: a button per position of the icon and command lists, each
 * carrying the screen's four swipe commands.
 */
public class ButtonsItemCreator extends ListItemCreator {
    private final String swipeUp;
    private final String swipeDown;
    private final String swipeLeft;
    private final String swipeRight;

    public ButtonsItemCreator(String iconPaths, String taps, String longtaps, String doubletaps, String swipeUp, String swipeDown, String swipeLeft, String swipeRight) {
        super(iconPaths, taps, longtaps, doubletaps);
        this.swipeUp = swipeUp;
        this.swipeDown = swipeDown;
        this.swipeLeft = swipeLeft;
        this.swipeRight = swipeRight;
    }

    @Override
    protected GestureCommands createCommands(int i) {
        return super.createCommands(i).setSwipeUp(swipeUp).setSwipeDown(swipeDown).setSwipeLeft(swipeLeft).setSwipeRight(swipeRight);
    }
}
