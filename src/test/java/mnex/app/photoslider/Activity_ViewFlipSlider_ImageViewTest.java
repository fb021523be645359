/*
 * Tests the photo slider activity under Robolectric. Each test builds an Intent with quickSet,
 * adds quick-set extras, starts the activity through start, and then moves the main looper's clock
 * by hand with idleFor, SliderTestFiles.idleUntil or runOneTask. After that it checks views, the
 * photo index, the music player, saved preferences or log output. Photo and music files are
 * written into this test's TemporaryFolder by SliderTestFiles, so no test sees another test's
 * files. Timing checks such as the five-second photo step, the song length or the half-hour
 * location repeat hold only because posted work runs when the test advances the clock.
 */
package mnex.app.photoslider;

import static mnex.app.photoslider.SliderTestFiles.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import mnex.app.util._App;
import mnex.app.util.mnex_pref;

@RunWith(RobolectricTestRunner.class)
public class Activity_ViewFlipSlider_ImageViewTest {

    /**
     * Gives each test its own root folder for the generated photo and music files, so file lists
     * never carry over between tests.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Base Intent for every test: the photo paths go in "listPath", isPrefMode and
     * quickSet_clockOn are false, and callers add any other quickSet_ extras on top before calling
     * start.
     */
    private Intent quickSet(ArrayList<String> photos) {
        Intent intent = new Intent(_App.getInstance(), Activity_ViewFlipSlider_ImageView.class);
        intent.putStringArrayListExtra("listPath", photos);
        intent.putExtra("isPrefMode", false);
        intent.putExtra("quickSet_clockOn", false);
        return intent;
    }

    private Activity_ViewFlipSlider_ImageView start(Intent intent) {
        ActivityController<Activity_ViewFlipSlider_ImageView> controller =
                Robolectric.buildActivity(Activity_ViewFlipSlider_ImageView.class, intent).setup();
        return controller.get();
    }

    /**
     * Advances the main looper's clock by ms, running every task that falls due within that span,
     * in order.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void photosAdvanceEveryFiveSecondsWithTheChosenAnimationAndScale() throws Exception {
        // Two photos, so the index is expected to go 0, then 1, then wrap back to 0.
        Intent intent = quickSet(SliderTestFiles.photos(tmp.getRoot(), 0xFF0000, 0x00FF00));
        intent.putExtra("quickSet_photoSlideType", 4);
        intent.putExtra("quickSet_photoSlideScale", 0);
        final Activity_ViewFlipSlider_ImageView slider = start(intent);
        final ImageView image = (ImageView) slider.findViewById(R.id.ImageView_slider);

        // The first photo is set asynchronously, so the test waits for a drawable before it checks
        // anything.
        idleUntil(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
        assertEquals(0, slider.getPlayCount_photo());
        // Per these assertions, scale 0 gives ScaleType.CENTER and slide type 4 gives the fade-in
        // and fade-out animations.
        assertEquals(ImageView.ScaleType.CENTER, image.getScaleType());
        assertEquals(R.anim.anim_fade_in, slider.getAnimationRes_in());
        assertEquals(R.anim.anim_fade_out, slider.getAnimationRes_out());

        // One five-second step moves to index 1; the second step wraps to 0 because there are only
        // two photos.
        idleFor(5000);
        assertEquals(1, slider.getPlayCount_photo());
        idleFor(5000);
        assertEquals(0, slider.getPlayCount_photo());
    }

    /** One photo and a three-second song. */
    private Intent withSong() throws Exception {
        Intent intent = quickSet(SliderTestFiles.photos(tmp.getRoot(), 0x0000FF));
        ArrayList<String> music = new ArrayList<String>();
        // The song file is made three seconds long, which sets when the loop is due to restart.
        music.add(SliderTestFiles.music(tmp.getRoot(), "song.mp3", 3000));
        intent.putStringArrayListExtra("listPath_music", music);
        return intent;
    }

