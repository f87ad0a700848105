package android.support.v7.app;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the support library's AppCompatActivity: an Activity that shows the action bar's
 * up arrow when the manifest names a parent activity.
 */
public class AppCompatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActionBar() != null && getParentActivityIntent() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }
}
