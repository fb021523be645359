package extlib.lib.com.polites;

/**
 * Controller class that handles situation where the view
 * is flung.
 *
 */
public class FlingAnimation implements Animation {
    // Factor to decelerate the animation after each iteration
    private float factor = 0.95f;

    // Minimum velocity for the animation. Used to end animation
    private float threshold = 10.0f;

    private float velocityX;

    private float velocityY;

    private FlingAnimationListener listener;


    @Override
    public boolean update(GestureImageView view, long elapsed) {
        // Calculate the new position
        // The amount of time elapsed measured in seconds
        float mod = elapsed / 1000f;
        // Distance for this step uses the velocity from before this step's decay.
        float moveX = velocityX * mod;
        float moveY = velocityY * mod;

        // Apply a deceleration factor
        velocityX *= factor;
        // Decay is applied once per call, not per second, so the slowdown depends on frame rate.
        // For example, 1000 at 0.95 falls to about 599 after 10 calls.
        velocityY *= factor;

        // Done once both velocities drop to the threshold
        boolean done = Math.abs(velocityX) <= threshold && Math.abs(velocityY) <= threshold;

        // Without a listener the velocities still decay, and the return value still ends the
        // animation.
        if(listener != null) {
            listener.onMove(moveX, moveY);

            // The last move is reported before onComplete.
            if(done) {
                listener.onComplete();
            }
        }
        return !done;
    }

    public void setVelocityX(float velocityX) {
        this.velocityX = velocityX;
    }

    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
    }

    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setListener(FlingAnimationListener listener) {
        this.listener = listener;
    }
}
