package mnex.app.photoslider;

/**
 * Slideshow data holder; the activities and the file task only keep a field of this type.
 */
public class SliderDAO {
}
