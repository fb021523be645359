/*
 * Tests the static helpers of mnex.app.util under Robolectric, so Android classes such as Log,
 * Paint and View work. The areas are JSON round trips through mapAO and listO, start-of-period
 * times, and mnex_string formatting and random numbers. Further tests cover CProp parsing, file
 * and ObjFile storage, the log switch and the system-bar flag helpers. Tests that change shared
 * static fields set them directly; mnex_log.df is put back in a finally block and log.bEnable
 * right after use.
 */
package mnex.app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilHelpersTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void jsonRoundTripsNestedMapsListsAndNulls() {
        mapAO inner = new mapAO();
        inner.put("n", 3);
        // The list holds a string, a nested map and a null, so the round trip must keep each kind
        // at its index.
        listO list = listO.from(new Object[] {"a", inner, null});
        mapAO map = new mapAO();
        map.put("list", list);
        map.put("name", "frame");

        mapAO back = (mapAO) json.decode(json.encode(map));

        assertEquals("frame", back.getStr("name"));
        listO backList = (listO) back.get("list");
        assertEquals("a", backList.get(0));
        assertEquals(3, backList.getAO(1).getInt("n"));
        assertNull(backList.get(2));
        // getAO with an index past the end of the three-element list returns null instead of
        // throwing.
        assertNull(backList.getAO(5));
        assertEquals(0, ((mapAO) json.decode("{}")).size());
        assertEquals(0, ((mapAO) json.decode("{\"inner\":{}}")).getAO("inner").size());
        // The second getInt argument is a default, unused here because "k" is present.
        assertEquals(7, mapAO.from(new pairAO[] {new pairAO("k", 7)}).getInt("k", 0));
    }

    @Test
    public void dateStartsAreMidnightWithoutMilliseconds() {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 6, 15, 42, 17);   // a Wednesday
        c.set(Calendar.MILLISECOND, 123);
        long t = c.getTimeInMillis();

        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(date.dayFirst(t));
        assertEquals(6, day.get(Calendar.DATE));
        assertEquals(0, day.get(Calendar.HOUR_OF_DAY));
        // Every period start has no millisecond part, although the input time carried 123 ms.
        for (long start : new long[] {date.dayFirst(t), date.weekFirst(t), date.monthFirst(t), date.yearFirst(t)}) {
            assertEquals(0, start % 1000);
        }
        Calendar week = Calendar.getInstance();
        week.setTimeInMillis(date.weekFirst(t));
        // The week start goes back three days, from the Wednesday input to the Sunday before it.
        assertEquals(Calendar.SUNDAY, week.get(Calendar.DAY_OF_WEEK));
        assertEquals(3, week.get(Calendar.DATE));
        Calendar year = Calendar.getInstance();
        year.setTimeInMillis(date.yearFirst(t));
        assertEquals(Calendar.JANUARY, year.get(Calendar.MONTH));
        assertEquals(1, year.get(Calendar.DATE));
    }

    @Test
    public void stringFormatsSizesTimesAndNumbers() {
        assertEquals("1,234,567", mnex_string.convertBlock(1234567));
        // 1536 bytes is 1.5 KB but shows as "1KB": the fraction is dropped, not rounded up.
        assertEquals("1KB", mnex_string.formatSize(1536, false, false));
        assertEquals("5MB", mnex_string.formatSize(5L * 1024 * 1024, false, false));
        assertEquals("100GB", mnex_string.formatSize(100L * 1024 * 1024 * 1024, true, false));
        assertEquals("", mnex_string.breakText(new android.graphics.Paint(), "", 100));
        // 3725000 ms is 1 h 2 min 5 s and shows hours. 65000 ms is under an hour and shows only
        // minutes and seconds, padded to two digits.
        assertEquals("1:02:05", mnex_string.stringForTime(3725000));
        assertEquals("01:05", mnex_string.stringForTime(65000));
        assertEquals("1,234.5", mnex_string.convertFormat("#,###.0", 1234.5));
        long now = mnex_string.getGmtMilliNow();
        long shifted = mnex_string.getMilliNowFromTimeZone("GMT+09:30");
        // GMT+09:30 is 9.5 × 3600 × 1000 = 34,200,000 ms ahead; the 1000 ms tolerance covers time
        // passing between the two calls.
        assertEquals(9.5 * 3600 * 1000, shifted - now, 1000);
    }

    @Test
    public void secondsPatternAndRandomRangeKeepTheirBounds() {
        // The seconds are read before and after the call, so a clock tick between the calls still
        // passes.
        String before = new SimpleDateFormat("ss", Locale.ENGLISH).format(new Date());
        String sec = mnex_string.getDate(mnex_string.DD_SEC);
        String after = new SimpleDateFormat("ss", Locale.ENGLISH).format(new Date());
        assertTrue(sec, sec.equals(before) || sec.equals(after));

        boolean sawMax = false;
        // 2000 draws check the 5..10 bounds and that 10 itself comes up, so the upper bound is
        // inclusive; missing it by chance has odds of (5/6)^2000.
        for (int i = 0; i < 2000; i++) {
            int n = mnex_string.getRandomNum(5, 10);
            assertTrue("got " + n, n >= 5 && n <= 10);
            sawMax |= n == 10;
        }
        assertTrue(sawMax);
    }

    @Test
    public void propertyFileSkipsCommentsAndBrokenLines() throws Exception {
        // "#" and ";" lines are comments, and keys and values are trimmed. Text after a tab-# or
        // after ";" is cut. "broken" has no "=" and "a=b=c" is not kept either, which leaves three
        // entries.
        String text = "# comment\n; other\n name = frame \nport=8080\t# tail\nlevel=3;x\nbroken\na=b=c\n";
        mapAA props = CProp.load(new ByteArrayInputStream(text.getBytes("UTF-8")));
        assertEquals("frame", props.get("name"));
        assertEquals("8080", props.get("port"));
        assertEquals("3", props.get("level"));
        assertEquals(3, props.size());
        // A missing file gives null rather than an empty map.
        assertNull(CProp.load(new File(tmp.getRoot(), "missing.properties")));
    }

    @Test
    public void filesCopyBinaryDataAndClearFolders() throws Exception {
        // Each byte is the low 8 bits of its index, so every byte value appears and the copy must
        // return all 20000 in order.
        byte[] all = new byte[20000];
        for (int i = 0; i < all.length; i++) all[i] = (byte) i;
        assertArrayEquals(all, file.streamCopy(new ByteArrayInputStream(all)));

        File dir = tmp.newFolder("box");
        new File(dir, "sub").mkdir();
        assertTrue(new File(dir, "sub/a.txt").createNewFile());
        // clear removes the contents, subfolders included, but keeps the folder itself; a missing
        // path raises no exception.
        file.clear(dir.getPath());
        assertTrue(dir.exists());
        assertEquals(0, dir.list().length);
        file.clear(new File(dir, "missing").getPath());
    }

    @Test
    public void objectFilesSaveAndLoadUnderTheCurrentDir() throws Exception {
        // Relative names given to ObjFile resolve against _dir, while absolute paths are used as
        // they are.
        ObjFile._dir = tmp.getRoot().getPath() + "/obj/";
        mapAA saved = new mapAA();
        saved.put("k", "v");
        assertEquals(0, ObjFile.to("state.obj", saved));
        // Saving returns 0 on success and -1 when the target's folder does not exist.
        assertEquals(-1, ObjFile.to(tmp.getRoot() + "/none/state.obj", saved));
        assertEquals(saved, ObjFile.from("state.obj"));
        assertTrue(new File(tmp.getRoot(), "obj/state.obj").exists());
        assertNull(ObjFile.from("nothing.obj"));

        // copy returns the target File on success and null when the source is missing.
        assertEquals(new File(tmp.getRoot() + "/copy.obj"), ObjFile.copy(tmp.getRoot() + "/obj/state.obj", tmp.getRoot() + "/copy.obj"));
        assertEquals(saved, ObjFile.from(tmp.getRoot() + "/copy.obj"));
        assertNull(ObjFile.copy(tmp.getRoot() + "/obj/none.obj", tmp.getRoot() + "/copy2.obj"));
    }

    @Test
    public void logWritesUnlessDisabledAndMemoryCheckSurvivesCommaDecimals() {
        ShadowLog.clear();
        log.out("hello");
        ShadowLog.LogItem item = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
        assertEquals(Log.INFO, item.type);
        // Messages go out at INFO level with a bracketed prefix before the text.
        assertTrue(item.msg, item.msg.startsWith("[") && item.msg.endsWith("] hello"));
        log.bEnable = false;
        log.out("quiet");
        log.bEnable = true;
        // With bEnable off, nothing was logged, so the last entry is still the "hello" item.
        assertEquals(item, ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1));

        DecimalFormat saved = mnex_log.df;
        try {
            // A German format writes the decimal separator as a comma; getHeapMemoryStatus and
            // log.mem must still work with it.
            mnex_log.df = new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.GERMANY));
            mapAO mem = mnex_log.getHeapMemoryStatus();
            assertTrue(mem.getStr("heap").endsWith("MB"));
            double heapMB = Runtime.getRuntime().totalMemory() / 1048576.0;
            // danger is true exactly when the total heap is above 100 MB.
            assertEquals(heapMB > 100, mem.getBoolean("danger"));
            log.mem("test");
        } finally {
            mnex_log.df = saved;
        }
    }

    @Test
    public void barFlagsHideNavigationAndKeepTheCallersFlags() {
        // The caller's 0x1 bit is kept and OR-ed with the flags from hideStatusBar_type2(), which
        // include SYSTEM_UI_FLAG_IMMERSIVE.
        int flags = mnex_controlui.hideStatusBar_type2(View.SYSTEM_UI_FLAG_VISIBLE, 0x1);
        assertEquals(0x1, flags & 0x1);
        assertEquals(mnex_controlui.hideStatusBar_type2() | 0x1, flags);
        assertTrue((flags & View.SYSTEM_UI_FLAG_IMMERSIVE) != 0);
        int type1 = mnex_controlui.hideStatusBar_type1(0, 0);
        // With zero inputs, type1 gives exactly layout-fullscreen plus hide-navigation and nothing
        // else.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, type1);
        assertTrue(Arrays.asList(mnex_string.timeType).contains("HH:mm:ss"));
    }
}
