package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvedex.beepapi.representations.InformationModuleRepresentation;
import com.belvedex.beepapi.representations.InformationPictureRepresentation;
import com.belvedex.beeputil.belvedex.hotelModule.fragment.ModuleFragment;
import com.belvedex.beeputil.belvedex.hotelModule.util.BelveDexMenuObject;
import com.belvedex.beeputil.ui.image.ImageUtil;
import com.squareup.picasso.Picasso;
import com.yalantis.contextmenu.lib.MenuObject;

import java.util.ArrayList;

import mx.com.elvatra.aviv.R;

/**
 * Page of an information module: its rich text shown as formatted text, then its pictures, each
 * loaded with Picasso from the information-module images. Whichever of the two the module holds
 * is shown, so both information types (rich text, gallery) use this page.
 */
public class InformationModuleFragment extends ModuleFragment {

    /**
     * Used only as a log tag.
     */
    private final String TAG = "InformationModuleFragment";

    public InformationModuleFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_module_information, container, false);
    }

    /**
     * Fills the text and the pictures. It runs on every onActivityCreated, so the picture list is
     * emptied before it is filled. A module without information content closes the screen.
     */
    @Override
    protected void setup() {
        InformationModuleRepresentation info = module.getInfo();
        if (info == null) {
            Toast.makeText(getActivity(), R.string.error_loading_module, Toast.LENGTH_LONG).show();
            // Return right after finishing, so the views below are never looked up for a module
            // without content.
            getActivity().finish();
            return;
        }

        TextView richText = (TextView) getView().findViewById(R.id.information_rich_text);
        if (info.getRichText() != null) {
            // A null rich text leaves the text view as the layout defines it. Html.fromHtml turns
            // the markup into styled spans.
            richText.setText(Html.fromHtml(info.getRichText()));
        }

        LinearLayout pictures = (LinearLayout) getView().findViewById(R.id.information_pictures);
        pictures.removeAllViews();
        if (info.getPictures() != null) {
            // The height is read once and shared by every picture. Each one fills the width at
            // that fixed height, and FIT_CENTER scales it to fit inside without cropping.
            int height = getResources().getDimensionPixelSize(R.dimen.moduletypes_image_height);
            for (InformationPictureRepresentation picture : info.getPictures()) {
                ImageView image = new ImageView(getActivity());
                image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The view is added before the load starts, so the logo placeholder holds its
                // place in the list. The same logo stays if loading fails.
                pictures.addView(image);
                Picasso.with(getActivity()).load(ImageUtil.buildPicturePath(picture.getImage()))
                        .error(R.drawable.logo).placeholder(R.drawable.logo).into(image);
            }
        }
    }

    /**
     * Adds no extra menu options, and menu clicks need no handling here.
     */
    @Override
    protected ArrayList<MenuObject> configureIndividualModuleOptions(ArrayList<MenuObject> menuObjects) {
        return menuObjects;
    }

    @Override
    protected void configureIndividualItemClick(BelveDexMenuObject belveDexMenuObject) {

    }
}
