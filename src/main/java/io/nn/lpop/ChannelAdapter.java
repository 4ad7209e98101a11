/*
 * Channel grid adapter whose items are ServerInterface objects, each bound by name with no icon
 * URL.
 */
package io.nn.lpop;

import androidx.recyclerview.widget.RecyclerView;

import app.blaze.sportzfy.models.ServerInterface;

import com.bumptech.glide.Glide;

/**
 * The channels grid; a click hands the channel's stream to the host to play.
 */
public class ChannelAdapter extends TileAdapter {
    /**
     * Must be set before binding, because it supplies Glide's lifecycle and receives the play
     * calls.
     */
    public HostActivity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServerInterface channel = (ServerInterface) items.get(position);
        bind(holder, channel.getName(), Glide.with(activity), null, v -> activity.play(channel.getPlaybackURL()));
    }
}
