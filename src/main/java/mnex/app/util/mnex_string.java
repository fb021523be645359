/*
 * Static helpers for text and time: wrapping a string to a pixel width with a Paint, formatting
 * numbers and byte sizes, and building date strings and log-file names from the current clock.
 * They also turn key and value arrays into JSON text and read the device time zone. The date
 * methods build a new formatter on each call. The no-argument date helpers all go through
 * getDate(String), which goes on to getDate(String, boolean). getMilliNowFromTimeZone joins
 * getTimeZone and getGmtMilliNow, shifting the current epoch time by the offset parsed from a
 * "GMT+hh:mm" name.
 */
package mnex.app.util;

import android.content.res.Resources;
import android.graphics.Paint;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Formatter;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; every member is static.
 */
public class mnex_string {

	/**
	 * @param textPaint 화면에 표시할 수 있는 길이를 계산하는 클래스 [각 디바이스의 화면해상력에 따라 처리문자열 길이가 다름]
	 * @param strText 계산할 문자열 
	 * @param breakWidth 자를 길이 
	 * @return
	 */
	public static String breakText(Paint textPaint, String strText, int breakWidth) {
		// Wraps by pixel width, not by words. Each pass asks Paint.breakText how many leading
		// characters fit in breakWidth pixels, appends them and a newline, and goes on with the
		// rest. For example, if ten characters fit, a 25-character text becomes lines of 10, 10
		// and 5. The loop ends when breakText returns 0, as it does once the text is used up.
		StringBuilder sb = new StringBuilder();

		int endValue = 0;
		do {
			endValue = textPaint.breakText(strText, true, breakWidth, null);
			if (endValue > 0) {
				sb.append(strText.substring(0, endValue)).append("\n");
				strText = strText.substring(endValue);
			}

		} while (endValue > 0);
		// Drops the final newline. If no pass appended anything (empty text, or not one character
		// fits), the text comes back as it is.
		if (sb.length() == 0) return strText;
		return sb.toString().substring(0, sb.length() - 1);
	}
	
	/**
	 * Same wrapping as breakText(Paint, String, int), applied to the string resource id; getString
	 * throws Resources.NotFoundException for an id that is not a string resource.
	 */
	public static String breakText( Paint textPaint, int breakWidth, Resources res, int id) {
		String strText = res.getString(id);
		
		StringBuilder sb = new StringBuilder();
		
		int endValue = 0;
		do {
			endValue = textPaint.breakText(strText, true, breakWidth, null);
			if (endValue > 0) {
				sb.append(strText.substring(0, endValue)).append("\n");
				strText = strText.substring(endValue);
			}
	
		} while (endValue > 0);
		if (sb.length() == 0) return strText;
		return sb.toString().substring(0, sb.length() - 1);
	}
	
	/**
	 * Same wrapping as the other overloads, applied to text as given.
	 */
	public static String breakText( Paint textPaint, int breakWidth, Resources res, String text) {
		String strText = text;
		
		
		StringBuilder sb = new StringBuilder();
		
		int endValue = 0;
		do {
			endValue = textPaint.breakText(strText, true, breakWidth, null);
			if (endValue > 0) {
				sb.append(strText.substring(0, endValue)).append("\n");
				strText = strText.substring(endValue);
			}
	
		} while (endValue > 0);
		if (sb.length() == 0) return strText;
		return sb.toString().substring(0, sb.length() - 1);
	}
	
	/**
	 * @param format 페턴 #,###.0
	 * @param val
	 * @return
	 */
	public static String convertFormat(String format, Object val) {
		// The pattern follows DecimalFormat: with "#,###.0", 1234.56 prints as "1,234.6", using
		// half-even rounding. val must be a Number or format throws IllegalArgumentException, and
		// a bad pattern throws when the formatter is built.
		DecimalFormat df = new DecimalFormat(format);
		return df.format(val);
	}
	
	/**
	 * Builds fileHeadName, "_", yyyyMMdd, "_", then the 12-hour hour with an English AM/PM marker,
	 * such as "03PM". Every call within one clock hour therefore yields the same name.
	 */
	public static String getDateNoonForLog( String fileHeadName ) {
		String date = fileHeadName+"_";
		Date dd = new Date();
		SimpleDateFormat dd_date = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
		SimpleDateFormat dd_noon = new SimpleDateFormat("hha", Locale.ENGLISH);

		date = date + dd_date.format(dd)+"_";
		date = date + dd_noon.format(dd);

		return date;

	}
	
