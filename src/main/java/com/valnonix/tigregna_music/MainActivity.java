/*
 * Sets up the main screen: it inflates the layout and makes the action bar's home item toggle the
 * navigation drawer. It builds the video and category loaders on the content view and keeps a
 * static reference to itself. CategoryAdapter uses that reference to reach getVideoLoader and
 * closeNavigationDrawer.
 */
package com.valnonix.tigregna_music;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate and never cleared, so instance() returns null until the first onCreate has
     * run.
     */
    private static MainActivity instance;

    private VideoLoader videoLoader;
    private View navigationDrawer;

    public static MainActivity instance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;

        // The action bar's home button opens and closes the navigation drawer.
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
        navigationDrawer = findViewById(R.id.navigationDrawer);

        View view = findViewById(android.R.id.content);
        videoLoader = new VideoLoader(view, this);
        new CategoryLoader(view, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            navigationDrawer.setVisibility(navigationDrawer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void closeNavigationDrawer() {
        navigationDrawer.setVisibility(View.GONE);
    }

    public VideoLoader getVideoLoader() {
        return videoLoader;
    }
}
