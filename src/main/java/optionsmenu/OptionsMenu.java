package optionsmenu;

import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A screen's options menu: the menu resource to inflate and the items that handle its entries.
 */
public final class OptionsMenu {
    private final int menuResId;
    private final ArrayList<OptionsMenuItem> items = new ArrayList<>();

    public OptionsMenu(int menuResId) {
        this.menuResId = menuResId;
    }

    public int getMenuResId() {
        return menuResId;
    }

    public ArrayList<OptionsMenuItem> getItems() {
        return items;
    }

    public void addItems(OptionsMenuItem... newItems) {
        items.addAll(Arrays.asList(newItems));
    }

    /**
     * Sets each item up in the freshly inflated menu.
     */
    public void addToMenu(Menu menu) {
        for (OptionsMenuItem item : items) item.prepare(menu);
    }

    /**
     * Runs the item whose id the selected menu entry has.
     */
    public void onItemSelected(MenuItem menuItem) {
        for (OptionsMenuItem item : items) {
            if (item.getId() == menuItem.getItemId()) item.select(menuItem);
        }
    }
}
