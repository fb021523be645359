package extlib.lib.com.github.amlcurran.showcaseview;

/**
 * The showcase overlay that AnimationFactory animates; only its type is used here.
 */
public class ShowcaseView {
}
