// Stand-in for the support library's AppCompatActivity: the platform Activity, whose own action bar
// getSupportActionBar() gives.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {

    /** The action bar. */
    public ActionBar getSupportActionBar() {
        // The support library returns its own android.support.v7.app.ActionBar here instead.
        return getActionBar();
    }
}
