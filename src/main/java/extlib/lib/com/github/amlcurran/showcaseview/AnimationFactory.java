package extlib.lib.com.github.amlcurran.showcaseview;

import android.graphics.Point;
import android.view.View;

/**
 * Handles the animations for the ShowcaseView.
 */
interface AnimationFactory {

    /**
     * Callback for fadeInView, fired when the fade-in starts.
     */
    public interface AnimationStartListener {
        public void onAnimationStart();
    }

    /**
     * Callback for fadeOutView, fired when the fade-out ends.
     */
    public interface AnimationEndListener {
        public void onAnimationEnd();
    }

    /**
     * Fade the view passed into the animation.
     *
     * @param view      The view to be faded
     * @param duration  The length of the animation in milliseconds
     * @param listener  Listener for the animation start
     */
    public void fadeInView(View view, long duration,
            AnimationStartListener listener);
    
   
    /**
     * Fades the view out over duration milliseconds, then tells the listener the fade has ended.
     */
    public void fadeOutView(View view,  long duration, AnimationEndListener listener);

    /**
     * Animate a showcase view from one position to another.
     *
     * @param showcaseView      The view to be animated
     * @param point             A Point object for the position to animate to
     */
    public void animateTargetToPoint(ShowcaseView showcaseView, Point point);

}