	/**
	 * Same layout as getDateNoonForLog(String), with the fixed prefix "log".
	 */
	public static String getDateNoonForLog( ) {
		String date = "log_";
		Date dd = new Date();
		SimpleDateFormat dd_date = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
		SimpleDateFormat dd_noon = new SimpleDateFormat("hha", Locale.ENGLISH);

		date = date + dd_date.format(dd)+"_";
		date = date + dd_noon.format(dd);

		return date;

	}
	
	/**
	 * @param expression
	 * @return
	 */
	public static String getDate(String expression){
		// Uses the Korean locale, which changes only text fields such as E and a.
		return getDate( expression,true);
	}

	/**
	 * expression is a SimpleDateFormat pattern, and an invalid one throws
	 * IllegalArgumentException. korea picks the Korean locale, and false picks English, for
	 * weekday and AM/PM text.
	 */
	public static String getDate(String expression, boolean korea){
		String date = null;

		Date dd = new Date();
		SimpleDateFormat dd_date = null;
		if(korea){
			dd_date = new SimpleDateFormat(expression, Locale.KOREA);
		}else{	
			dd_date = new SimpleDateFormat(expression, Locale.ENGLISH);
		}
		
		date = dd_date.format(dd);
		
		return date;
		
		
	}	
	
	/**
	 * Formats epoch milliseconds in the default locale and time zone.
	 */
	public static String getDate(long date, String expression){
		SimpleDateFormat dd_date = new SimpleDateFormat(expression);
		return dd_date.format(new Date( date ));
	}
	
	public static String getDate(long date0  ){
		SimpleDateFormat dd_date = new SimpleDateFormat("yyyy/MM/dd");
		return dd_date.format(new Date( date0 ));
	}
	
	
	public static String getDate(){
		String expression = "yyyyMMdd_HH:mm:ss:SSS";
		return getDate(expression);
	}	
	
	public static String getDayHour(){
		String expression = "yyyyMMdd_HH";
		return getDate(expression);
	}	
	
	/**
	 * Goes through getDate(String), so the a field prints the Korean locale's AM/PM text.
	 */
	public static String getDays(){
		String expression = "yyyyMMdd_a";
		return getDate(expression);
	}	
	
	
	
	public static String getDayHourMin(){
		String expression = "yyyyMMdd_HHmm";
		return getDate(expression);
	}	
	
	
	public static JSONArray parseListToJson(List<Map<String, String>> listMap ) {
		return null;
	}
	
	
	public static JSONArray parseMapAOToJson(mapAO mapData ) {
		return null;
	}
	
	public static JSONArray parseStringToJson(String jsonStr ) {
		return null;
	}
	
	
	/**
	 * <b>내용 :</b> Key-Value String[]를  JSON String 리턴
	 * @param key
	 * @param value
	 * @return
	 * @throws JSONException
	 */
	public static String parseStringToJson(String[] key, String[] value) throws JSONException {
		String keyStr;
		String valueStr;
		String retStr;
		
		JSONObject jsonObject = new JSONObject();
		// Pairs key[i] with value[i]. value must be at least as long as key, or the loop throws
		// ArrayIndexOutOfBoundsException. A null entry throws NullPointerException at toString,
		// and a repeated key keeps its last value because put replaces it.
		int keyValSize = key.length;
		for (int i = 0; i < keyValSize; i++) {
			keyStr = key[i].toString();
			valueStr = value[i].toString();
			jsonObject.put(keyStr, valueStr);
		}
		retStr = jsonObject.toString();
		if(retStr == null) {
			retStr = "null";
		}
		return retStr;
	}

	/**
	 * Calendar.add rolls over month and year boundaries, so a day early in a month lands in the
	 * previous month. Fields not set here, such as the hour, keep the current time's values.
	 */
	private static String get7DayAgoDate(int year, int month, int day) {
		// 달력 객체 생성
		Calendar cal = Calendar.getInstance();

		// 달력의 월은 0~11을 사용하므로 1을 빼줍니다.
		cal.set(year, month-1, day);
		// 7일 전으로 설정
		cal.add(Calendar.DAY_OF_MONTH, -7);

		// 변경된 날짜 확인
		Date weekago = cal.getTime();

		// 출력 형식 지정
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

		// String으로 반환
		return formatter.format(weekago);
	}

