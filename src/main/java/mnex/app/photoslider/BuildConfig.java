package mnex.app.photoslider;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
