// Stand-in for the support library's AppCompatActivity under its shrunk member names:
// the platform Activity, with e().a().b() hiding the platform's action bar.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {

    /** The delegate. */
    public Delegate e() {
        return new Delegate();
    }

    public class Delegate {
        /** The action bar. */
        public ActionBar a() {
            return new ActionBar();
        }
    }

    public class ActionBar {
        /** Hides the bar. */
        public void b() {
            getActionBar().hide();
        }
    }
}
