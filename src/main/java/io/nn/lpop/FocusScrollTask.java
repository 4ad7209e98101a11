/*
 * Runnable to be posted after layout. It is the base class of the category, channel and highlight
 * focus tasks.
 */
package io.nn.lpop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.blaze.sportzfy.fragments.EventListFragment;

/**
 * Gives the focus back to the item at a position of a list, once it is laid out (TV).
 */
public class FocusScrollTask implements Runnable {
    private final RecyclerView recyclerView;
    private final int position;

    public FocusScrollTask(EventListFragment fragment, int position) {
        // Uses the events list. Subclasses pass their own RecyclerView through the package-private
        // constructor.
        this(fragment.eventsRecyclerView, position);
    }

    FocusScrollTask(RecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public void run() {
        // findViewByPosition returns null for a position that is not laid out, such as one
        // scrolled away, and then nothing is focused.
        View view = recyclerView.getLayoutManager().findViewByPosition(position);
        if (view != null) {
            view.requestFocus();
        }
    }
}
