/*
 * Runs a socket_Client activity and a socket_Sever frame activity in one Robolectric process and
 * checks the transfer of photos, music and quickSet settings between them. Each test points _App
 * storage at a fresh temporary folder and builds the client from an intent carrying the paths and
 * extras. Status texts change asynchronously, so the tests wait on them with idleUntil, which
 * keeps idling the main looper until the condition holds. The frame from startFrame is kept in a
 * field so @After can pause and stop it after each test.
 */
package mnex.app.socket;

import static mnex.app.photoslider.SliderTestFiles.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import mnex.app.photoslider.Activity_ViewFlipSlider_ImageView;
import mnex.app.photoslider.R;
import mnex.app.photoslider.SliderTestFiles;
import mnex.app.util._App;

@RunWith(RobolectricTestRunner.class)
public class SocketTransferTest {

    /**
     * Each test gets its own folder, and both the frame's storage and the client's phone files
     * live under it, so received files never mix between tests.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    ActivityController<socket_Sever> frame;

    @Before
    public void storage() throws Exception {
        // _App.basedir is where the frame stores what it receives; the expected paths in the
        // assertions are built from it.
        _App.setBaseDir(tmp.newFolder("device").getPath());
        new File(_App.basedir).mkdirs();
    }

    @After
    public void stopFrame() {
        // Only tests that call startFrame set this field; client activities built directly are not
        // stopped here.
        if (frame != null) frame.pause().stop();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns only once the status begins with the socket_s_start_allinone text, so callers
     * connect only after the frame has reached that state.
     */
    private socket_Sever startFrame() throws Exception {
        frame = Robolectric.buildActivity(socket_Sever.class).setup();
        final socket_Sever server = frame.get();
        idleUntil(() -> text(server, R.id.server_status).startsWith(server.getString(R.string.socket_s_start_allinone)));
        return server;
    }

