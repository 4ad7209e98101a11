/*
 * Adapter for the events list that picks a layout per item type. Ad types get a TextView built in
 * code, and the other types inflate the event row. Only versus and single events are filled in at
 * bind; ad rows keep their fixed text. focusedPosition comes from TileAdapter and is exposed for
 * the fragment.
 */
package io.nn.lpop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.blaze.sportzfy.R;
import app.blaze.sportzfy.models.Event;

import java.util.ArrayList;

/**
 * The events list: teams, time and details.
 */
public class EventAdapter extends TileAdapter {
    /**
     * Used both to build ad TextViews and to inflate event rows.
     */
    private final Context context;

    public EventAdapter(ArrayList<Event> events, Context context) {
        this.items = events;
        this.context = context;
    }

    public int getFocusedPosition() {
        return focusedPosition;
    }

    @Override
    public int getItemViewType(int position) {
        // The event's own type code is the view type, so ad rows and event rows are recycled in
        // separate pools.
        return ((Event) items.get(position)).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == Event.TYPE_AD || viewType == Event.TYPE_WEB_AD) {
            // A plain stand-in: ad services are not part of this build.
            TextView ad = new TextView(context);
            ad.setText(R.string.ad);
            view = ad;
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_event, parent, false);
        }
        // holder, inherited from TileAdapter, wraps the chosen view.
        return holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Event event = (Event) items.get(position);
        // Ad rows and any other type return here untouched.
        if (event.getType() != Event.TYPE_VS && event.getType() != Event.TYPE_SINGLE) {
            return;
        }
        // A versus event shows both names, as in A vs B; a single event shows only the first team.
        String teams = event.getType() == Event.TYPE_VS
                ? event.getTeam1Name() + " vs " + event.getTeam2Name() : event.getTeam1Name();
        ((TextView) holder.itemView.findViewById(R.id.teams)).setText(teams);
        ((TextView) holder.itemView.findViewById(R.id.time)).setText(event.getFormattedTime());
        ((TextView) holder.itemView.findViewById(R.id.details)).setText(event.getDetails());
    }
}
