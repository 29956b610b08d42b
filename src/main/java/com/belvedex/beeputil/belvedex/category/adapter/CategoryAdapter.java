/*
 * Binds a list of categories to RecyclerView rows, with one display type for every row.
 * getItemViewType reports that type, and onCreateViewHolder turns it back into a row layout,
 * wiring the blur overlay for default lists. onBindViewHolder sizes the image, then loads it with
 * Picasso or falls back to the logo. It then colours and hides the texts following either the
 * parent category's customizations, for subcategories, or the hotel's. addItems and clearAllItems
 * extend or replace the list and then refresh every row.
 */
package com.belvedex.beeputil.belvedex.category.adapter;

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
import com.belvedex.beeputil.AppUtils;
import com.belvedex.beeputil.ui.blur.BlurringView;
import com.belvedex.beeputil.ui.image.ImageUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import mx.com.elvatra.aviv.R;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    private final String TAG = "CategoryAdapter";
    /**
     * The constructor keeps the given list as it is, so addItems appends to the caller's own list
     * until clearAllItems swaps in a private copy.
     */
    private List<CategoryRepresentation> categories;
    /**
     * Fixed for the adapter's lifetime; it drives both the layout chosen per holder and the sizing
     * and placeholder rules in onBindViewHolder.
     */
    private DisplayType displayType;
    private Context context;
    /**
     * Null for top-level categories; when set, every row takes its text colour and name visibility
     * from this category instead of from the hotel.
     */
    private CategoryRepresentation parent;

    public CategoryAdapter(Context context, List<CategoryRepresentation> categories, DisplayType displayType,
                           CategoryRepresentation parent) {
        this.categories = categories;
        this.context = context;
        this.displayType = displayType;
        this.parent = parent;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the value returned by getItemViewType, so this recovers the adapter's own
        // display type.
        DisplayType displayType = DisplayType.getTypeFromInt(viewType);

        int item_category_view;
        switch (displayType) {
            case DEFAULT_LIST:
                item_category_view = R.layout.item_module_or_category_default_list;
                break;
            case DEFAULT_GRID:
                item_category_view = R.layout.item_module_or_category_default_grid;
                break;
            case SIMPLE_LIST:
                item_category_view = R.layout.item_module_or_category_simple_list;
                break;
            case TWO_COLUMNS_GRID:
                // Shares the default grid layout; only the image sizing in onBindViewHolder tells
                // the two grids apart.
                item_category_view = R.layout.item_module_or_category_default_grid;
                break;
            case STAGGERED_GRID:
                item_category_view = R.layout.item_module_or_category_staggered_grid;
                break;
            case BOOK:
                item_category_view = R.layout.item_module_or_category_book;
                break;
            case NEWS:
                item_category_view = R.layout.item_module_or_category_news;
                break;
            // Any type not listed above falls back to the default list layout.
            default:
                item_category_view = R.layout.item_module_or_category_default_list;
        }
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(item_category_view, parent, false);
        CategoryViewHolder viewHolder = new CategoryViewHolder(v);

        // Only the default list layout has the blurring view, and it is linked to its background
        // once per holder rather than on every bind.
        if (displayType == DisplayType.DEFAULT_LIST) {
            BlurringView blurringView = (BlurringView) v.findViewById(R.id.module_or_category_blurring_view);

            View listBackground = v.findViewById(R.id.module_or_category_blurred_view);
            blurringView.setBlurredView(listBackground);
        }

        // Stores the holder on the row view so code holding only the view can reach its cached
        // children.
        v.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position) {
        final CategoryRepresentation category = categories.get(position);

        // Stays transparent for DEFAULT_LIST and any unlisted type; each other listed type swaps
        // in the logo as placeholder.
        int defaultBackground = android.R.color.transparent;
        /* Sizes and placeholder depend on the display type */
        if (displayType.equals(DisplayType.DEFAULT_GRID)) {
            defaultBackground = R.drawable.logo;

            Point point = AppUtils.getScreenSize(context);
            // A square sized to 70% of a third of the screen width, e.g. 1080 px wide gives 1080 /
            // 3 = 360, then 360 * 0.7 = 252 px.
            int size = (int) (((point.x / 3) * 0.7));
            holder.image.getLayoutParams().width = size;
            holder.image.getLayoutParams().height = size;
        }
        if (displayType.equals(DisplayType.TWO_COLUMNS_GRID)) {
            defaultBackground = R.drawable.logo;

            Point point = AppUtils.getScreenSize(context);
            // Same rule for half the width: 1080 / 2 = 540, then 540 * 0.7 = 378 px square.
            int size = (int) (((point.x / 2) * 0.7));
            holder.image.getLayoutParams().width = size;
            holder.image.getLayoutParams().height = size;

            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (displayType.equals(DisplayType.SIMPLE_LIST)) {
            defaultBackground = R.drawable.logo;
        }
        if (displayType.equals(DisplayType.STAGGERED_GRID)) {
            defaultBackground = R.drawable.logo;
        }
        if (displayType.equals(DisplayType.BOOK)) {
            defaultBackground = R.drawable.logo;
        }
        if (displayType.equals(DisplayType.NEWS)) {
            defaultBackground = R.drawable.logo;
        }

        /* Load image if possible, otherwise load the default one */
        if (category.getImage() != null) {
            // The placeholder shows while loading and stays if the load fails.
            Picasso.with(context)
                    .load(ImageUtil.buildCategoryImagePath(category.getImage()))
                    .error(defaultBackground)
                    .placeholder(defaultBackground)
                    .into(holder.image);
            // The no-image branch may have centred the logo in this recycled holder.
            holder.image.setScaleType(holder.scaleType);

            if (displayType.equals(DisplayType.DEFAULT_LIST)) {
                Point point = AppUtils.getScreenSize(context);
                // The image spans the full screen width, and its alpha and visibility are restored
                // because the no-image branch may have hidden this recycled holder.
                int size = point.x;
                holder.image.getLayoutParams().width = size;
                holder.image.setImageAlpha(255);
                holder.image.setVisibility(View.VISIBLE);
            }
        } else {
            // A recycled holder may still be loading the image of its earlier category.
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.logo);
            if (displayType.equals(DisplayType.DEFAULT_LIST)) {
                // In the default list a category without an image shows no image at all, rather
                // than the logo.
                holder.image.setImageAlpha(0);
                holder.image.setVisibility(View.GONE);
            } else {
                holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }

        if (parent != null) {
            /* Subcategories follow the parent category's customizations */
            applyCustomizations(holder);
        } else {
            // Top-level categories take their text colour from their hotel.
            holder.name.setTextColor(category.getHotel().getPlaceTextColor());
            holder.description.setTextColor(category.getHotel().getPlaceTextColor());
            HotelCustomizations hotelCustomizations = category.getHotel().getCustomizations();
            // When the customizations or the flag are null, the texts are left as the layout or a
            // previous bind left them.
            if(hotelCustomizations != null && hotelCustomizations.getShowCategoriesName() != null) {
                if (!hotelCustomizations.getShowCategoriesName()) {
                    holder.name.setVisibility(View.GONE);
                    holder.description.setVisibility(View.GONE);

                    // The blur overlay only exists in the default list layout, so it is looked up
                    // and hidden just there.
                    if (displayType.equals(DisplayType.DEFAULT_LIST)) {
                        BlurringView blurringView = (BlurringView) holder.itemView.findViewById(R.id.module_or_category_blurring_view);
                        blurringView.setVisibility(View.GONE);
                        holder.name.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Text is set even when the views are hidden, so the row holds current data whatever its
        // visibility.
        holder.name.setText(category.getName());
        holder.description.setText(category.getDescription());
    }

    /**
     * Reads only the parent field, never the row's own category, so every row in a subcategory
     * list gets the same treatment. When modules' names are hidden, the name becomes INVISIBLE
     * with a 35-pixel height so it still takes a small slot. In the default list the name is then
     * made GONE as well, together with the blur overlay.
     */
    private void applyCustomizations(CategoryViewHolder holder) {
        holder.name.setTextColor(parent.getCategoryTextColor());
        holder.description.setTextColor(parent.getCategoryTextColor());
        CategoryCustomizations customizations = parent.getCustomizations();
        if (customizations != null && customizations.getShowModulesName() != null) {

            if (!customizations.getShowModulesName()) {
                holder.name.setVisibility(View.INVISIBLE);
                holder.name.getLayoutParams().height = 35;
                holder.description.setVisibility(View.GONE);

                if (displayType.equals(DisplayType.DEFAULT_LIST)) {
                    BlurringView blurringView = (BlurringView) holder.itemView.findViewById(R.id.module_or_category_blurring_view);
                    blurringView.setVisibility(View.GONE);
                    holder.name.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same value, so RecyclerView only ever creates one kind of
        // holder per adapter.
        return displayType.getValue();
    }

    /**
     * Caches the views every row layout must provide under the shared module_or_category ids.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        public TextView description;
        /** The image's scale type as the layout gives it. */
        public ImageView.ScaleType scaleType;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.module_or_category_image);
            // Captured at creation, before any bind changes it, so binding a category with an
            // image can undo the CENTER_INSIDE set for a category without one.
            scaleType = image.getScaleType();
            name = (TextView) itemView.findViewById(R.id.module_or_category_name);
            description = (TextView) itemView.findViewById(R.id.module_or_category_description);
        }
    }

    /**
     * Notifies a full data change rather than an inserted range, so every visible row is rebound.
     */
    public void addItems(List<CategoryRepresentation> categories) {
        this.categories.addAll(categories);
        this.notifyDataSetChanged();
    }

    /**
     * Clearing first also empties the previously held list, which before any earlier clearAllItems
     * call is the caller's list from the constructor; the new list is a copy of the argument.
     */
    public void clearAllItems(List<CategoryRepresentation> categories) {
        this.categories.clear();
        this.categories = new ArrayList<>(categories);
        this.notifyDataSetChanged();
    }

}
