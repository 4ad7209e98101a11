/*
 * Writes every String the observed LiveData emits into the one TextView given at construction,
 * replacing its previous text.
 */
package io.nn.lpop;

import android.widget.TextView;

import androidx.lifecycle.Observer;

/**
 * Shows each new text in its view.
 */
public class TextObserver implements Observer<String> {
    private final TextView view;

    public TextObserver(TextView view) {
        this.view = view;
    }

    @Override
    public void onChanged(String text) {
        view.setText(text);
    }
}
