/*
 * Starts the launcher activity under Robolectric with native graphics and then follows the
 * comma-separated view ids in the start.click property. After each click the main looper is idled.
 * If the click started an activity, that activity is built from the recorded intent and becomes
 * the screen for the next id. Each screen's visible texts are printed, and its decor view is drawn
 * to a PNG under target/.
 */
package mnex.app.photoslider;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import mnex.app.util._App;

/**
 * Starts the app in its host from the launcher activity, prints what each screen shows and saves
 * a screenshot of it under target/. -Dstart.click=id1,id2 clicks those views in turn and follows
 * the screen each click opens. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Storage is pointed at target/device-storage before any activity is built, so files the
        // screens write stay inside the build output.
        File storage = new File("target/device-storage");
        _App.setBaseDir(storage.getAbsolutePath());
        new File(_App.basedir).mkdirs();

        Activity screen = Robolectric.buildActivity(Activity_selectStartMode.class).setup().get();
        show(screen);
        // When the property is unset, splitting the empty string yields one empty id, which is
        // skipped, so only the launcher screen is shown.
        for (String id : System.getProperty("start.click", "").split(",")) {
            if (id.isEmpty()) continue;
            screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName())).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Returns the recorded started intent, or null when the click opened nothing; in that
            // case the same screen is shown again.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                screen = Robolectric.buildActivity(type, next).setup().get();
            }
            show(screen);
        }
    }

    private static void show(Activity screen) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = screen.getWindow().getDecorView();
        System.out.println("== " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
        printTexts(root);
        // createBitmap rejects a zero width or height, so a decor view that has not been laid out
        // still gets a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen-" + screen.getClass().getSimpleName() + ".png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("   screenshot: " + png.getPath());
    }

    private static void printTexts(View view) {
        // A hidden or gone view ends the walk for its whole subtree, so only what is visible is
        // printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
