/*
 * Declares an empty Activity with no members or lifecycle overrides.
 */
package extlib.lib.com.verticalhorizontallistview;

import android.app.Activity;

public class Twoway_MainActivity extends Activity {

}
