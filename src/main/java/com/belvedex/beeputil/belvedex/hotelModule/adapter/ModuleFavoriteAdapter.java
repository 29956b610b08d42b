/*
 * Binds a list of favourite modules into a RecyclerView with one row layout, showing each module's
 * image, name and description. Rows without a module image show the logo. addItems appends to the
 * held list, and clearAllItems swaps in a private copy; each is followed by a full rebind.
 */
package com.belvedex.beeputil.belvedex.hotelModule.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvedex.beepapi.representations.ModuleFavoritesFilledRepresentation;
import com.belvedex.beeputil.ui.image.ImageUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import mx.com.elvatra.aviv.R;

/**
 * Adapter class for the list of favorite modules.
 */
public class ModuleFavoriteAdapter extends RecyclerView.Adapter<ModuleFavoriteAdapter.FavoriteViewHolder> {

    private final String TAG = "FavoriteAdapter";

    /**
     * Held as passed until clearAllItems replaces it with a copy.
     */
    private List<ModuleFavoritesFilledRepresentation> favorites;
    private Context context;

    public ModuleFavoriteAdapter(Context context, List<ModuleFavoritesFilledRepresentation> favorites) {
        this.favorites = favorites;
        this.context = context;
    }

    @Override
    public FavoriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite, parent, false);

        FavoriteViewHolder favoriteViewHolder = new FavoriteViewHolder(view);

        // The holder is also kept as the view's tag.
        view.setTag(favoriteViewHolder);
        return favoriteViewHolder;
    }

    @Override
    public void onBindViewHolder(FavoriteViewHolder holder, int position) {
        ModuleFavoritesFilledRepresentation favorite = favorites.get(position);

        String placeImage = favorite.getModule().getImage();

        // A null and an empty image name both take the logo branch instead of building a path.
        if (placeImage != null && placeImage.length() > 0) {
            Picasso.with(context)
                    .load(ImageUtil.buildModuleImagePath(placeImage))
                    .error(R.drawable.logo)
                    .placeholder(R.drawable.logo)
                    .into(holder.image);
        } else {
            // A recycled row shows the logo, not the previous module's picture, even a late one.
            Picasso.with(context).cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.logo);
        }

        // getModule() must be non-null for every favourite; the image read above already depends
        // on it.
        holder.title.setText(favorite.getModule().getName());
        holder.description.setText(favorite.getModule().getDescription());
    }

    @Override
    public int getItemCount() {
        return favorites.size();
    }

    public void addItems(List<ModuleFavoritesFilledRepresentation> newFavorites) {
        // Appends in place, which changes the caller's list until clearAllItems has run, then
        // rebinds every row.
        favorites.addAll(newFavorites);
        notifyDataSetChanged();
    }

    public void clearAllItems(List<ModuleFavoritesFilledRepresentation> newFavorites) {
        if (favorites != newFavorites) {
            favorites.clear();
        }
        // Clears the old list, which may be the caller's, unless the new items are that same list,
        // and keeps a private copy from then on.
        favorites = new ArrayList<>(newFavorites);
        notifyDataSetChanged();
    }

    public static class FavoriteViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView title;
        public TextView description;

        public FavoriteViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.favorite_image);
            title = (TextView) itemView.findViewById(R.id.favorite_title);
            description = (TextView) itemView.findViewById(R.id.favorite_description);
        }
    }
}
