// Stand-in for the Yalantis context menu (com.yalantis.contextmenu.lib): one menu item.
package com.yalantis.contextmenu.lib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A menu item: a title and an icon resource. Parcelable, so that a list of items can be saved;
 * a subclass adds its own fields after these and its own CREATOR.
 */
public class MenuObject implements Parcelable {

    String title;
    int resource;

    public MenuObject(String title) {
        this.title = title;
    }

    protected MenuObject(Parcel in) {
        title = in.readString();
        resource = in.readInt();
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(resource);
    }
}
