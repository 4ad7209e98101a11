/*
 * Single activity with one container that every screen fragment replaces. The three buttons share
 * this class as their click listener and map to fragments by view id. CategoryAdapter reaches
 * showChannels, and the adapters and notice card reach play. Only the channel list goes onto the
 * back stack, so back from any other screen leaves the activity.
 */
package io.nn.lpop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.blaze.sportzfy.R;
import app.blaze.sportzfy.fragments.CategoriesFragment;
import app.blaze.sportzfy.fragments.ChannelListFragment;
import app.blaze.sportzfy.fragments.EventListFragment;
import app.blaze.sportzfy.fragments.HlsListFragment;

/**
 * The app's start: opens the events screen, and its buttons reach the categories and highlights
 * screens. The channel list opens from a category.
 */
public class HostActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host);
        // All three buttons route to onClick below.
        findViewById(R.id.eventsButton).setOnClickListener(this);
        findViewById(R.id.categoriesButton).setOnClickListener(this);
        findViewById(R.id.highlightsButton).setOnClickListener(this);
        // After a recreation the fragment manager brings back the screen that was shown.
        if (savedInstanceState == null) {
            show(new EventListFragment(), false);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.categoriesButton) {
            // Each click builds a new fragment, so the state of the replaced screen is not kept.
            show(new CategoriesFragment(), false);
        } else if (id == R.id.highlightsButton) {
            show(new HlsListFragment(), false);
        } else {
            // The events button, and any other view id, fall through to the events screen.
            show(new EventListFragment(), false);
        }
    }

    /**
     * Opens the channels of one category; back returns to the categories.
     */
    public void showChannels(String categoryName) {
        Bundle arguments = new Bundle();
        // The category name travels in the fragment's arguments under this key.
        arguments.putString("categoryName", categoryName);
        ChannelListFragment fragment = new ChannelListFragment();
        fragment.setArguments(arguments);
        show(fragment, true);
    }

    /**
     * Hands a stream, highlight or page to the app that views it.
     */
    public void play(String url) {
        // startActivity throws ActivityNotFoundException when no installed app handles the URI.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    private void show(Fragment fragment, boolean addToBackStack) {
        // replace removes whatever fragment is in the container before adding the new one.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commit is asynchronous, so the fragment appears on a later main-loop pass; committing
        // after state is saved throws IllegalStateException.
        transaction.commit();
    }
}
