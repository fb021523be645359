package extlib.lib.com.polites;

/**
 * Listener for events of a GestureImageView
 *
 */
public interface GestureImageViewListener {
    /**
     * Called when the position of the view was changed. Can be used to make
     * some UI elements dependent on the image position of the image.
     */
    public void onPosition(float aPosX, float aPosY);

    /**
     * Called when scale has been changed.
     * @param aScale the new scale
     */
    public void onScale(float aScale);

    /**
     * Called when the user touches the view.
     */
    public void onTouch(float touchX, float touchY);
}
