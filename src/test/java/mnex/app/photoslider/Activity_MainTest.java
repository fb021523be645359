/*
 * Robolectric tests of the launcher, the client home and the view-flipper slideshow. Before each
 * test the Dropbox root and the app storage directory are pointed into fresh temporary folders.
 * Tests then create files in those folders, click buttons and use idleUntil to run queued work
 * until the screen reaches the expected state. They check the lists, progress text, saved copies,
 * started intents, volume steps, music handling and slide flipping.
 */
package mnex.app.photoslider;

import static mnex.app.photoslider.SliderTestFiles.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import mnex.app.socket.socket_Client;
import mnex.app.socket.socket_Sever;
import mnex.app.util._App;
import mnex.app.util.mnex_pref;

@RunWith(RobolectricTestRunner.class)
public class Activity_MainTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    File dropbox;

    @Before
    public void folders() throws Exception {
        dropbox = tmp.newFolder("dropbox");
        // Points the dropbox.root property at the temporary folder, so folder settings such as
        // /Photos in these tests refer to folders created under it.
        System.setProperty("dropbox.root", dropbox.getPath());
        // Downloaded copies land in _App.basedir, inside the temporary folder.
        _App.setBaseDir(tmp.newFolder("storage").getPath());
        new File(_App.basedir).mkdirs();
    }

    @Test
    public void launcherButtonsOpenFrameModeAndTheClientHome() {
        Activity_selectStartMode start = Robolectric.buildActivity(Activity_selectStartMode.class).setup().get();
        start.findViewById(R.id.Button_servermode).performClick();
        // getNextStartedActivity takes the started intents one at a time in order, so each click
        // is checked on its own.
        assertEquals(socket_Sever.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.Button_clientmode).performClick();
        assertEquals(Activity_Main.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loadsFromDropboxListsSavedFilesAndStartsWithTheTickedOnes() throws Exception {
        // Two photos plus a text file in the same folder; the expected count of 2 shows that the
        // text file is not listed.
        ArrayList<String> photos = SliderTestFiles.photos(tmp.newFolder("dropbox", "Photos"), 0xFF0000, 0x00FF00);
        new File(dropbox, "Photos/notes.txt").createNewFile();
        File music = new File(dropbox, "Music");
        music.mkdir();
        Files.write(new File(music, "song.mp3").toPath(), new byte[] {1, 2, 3, 4});
        mnex_pref.setPref(_App.getInstance(), Activity_app_Setting.PREF_DROPBOXACT_DIR_IMAGEPATH, "/Photos");
        mnex_pref.setPref(_App.getInstance(), Activity_app_Setting.PREF_DROPBOXACT_DIR_MUSICPATH, "/Music");
        // Stores a token so the session built in onResume counts as signed in.
        SliderTestFiles.signedIn();

        final Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        final ListView photoList = (ListView) main.findViewById(R.id.hlvSimpleList);
        final ListView musicList = (ListView) main.findViewById(R.id.hlvSimpleList_music);
        main.findViewById(R.id.lastFilesBtn).performClick();
        // The panel is visible straight after the click, before the task has finished.
        assertEquals(View.VISIBLE, main.findViewById(R.id.LinearLayout_progress).getVisibility());
        idleUntil(() -> photoList.getCount() == 2);
        assertEquals(View.GONE, main.findViewById(R.id.LinearLayout_progress).getVisibility());
        // The last index reported is 1, shown as 2 of 2.
        assertEquals("Photos 2 / 2", ((TextView) main.findViewById(R.id.TextView_progress)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.TextView_progressCurr)).getText().toString().matches("\\d+Byte / \\d+Byte"));
        File saved = new File(_App.basedir, "photo1.png");
        // The second photo is saved as photo1.png, so saved names count from 0, and its bytes must
        // match the source.
        assertArrayEquals(Files.readAllBytes(new File(photos.get(1)).toPath()), Files.readAllBytes(saved.toPath()));

        main.findViewById(R.id.lastFilesBtn_mp3).performClick();
        idleUntil(() -> musicList.getCount() == 1);
        assertEquals(1, musicList.getCount());

        // A fresh home screen with the same storage: the picker button (execute type 1) lists the
        // copies saved above without a new sync.
        final Activity_Main home = Robolectric.buildActivity(Activity_Main.class).setup().get();
        final ListView savedPhotos = (ListView) home.findViewById(R.id.hlvSimpleList);
        final ListView savedMusic = (ListView) home.findViewById(R.id.hlvSimpleList_music);
        home.findViewById(R.id.start_file_picker_button).performClick();
        idleUntil(() -> savedPhotos.getCount() == 2 && savedMusic.getCount() == 1);
        assertEquals(2, savedPhotos.getCount());
        assertEquals(1, savedMusic.getCount());

        // Unticks the first photo on the first screen, leaving only the second ticked.
        photoList.performItemClick(null, 0, 0);
        String stillTicked = ((mnex.app.adapter.fileList_arrayItem) photoList.getItemAtPosition(1)).getPath();
        main.findViewById(R.id.Button_startSlider).performClick();
        Intent slideshow = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_ViewFlipSlider_ImageView.class.getName(), slideshow.getComponent().getClassName());
        assertEquals(Arrays.asList(stillTicked), slideshow.getStringArrayListExtra("listPath"));
        // The music extra holds the saved copy in basedir, not the Dropbox source file.
        assertEquals(Arrays.asList(new File(_App.basedir, "song.mp3").getPath()), slideshow.getStringArrayListExtra("listPath_music"));
        assertTrue(slideshow.getBooleanExtra("isPrefMode", false));

        main.findViewById(R.id.uploadFileBtn).performClick();
        Intent send = shadowOf(main).getNextStartedActivity();
        assertEquals(socket_Client.class.getName(), send.getComponent().getClassName());
        assertEquals(Arrays.asList(stillTicked), send.getStringArrayListExtra("listPath"));
    }

    @Test
    public void aFailedDownloadIsNeitherListedNorRecorded() throws Exception {
        File photos = tmp.newFolder("dropbox", "Photos");
        SliderTestFiles.photos(photos, 0xFF0000);
        // A symbolic link to a file that does not exist makes that one download fail.
        Files.createSymbolicLink(new File(photos, "gone.png").toPath(), new File(photos, "missing.png").toPath());
        SliderTestFiles.signedIn();
        Activity_Main main = loadPhotosFrom("/Photos");
        assertEquals(1, ((ListView) main.findViewById(R.id.hlvSimpleList)).getCount());
        // The pref keeps its default "0", so no revision was stored for the failed file.
        assertEquals("0", mnex_pref.getPrefString(_App.getInstance(), "gone.png_rev", "0"));
    }

    @Test
    public void emptyDropboxFolderGivesAnEmptyList() throws Exception {
        tmp.newFolder("dropbox", "Empty");
        SliderTestFiles.signedIn();
        Activity_Main main = loadPhotosFrom("/Empty");
        assertEquals(0, ((ListView) main.findViewById(R.id.hlvSimpleList)).getCount());
        // The empty view set by setList is shown when the list has no rows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_photo).getVisibility());
    }

    @Test
    public void loadingWithNoStoredTokenListsNothing() throws Exception {
        SliderTestFiles.photos(tmp.newFolder("dropbox", "Photos"), 0xFF0000);
        // No signedIn call, so no token is stored; the expected outcome is no list rows and no
        // saved file.
        Activity_Main main = loadPhotosFrom("/Photos");
        assertEquals(0, ((ListView) main.findViewById(R.id.hlvSimpleList)).getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_photo).getVisibility());
        assertFalse(new File(_App.basedir, "photo0.png").exists());
    }

    /** Points the photo folder setting at folder, opens the client home and loads its photos. */
    private static Activity_Main loadPhotosFrom(String folder) throws Exception {
        mnex_pref.setPref(_App.getInstance(), Activity_app_Setting.PREF_DROPBOXACT_DIR_IMAGEPATH, folder);
        final Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        main.findViewById(R.id.lastFilesBtn).performClick();
        // The panel hiding means Handler_files has handled the result.
        idleUntil(() -> main.findViewById(R.id.LinearLayout_progress).getVisibility() == View.GONE);
        return main;
    }

    @Test
    public void viewFlipperVolumeBarWorksInTenStepsOfTheStreamAndMuteGivesItsStepBack() throws Exception {
        AudioManager audio = (AudioManager) _App.getInstance().getSystemService(android.content.Context.AUDIO_SERVICE);
        // With a stream maximum of 15 and volume 12, the ten-step bar shows 12 * 10 / 15 = 8.
        // Setting 5 gives 5 * 15 / 10 = 7.5, which becomes 7. The first mute press sets 0, and the
        // second restores 7.
        shadowOf(audio).setStreamMaxVolume(15);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 12, 0);
        Intent intent = new Intent(_App.getInstance(), Activity_ViewFlipSlider.class);
        intent.putStringArrayListExtra("listPath", SliderTestFiles.photos(tmp.getRoot(), 0xFF0000));
        intent.putExtra("isPrefMode", false);
        Activity_ViewFlipSlider slider = Robolectric.buildActivity(Activity_ViewFlipSlider.class, intent).setup().get();
        SeekBar bar = (SeekBar) slider.findViewById(R.id.SeekBar_vol);
        assertEquals(10, bar.getMax());
        assertEquals(8, bar.getProgress());

        bar.setProgress(5);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        slider.findViewById(R.id.ImageButton_mute).performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        slider.findViewById(R.id.ImageButton_mute).performClick();
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void viewFlipperMusicStopsCleanlyWhenLeftPlaysAgainOnReturnAndFinishingEndsTheRepeats() throws Exception {
        Intent intent = new Intent(_App.getInstance(), Activity_ViewFlipSlider.class);
        intent.putStringArrayListExtra("listPath", SliderTestFiles.photos(tmp.getRoot(), 0xFF0000));
        intent.putStringArrayListExtra("listPath_music", new ArrayList<String>(Arrays.asList(SliderTestFiles.music(tmp.getRoot(), "song.mp3", 3000))));
        intent.putExtra("isPrefMode", false);
        ActivityController<Activity_ViewFlipSlider> controller = Robolectric.buildActivity(Activity_ViewFlipSlider.class, intent).setup();
        Activity_ViewFlipSlider slider = controller.get();
        // The helper drives the activity away, back and to its end, checking the player through
        // the supplier and the bar-hide handler and runnable.
        SliderTestFiles.leaveReturnAndEnd(controller, () -> slider.musicPlayer, Activity_ViewFlipSlider.Handler_barHide, slider.Runnable_barHide);
    }

    @Test
    public void viewFlipperSlideshowFlipsAndItsStopOpensTheHome() throws Exception {
        Intent intent = new Intent(_App.getInstance(), Activity_ViewFlipSlider.class);
        intent.putStringArrayListExtra("listPath", SliderTestFiles.photos(tmp.getRoot(), 0xFF0000, 0x0000FF));
        intent.putExtra("isPrefMode", false);
        // Clock overlay off, so only the two photo children are in the flipper.
        intent.putExtra("quickSet_clockOn", false);
        Activity_ViewFlipSlider slider = Robolectric.buildActivity(Activity_ViewFlipSlider.class, intent).setup().get();
        ViewFlipper flipper = (ViewFlipper) slider.findViewById(R.id.ViewFlipper_slider);
        assertEquals(2, flipper.getChildCount());
        assertEquals(0, flipper.getDisplayedChild());
        // The host leaves the window's visibility unreported; a device reports it once shown.
        slider.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // Advancing the clock 5.1 s must move the flipper to the second child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        assertEquals(1, flipper.getDisplayedChild());

        slider.findViewById(R.id.ImageButton_stop).performClick();
        // Stop must open the home screen and finish the slideshow.
        assertEquals(Activity_Main.class.getName(), shadowOf(slider).getNextStartedActivity().getComponent().getClassName());
        assertTrue(slider.isFinishing());
    }
}
