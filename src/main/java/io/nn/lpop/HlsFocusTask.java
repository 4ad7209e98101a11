/*
 * Reuses FocusScrollTask.run with the highlights fragment's recyclerView, read at construction.
 */
package io.nn.lpop;

import app.blaze.sportzfy.fragments.HlsListFragment;

/**
 * Gives the focus back to a cell of the HlsListFragment grid.
 */
public class HlsFocusTask extends FocusScrollTask {

    public HlsFocusTask(HlsListFragment fragment, int position) {
        super(fragment.recyclerView, position);
    }
}
