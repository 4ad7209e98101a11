/*
 * Focus listener for the notice card that draws a stroke of width 4 on focus and removes it when
 * focus leaves.
 */
package io.nn.lpop;

import android.view.View;

import app.blaze.sportzfy.fragments.EventListFragment;

/**
 * Outlines the notice card while it has the focus (TV).
 */
public class NoticeFocusListener implements View.OnFocusChangeListener {
    private final EventListFragment fragment;

    public NoticeFocusListener(EventListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // MaterialCardView takes the stroke width in pixels, not dp.
        fragment.noticeCard.setStrokeWidth(hasFocus ? 4 : 0);
    }
}
