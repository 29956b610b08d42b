// Stand-in for the Yalantis context menu (com.yalantis.contextmenu.lib): the menu, shown as rows
// of icon and title in the dialog of a support DialogFragment.
package com.yalantis.contextmenu.lib;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;

/**
 * Menu dialog: one row per item, each as high as the action bar. A row click closes the menu
 * and then tells the listener the row's position.
 */
public class ContextMenuDialogFragment extends DialogFragment {

    public static final String TAG = ContextMenuDialogFragment.class.getSimpleName();

    private MenuParams params;
    private OnMenuItemClickListener itemClickListener;

    public static ContextMenuDialogFragment newInstance(MenuParams params) {
        ContextMenuDialogFragment fragment = new ContextMenuDialogFragment();
        fragment.params = params;
        return fragment;
    }

    public void setItemClickListener(OnMenuItemClickListener listener) {
        itemClickListener = listener;
    }

    /** A menu that the system re-creates (its items are not kept) closes itself before it is built. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (params == null) {
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(params.closableOutside);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout menu = new LinearLayout(getActivity());
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setFitsSystemWindows(params.fitsSystemWindow);
        menu.setClipToPadding(params.clipToPadding);
        // Rows appear at once; the library animates its menu items in.
        for (int i = 0; i < params.menuObjects.size(); i++) {
            MenuObject item = params.menuObjects.get(i);
            LinearLayout row = new LinearLayout(getActivity());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight(params.actionBarSize);
            ImageView icon = new ImageView(getActivity());
            if (item.resource != 0) {
                icon.setImageResource(item.resource);
            }
            TextView title = new TextView(getActivity());
            title.setText(item.title);
            row.addView(icon);
            row.addView(title);
            final int position = i;
            row.setOnClickListener(v -> {
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onMenuItemClick(v, position);
                }
            });
            menu.addView(row);
        }
        return menu;
    }
}
