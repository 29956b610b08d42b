/*
 * Binds the modules of a category or a place into a RecyclerView, all in one display type given at
 * construction. getItemViewType returns that type for every row, so onCreateViewHolder maps it to
 * a layout and, for the default list, links the blurring view to the view it blurs.
 * onBindViewHolder then sizes the image for grids, loads the module image or falls back to the
 * logo, and sets text colours and visibility. With a parent category its colour and show-names
 * setting apply; otherwise those of each module's hotel. The view holder remembers the layout's
 * image scaling so a recycled row can get it back.
 */
package com.belvedex.beeputil.belvedex.hotelModule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvedex.beepapi.enums.DisplayType;
import com.belvedex.beepapi.representations.CategoryCustomizations;
import com.belvedex.beepapi.representations.CategoryRepresentation;
import com.belvedex.beepapi.representations.HotelCustomizations;
import com.belvedex.beepapi.representations.HotelModuleRepresentationWithPlace;
import com.belvedex.beeputil.AppUtils;
import com.belvedex.beeputil.ui.blur.BlurringView;
import com.belvedex.beeputil.ui.image.ImageUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import mx.com.elvatra.aviv.R;

/**
 * Adapter class for the modules.
 */
public class ModuleAdapter extends RecyclerView.Adapter<ModuleAdapter.ModuleViewHolder> {

    private final String TAG = "CategoryAdapter";

    /**
     * The list passed in is held without a copy until clearAllItems; addItems changes it in place.
     */
    private List<HotelModuleRepresentationWithPlace> modules;
    private Context context;
    private DisplayType displayType;
    /**
     * Category whose modules these are; null means each module's hotel settings are used instead.
     */
    private CategoryRepresentation parent;


    public ModuleAdapter(Context context, List<HotelModuleRepresentationWithPlace> modules, DisplayType displayType, CategoryRepresentation categoryRepresentation) {
        this.modules = modules;
        this.context = context;
        this.displayType = displayType;
        this.parent = categoryRepresentation;
    }

    @Override
    public ModuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        int itemLayout = 0;

        // Get respective layouts for every type
        DisplayType typeFromInt = DisplayType.getTypeFromInt(viewType);
        // DEFAULT_GRID and TWO_COLUMNS_GRID share one layout and differ only in the sizing done in
        // onBindViewHolder; an unmatched type falls back to the default list layout.
        switch (typeFromInt) {
            case DEFAULT_LIST:
                itemLayout = R.layout.item_module_or_category_default_list;
                break;
            case DEFAULT_GRID:
                itemLayout = R.layout.item_module_or_category_default_grid;
                break;
            case SIMPLE_LIST:
                itemLayout = R.layout.item_module_or_category_simple_list;
                break;
            case TWO_COLUMNS_GRID:
                itemLayout = R.layout.item_module_or_category_default_grid;
                break;
            case STAGGERED_GRID:
                itemLayout = R.layout.item_module_or_category_staggered_grid;
                break;
            case BOOK:
                itemLayout = R.layout.item_module_or_category_book;
                break;
            case NEWS:
                itemLayout = R.layout.item_module_or_category_news;
                break;
            default:
                itemLayout = R.layout.item_module_or_category_default_list;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);

        ModuleViewHolder moduleViewHolder = new ModuleViewHolder(view);

        // Blurring effect is only for the default display type
        if (typeFromInt == DisplayType.DEFAULT_LIST) {
            BlurringView blurringView = (BlurringView) view.findViewById(R.id.module_or_category_blurring_view);
            View blurredView = view.findViewById(R.id.module_or_category_blurred_view);
            blurringView.setBlurredView(blurredView);
        }

        view.setTag(moduleViewHolder);

