/*
 * Sport row built on TileAdapter, where selectedPosition marks one sport and is reapplied to every
 * bound view. A click first marks the sport and then notifies the listener, which in
 * FilterListener applies the filter. selectSport also lets the fragment mark a sport by name.
 */
package io.nn.lpop;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.blaze.sportzfy.models.Sport;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

/**
 * The sport row of the events screen: each sport with its icon and count; the selected one is
 * marked.
 */
public class SportFilterAdapter extends TileAdapter {
    public interface OnSportClickListener {
        void onSportClick(Sport sport);
    }

    private final RequestManager requestManager;
    private OnSportClickListener listener;
    /**
     * -1 means no sport is selected. It is stored as an index into items, not as a name.
     */
    private int selectedPosition = -1;

    public SportFilterAdapter(ArrayList<Sport> sports, FragmentActivity activity) {
        items = sports;
        requestManager = Glide.with(activity);
    }

    public void setOnSportClickListener(OnSportClickListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the sport of that name; false when the row has none.
     */
    public boolean selectSport(String name) {
        for (int i = 0; i < items.size(); i++) {
            // The first exact, case-sensitive name match wins.
            if (((Sport) items.get(i)).getName().equals(name)) {
                selectedPosition = i;
                // A full rebind, so both the old and the new selected views update.
                notifyDataSetChanged();
                return true;
            }
        }
        // selectedPosition is left unchanged when no name matches.
        return false;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Sport sport = (Sport) items.get(position);
        bind(holder, sport.getName() + " (" + sport.getEventCount() + ")", requestManager, sport.getIconUrl(), v -> {
            selectSport(sport.getName());
            // The listener must be set before any click, and it is called after the row is marked.
            listener.onSportClick(sport);
        });
        // Set on every bind, because recycled views keep the selected state of their previous
        // item.
        holder.itemView.setSelected(position == selectedPosition);
    }
}
