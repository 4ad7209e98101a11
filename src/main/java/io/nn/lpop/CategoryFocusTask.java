/*
 * Reuses FocusScrollTask.run with the categories fragment's recyclerView, which is read once when
 * the task is built.
 */
package io.nn.lpop;

import app.blaze.sportzfy.fragments.CategoriesFragment;

/**
 * Gives the focus back to a cell of the CategoriesFragment grid.
 */
public class CategoryFocusTask extends FocusScrollTask {

    public CategoryFocusTask(CategoriesFragment fragment, int position) {
        super(fragment.recyclerView, position);
    }
}
