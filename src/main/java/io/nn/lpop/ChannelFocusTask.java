/*
 * Reuses FocusScrollTask.run with the channel fragment's recyclerView, which is read once when the
 * task is built.
 */
package io.nn.lpop;

import app.blaze.sportzfy.fragments.ChannelListFragment;

/**
 * Gives the focus back to a cell of the ChannelListFragment grid.
 */
public class ChannelFocusTask extends FocusScrollTask {

    public ChannelFocusTask(ChannelListFragment fragment, int position) {
        super(fragment.recyclerView, position);
    }
}