	/**
	 * <b>주의 :</b> 동일날짜 0 , 다음날짜  1 , 이전날짜 -1
	 */
	public static long diffOfDate(String begin, String end) throws Exception
	{
		// Parsing is lenient by default, so a day such as 32 rolls into the next month. Text that
		// cannot be parsed from its start throws ParseException, and both dates are read in the
		// default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Date beginDate = formatter.parse(begin);
		Date endDate = formatter.parse(end);

		// This is begin minus end, so a later begin gives a positive count. Rounding keeps a day
		// that is 23 or 25 hours long because of daylight saving a whole day.
		long diff = beginDate.getTime() - endDate.getTime();
		long diffDays = Math.round(diff / (24 * 60 * 60 * 1000.0));

		return diffDays;
	}


	/**
	 * 숫자에 ( 3 ) 개 문자열을 ',' 로 표시함
	 * @param size
	 * @return
	 */
	public static String convertBlock(final long size) {
		String retStr = "0";
		StringBuilder resultBuffer;
		int commaOffset;
		resultBuffer = new StringBuilder(Long.toString(size));
		// Counts from the right, putting a comma before every third digit. For example, 1234567
		// gives "1,234,567", and -123 gives "-123": no comma goes right after the minus sign.
		commaOffset = resultBuffer.length() - 3;
		while (commaOffset > (size < 0 ? 1 : 0)) {
			resultBuffer.insert(commaOffset, ',');
			commaOffset -= 3;
		}
		retStr = resultBuffer.toString();
		return retStr;
	}
	public static String formatSize(long size, boolean gbChk, boolean onlyNumber) {
		String retStr = "0";
		StringBuilder resultBuffer;
		String suffix = "Byte";
		int commaOffset;
		// Sizes are truncated at each step: 1536 gives "1KB", and 3 GiB gives "3GB".
		if (size >= 1024) {
			suffix = "KB";
			size /= 1024;
			if (size >= 1024) {
				if(gbChk){
					suffix = "GB";
					// With gbChk this step divides by 1024 * 1024 at once, going from KB straight
					// to GB.
					size /= 1024 * 1024;
				}else{
					suffix = "MB";
					size /= 1024;
				}
			}
		}

		resultBuffer = new StringBuilder(Long.toString(size));
		// Unless onlyNumber is set, commas group the digits in threes and the unit is appended.
		// With onlyNumber set, the bare truncated number comes back, as "1" for 1536.
		if (!onlyNumber) {
			commaOffset = resultBuffer.length() - 3;
			while (commaOffset > 0) {
				resultBuffer.insert(commaOffset, ',');
				commaOffset -= 3;
			}
			if (suffix != null)
				resultBuffer.append(suffix);
		}
		retStr = resultBuffer.toString();
		return retStr;
	}

	/**
	 * Shuffles the given list in place and returns that same list. A list that does not support
	 * set, such as an unmodifiable one, throws UnsupportedOperationException.
	 */
	public static List<String> getRandomNumList(List<String> list) {
		// Shuffle 처리 
		Collections.shuffle(list); 

		return  list;

	}

	public static int getRandomNum(int min, int max) {
		Random rand = new Random(); 

		// The result lies in min to max, both included. max must not be below min, or nextInt
		// throws.
		int n = min + rand.nextInt(max - min + 1);
		return n;

	}
	
	public static long getMilliNowFromTimeZone(){
		// Takes the offset from the default zone's short display name.
		return getMilliNowFromTimeZone(getTimeZone());
	}
	
