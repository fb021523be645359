package extlib.lib.com.polites;

/**
 * Listener for fling events.
 *
 */
public interface FlingAnimationListener {
    /**
     * Called with the distance moved since the last update
     * @param newPosX distance in the x direction
     * @param newPosY distance in the y direction
     */
    public void onMove(float newPosX, float newPosY);


    /**
     * Called once, right after the final onMove, when a velocity has dropped to the threshold.
     */
    public void onComplete();
}
