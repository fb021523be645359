/*
 * Pair of a String key and an Object value; the no-argument form leaves both null.
 */
package mnex.app.util;

import android.util.Pair;

public class pairAO extends Pair<String, Object> {
    public pairAO() {
        super(null, null);
    }
    /** Constructor for a Pair. */
    public pairAO(String first, Object second) {
        super(first, second);
    }
}