	/**
	 * "GMT+hh:mm" / "GMT-hh:mm" 형식의 오프셋을 GMT 현재 시각(ms)에 적용함
	 */
	public static long getMilliNowFromTimeZone(String gmt ) {
		String deviceGmt = gmt;
		
		// getGmtMilliNow gives epoch milliseconds, which do not depend on the calendar's zone, so
		// the result is now plus or minus the parsed offset.
		long gmt_0 = getGmtMilliNow();
		
		String convertDeviceGmt;
		String hourStr;
		String minStr;
		
		int hourNumber = 0;
		int minNumber = 0;

		int type = -1;
		
		// For "GMT+09:00", upper-casing and removing GMT leaves "+09:00". The sign sets type 0 and
		// is stripped, and splitting on ':' gives "09" and "00". The hour becomes 9 * 3600 = 32400
		// seconds, so 32,400,000 ms are added. A null or empty string, a name without GMT or ':',
		// a missing sign or a zero total leaves the value unchanged.
		if (deviceGmt != null && deviceGmt.length() > 0) {
			
			if (StringUtils.upperCase(deviceGmt).contains("GMT")) {
				convertDeviceGmt = StringUtils.trim(StringUtils.remove(StringUtils.upperCase(deviceGmt), "GMT"));

				if (convertDeviceGmt != null) {
					if (convertDeviceGmt.startsWith("+")) {
						type = 0;
						convertDeviceGmt = StringUtils.trim(StringUtils.remove(convertDeviceGmt, "+"));
					} else if (convertDeviceGmt.startsWith("-")) {
						type = 1;
						convertDeviceGmt = StringUtils.trim(StringUtils.remove(convertDeviceGmt, "-"));
					} 
					
					String sep = ":";
					int totalHour = 0;
					if(convertDeviceGmt.contains(sep)) {
						String[] timeMin = StringUtils.split(convertDeviceGmt, sep);
						
						if(timeMin != null && timeMin.length == 2) {
							hourStr = timeMin[0];
							minStr = timeMin[1];

							// A two-digit hour drops a leading zero before parsing, and a single
							// "0" adds nothing, as does an hour of any other length. A non-numeric
							// hour makes parseInt throw NumberFormatException.
							if(hourStr.length() == 2) {
								if(hourStr.startsWith("0")) {
									hourStr = StringUtils.substring(hourStr, 1);
								}
	
								hourNumber = (3600 * Integer.parseInt(hourStr));
								
							}else if(hourStr.length() == 1) {
								if(!hourStr.startsWith("0")) {
								
									hourNumber = (3600 * Integer.parseInt(hourStr));
								}
							}
							
							// Minutes that are not all digits add nothing instead of throwing.
							if(StringUtils.isNumeric(minStr)) {
								minNumber = (60 * Integer.parseInt(minStr));
							}
							
							totalHour = hourNumber + minNumber; 
						}
						if(totalHour > 0) {
							switch (type){
							case 0:			//  + 
								gmt_0 += totalHour * 1000L;
								break;

							case 1:			//  - 
								gmt_0 -= totalHour * 1000L;
								break;
							default:
								break;
							} 
						} 
					} 
				}
				
			}
		} 

		return gmt_0;
	}
	
	
	
	public static String getTimeZone(){
		return getTimeZone(false);
	}
	
	/**
	 * Display name of the default zone without daylight time, in the default locale, in SHORT or
	 * LONG style as asked.
	 */
	public static String getTimeZone(boolean isZoneLong){
		String gmt = "";
		
		TimeZone tz = TimeZone.getDefault();
		
		if(isZoneLong) {
			gmt = tz.getDisplayName( false, TimeZone.LONG);
		}else {
			gmt = tz.getDisplayName( false, TimeZone.SHORT);
		}
		
		return gmt;
	}
	
	public static String getTimeZoneId(){
		String gmt = "";
		
		TimeZone tz = TimeZone.getDefault();
		
		gmt = tz.getID();
		
		
		return gmt;
	}
	
	/**
	 * Raw offset, without daylight saving, converted to whole hours and truncated toward zero:
	 * +5:30 gives "5" and -3:30 gives "-3".
	 */
	public static String getUtc() {
		Calendar mCalendar = new GregorianCalendar();
        TimeZone mTimeZone = mCalendar.getTimeZone();
        int mGMTOffset = mTimeZone.getRawOffset();
        return String.valueOf(TimeUnit.HOURS.convert(mGMTOffset, TimeUnit.MILLISECONDS));
	}

	
	/**
	 * getTimeInMillis is epoch time, so the zone changes only calendar fields, not this value.
	 */
	public static long getGmtMilliNow() {
        Calendar updateTime = Calendar.getInstance(TimeZone.getTimeZone("Greenwich"));
        return updateTime.getTimeInMillis();
    }
	/**
	 * TimeZone.getTimeZone falls back to GMT for an unknown ID, and the milliseconds are the same
	 * either way.
	 */
	public static long getGmtMilliNow(String timezone) {
        Calendar updateTime = Calendar.getInstance(TimeZone.getTimeZone(timezone));
        return updateTime.getTimeInMillis();
    }
	
