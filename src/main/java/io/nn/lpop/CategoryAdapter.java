/*
 * Grid adapter that casts each item to Sport and binds it through TileAdapter.bind with a label,
 * an icon URL and a click action.
 */
package io.nn.lpop;

import androidx.recyclerview.widget.RecyclerView;

import app.blaze.sportzfy.models.Sport;

import com.bumptech.glide.RequestManager;

/**
 * The categories grid: each category with its icon and channel count; a click opens its channels.
 */
public class CategoryAdapter extends TileAdapter {
    /**
     * Assigned by the owner before binding and passed to bind to load the icon.
     */
    public RequestManager requestManager;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Sport category = (Sport) items.get(position);
        // The label reads like Football (12). The click casts the view's context to HostActivity.
        bind(holder, category.getName() + " (" + category.getEventCount() + ")", requestManager, category.getIconUrl(),
                v -> ((HostActivity) v.getContext()).showChannels(category.getName()));
    }
}
