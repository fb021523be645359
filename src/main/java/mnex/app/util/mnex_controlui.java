/*
 * Builds integer bit masks of View system-UI flags for full-screen display. Each method ORs its
 * flags onto the values the caller passes, so existing bits are kept and none are cleared.
 */
package mnex.app.util;

import android.view.View;

public class mnex_controlui {
  public static int hideStatusBar_type2(int uiOption, int flags){
    // [ Hides the nav bar. (Head Up Display)
    int options = 0;
    options = uiOption | flags;

    options |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
    options |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    options |= View.SYSTEM_UI_FLAG_FULLSCREEN;

    options |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
    options |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    options |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
    // IMMERSIVE, unlike IMMERSIVE_STICKY, lets a swipe from the screen edge bring the bars back
    // and clear the hiding flags.
    options |= View.SYSTEM_UI_FLAG_IMMERSIVE;

    return options;
  }

  /**
   * Returns the same flag set as the two-argument form, with no caller bits added.
   */
  public static int hideStatusBar_type2( ){
    return ( 0
        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_FULLSCREEN
        | View.SYSTEM_UI_FLAG_LOW_PROFILE
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_IMMERSIVE
    );
  }

  // [ full-screen layout with the nav bar hidden
  public static int hideStatusBar_type1( int uiOptions, int wParams ){
    int options = 0;
    options = uiOptions | wParams;

    // Only these two flags are added here; the stable-layout and status-bar bits come only from
    // the caller's values.
    options |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    options |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

    return options;
  }

}
