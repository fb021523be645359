package extlib.lib.com.polites;

/**
 * Receives each zoom step from an animation, then onComplete when the animation is done.
 */
public interface ZoomAnimationListener {
    /**
     * Called when the animation is requesting to perform a zoom
     *
     * @param scale  the new scale to be applied
     * @param focusX the focus point to apply the scale to.
     * @param focusY the focus point to apply the scale to.
     */
    public void onZoom(float scale, float focusX, float focusY);

    /**
     * Called when the animation is done
     */
    public void onComplete();
}
