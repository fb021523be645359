/*
 * Declares the operations for controlling a showcase overlay: showing, hiding and checking it,
 * setting its title, text and theme, placing its button, and choosing how it treats touches.
 */
package extlib.lib.com.github.amlcurran.showcaseview;

import android.widget.RelativeLayout;

public interface ShowcaseViewApi {

    public boolean isShowing();

    public void hide();

    public void show();

    public void setContentTitle(CharSequence contentTitle);

    public void setContentText(CharSequence contentText);

    public void setStyle(int theme);

    public void setButtonPosition(RelativeLayout.LayoutParams layoutParams);
    
    public void setHideOnTouchOutside(boolean hideOnTouch);
    
    public void setBlocksTouches(boolean blocksTouches);
}
