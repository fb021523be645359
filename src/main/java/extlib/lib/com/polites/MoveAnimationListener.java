package extlib.lib.com.polites;

/**
 * Listener for when animation has to move the image.
 *
 */
public interface MoveAnimationListener {
    /**
     * Called when the animation is requesting to move the view.
     * @param moveX move amount in the x direction
     * @param moveY move amount in the y direction
     */
    public void onMove(float moveX, float moveY);
}