	/**
	 * Same whole-hour raw offset as getUtc, as a number.
	 */
	public static long getGmtTime() {
		Calendar mCalendar = new GregorianCalendar();
        TimeZone mTimeZone = mCalendar.getTimeZone();
        int mGMTOffset = mTimeZone.getRawOffset();
        return TimeUnit.HOURS.convert(mGMTOffset, TimeUnit.MILLISECONDS);
	}
	
	public static String getStringFormat(String format, int param1,int param2,int param3	) {
		// Uses the default locale; specifiers that don't match the int arguments throw an
		// IllegalFormatException.
		return String.format(format, param1, param2, param3);
	}
	public static String getStringFormat(String format, int param1,int param2		) {
		return String.format(format, param1, param2);
	}
	
	
	public static String getDate(int days) {
		return getDate(days, null, true);
	}
		
	/**
	 * days selects a field by DD_ code. With isStandard a fixed pattern is used for each code,
	 * such as "E요일" for DD_DAY or "hh" for DD_HOUR. Otherwise dateExpression is used, with the
	 * Korean locale for DD_YMD and DD_DAY and English for the rest. Any other code leaves ret
	 * null, and format throws NullPointerException.
	 */
	public static String getDate(int days, String dateExpression, boolean isStandard) {
		String date = null;

		Date dd = new Date();
		
		SimpleDateFormat dd_date = null;
		SimpleDateFormat dd_day = null;
		SimpleDateFormat dd_noon = null;
		SimpleDateFormat dd_hour = null;
		SimpleDateFormat dd_min = null;
		SimpleDateFormat dd_sec = null;
		SimpleDateFormat ret = null;
		
		if (isStandard) {

			switch (days) {
			case DD_YMD:
				dd_date = new SimpleDateFormat("yyyy년 M월 dd일", Locale.KOREA);
				break;
			case DD_DAY:
				dd_day = new SimpleDateFormat("E요일", Locale.KOREA);
				break;
			case DD_NOON:
				dd_noon = new SimpleDateFormat("a", Locale.ENGLISH);
				break;
			case DD_HOUR:
				dd_hour = new SimpleDateFormat("hh", Locale.ENGLISH);
				break;
			case DD_MIN:
				dd_min = new SimpleDateFormat("mm", Locale.ENGLISH);
				break;
			case DD_SEC:
				dd_sec = new SimpleDateFormat("ss", Locale.ENGLISH);
				break;

			default:
				break;
			}
		}  else {
			
			switch (days) {
			case DD_YMD:
				dd_date = new SimpleDateFormat(dateExpression, Locale.KOREA);
				break;
			case DD_DAY:
				dd_day = new SimpleDateFormat(dateExpression, Locale.KOREA);
				break;
			case DD_NOON:
				dd_noon = new SimpleDateFormat(dateExpression, Locale.ENGLISH);
				break;
			case DD_HOUR:
				dd_hour = new SimpleDateFormat(dateExpression, Locale.ENGLISH);
				break;
			case DD_MIN:
				dd_min = new SimpleDateFormat(dateExpression, Locale.ENGLISH);
				break;
			case DD_SEC:
				dd_sec = new SimpleDateFormat(dateExpression, Locale.ENGLISH);
				break;

			default:
				break;
			}
		}
		
		if(days == DD_YMD){
			ret = dd_date;
		}

		if(days == DD_DAY){
			ret = dd_day;
		}

		if(days == DD_NOON){
			ret = dd_noon;
		}

		if(days == DD_HOUR){
			ret = dd_hour;
		}

		if(days == DD_MIN){
			ret = dd_min;
		}

		if(days == DD_SEC){
			ret = dd_sec;
		}
		
		
		
		return ret.format(dd);


	}
	
	public static String stringForTime(long time) {
		// The cast to int wraps values above Integer.MAX_VALUE milliseconds, about 24.8 days.
		return stringForTime((int) time );
	}
	
	/**
	 * @param timeMs
	 * @return
	 */
	public static String stringForTime(int timeMs) {
		StringBuilder mFormatBuilder;
		Formatter mFormatter;
		
		mFormatBuilder = new StringBuilder();
		mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
		// Truncates to whole seconds. 3,725,000 ms gives 1 h 2 min 5 s and prints "1:02:05", while
		// 65,000 ms prints "01:05" with no hour field.
		int totalSeconds = timeMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours   = totalSeconds / 3600;

		mFormatBuilder.setLength(0);
		return hours > 0
				? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
						: mFormatter.format("%02d:%02d", minutes, seconds).toString();
	}

