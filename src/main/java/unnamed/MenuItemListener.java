package unnamed;

import android.view.MenuItem;

/**
 * Listener for hover events on the items of a menu.
 */
public interface MenuItemListener {
    /**
     * Called when an item of the menu starts to be hovered.
     */
    void onMenuItemHoverEnter(androidx.appcompat.view.menu.MenuBuilder menu, MenuItem item);

    /**
     * Called when an item of the menu stops being hovered.
     */
    void onMenuItemHoverExit(androidx.appcompat.view.menu.MenuBuilder menu, MenuItem item);
}
