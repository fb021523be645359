package extlib.lib.com.supertoast;

import android.os.Parcelable;
import android.view.View;

/**
 * Shared types of the toast classes: the click listener, the background colours and the icon
 * positions.
 */
public class SuperToast {

    public interface OnClickListener {
        /**
         * token is the one set on the wrapper, not the one passed to the wrapper's click.
         */
        public void onClick(View view, Parcelable token);
    }

    /**
     * Background colours, as ARGB values.
     */
    public static class Background {
        /**
         * The top byte 0xFF makes the colour fully opaque.
         */
        public static final int PURPLE = 0xFF7B1FA2;
    }

    public enum IconPosition {
        LEFT
    }
}
