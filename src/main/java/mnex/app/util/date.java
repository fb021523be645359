/*
 * Gives wall-clock readings in seconds or milliseconds, formats epoch milliseconds as text, and
 * rounds a moment down to the start of its day, week, month or year in the device's default time
 * zone. Each rounding method loads the moment into a fresh Calendar, resets the fields below its
 * unit and reads the epoch milliseconds back. Passing 0 makes a rounding method use the current
 * time instead. The zone helpers read the default TimeZone for its display name, its id or its raw
 * offset in whole hours.
 */
package mnex.app.util;

import android.os.SystemClock;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class date {

    // [ time.. ]
    public static long timeNow(){ return System.currentTimeMillis() / 1000; }
    public static long milliNow(){ return System.currentTimeMillis(); }
    /**
     * Subtracting the milliseconds since boot from the wall clock gives the boot moment in epoch
     * seconds, so the result shifts if the device clock is changed.
     */
    public static long firstBoot(){ return (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000; }

    // [ string.. ]
    public static String dateStr(long milliseconds){
        Date d1 = new Date(milliseconds);
        Format formatter = null;
        // A single S prints milliseconds without zero padding, so 5 ms past a second shows as ".5"
        // and 50 ms as ".50"; the time is rendered in the default zone.
        formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss.S");
        return formatter.format(d1);
    }

    public static String dateNow(){ return dateStr(System.currentTimeMillis()); }


    // [ real start time from today .. ** today 00:00:00.000
    public static long dayFirst(long milliseconds){
        Calendar ca = Calendar.getInstance();

        if(milliseconds != 0) ca.setTimeInMillis(milliseconds);
        // This overload resets the hour, minute and second but keeps the milliseconds, which is
        // why the next line clears them separately.
        ca.set(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH)
                , ca.get(Calendar.DATE), 0, 0, 0);  // AM0:0:0
        ca.set(Calendar.MILLISECOND, 0);

        return ca.getTimeInMillis();
    }

    public static long dayFirst(){ return dayFirst(0); }


    // [ real start time from week first .. ]
    public static long weekFirst(long milliseconds){
        Calendar ca = Calendar.getInstance();

        if(milliseconds != 0) ca.setTimeInMillis(milliseconds);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so day counts back to Sunday; on a
        // Wednesday the 3rd, day is 3, the date becomes 0, and the lenient Calendar rolls it to
        // the last day of the previous month.
        int day = ca.get(Calendar.DAY_OF_WEEK) - 1;

        ca.set(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DATE) - day,0,0,0);
        ca.set(Calendar.MILLISECOND, 0);
        return ca.getTimeInMillis();
    }

    public static long weekFirst(){ return weekFirst(0); }


    // [ real start time from month first .. ]
    public static long monthFirst(long milliseconds){
        Calendar ca = Calendar.getInstance();
        if(milliseconds!=0) ca.setTimeInMillis(milliseconds);

        // Day 1 of the current month.
        ca.set(ca.get(Calendar.YEAR), ca.get(Calendar.MONTH) , 1, 0,0,0);
        ca.set(Calendar.MILLISECOND, 0);
        return ca.getTimeInMillis();
    }

    public static long monthFirst(){ return monthFirst(0); }


    // [ real start time from year first .. ]
    public static long yearFirst(long milliseconds){
        Calendar ca = Calendar.getInstance();
        if(milliseconds!=0) ca.setTimeInMillis(milliseconds);

        // Calendar numbers months from 0, so this lands on January 1 at midnight.
        ca.set(ca.get(Calendar.YEAR) , 0 , 1, 0,0,0);
        ca.set(Calendar.MILLISECOND, 0);
        return ca.getTimeInMillis();
    }

    public static long yearFirst(){ return yearFirst(0); }


    public static String getTimeZone(){ return getTimeZone(false); }
    public static String getTimeZone(boolean isZoneLong){
        return  TimeZone.getDefault().getDisplayName(false
                , isZoneLong ? TimeZone.LONG : TimeZone.SHORT);
    }

    public static String getTimeZoneId(){
        return TimeZone.getDefault().getID();
    }

    public static String getUtc(){
        Calendar mCalendar = new GregorianCalendar();
        TimeZone mTimeZone = mCalendar.getTimeZone();
        // The raw offset ignores daylight saving, and the conversion to hours truncates toward
        // zero, so +5:30 gives "5" and -3:30 gives "-3".
        int mGMTOffset = mTimeZone.getRawOffset();
        // [ raw offset in whole hours, e.g. "9" or "-9"
        return String.valueOf( TimeUnit.HOURS.convert(mGMTOffset, TimeUnit.MILLISECONDS) );
    }

    public static long getGmtMilliNow(){
        // getTimeInMillis gives epoch milliseconds whatever the Calendar's zone, so the zone
        // affects only the calendar fields and not the value returned.
        Calendar updateTime = Calendar.getInstance( TimeZone.getTimeZone("Greenwich") );
        return updateTime.getTimeInMillis();
    }
    public static long getGmtMilliNow(String timezone){
        // TimeZone.getTimeZone falls back to GMT for an id it doesn't recognise.
        Calendar updateTime = Calendar.getInstance( TimeZone.getTimeZone(timezone) );
        return updateTime.getTimeInMillis();
    }

    public static long getGmtTime(){
        Calendar mCalendar = new GregorianCalendar();
        TimeZone mTimeZone = mCalendar.getTimeZone();
        int mGMTOffset = mTimeZone.getRawOffset();

        // This is the same whole-hour raw offset as getUtc, returned as a number instead of text.
        return TimeUnit.HOURS.convert(mGMTOffset, TimeUnit.MILLISECONDS);
    }

}
