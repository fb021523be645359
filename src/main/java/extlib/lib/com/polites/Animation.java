package extlib.lib.com.polites;

/**
 * Called once per draw until update returns false.
 */
public interface Animation {
    /**
     * Update the given image view for the elapsed time.
     * @param imageView the view
     * @param elapsed the time in millis since the last call to onDraw()
     * @return true if the animation should continue being called, false
     * if the animation is done.
     */
    public boolean update(GestureImageView imageView, long elapsed);
}