        return moduleViewHolder;
    }

    @Override
    public void onBindViewHolder(ModuleViewHolder holder, int position) {
        HotelModuleRepresentationWithPlace module = modules.get(position);
        // Stays transparent unless a display type below picks the logo, so DEFAULT_LIST and any
        // type not tested below keep it.
        int placeholder = android.R.color.transparent;

        // Set the placeholder image before getting up the actual logo.
        // The placeholder depends on the display type
        if (displayType.equals(DisplayType.DEFAULT_GRID)) {
            placeholder = R.drawable.logo;
            // As this holds 3 items, we just have to calculate the 70% for each column
            Point screenSize = AppUtils.getScreenSize(context);
            // Integer division comes first: a screen 1080 pixels wide gives 1080 / 3 = 360, then
            // 360 * 0.7 = 252 pixels for both sides of the image.
            int imageWidth = (int) ((screenSize.x / 3) * 0.7);
            holder.image.getLayoutParams().width = imageWidth;
            holder.image.getLayoutParams().height = imageWidth;
        }

        if (displayType.equals(DisplayType.TWO_COLUMNS_GRID)) {
            placeholder = R.drawable.logo;
            // As this holds 2 items, we just have to calculate the 70% for each column
            Point screenSize = AppUtils.getScreenSize(context);
            // For a 1080-pixel screen: 1080 / 2 = 540, then 540 * 0.7 = 378 pixels for both sides.
            int imageWidth = (int) ((screenSize.x / 2) * 0.7);
            holder.image.getLayoutParams().width = imageWidth;
            holder.image.getLayoutParams().height = imageWidth;
            // Set the background color as transparent, we need to show the background image if there's any
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        if (displayType.equals(DisplayType.SIMPLE_LIST)) {
            placeholder = R.drawable.logo;
        }

        if (displayType.equals(DisplayType.STAGGERED_GRID)) {
            placeholder = R.drawable.logo;
        }

        if (displayType.equals(DisplayType.BOOK)) {
            placeholder = R.drawable.logo;
        }

        if (displayType.equals(DisplayType.NEWS)) {
            placeholder = R.drawable.logo;
        }

        // With an image, Picasso loads it and shows the placeholder chosen above while loading and
        // on error; a null image takes the logo branch below.
        if (module.getImage() != null) {
            Picasso.with(context)
                    .load(ImageUtil.buildModuleImagePath(module.getImage()))
                    .error(placeholder)
                    .placeholder(placeholder)
                    .into(holder.image);
            // A recycled holder may hold the logo's centre-inside scaling from the no-image branch.
            holder.image.setScaleType(holder.scaleType);

            // Set the default display type image to 100% Width
            if (displayType.equals(DisplayType.DEFAULT_LIST)) {
                // Set width to 100%
                Point screenSize = AppUtils.getScreenSize(context);
                // Full width is set and the height is left to the layout; alpha and visibility are
                // restored because the no-image branch hides the view when this holder was bound
                // before.
                int imageWidth = screenSize.x;
                holder.image.getLayoutParams().width = imageWidth;
                holder.image.setImageAlpha(255);
                holder.image.setVisibility(View.VISIBLE);
            }

        } else {
            // In the default list the image is removed from the layout entirely, leaving only the
            // text; the other types show the logo scaled to fit inside the view.
            holder.image.setImageResource(R.drawable.logo);
            if (displayType.equals(DisplayType.DEFAULT_LIST)) {
                holder.image.setImageAlpha(0); // Hide
                holder.image.setVisibility(View.GONE);
            } else {
                holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }

        // When there is a parent category, its colour and show-names setting take the place of the
        // hotel's.
        if (parent != null) {
            applyCustomizations(holder);
        } else {
            holder.name.setTextColor(module.getHotel().getPlaceTextColor());
            holder.description.setTextColor(module.getHotel().getPlaceTextColor());
            HotelCustomizations customizations = module.getHotel().getCustomizations();
            // getShowCategoriesName is a boxed value: only an explicit false hides the texts,
            // while null or absent customizations take the else branch and show them.
            if (customizations != null && customizations.getShowCategoriesName() != null && !customizations.getShowCategoriesName()) {

                holder.name.setVisibility(View.GONE);
                holder.description.setVisibility(View.GONE);

                if (displayType.equals(DisplayType.DEFAULT_LIST)) {
                    // Hide blur also
                    BlurringView blurringView = (BlurringView) holder.itemView.findViewById(R.id.module_or_category_blurring_view);
                    blurringView.setVisibility(View.GONE);
                    holder.name.setVisibility(View.GONE);
                }

            } else {
                // A recycled holder may have been hidden for a module of a hotel that hides names.
                holder.name.setVisibility(View.VISIBLE);
                holder.description.setVisibility(View.VISIBLE);
                if (displayType.equals(DisplayType.DEFAULT_LIST)) {
                    holder.itemView.findViewById(R.id.module_or_category_blurring_view).setVisibility(View.VISIBLE);
                }
            }
        }


        // The texts are set on every path, whether they are shown or hidden.
        holder.name.setText(module.getName());
        holder.description.setText(module.getDescription());

    }


    private void applyCustomizations(ModuleViewHolder holder) {
        // Use the category text color
        holder.name.setTextColor(parent.getCategoryTextColor());
        holder.description.setTextColor(parent.getCategoryTextColor());

        CategoryCustomizations customizations = parent.getCustomizations();

        // As in the hotel branch, only an explicit false hides the texts.
        if (customizations != null && customizations.getShowModulesName() != null && !customizations.getShowModulesName()) {
            //Hide name and description
            holder.name.setVisibility(View.GONE);
            holder.description.setVisibility(View.GONE);

            if (displayType.equals(DisplayType.DEFAULT_LIST)) {
                // Hide blur also
                BlurringView blurringView = (BlurringView) holder.itemView.findViewById(R.id.module_or_category_blurring_view);
                blurringView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Every row reports the same type, so all rows share the one layout chosen in
        // onCreateViewHolder.
        return displayType.getValue();
    }

    public void addItems(List<HotelModuleRepresentationWithPlace> newModules) {
        // Appends to the held list, which until clearAllItems is the list the caller passed in,
        // and then rebinds every row.
        modules.addAll(newModules);
        notifyDataSetChanged();
    }

    public void clearAllItems(List<HotelModuleRepresentationWithPlace> newModules) {
        if (modules != newModules) {
            modules.clear();
        }
        // Clears the current list, including a caller-owned one, unless the new items are that
        // same list, then keeps a private copy of the new items.
        modules = new ArrayList<>(newModules);
        notifyDataSetChanged();
    }

    public static class ModuleViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView name;
        public TextView description;
        /** The image's scaling from the layout. */
        public ImageView.ScaleType scaleType;

        public ModuleViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.module_or_category_image);
            // Read once from the freshly inflated layout, before any binding can change it.
            scaleType = image.getScaleType();
            name = (TextView) itemView.findViewById(R.id.module_or_category_name);
            description = (TextView) itemView.findViewById(R.id.module_or_category_description);
        }
    }
}
