/*
 * Checks helpers of mnex.app.util on Robolectric's Android. The areas covered are preference
 * storage and its fallbacks, bitmap and byte conversion, and the network status built from the
 * ConnectivityManager shadow. The last area is mnex_toast's lifetime on an activity. findText
 * walks a view tree to find a TextView whose text matches exactly. It is used to tell whether a
 * toast is still attached to the activity's decor view.
 */
package mnex.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import extlib.lib.com.verticalhorizontallistview.Twoway_MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

    public static TextView findText(View view, String text) {
        // The view itself is tested before its children, so the first match in depth-first order
        // wins; null means no view in the subtree shows the text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void preferencesKeepEachTypeAndTheirDefaults() {
        Context ctx = _App.getInstance();
        mnex_pref.setPref(ctx, "f", 1.5f);
        mnex_pref.setPref(ctx, "i", 7);
        mnex_pref.setPref(ctx, "s", "text");
        mnex_pref.setPref(ctx, "b", true);
        assertEquals(1.5f, mnex_pref.getPrefFloat(ctx, "f"), 0f);
        assertEquals(7, mnex_pref.getPrefInt(ctx, "i"));
        // Missing keys give fixed fallbacks: -1 from the int getter and the string "null" from the
        // string getter.
        assertEquals(-1, mnex_pref.getPrefInt(ctx, "missing"));
        assertEquals("text", mnex_pref.getPrefString(ctx, "s"));
        assertEquals("null", mnex_pref.getPrefString(ctx, "missing"));
        // Key "i" holds an int, so the string getter does not return it; both calls give "def".
        assertEquals("def", mnex_pref.getPrefString(ctx, "i", "def"));
        assertEquals("def", mnex_pref.getPrefString(ctx, "i"));
        // "b" was stored as true, so isNotFirstRun reports true. After removePref succeeds, the
        // boolean getter falls back to false.
        assertTrue(mnex_pref.isNotFirstRun(ctx, "b"));
        assertTrue(mnex_pref.removePref(ctx, "b"));
        assertFalse(mnex_pref.getPrefBoolean(ctx, "b"));
    }

    @Test
    public void imagesConvertBetweenBitmapsAndBytes() {
        Bitmap thumb = mnex_image.getThumnailDefault();
        assertNotNull(thumb);
        // The round trip through PNG bytes keeps the width, and a null bitmap yields null bytes
        // instead of an exception.
        byte[] png = mnex_image.bitmapToByte(thumb);
        Bitmap back = mnex_image.ByteToBitmap(png);
        assertEquals(thumb.getWidth(), back.getWidth());
        assertNull(mnex_image.bitmapToByte(null));
        assertNotNull(mnex_image.bitmapToDrawable(back));
    }

    @Test
    public void networkReportsWifiOnlyWhileItIsConnected() {
        ConnectivityManager cm = (ConnectivityManager) _App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only Wi-Fi is marked connected here, so getNetwork reports "wifi" and enable is true.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        mapAO net = _App.getNetwork();
        assertEquals("wifi", net.getStr("status"));
        assertTrue(net.getBoolean("enable"));
        assertTrue(_App.MNEXNetworkInfo.IsWifiAvailable(_App.getInstance()));

        // Both Wi-Fi and mobile are set disconnected, so no network of either type is connected
        // when enable is read.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(_App.getNetwork().getBoolean("enable"));
    }

    @Test
    public void toastShowsOverTheActivityAndGoesAfterHideOrTouch() {
        Activity act = Robolectric.buildActivity(Twoway_MainActivity.class).setup().get();
        View decor = act.getWindow().getDecorView();

        mnex_toast toast = mnex_toast.getInstance(act, "press back again");
        toast.show();
        TextView shown = findText(decor, "press back again");
        assertNotNull(shown);
        // The toast text is drawn in opaque white, ARGB 0xFFFFFFFF.
        assertEquals(0xFFFFFFFF, shown.getCurrentTextColor());
        toast.hide(act);
        // The view is still present 1900 ms after hide and gone by 2100 ms, so removal runs after
        // a delay inside that window rather than at once.
        ShadowLooper.idleMainLooper(1900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNotNull(findText(decor, "press back again"));
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(findText(decor, "press back again"));
        // Once the toast is removed, getSuperActivityToast returns null.
        assertNull(toast.getSuperActivityToast());

        // A toast constructed with true is removed by a single touch-down, with no looper time
        // passing.
        new mnex_toast(act, "touch me", true).show();
        TextView touched = findText(decor, "touch me");
        touched.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertNull(findText(decor, "touch me"));

        new mnex_toast(act, "short").show();
        // A toast shown without hide is gone within 3600 ms of looper time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertNull(findText(decor, "short"));
    }
}
