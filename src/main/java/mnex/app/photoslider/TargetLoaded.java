/*
 * Callback that receives a Bitmap once loading has finished.
 */
package mnex.app.photoslider;

import android.graphics.Bitmap;

public interface TargetLoaded {
	void onTargetLoaded(Bitmap bmp);
}
