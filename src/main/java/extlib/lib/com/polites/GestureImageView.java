package extlib.lib.com.polites;

import android.content.Context;
import android.widget.ImageView;

/**
 * The image view that the polites animations update; here it is a plain ImageView.
 */
public class GestureImageView extends ImageView {
    /**
     * There is only a code constructor, so this view cannot be inflated from XML.
     */
    public GestureImageView(Context context) {
        super(context);
    }
}