    @Test
    public void clientSendsPhotosMusicAndSettingsAndTheFrameStartsTheSlideshow() throws Exception {
        final socket_Sever server = startFrame();
        // Only the prefix of the IP line is fixed; the rest of the line is not checked.
        assertTrue(text(server, R.id.server_status_ip).startsWith(server.getString(R.string.socket_s_this_ip)));

        File phone = tmp.newFolder("phone");
        ArrayList<String> music = new ArrayList<String>();
        File song = new File(phone, "song.mp3");
        // Three known bytes let the test check later that the music file arrives byte for byte.
        Files.write(song.toPath(), new byte[] {7, 7, 7});
        music.add(song.getPath());
        Intent intent = new Intent(_App.getInstance(), socket_Client.class);
        // Writes a red photo0.png and a green photo1.png in the phone folder.
        ArrayList<String> photos = SliderTestFiles.photos(phone, 0xFF0000, 0x00FF00);
        // Cameras name their files in capitals.
        File capitals = new File(phone, "PHOTO1.PNG");
        // The rename moves photo1.png away, so the list entry is replaced to keep every sent path
        // pointing at an existing file.
        new File(photos.get(1)).renameTo(capitals);
        photos.set(1, capitals.getPath());
        intent.putStringArrayListExtra("listPath", photos);
        intent.putStringArrayListExtra("listPath_music", music);
        intent.putExtra("isPrefMode", false);
        intent.putExtra("quickSet_clockOn", true);
        intent.putExtra("quickSet_clockPos", 2);
        intent.putExtra("quickSet_clockViewType", 1);
        intent.putExtra("quickSet_clockViewType_theme", false);
        intent.putExtra("quickSet_photoSlideType", 3);
        intent.putExtra("quickSet_photoSlideScale", 1);
        final socket_Client client = Robolectric.buildActivity(socket_Client.class, intent).setup().get();

        ((EditText) client.findViewById(R.id.EditText_input)).setText("127.0.0.1");
        // The connect button toggles. The client and the frame update their own statuses
        // independently, so each is waited on separately.
        client.findViewById(R.id.Button_connect_phones).performClick();
        idleUntil(() -> text(client, R.id.TextView_connect_phones).equals(client.getString(R.string.socket_c_connect_Success)));
        idleUntil(() -> text(server, R.id.server_status).equals(server.getString(R.string.socket_s_start_activated)));
        assertTrue(text(server, R.id.server_status_ip_client).startsWith(server.getString(R.string.socket_s_connected_client)));

        // A second tap hangs up; a third connects again.
        client.findViewById(R.id.Button_connect_phones).performClick();
        idleUntil(() -> text(client, R.id.TextView_connect_phones).equals(client.getString(R.string.socket_c_terminated_the_connection))
                && text(server, R.id.server_status).startsWith(server.getString(R.string.socket_c_terminated_the_connection)));
        // Once the client hangs up, the frame resets its client-address line to "-".
        assertEquals("-", text(server, R.id.server_status_ip_client));
        client.findViewById(R.id.Button_connect_phones).performClick();
        idleUntil(() -> text(client, R.id.TextView_connect_phones).equals(client.getString(R.string.socket_c_connect_Success)));
        idleUntil(() -> text(server, R.id.server_status).equals(server.getString(R.string.socket_s_start_activated)));
        assertEquals(server.getString(R.string.socket_s_start_activated), text(server, R.id.server_status));

        // Sending ends the session: the frame's status becomes socket_s_endmode once the transfer
        // is done.
        client.findViewById(R.id.Button_send_slide).performClick();
        idleUntil(() -> text(server, R.id.server_status).equals(server.getString(R.string.socket_s_endmode)));
        assertEquals(server.getString(R.string.socket_s_endmode), text(server, R.id.server_status));
        // Three seconds of looper time pass, so work posted with a delay of up to that length runs
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));

        Intent slideshow = shadowOf(server).getNextStartedActivity();
        assertEquals(Activity_ViewFlipSlider_ImageView.class.getName(), slideshow.getComponent().getClassName());
        ArrayList<String> received = slideshow.getStringArrayListExtra("listPath");
        // The arrival order is not fixed, so the list is sorted. "PHOTO1.PNG" then sorts before
        // "photo0.png" because 'P' (80) comes before 'p' (112).
        java.util.Collections.sort(received);
        // Both photos land directly under basedir with their names kept as sent, capitals
        // included.
        assertEquals(Arrays.asList(new File(_App.basedir, "PHOTO1.PNG").getPath(), new File(_App.basedir, "photo0.png").getPath()), received);
        assertEquals(Arrays.asList(new File(_App.basedir, "song.mp3").getPath()), slideshow.getStringArrayListExtra("listPath_music"));
        assertTrue(Arrays.equals(new byte[] {7, 7, 7}, Files.readAllBytes(new File(_App.basedir, "song.mp3").toPath())));
        // Each quickSet value and isPrefMode is read back from the slideshow intent with a default
        // that differs from what was sent, so a lost extra fails the test.
        assertFalse(slideshow.getBooleanExtra("isPrefMode", true));
        assertTrue(slideshow.getBooleanExtra("quickSet_clockOn", false));
        assertEquals(2, slideshow.getIntExtra("quickSet_clockPos", -1));
        assertEquals(1, slideshow.getIntExtra("quickSet_clockViewType", -1));
        assertFalse(slideshow.getBooleanExtra("quickSet_clockViewType_theme", true));
        assertEquals(3, slideshow.getIntExtra("quickSet_photoSlideType", -1));
        assertEquals(1, slideshow.getIntExtra("quickSet_photoSlideScale", -1));

        // The send task and the connection thread both end: either may report last.
        java.util.List<String> ends = Arrays.asList(client.getString(R.string.socket_c_endmode),
                client.getString(R.string.socket_c_terminated_the_connection));
        // Waits until the client shows either end text and its connection thread is no longer
        // alive.
        idleUntil(() -> ends.contains(text(client, R.id.TextView_connect_phones)) && !client.cThread.isAlive());
        assertTrue(ends.contains(text(client, R.id.TextView_connect_phones)));
        assertFalse(client.cThread.isAlive());

        // The send closed the socket: another tap on send starts nothing.
        Object sent = client.task_sendSlide;
        // task_sendSlide is compared by identity: a tap that created a new send task would change
        // the reference.
        client.findViewById(R.id.Button_send_slide).performClick();
        assertTrue(sent == client.task_sendSlide);
    }

    @Test
    public void anEmptyAddressStartsNoConnection() throws Exception {
        Intent intent = new Intent(_App.getInstance(), socket_Client.class);
        intent.putStringArrayListExtra("listPath", SliderTestFiles.photos(tmp.getRoot(), 0xFF0000));
        socket_Client client = Robolectric.buildActivity(socket_Client.class, intent).setup().get();
        // One photo is enough to enable the button; the address field is left empty.
        assertTrue(client.findViewById(R.id.Button_connect_phones).isEnabled());
        client.findViewById(R.id.Button_connect_phones).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With an empty address no connection thread is created, and the status text stays blank.
        assertNull(client.cThread);
        assertEquals("", text(client, R.id.TextView_connect_phones));
    }

    @Test
    public void aClientThatLeavesBeforeSendingShowsTheTerminatedStatus() throws Exception {
        final socket_Sever server = startFrame();
        // A plain Socket connects without any socket_Client, so this checks how the frame handles
        // a peer that sends nothing and then closes.
        Socket socket = new Socket("127.0.0.1", socket_Sever.SERVERPORT);
        idleUntil(() -> text(server, R.id.server_status).equals(server.getString(R.string.socket_s_start_activated)));
        socket.close();
        idleUntil(() -> text(server, R.id.server_status).startsWith(server.getString(R.string.socket_c_terminated_the_connection)));
        assertTrue(text(server, R.id.server_status).startsWith(server.getString(R.string.socket_c_terminated_the_connection)));
        assertEquals("-", text(server, R.id.server_status_ip_client));
    }

    @Test
    public void musicWithoutPhotosOffersNoConnection() {
        Intent intent = new Intent(_App.getInstance(), socket_Client.class);
        // Music alone, with no listPath extra, leaves the connect button disabled.
        intent.putStringArrayListExtra("listPath_music", new ArrayList<String>(Arrays.asList("/phone/song.mp3")));
        socket_Client client = Robolectric.buildActivity(socket_Client.class, intent).setup().get();
        assertFalse(client.findViewById(R.id.Button_connect_phones).isEnabled());
    }

    @Test
    public void anArchiveThatFailsIsNotSentAndTheFrameWaitsForTheNextPhone() throws Exception {
        final socket_Sever server = startFrame();
        // Two photos of the same name can't both go into the archive.
        ArrayList<String> photos = SliderTestFiles.photos(tmp.newFolder("a"), 0xFF0000);
        photos.addAll(SliderTestFiles.photos(tmp.newFolder("b"), 0x00FF00));
        Intent intent = new Intent(_App.getInstance(), socket_Client.class);
        intent.putStringArrayListExtra("listPath", photos);
        intent.putExtra("isPrefMode", false);
        final socket_Client client = Robolectric.buildActivity(socket_Client.class, intent).setup().get();
        ((EditText) client.findViewById(R.id.EditText_input)).setText("127.0.0.1");
        client.findViewById(R.id.Button_connect_phones).performClick();
        idleUntil(() -> text(server, R.id.server_status).equals(server.getString(R.string.socket_s_start_activated)));

        client.findViewById(R.id.Button_send_slide).performClick();
        // The failed send drops the connection: the frame shows the terminated text, not
        // socket_s_endmode.
        idleUntil(() -> text(server, R.id.server_status).startsWith(server.getString(R.string.socket_c_terminated_the_connection)));
        assertTrue(text(server, R.id.server_status).startsWith(server.getString(R.string.socket_c_terminated_the_connection)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // Even after the same three seconds that sufficed in the successful transfer, no slideshow
        // is started.
        assertNull(shadowOf(server).getNextStartedActivity());
        // A fresh connection reaching the activated status shows the frame accepts the next
        // client.
        Socket next = new Socket("127.0.0.1", socket_Sever.SERVERPORT);
        idleUntil(() -> text(server, R.id.server_status).equals(server.getString(R.string.socket_s_start_activated)));
        assertEquals(server.getString(R.string.socket_s_start_activated), text(server, R.id.server_status));
        next.close();
    }
}
