/*
 * Tests the settings screen opened through the Intent from Activity_Main's settings action: the
 * version summary, the clock dialog, the Dropbox folder picker, sign-in, the slide-type screen and
 * the licence screen. Before each test a temporary folder tree with Photos/2024/May and
 * Photos/Trips is created, and its path is set in the "dropbox.root" system property. The picker
 * tests then expect exactly those folders to be listed. Preferences are read and written through
 * mnex_pref with the application context. pref finds a preference in the fragment at
 * android.R.id.content, and click calls its listener directly.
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

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import mnex.app.adapter.dirList_arrayItem;
import mnex.app.util._App;
import mnex.app.util.mnex_pref;
import mnex.app.util.mnex_string;

@RunWith(RobolectricTestRunner.class)
public class Activity_app_SettingTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    Context ctx;
    /**
     * Kept so tests can recreate, pause or resume the same settings screen that openSettings
     * built.
     */
    ActivityController<Activity_app_Setting> settings;

    @Before
    public void dropboxFolders() throws Exception {
        ctx = _App.getInstance();
        File root = tmp.newFolder("dropbox");
        new File(root, "Photos/2024/May").mkdirs();
        new File(root, "Photos/Trips").mkdirs();
        // Set before each test, so the picker tests list this test's own folder tree.
        System.setProperty("dropbox.root", root.getPath());
    }

    /** Opens the settings from the client home, as the app does. */
    private Activity_app_Setting openSettings() {
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        main.findViewById(R.id.action_settings).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        settings = Robolectric.buildActivity(Activity_app_Setting.class, intent).setup();
        return settings.get();
    }

    private static Preference pref(Activity_app_Setting screen, String key) {
        // Assumes the settings fragment sits in android.R.id.content; if it does not, the lookup
        // fails with NullPointerException.
        return ((PreferenceFragment) screen.getFragmentManager().findFragmentById(android.R.id.content)).findPreference(key);
    }

    private static void click(Preference preference) {
        // Calls the click listener directly; a preference with no listener fails with
        // NullPointerException.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    /**
     * Returns the list row whose item path equals path, or -1 if there is none.
     */
    private static int rowOf(ListView list, String path) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((dirList_arrayItem) list.getItemAtPosition(i)).getPath().equals(path)) return i;
        }
        return -1;
    }

    @Test
    public void showsTheAppVersionAlsoWhenTheScreenIsRebuilt() {
        assertEquals("1.0", pref(openSettings(), "app_ver_name").getSummary().toString());
        // recreate rebuilds the screen, so the version summary must be filled in again each time
        // the screen is created.
        settings.recreate();
        assertEquals("1.0", pref(settings.get(), "app_ver_name").getSummary().toString());
    }

    @Test
    public void clockDialogSavesPositionAndDigitalFormat() {
        mnex_pref.setPref(ctx, "clock_onoff", true);
        Activity_app_Setting screen = openSettings();
        Preference clockEdit = pref(screen, "clock_edit");
        assertTrue(clockEdit.isEnabled());
        click(clockEdit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        // Top saves PREF_CLOCK_POS_TOP, keeps the clock on and rewrites the summary to the new
        // position.
        dialog.findViewById(R.id.Button_top).performClick();
        assertEquals(Activity_app_Setting.PREF_CLOCK_POS_TOP, mnex_pref.getPrefInt(ctx, "clock_position"));
        assertTrue(mnex_pref.getPrefBoolean(ctx, "clock_onoff"));
        assertEquals("Top of the screen / Type: analog", clockEdit.getSummary().toString());

        // Digital saves the digital view type and opens a second list dialog. Item 5 saves theme
        // 5, and the Digital button then shows the current time as HH:mm.
        dialog.findViewById(R.id.Button_clockDigital).performClick();
        assertEquals(Activity_app_Setting.PREF_CLOCK_VIEWTYPE_DIGITAL, mnex_pref.getPrefInt(ctx, "clock_view"));
        AlertDialog formats = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, formats);
        shadowOf(formats).clickOnItem(5);
        assertEquals(5, mnex_pref.getPrefInt(ctx, "clock_digital_theme"));
        assertEquals(mnex_string.getDate("HH:mm", false), ((Button) dialog.findViewById(R.id.Button_clockDigital)).getText().toString());
        assertEquals("Top of the screen / Type: digital", clockEdit.getSummary().toString());
    }

    @Test
    public void folderPickerOpensAFolderAndSavesTheChosenSubfolder() throws Exception {
        SliderTestFiles.signedIn();
        Activity_app_Setting screen = openSettings();
        Preference photos = pref(screen, "dropboxact_dir_image");
        click(photos);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        final ListView list = (ListView) picker.findViewById(R.id.ListView_dir);
        // The listing loads asynchronously. The root shows a single /Photos row, marked as having
        // subfolders.
        idleUntil(() -> list.getCount() == 1);
        assertEquals("/Photos", ((dirList_arrayItem) list.getItemAtPosition(0)).getPath());
        assertTrue(((dirList_arrayItem) list.getItemAtPosition(0)).isHasChild());

        // Opening a folder that has subfolders saves it as the chosen path, shows it on the up
        // button and lists its two subfolders, 2024 and Trips.
        list.performItemClick(null, 0, 0);
        idleUntil(() -> list.getCount() == 2);
        assertEquals("/Photos", mnex_pref.getPrefString(ctx, Activity_app_Setting.PREF_DROPBOXACT_DIR_IMAGEPATH));
        assertEquals("/Photos", ((TextView) picker.findViewById(R.id.Button_goToUp)).getText().toString());

        // Trips has no subfolders, so clicking it chooses it, updates the summary and closes the
        // picker.
        list.performItemClick(null, rowOf(list, "/Photos/Trips"), 0);
        assertEquals("/Photos/Trips", mnex_pref.getPrefString(ctx, Activity_app_Setting.PREF_DROPBOXACT_DIR_IMAGEPATH));
        assertEquals("/Photos/Trips", photos.getSummary().toString());
        assertFalse(picker.isShowing());
    }

    @Test
    public void pickerOnAFolderWithoutSubfoldersChoosesThatFolder() throws Exception {
        SliderTestFiles.signedIn();
        mnex_pref.setPref(ctx, Activity_app_Setting.PREF_DROPBOXACT_DIR_MUSICPATH, "/Photos/Trips");
        Activity_app_Setting screen = openSettings();
        click(pref(screen, "dropboxact_dir_music"));
        final AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Started on a folder without subfolders, the list is empty and Button_temp is shown
        // instead.
        idleUntil(() -> picker.findViewById(R.id.Button_temp).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) picker.findViewById(R.id.ListView_dir)).getCount());

        // The saved path is changed to /elsewhere first, so the click is seen to write the
        // picker's own folder back.
        mnex_pref.setPref(ctx, Activity_app_Setting.PREF_DROPBOXACT_DIR_MUSICPATH, "/elsewhere");
        picker.findViewById(R.id.Button_temp).performClick();
        assertEquals("/Photos/Trips", mnex_pref.getPrefString(ctx, Activity_app_Setting.PREF_DROPBOXACT_DIR_MUSICPATH));
        assertFalse(picker.isShowing());
    }

    @Test
    public void signInFromTheFolderSettingStoresTheLink() {
        Activity_app_Setting screen = openSettings();
        // Default true, so false here shows the extra is set to false when not signed in. The
        // click then opens no dialog, and the pause and resume afterwards stand for the return
        // from sign-in.
        assertFalse(screen.getIntent().getBooleanExtra(Activity_app_Setting.INTENT_DROPBOX_LINK, true));
        click(pref(screen, "dropboxact_dir_music"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        settings.pause().resume();

        SharedPreferences sign = ctx.getSharedPreferences("signPhotoSlider", 0);
        assertEquals("oauth2:", sign.getString("mPhotoSlider_dropbox_auth2Key", null));
        assertNotNull(sign.getString("mPhotoSlider_dropbox_auth2Name", null));
        // After the return the stored key and name are expected to exist and createDropboxSession
        // to report a linked session, so the next click opens the picker.
        assertTrue(Activity_app_Setting.createDropboxSession(ctx).getSession().isLinked());
        click(pref(screen, "dropboxact_dir_music"));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        // A newly opened settings screen carries INTENT_DROPBOX_LINK true; the default false shows
        // it is really set.
        assertTrue(openSettings().getIntent().getBooleanExtra(Activity_app_Setting.INTENT_DROPBOX_LINK, false));
    }

    @Test
    public void slideTypeScreenSavesAndPreviewsSlideAndDisplayType() {
        Activity_app_Setting screen = openSettings();
        click(pref(screen, "slide_type"));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        Activity_app_Setting_SlideType types = Robolectric.buildActivity(Activity_app_Setting_SlideType.class, intent).setup().get();
        ImageView preview = (ImageView) types.findViewById(R.id.ImageView_slide_action);

        // Picking the second slide type saves 2 and starts the preview animation. The display
        // option text2_1 saves 1 and shows FIT_XY.
        types.findViewById(R.id.CheckedTextView_text2).performClick();
        assertEquals(2, mnex_pref.getPrefInt(ctx, "slide_type_idx"));
        assertNotNull(preview.getAnimation());
        types.findViewById(R.id.CheckedTextView_text2_1).performClick();
        assertEquals(1, mnex_pref.getPrefInt(ctx, "image_displaytype_idx"));
        assertEquals(ImageView.ScaleType.FIT_XY, preview.getScaleType());

        // Close finishes the screen and keeps the saved slide type.
        types.findViewById(R.id.Button_close).performClick();
        assertTrue(types.isFinishing());
        assertEquals(2, mnex_pref.getPrefInt(ctx, "slide_type_idx"));
    }

    @Test
    public void licenceScreenShowsTheNotice() {
        Activity_app_Setting screen = openSettings();
        click(pref(screen, "showcc"));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        Activity_License licence = Robolectric.buildActivity(Activity_License.class, intent).setup().get();
        String text = ((TextView) licence.findViewById(R.id.TextView_content)).getText().toString();
        // The licence text must mention the Glide library and the Apache License 2.0.
        assertTrue(text, text.contains("Glide") && text.contains("Apache License 2.0"));
    }
}
