/*
 * Binds each Hls item through TileAdapter.bind with its title and thumbnail; a click passes the
 * item's URL to HostActivity.play.
 */
package io.nn.lpop;

import androidx.recyclerview.widget.RecyclerView;

import app.blaze.sportzfy.models.Hls;

import com.bumptech.glide.Glide;

/**
 * The highlights, with their thumbnails; a click hands the highlight to the host to play.
 */
public class HlsAdapter extends TileAdapter {
    /**
     * Must be set before binding, because it gives Glide its lifecycle and handles the clicks.
     */
    public HostActivity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Hls hls = (Hls) items.get(position);
        bind(holder, hls.getTitle(), Glide.with(activity), hls.getThumbnail(), v -> activity.play(hls.getUrl()));
    }
}
