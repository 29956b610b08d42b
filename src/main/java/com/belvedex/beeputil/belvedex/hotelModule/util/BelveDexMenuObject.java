package com.belvedex.beeputil.belvedex.hotelModule.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.yalantis.contextmenu.lib.MenuObject;

/**
 * A context menu item of a module screen that carries the option id (ModuleFragment.OPTION_*),
 * so a click is dispatched by id rather than by position. It has its own CREATOR, so a menu
 * saved as a Parcelable list comes back as BelveDexMenuObject items with their ids.
 */
public class BelveDexMenuObject extends MenuObject {

    /**
     * Option id, written into the parcel after the base fields.
     */
    private int id;

    public BelveDexMenuObject(String title, int id) {
        super(title);
        this.id = id;
    }

    /**
     * Reads the base fields first, then the id, in the order writeToParcel wrote them.
     */
    protected BelveDexMenuObject(Parcel in) {
        super(in);
        id = in.readInt();
    }

    public int getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after the base fields; the Parcel constructor reads in this order.
        dest.writeInt(id);
    }

    /**
     * Android finds the creator by this exact public static field name CREATOR.
     */
    public static final Parcelable.Creator<BelveDexMenuObject> CREATOR = new Parcelable.Creator<BelveDexMenuObject>() {
        @Override
        public BelveDexMenuObject createFromParcel(Parcel in) {
            return new BelveDexMenuObject(in);
        }

        @Override
        public BelveDexMenuObject[] newArray(int size) {
            return new BelveDexMenuObject[size];
        }
    };
}
