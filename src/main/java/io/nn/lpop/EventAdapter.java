package io.nn.lpop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.blaze.sportzfy.R;
import app.blaze.sportzfy.models.Event;

import java.util.List;

/**
 * The events list: teams, time and details; the focused item is remembered, -1 when none is.
 */
public class EventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Event> events;
    private final Context context;
    private int focusedPosition = -1;

    public EventAdapter(List<Event> events, Context context) {
        this.events = events;
        this.context = context;
    }

    public int getFocusedPosition() {
        return focusedPosition;
    }

    @Override
    public int getItemViewType(int position) {
        return events.get(position).getType();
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
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) { };
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                focusedPosition = holder.getBindingAdapterPosition();
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Event event = events.get(position);
        if (event.getType() != Event.TYPE_VS && event.getType() != Event.TYPE_SINGLE) {
            return;
        }
        String teams = event.getType() == Event.TYPE_VS
                ? event.getTeam1Name() + " vs " + event.getTeam2Name() : event.getTeam1Name();
        ((TextView) holder.itemView.findViewById(R.id.teams)).setText(teams);
        ((TextView) holder.itemView.findViewById(R.id.time)).setText(event.getFormattedTime());
        ((TextView) holder.itemView.findViewById(R.id.details)).setText(event.getDetails());
    }

    @Override
    public int getItemCount() {
        return events.size();
    }
}
