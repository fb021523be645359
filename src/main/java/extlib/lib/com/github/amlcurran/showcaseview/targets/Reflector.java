/*
 * Declares access to action bar parts by action item index or view, with an enum naming three
 * action bar kinds.
 */
package extlib.lib.com.github.amlcurran.showcaseview.targets;

import android.view.View;
import android.view.ViewParent;

interface Reflector {

    public void showcaseActionItem(int actionItemIndex);
    public ViewParent getActionBarView();
    public View getHomeButton();

    public enum ActionBarType {
        STANDARD, APP_COMPAT, ACTIONBAR_SHERLOCK;
    }

}
