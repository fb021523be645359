package extlib.lib.com.github.amlcurran.showcaseview;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Certain drawing methods are delegated here in order to support the older versions of Android.
 */
interface ShowcaseDrawer {

    /**
     * Draws the showcase into the bitmap, centred at x, y and sized by scale.
     */
    public void drawShowcase(Bitmap bitmap, float x, float y, float scale);

    /**
     * Copies the finished bitmap onto the canvas.
     */
    public void drawToCanvas(Canvas canvas, Bitmap bitmap);

    public int getShowcaseWidth();

    public int getShowcaseHeight();

    public float getBlockedRadius();

    public void setShowcaseColour(int color);

    public void erase(Bitmap bitmapBuffer);

    public void setBackgroundColour(int backgroundColor);
}
