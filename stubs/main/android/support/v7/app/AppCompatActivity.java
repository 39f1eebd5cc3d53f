// Stand-in for the Android support library's AppCompatActivity (not on Maven Central): the framework Activity
// with the framework action bar.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /**
     * Returns the framework ActionBar, where the real one returns the support library's ActionBar.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
