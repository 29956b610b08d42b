package com.belvedex.beeputil.belvedex.guest.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvedex.beepapi.representations.HotelModuleRepresentationWithPlace;
import com.belvedex.beeputil.ui.image.ImageUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import mx.com.elvatra.aviv.R;

/**
 * Adapter for the search results: one row per module of the place, with its image, name and
 * description (the NEWS row layout shared with the category and module lists).
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {

    /**
     * Used only as a log tag label.
     */
    private final String TAG = "SearchAdapter";

    private List<HotelModuleRepresentationWithPlace> modules;
    private Context context;

    public SearchAdapter(Context context, List<HotelModuleRepresentationWithPlace> modules) {
        this.modules = modules;
        this.context = context;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_module_or_category_news, parent, false);

        SearchViewHolder searchViewHolder = new SearchViewHolder(view);

        view.setTag(searchViewHolder);
        return searchViewHolder;
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        HotelModuleRepresentationWithPlace module = modules.get(position);

        String moduleImage = module.getImage();

        // Rows are recycled, so a module without an image gets the logo instead of keeping the
        // image of an earlier row.
        if (moduleImage != null && moduleImage.length() > 0) {
            Picasso.with(context)
                    .load(ImageUtil.buildModuleImagePath(moduleImage))
                    .error(R.drawable.logo)
                    .placeholder(R.drawable.logo)
                    .into(holder.image);
        } else {
            holder.image.setImageResource(R.drawable.logo);
        }

        holder.name.setText(module.getName());
        holder.description.setText(module.getDescription());
    }

    @Override
    public int getItemCount() {
        return modules.size();
    }

    /**
     * Appends to the list given in the constructor, so the caller sees the new entries too.
     */
    public void addItems(List<HotelModuleRepresentationWithPlace> newModules) {
        modules.addAll(newModules);
        notifyDataSetChanged();
    }

    /**
     * Clears the old list, which may be the caller's, and keeps a private copy from then on, so
     * the fragment's list and this one are separate after a new search.
     */
    public void clearAllItems(List<HotelModuleRepresentationWithPlace> newModules) {
        modules.clear();
        modules = new ArrayList<>(newModules);
        notifyDataSetChanged();
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView name;
        public TextView description;

        public SearchViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.module_or_category_image);
            name = (TextView) itemView.findViewById(R.id.module_or_category_name);
            description = (TextView) itemView.findViewById(R.id.module_or_category_description);
        }
    }
}
