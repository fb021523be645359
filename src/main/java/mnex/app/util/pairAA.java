/*
 * String-to-String pair built on Android's Pair; the no-argument form leaves both null.
 */
package mnex.app.util;

import android.util.Pair;

public class pairAA extends Pair<String, String> {
    public pairAA() {
        super(null, null);
    }

    /** Constructor for a Pair. */
    public pairAA( String first, String second) {
        super(first, second);
    }
}
