package optionsmenu;

import android.view.Menu;
import android.view.MenuItem;

import kotlin.jvm.functions.Function1;

/**
 * One entry of a screen's options menu: what a tap on the menu item with this id does, and how the
 * item is set up (icon, state) before the menu shows.
 */
public final class OptionsMenuItem {
    private final int id;
    private final Function1 onSelected;
    private final Function1 onPrepare;

    public OptionsMenuItem(int id, Function1 onSelected, Function1 onPrepare) {
        this.id = id;
        this.onSelected = onSelected;
        this.onPrepare = onPrepare;
    }

    public int getId() {
        return id;
    }

    public void select(MenuItem item) {
        onSelected.invoke(item);
    }

    /**
     * Hands the menu's item with this id (null when the menu lacks it) to the prepare callback.
     */
    public void prepare(Menu menu) {
        onPrepare.invoke(menu.findItem(id));
    }
}