    @Test
    public void musicFromTheIntentPlaysAndLoops() throws Exception {
        Intent intent = withSong();
        Activity_ViewFlipSlider_ImageView slider = start(intent);

        MediaPlayer first = slider.musicPlayer;
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());
        assertEquals(DataSource.toDataSource(intent.getStringArrayListExtra("listPath_music").get(0)), shadowOf(first).getDataSource());
        // 3100 ms passes the 3000 ms end of the song; looping is expected to replace musicPlayer
        // with a new, started MediaPlayer rather than reuse the first one.
        idleFor(3100);
        assertNotSame(first, slider.musicPlayer);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(slider.musicPlayer).getState());
    }

    @Test
    public void leavingStopsTheMusicCleanlyReturningPlaysItAgainAndFinishingEndsTheRepeats() throws Exception {
        ActivityController<Activity_ViewFlipSlider_ImageView> controller =
                Robolectric.buildActivity(Activity_ViewFlipSlider_ImageView.class, withSong()).setup();
        Activity_ViewFlipSlider_ImageView slider = controller.get();
        // A supplier is passed because musicPlayer is replaced while the song loops, so the helper
        // must read the current player after each lifecycle step. The bar-hide handler and
        // runnable are passed so the helper can check that finishing ends that repeat.
        SliderTestFiles.leaveReturnAndEnd(controller, () -> slider.musicPlayer, Activity_ViewFlipSlider_ImageView.Handler_barHide, slider.Runnable_barHide);
    }

    @Test
    public void digitalClockShowsAtTheChosenSideAndTicksEverySecond() throws Exception {
        Intent intent = quickSet(SliderTestFiles.photos(tmp.getRoot(), 0xFFFFFF));
        // Per the assertions below, position 2 puts the clock on the right, view type 1 shows the
        // digital clock with the calendar, and theme 5 formats it as HH:mm.
        intent.putExtra("quickSet_clockPos", 2);
        intent.putExtra("quickSet_clockViewType", 1);
        intent.putExtra("quickSet_clockViewType_digital_themePos", 5);
        Activity_ViewFlipSlider_ImageView slider = start(intent);
        // quickSet leaves quickSet_clockOn false, so the clock is hidden until the switch is
        // turned on.
        assertEquals(View.GONE, slider.findViewById(R.id.LinearLayout_clockRight).getVisibility());

        ((Switch) slider.findViewById(R.id.Switch_clock)).setChecked(true);
        assertEquals(View.VISIBLE, slider.findViewById(R.id.LinearLayout_clockRight).getVisibility());
        assertEquals(View.GONE, slider.findViewById(R.id.LinearLayout_clockLeft).getVisibility());
        assertEquals(View.VISIBLE, slider.findViewById(R.id.RobotoCalendarView_r).getVisibility());
        assertEquals(View.GONE, slider.findViewById(R.id.AnalogClock_r).getVisibility());

        // Runs what is due now: the clock must then wait a second, not repost itself at once.
        int ran = 0;
        // Runs only the tasks already due, up to 100 of them. Reaching 100 means a task keeps
        // reposting itself with no delay instead of waiting a second.
        while (ran < 100 && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            ran++;
        }
        assertTrue("tasks run at once: " + ran, ran < 100);
        TextView digital = (TextView) slider.findViewById(R.id.DigitalClock_r);
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), digital.getText().toString());
    }

    @Test
    public void grayAnalogClockAndOneWeekCalendarShowAtTheTop() throws Exception {
        Intent intent = quickSet(SliderTestFiles.photos(tmp.getRoot(), 0xFFFFFF));
        // Clock on from the start, at position 1 (the top), view type 0 (analog), with the theme
        // off, which is expected to pick the gray analog clock.
        intent.putExtra("quickSet_clockOn", true);
        intent.putExtra("quickSet_clockPos", 1);
        intent.putExtra("quickSet_clockViewType", 0);
        intent.putExtra("quickSet_clockViewType_theme", false);
        Activity_ViewFlipSlider_ImageView slider = start(intent);

        assertEquals(View.VISIBLE, slider.findViewById(R.id.LinearLayout_clockTop).getVisibility());
        assertEquals(View.VISIBLE, slider.findViewById(R.id.AnalogClock_t_gray).getVisibility());
        assertEquals(View.GONE, slider.findViewById(R.id.AnalogClock_t).getVisibility());
        assertEquals(View.GONE, slider.findViewById(R.id.DigitalClock_t).getVisibility());
        LinearLayout calendar = (LinearLayout) slider.findViewById(R.id.RobotoCalendarView_t);
        int shownWeeks = 0;
        // Children before index 2 are not week rows. Child 1 holds the day names, and its first
        // cell is expected to be Sunday in red.
        for (int i = 2; i < calendar.getChildCount(); i++) {
            if (calendar.getChildAt(i).getVisibility() == View.VISIBLE) shownWeeks++;
        }
        assertEquals(1, shownWeeks);
        TextView sunday = (TextView) ((LinearLayout) calendar.getChildAt(1)).getChildAt(0);
        assertEquals(Color.RED, sunday.getCurrentTextColor());
    }

    @Test
    public void tapOpensTheMenuAgainAfterPauseThenPlay() throws Exception {
        Activity_ViewFlipSlider_ImageView slider = start(quickSet(SliderTestFiles.photos(tmp.getRoot(), 0xFF0000, 0x00FF00)));
        View menu = slider.findViewById(R.id.LinearLayout_menu_overlay);
        assertEquals(View.GONE, menu.getVisibility());

        // A tap at (10,10) is expected to show the menu overlay.
        SliderTestFiles.tap(slider, 10, 10);
        assertEquals(View.VISIBLE, menu.getVisibility());
        slider.findViewById(R.id.ImageButton_pause).performClick();
        assertFalse(slider.isPlayingPhotoSlide());
        slider.findViewById(R.id.ImageButton_play).performClick();
        assertTrue(slider.isPlayingPhotoSlide());
        // After play resumes, 15 seconds with no input must hide the menu. The tap that follows
        // checks that the overlay can still be shown after pause and play.
        idleFor(15000);
        assertEquals(View.GONE, menu.getVisibility());

        SliderTestFiles.tap(slider, 10, 10);
        assertEquals(View.VISIBLE, menu.getVisibility());
    }

    @Test
    public void afterPauseSwipesShowTheNextAndPreviousPhoto() throws Exception {
        Activity_ViewFlipSlider_ImageView slider = start(quickSet(SliderTestFiles.photos(tmp.getRoot(), 0xFF0000, 0x00FF00, 0x0000FF)));
        ImageView image = (ImageView) slider.findViewById(R.id.ImageView_slider);
        assertEquals(0, slider.getPlayCount_photo());
        slider.findViewById(R.id.ImageButton_pause).performClick();
        // While paused, 6000 ms goes past the five-second step and the index must stay at 0.
        idleFor(6000);
        assertEquals(0, slider.getPlayCount_photo());

        // A swipe from x 300 to 50 goes to the next photo; 50 to 300 goes back. Going back from
        // index 0 wraps to the last photo, index 2 of three.
        SliderTestFiles.swipe(image, 300, 50);
        assertEquals(1, slider.getPlayCount_photo());
        // No scale extra is set here, so CENTER is the default scale the activity is expected to
        // keep after a swipe.
        assertEquals(ImageView.ScaleType.CENTER, image.getScaleType());
        SliderTestFiles.swipe(image, 50, 300);
        assertEquals(0, slider.getPlayCount_photo());
        SliderTestFiles.swipe(image, 50, 300);
        assertEquals(2, slider.getPlayCount_photo());
    }

    @Test
    public void stopFinishes() throws Exception {
        Activity_ViewFlipSlider_ImageView slider = start(quickSet(SliderTestFiles.photos(tmp.getRoot(), 0xFF0000)));
        slider.findViewById(R.id.ImageButton_stop).performClick();
        assertTrue(slider.isFinishing());
        assertFalse(slider.isPlayingPhotoSlide());
    }

    @Test
    public void slideTypeChosenInPrefModeIsSaved() throws Exception {
        Intent intent = quickSet(SliderTestFiles.photos(tmp.getRoot(), 0xFF0000));
        intent.putExtra("isPrefMode", true);
        Activity_ViewFlipSlider_ImageView slider = start(intent);
        // In pref mode, picking the third option is expected to save slide_type_idx 3 and switch
        // to the slide-in-right and slide-out-left animations.
        slider.findViewById(R.id.CheckedTextView_text3).performClick();
        assertEquals(3, mnex_pref.getPrefInt(slider, "slide_type_idx"));
        assertEquals(R.anim.anim_slide_in_right, slider.getAnimationRes_in());
        assertEquals(R.anim.anim_slide_out_left, slider.getAnimationRes_out());
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishesWithAToast() throws Exception {
        Activity_ViewFlipSlider_ImageView slider = start(quickSet(SliderTestFiles.photos(tmp.getRoot(), 0xFF0000)));
        String hint = slider.getString(R.string.str_pressbackbutton);
        // The first back press, down and up, only shows the hint text in the window. A second down
        // within two seconds (500 ms here) finishes the activity.
        slider.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        slider.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(slider.isFinishing());
        assertNotNull(mnex.app.util.AppServicesTest.findText(slider.getWindow().getDecorView(), hint));

        idleFor(500);
        slider.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(slider.isFinishing());
    }

    @Test
    public void muteThenUnmuteRestoresTheVolume() throws Exception {
        AudioManager audio = (AudioManager) _App.getInstance().getSystemService(Context.AUDIO_SERVICE);
        // The volume is set to 7 before start, so unmute must restore that level rather than some
        // default.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        Activity_ViewFlipSlider_ImageView slider = start(quickSet(SliderTestFiles.photos(tmp.getRoot(), 0xFF0000)));
        View mute = slider.findViewById(R.id.ImageButton_mute);
        mute.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        mute.performClick();
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void emptyListPlaysNothing() {
        // Both lists are empty: after a full step the slider must not be playing, must show no
        // drawable and must have no music player.
        Intent intent = quickSet(new ArrayList<String>());
        intent.putStringArrayListExtra("listPath_music", new ArrayList<String>());
        Activity_ViewFlipSlider_ImageView slider = start(intent);
        idleFor(6000);
        assertFalse(slider.isPlayingPhotoSlide());
        assertNull(((ImageView) slider.findViewById(R.id.ImageView_slider)).getDrawable());
        assertNull(slider.musicPlayer);
    }

    @Test
    public void locationTaskReportsTheLastFixAndRepeatsEveryHalfHour() throws Exception {
        LocationManager locations = (LocationManager) _App.getInstance().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.5);
        fix.setLongitude(127.0);
        fix.setTime(System.currentTimeMillis());
        // The fake last known GPS fix supplies the coordinates that weatherLogs looks for. The log
        // is cleared so that only this test's lines are counted.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ShadowLog.clear();

        Activity_ViewFlipSlider_ImageView slider = start(quickSet(SliderTestFiles.photos(tmp.getRoot(), 0xFF0000)));
        slider.findViewById(R.id.ImageButton_pause).performClick();
        idleUntil(() -> weatherLogs() == 1);
        assertEquals(1, weatherLogs());
        // 29 minutes after the first report there is still only one; the 30th minute must bring
        // the second.
        idleFor(29 * 60 * 1000);
        assertEquals(1, weatherLogs());
        idleFor(60 * 1000);
        idleUntil(() -> weatherLogs() == 2);
        assertEquals(2, weatherLogs());
    }

    /**
     * Counts log lines that carry the "WEATHER ao" tag together with the fix's latitude and
     * longitude, so each report of that fix counts once.
     */
    private static int weatherLogs() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains("WEATHER ao") && item.msg.contains("lat=37.5") && item.msg.contains("lon=127.0")) n++;
        }
        return n;
    }
}