	/**
	 * SimpleDateFormat patterns reached by index, so reordering or inserting entries shifts every
	 * later index. HH is the 24-hour clock, hh the 12-hour one with a for AM/PM, and E the
	 * weekday; entries with a newline print on two lines.
	 */
	public static final String[] timeType = {
			"HHmmss",	
			"HH:mm:ss",
			"a hhmmss",
			"a hh:mm:ss",
			"HHmm",
			"HH:mm",
			"a hhmm",
			"a hh:mm",

			"HHmmss E",	
			"HH:mm:ss E",
			"a hhmmss E",
			"a hh:mm:ss E",
			"HHmm E",
			"HH:mm E",
			"a hhmm E",
			"a hh:mm E",

			"HHmmss (E)",	
			"HH:mm:ss (E)",
			"a hhmmss (E)",
			"a hh:mm:ss (E)",
			"HHmm (E)",
			"HH:mm (E)",
			"a hhmm (E)",
			"a hh:mm (E)",

			"(E) HHmmss",	
			"(E) HH:mm:ss",
			"(E) a hhmmss",
			"(E) a hh:mm:ss",
			"(E) HHmm",
			"(E) HH:mm",
			"(E) a hhmm",
			"(E) a hh:mm",

			"E HHmmss",	
			"E HH:mm:ss",
			"E a hhmmss",
			"E a hh:mm:ss",
			"E HHmm",
			"E HH:mm",
			"E a hhmm",
			"E a hh:mm",

			"MM/dd E",
			"MM/dd E HHmmss",
			"MM/dd E HHmmss",
			"MM/dd E HH:mm:ss",
			"MM/dd E a hhmmss",
			"MM/dd E a hh:mm:ss",

			"yyyy.MM.dd",
			"yyyy.MM.dd HHmmss",
			"yyyy.MM.dd hhmmss",
			"yyyy.MM.dd E",
			"yyyy.MM.dd E HHmmss",
			"yyyy.MM.dd E HH:mm:ss",
			"yyyy.MM.dd E a hhmmss",
			"yyyy.MM.dd E a hh:mm:ss",
			"yyyy.MM.dd E\na hhmmss",
			"yyyy.MM.dd E\na hh:mm:ss",

			"yyyy/MM/dd",
			"yyyy/MM/dd HHmmss",
			"yyyy/MM/dd hhmmss",
			"yyyy/MM/dd E",
			"yyyy/MM/dd E HHmmss",
			"yyyy/MM/dd E HH:mm:ss",
			"yyyy/MM/dd E a hhmmss",
			"yyyy/MM/dd E a hh:mm:ss",
			"yyyy/MM/dd E\na hhmmss",
			"yyyy/MM/dd E\na hh:mm:ss",

			"yyyyMMdd",
			"yyyyMMdd HHmmss",
			"yyyyMMdd hhmmss",
			"yyyyMMdd E",
			"yyyyMMdd E HHmmss",
			"yyyyMMdd E HH:mm:ss",
			"yyyyMMdd E a hhmmss",
			"yyyyMMdd E a hh:mm:ss",
			"yyyyMMdd E\na hhmmss",
			"yyyyMMdd E\na hh:mm:ss",
			"yyyy-MM-dd",
			"yyyy-MM-dd HHmmss",
			"yyyy-MM-dd hhmmss",
			"yyyy-MM-dd E",
			"yyyy-MM-dd E HHmmss",
			"yyyy-MM-dd E HH:mm:ss",
			"yyyy-MM-dd E a hhmmss",
			"yyyy-MM-dd E a hh:mm:ss",
			"yyyy-MM-dd E\na hhmmss",
			"yyyy-MM-dd E\na hh:mm:ss"
	};
	
	/**
	 * Field codes for getDate(int) and getDate(int, String, boolean). Its switch cases need them
	 * as compile-time constants.
	 */
	public final static int DD_YMD =  0;
	public final static int DD_DAY =  1;
	public final static int DD_NOON =  2;
	public final static int DD_HOUR =  3;
	public final static int DD_MIN =  4;
	public final static int DD_SEC =  5;
	
}
