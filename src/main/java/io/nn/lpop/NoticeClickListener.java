/*
 * Click handler of the notice card. It reads noticeUrl at click time, and EventObserver keeps that
 * value updated from the view model.
 */
package io.nn.lpop;

import android.view.View;

import app.blaze.sportzfy.fragments.EventListFragment;

/**
 * Opens the notice's URL, when the config gives one.
 */
public class NoticeClickListener implements View.OnClickListener {
    private final EventListFragment fragment;

    public NoticeClickListener(EventListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The cast requires the hosting activity to be a HostActivity.
        if (fragment.noticeUrl != null && !fragment.noticeUrl.isEmpty()) {
            ((HostActivity) fragment.requireActivity()).play(fragment.noticeUrl);
        }
    }
}
