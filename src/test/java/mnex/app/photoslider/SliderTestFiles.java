package mnex.app.photoslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Test files, gestures and the Dropbox sign-in shared by the tests. */
public final class SliderTestFiles {

    private SliderTestFiles() {
    }

    /** Writes small PNG photos of the given colours and returns their paths. */
    public static ArrayList<String> photos(File dir, int... colors) throws Exception {
        ArrayList<String> paths = new ArrayList<String>();
        for (int i = 0; i < colors.length; i++) {
            // Each photo is 40 by 30 pixels of one colour, named photo0.png, photo1.png and so on
            // by position, so a second call into the same folder overwrites the first call's
            // files.
            BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 40; x++) for (int y = 0; y < 30; y++) image.setRGB(x, y, colors[i]);
            File file = new File(dir, "photo" + i + ".png");
            ImageIO.write(image, "png", file);
            paths.add(file.getPath());
        }
        return paths;
    }

    /** Writes a music file that the media player shadow plays for the given time. */
    public static String music(File dir, String name, int durationMs) throws Exception {
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        // The file holds only the three ID3 header bytes. The playing time comes from the media
        // info registered below, not from the content.
        out.write(new byte[] {'I', 'D', '3'});
        out.close();
        // The info is keyed by this exact path, so the player must be given the same path to see
        // the duration. The second argument prepares the player with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return file.getPath();
    }

    /** Stores a Dropbox token as the sign-in does, so the session built from it is linked. */
    public static void signedIn() {
        // The preferences name and both keys must match the ones the sign-in reads. commit()
        // writes before returning, so the next read sees the token.
        mnex.app.util._App.getInstance().getSharedPreferences("signPhotoSlider", 0).edit()
                .putString("mPhotoSlider_dropbox_auth2Key", "oauth2:")
                .putString("mPhotoSlider_dropbox_auth2Name", "token").commit();
    }

    /** Runs the main looper until the condition holds, letting background loads finish. */
    public static void idleUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // This runs at most 200 rounds of 25 ms, about 5 seconds. A timeout does not fail here;
        // the caller's asserts catch it. The sleep gives background threads real time, since
        // idle() only runs work already queued on the main thread.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last idle runs whatever the final background step posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A quick horizontal swipe over the view, from fromX to toX. */
    public static void swipe(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = 20;
        // All events share down time t. Moves fall at a quarter, half and three quarters of the
        // way, 10 ms apart. From 0 to 400 that gives 100, 200 and 300, then the up at 400 after 40
        // ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 3; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 4, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** A single tap at the point, sent to the activity. */
    public static void tap(android.app.Activity activity, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The up comes 50 ms later at the same point, well short of a long press.
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Leaves a slideshow, comes back and ends it: the music stops with no wrong player state, plays
     * again on return, and the bar-hiding repeat ends with the slideshow.
     */
    public static void leaveReturnAndEnd(ActivityController<?> controller, java.util.concurrent.Callable<MediaPlayer> player,
            Handler barHide, Runnable barHider) throws Exception {
        MediaPlayer first = player.call();
        // ASSERT makes any player call in a wrong state throw, so leaving the slideshow must not
        // touch the released player.
        shadowOf(first).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        controller.pause().stop();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The player is fetched again because coming back may build a new one.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player.call()).getState());

        // The repeat is pending while the slideshow runs and must be gone once the activity is
        // destroyed.
        assertTrue(barHide.hasCallbacks(barHider));
        controller.pause().stop().destroy();
        assertFalse(barHide.hasCallbacks(barHider));
    }
}
