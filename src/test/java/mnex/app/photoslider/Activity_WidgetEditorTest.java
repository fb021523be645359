/*
 * Tests the clock widget editors on a fixed 640x480 dp screen. The expert editor is opened through
 * the Intent that Activity_Main's clock_edit button starts; the simple editor is built directly.
 * Arrow and size buttons repeat while held, so they get raw touch events: press sends down and up,
 * then runDue makes sure nothing reposts itself at zero delay. finger sends events through the
 * decor view so the window's hit testing picks the target view. Positions and sizes are checked in
 * pixels, with one step being 20, and the colour picker is found as the dialog fragment tagged
 * "d".
 */
package mnex.app.photoslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import mnex.app.util.mnex_string;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h480dp")
public class Activity_WidgetEditorTest {

    /** Opens the editor from the client home, as the app does. */
    private static Activity openEditor() {
        // Goes through the home screen so the editor receives the same Intent the app itself
        // builds.
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        main.findViewById(R.id.clock_edit).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_WidgetEditor_expert.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Activity_WidgetEditor_expert.class, intent).setup().get();
    }

    private static void openMoveAndSizeTab(Activity editor) {
        editor.findViewById(R.id.Button_select_detailTab1).performClick();
        // Advances 600 ms before checking, so anything the tab switch posts with a delay has run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.LinearLayout_detailTab1).getVisibility());
    }

    /** Presses and releases the button, then runs what is due: the repeat must stop with it. */
    private static void press(Activity editor, int id) {
        View button = editor.findViewById(id);
        long t = SystemClock.uptimeMillis();
        // Down and up share the same time t, so the repeat started on down must be cancelled by
        // up; runDue then runs only the first step.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        runDue();
    }

    /** Runs what is due now: nothing may keep reposting itself at once. */
    private static void runDue() {
        int ran = 0;
        // Stops after 100 tasks, so a task that keeps reposting itself with no delay fails the
        // assertion instead of looping forever.
        while (ran < 100 && shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            ran++;
        }
        assertTrue("tasks run at once: " + ran, ran < 100);
    }

    private static String status(Activity editor, int id) {
        return ((TextView) editor.findViewById(id)).getText().toString();
    }

    @Test
    public void arrowsMoveTheClockBoxAndTheStatusFollows() {
        Activity editor = openEditor();
        openMoveAndSizeTab(editor);
        View box = editor.findViewById(R.id.RelativeLayout_clock);
        View canvas = editor.findViewById(R.id.RelativeLayout_canvas);

        // One press moves the box 20 px, and the status reads "label: x label: y", here 20 and 0.
        press(editor, R.id.ImageButton_toRight);
        assertEquals(20f, box.getX(), 0f);
        assertTrue(status(editor, R.id.TextView_xy), status(editor, R.id.TextView_xy).matches(".*: 20 .*: 0"));
        press(editor, R.id.ImageButton_toBottom);
        assertEquals(20f, box.getY(), 0f);
        // The diagonal button sends the box straight to the far corner, clamped so that x = canvas
        // width − box width and y = canvas height − box height.
        press(editor, R.id.ImageButton_toRightBottom);
        assertEquals(canvas.getWidth() - box.getWidth(), box.getX(), 0f);
        assertEquals(canvas.getHeight() - box.getHeight(), box.getY(), 0f);
        assertTrue(status(editor, R.id.TextView_xy).matches(".*: " + (canvas.getWidth() - box.getWidth()) + " .*: " + (canvas.getHeight() - box.getHeight())));
        press(editor, R.id.ImageButton_toLeftTop);
        assertEquals(0f, box.getX(), 0f);
        assertEquals(0f, box.getY(), 0f);
    }

    @Test
    public void sizeButtonsResizeTheClockBoxInBothEditors() {
        for (Activity editor : bothEditors()) {
            openMoveAndSizeTab(editor);
            View box = editor.findViewById(R.id.RelativeLayout_clock);
            int width = box.getLayoutParams().width;
            // widthRightUp adds 20 to the layout width, for example 200 becomes 220, and the size
            // status shows the new width first.
            press(editor, R.id.ImageButton_widthRightUp);
            assertEquals(width + 20, box.getLayoutParams().width);
            assertTrue(status(editor, R.id.TextView_size), status(editor, R.id.TextView_size).matches(".*: " + (width + 20) + " .*"));
            press(editor, R.id.ImageButton_heightMax);
            // heightMax sets the height to the canvas height and y to 0. The idle lets the layout
            // pass run before getHeight is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(editor.findViewById(R.id.RelativeLayout_canvas).getHeight(), box.getHeight());
            assertEquals(0f, box.getY(), 0f);
        }
    }

    @Test
    public void boldItalicAndUnderlineToggleOnTheClockText() {
        Activity editor = openEditor();
        TextView clock = (TextView) editor.findViewById(R.id.TextView_clock_text);
        // texttype1 toggles fake bold, texttype2 toggles underline and texttype0 toggles italic;
        // the second round turns each one off again.
        editor.findViewById(R.id.ImageButton_texttype1).performClick();
        assertTrue((clock.getPaintFlags() & Paint.FAKE_BOLD_TEXT_FLAG) != 0);
        editor.findViewById(R.id.ImageButton_texttype2).performClick();
        assertTrue((clock.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        editor.findViewById(R.id.ImageButton_texttype0).performClick();
        assertEquals(Typeface.ITALIC, clock.getTypeface().getStyle());

        editor.findViewById(R.id.ImageButton_texttype1).performClick();
        editor.findViewById(R.id.ImageButton_texttype2).performClick();
        assertEquals(0, clock.getPaintFlags() & (Paint.FAKE_BOLD_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG));
        editor.findViewById(R.id.ImageButton_texttype0).performClick();
        // With italic off, the typeface may be null, which counts as NORMAL.
        assertEquals(Typeface.NORMAL, clock.getTypeface() == null ? Typeface.NORMAL : clock.getTypeface().getStyle());
    }

    private static void pickColour(Activity editor, int buttonId, int... argb) {
        editor.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is the dialog of the fragment tagged "d". Its seek bars are taken in view
        // order and set from argb, so argb[i] goes to the i-th bar.
        AlertDialog picker = (AlertDialog) ((DialogFragment) editor.getFragmentManager().findFragmentByTag("d")).getDialog();
        List<SeekBar> bars = new ArrayList<SeekBar>();
        collectBars(picker.getWindow().getDecorView(), bars);
        for (int i = 0; i < argb.length; i++) bars.get(i).setProgress(argb[i]);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first walk that adds seek bars in the same order they appear in the view tree.
     */
    private static void collectBars(View view, List<SeekBar> bars) {
        if (view instanceof SeekBar) bars.add((SeekBar) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectBars(((ViewGroup) view).getChildAt(i), bars);
        }
    }

    @Test
    public void coloursChosenInThePickerReachTheBoxAndTheText() {
        Activity editor = openEditor();
        // Alpha 0x80 and red 0xFF with green and blue 0 give the background colour 0x80FF0000.
        pickColour(editor, R.id.ImageButton_bgcolor, 0x80, 0xFF, 0x00, 0x00);
        assertEquals(0x80FF0000, ((ColorDrawable) editor.findViewById(R.id.RelativeLayout_clock).getBackground()).getColor());
        pickColour(editor, R.id.ImageButton_textcolor, 0xFF, 0x00, 0x00, 0xFF);
        assertEquals(0xFF0000FF, ((TextView) editor.findViewById(R.id.TextView_clock_text)).getCurrentTextColor());
    }

    @Test
    public void modeButtonsSwitchBetweenClockDateAndMusic() {
        Activity editor = openEditor();
        openMoveAndSizeTab(editor);
        View box = editor.findViewById(R.id.RelativeLayout_clock);
        TextView clock = (TextView) editor.findViewById(R.id.TextView_clock_text);
        assertTrue(editor.findViewById(R.id.Button_clock).isSelected());

        // In date mode the right arrow must leave the box at x 0, while sizeUp grows the text by 1
        // px. Back in clock mode the arrow moves the box by 20 again.
        editor.findViewById(R.id.Button_date).performClick();
        assertTrue(editor.findViewById(R.id.Button_date).isSelected());
        assertFalse(editor.findViewById(R.id.Button_clock).isSelected());
        float textSize = clock.getTextSize();
        press(editor, R.id.ImageButton_toRight);
        press(editor, R.id.ImageButton_sizeUp);
        assertEquals(0f, box.getX(), 0f);
        assertEquals(textSize + 1, clock.getTextSize(), 0.01f);

        editor.findViewById(R.id.Button_music).performClick();
        assertTrue(editor.findViewById(R.id.Button_music).isSelected());
        assertFalse(editor.findViewById(R.id.Button_date).isSelected());
        editor.findViewById(R.id.Button_clock).performClick();
        press(editor, R.id.ImageButton_toRight);
        assertEquals(20f, box.getX(), 0f);
    }

    @Test
    public void formatListChangesTheClockText() {
        Activity editor = openEditor();
        editor.findViewById(R.id.Button_select_clockType).performClick();
        // Choosing item 5 sets both the clock text and the format label to the date formatted with
        // timeType[5].
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        assertEquals(mnex_string.getDate(mnex_string.timeType[5]), status(editor, R.id.TextView_clock_text));
        assertEquals(mnex_string.getDate(mnex_string.timeType[5]), status(editor, R.id.TextView_select_clockType));
    }

    @Test
    public void closeAsksThenFinishes() {
        Activity editor = openEditor();
        // Cancel first shows a confirmation dialog. Button_no closes it and finishes the editor.
        editor.findViewById(R.id.Button_cancel).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        assertFalse(editor.isFinishing());
        ask.findViewById(R.id.Button_no).performClick();
        assertFalse(ask.isShowing());
        assertTrue(editor.isFinishing());
    }

    /** The expert editor as the home opens it, and the simple one from its Intent. */
    private static Activity[] bothEditors() {
        // The expert editor comes through the home screen; the simple editor is built with the
        // default Intent.
        return new Activity[] {openEditor(), Robolectric.buildActivity(Activity_WidgetEditor_simple.class).setup().get()};
    }

    /** A finger on the screen: the events go through the window to whatever view is there. */
    private static void finger(Activity editor, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // x and y are window coordinates. The idle runs whatever the touch handling posts before
        // the next event.
        editor.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void draggingTheResizeHandleResizesTheBoxInBothEditors() {
        for (Activity editor : bothEditors()) {
            View box = editor.findViewById(R.id.RelativeLayout_clock);
            int[] at = new int[2];
            box.getLocationInWindow(at);
            // A tap 20 px inside the box's corner selects it, which is expected to show the resize
            // handle.
            finger(editor, MotionEvent.ACTION_DOWN, at[0] + 20, at[1] + 20);
            finger(editor, MotionEvent.ACTION_UP, at[0] + 20, at[1] + 20);
            View handle = editor.findViewById(R.id.ImageView_resizer);
            assertEquals(View.VISIBLE, handle.getVisibility());

            int width = box.getWidth(), height = box.getHeight();
            handle.getLocationInWindow(at);
            // Grabs the handle at its centre. Moving it by +200,+100 must grow both width and
            // height; moving it back must shrink the width again.
            float x = at[0] + handle.getWidth() / 2f, y = at[1] + handle.getHeight() / 2f;
            finger(editor, MotionEvent.ACTION_DOWN, x, y);
            finger(editor, MotionEvent.ACTION_MOVE, x + 200, y + 100);
            assertTrue(box.getWidth() + " x " + box.getHeight(), box.getWidth() > width && box.getHeight() > height);
            // Moving back takes the corner back with it.
            int outWidth = box.getWidth();
            finger(editor, MotionEvent.ACTION_MOVE, x, y);
            finger(editor, MotionEvent.ACTION_UP, x, y);
            assertTrue(box.getWidth() + " after " + outWidth, box.getWidth() < outWidth);
        }
    }

    @Test
    public void holdingAnArrowMovesTheBoxOneStepEachTenthOfASecondInBothEditors() {
        for (Activity editor : bothEditors()) {
            openMoveAndSizeTab(editor);
            View box = editor.findViewById(R.id.RelativeLayout_clock);
            View arrow = editor.findViewById(R.id.ImageButton_toRight);
            long t = SystemClock.uptimeMillis();
            // Down only: the first step runs at once (x 20) and another follows each 100 ms (x
            // 40). After up, 300 ms more must not move the box.
            arrow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
            runDue();
            assertEquals(20f, box.getX(), 0f);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            assertEquals(40f, box.getX(), 0f);
            arrow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
            assertEquals(40f, box.getX(), 0f);
        }
    }

    @Test
    public void draggingTheBoxStartsWhereTheArrowsLeftItInBothEditors() {
        for (Activity editor : bothEditors()) {
            openMoveAndSizeTab(editor);
            View box = editor.findViewById(R.id.RelativeLayout_clock);
            // The arrows leave the box at (20,20). The tap at +40,+40 selects it, and the drag by
            // +30,+10 must end at (50,30), measured from where the arrows left it.
            press(editor, R.id.ImageButton_toRight);
            press(editor, R.id.ImageButton_toBottom);
            int[] at = new int[2];
            box.getLocationInWindow(at);
            finger(editor, MotionEvent.ACTION_DOWN, at[0] + 40, at[1] + 40);
            finger(editor, MotionEvent.ACTION_UP, at[0] + 40, at[1] + 40);
            finger(editor, MotionEvent.ACTION_DOWN, at[0] + 40, at[1] + 40);
            finger(editor, MotionEvent.ACTION_MOVE, at[0] + 70, at[1] + 50);
            finger(editor, MotionEvent.ACTION_UP, at[0] + 70, at[1] + 50);
            assertEquals(50f, box.getX(), 0f);
            assertEquals(30f, box.getY(), 0f);
        }
    }

    @Test
    public void doneFinishesBothEditors() {
        for (Activity editor : bothEditors()) {
            // Button_save is expected to finish either editor.
            editor.findViewById(R.id.Button_save).performClick();
            assertTrue(editor.isFinishing());
        }
    }

    @Test
    public void simpleEditorOpensFromItsIntentAndMovesTheBox() {
        Activity editor = Robolectric.buildActivity(Activity_WidgetEditor_simple.class).setup().get();
        openMoveAndSizeTab(editor);
        press(editor, R.id.ImageButton_toBottom);
        assertEquals(20f, editor.findViewById(R.id.RelativeLayout_clock).getY(), 0f);
        // In the simple editor the clock box is checked to be a plain RelativeLayout, not a
        // subclass.
        assertEquals(RelativeLayout.class, editor.findViewById(R.id.RelativeLayout_clock).getClass());
    }
}
