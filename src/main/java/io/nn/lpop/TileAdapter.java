/*
 * Base adapter for the tile lists. Subclasses fill items and bind each cell through bind, which
 * sets the name, loads the icon with Glide and attaches the click handler. Every cell made by
 * holder records its position in focusedPosition when it gains focus, so a screen can read back
 * the last focused tile.
 */
package io.nn.lpop;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.blaze.sportzfy.R;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

/**
 * The lists' adapters: their items, and the position of the focused one, -1 when none is. Their
 * cells are an icon and a name (the sport row, categories, channels, highlights) unless a
 * subclass makes its own.
 */
public abstract class TileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int focusedPosition = -1;
    public ArrayList items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tile, parent, false));
    }

    /**
     * A holder of view that marks its position as the focused one when it takes the focus.
     */
    RecyclerView.ViewHolder holder(View view) {
        // ViewHolder is abstract, hence the empty anonymous subclass.
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                // The position is read when focus arrives, not when the holder is made, because a
                // recycled holder moves between positions.
                focusedPosition = holder.getBindingAdapterPosition();
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        // items must be set before the list asks for its count; a null list throws here.
        return items.size();
    }

    void bind(RecyclerView.ViewHolder holder, String name, RequestManager requestManager, String iconUrl,
              View.OnClickListener onClick) {
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(name);
        requestManager.load(iconUrl).into((ImageView) holder.itemView.findViewById(R.id.icon));
        holder.itemView.setOnClickListener(onClick);
    }
}
