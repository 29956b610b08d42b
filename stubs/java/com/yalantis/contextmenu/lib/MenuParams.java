// Stand-in for the Yalantis context menu (com.yalantis.contextmenu.lib): how the menu looks.
package com.yalantis.contextmenu.lib;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu's items and looks: row height (the action bar's), window fitting and padding
 * clipping of the menu view, and whether a touch outside closes it.
 */
public class MenuParams {

    int actionBarSize;
    boolean fitsSystemWindow;
    boolean clipToPadding = true;
    List<MenuObject> menuObjects = new ArrayList<>();
    boolean closableOutside;

    public void setActionBarSize(int actionBarSize) {
        this.actionBarSize = actionBarSize;
    }

    public void setFitsSystemWindow(boolean fitsSystemWindow) {
        this.fitsSystemWindow = fitsSystemWindow;
    }

    public void setClipToPadding(boolean clipToPadding) {
        this.clipToPadding = clipToPadding;
    }

    public void setMenuObjects(List<MenuObject> menuObjects) {
        this.menuObjects = menuObjects;
    }

    public void setClosableOutside(boolean closableOutside) {
        this.closableOutside = closableOutside;
    }
}
