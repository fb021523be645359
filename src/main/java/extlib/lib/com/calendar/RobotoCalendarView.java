/*
 * Builds a month calendar entirely in code as a vertical stack of rows: a title row with the two
 * buttons, a row of week-day names, and six week rows of seven day cells. initializeCalendar fills
 * the cells from shownMonth. The buttons call moveMonth, which shifts a copy of shownMonth and
 * redraws. markDayAsCurrentDay and showOnlyThisWeek find a day's cell through dayCell, whose
 * arithmetic is only right when that day lies in shownMonth, so the right month must be shown
 * first.
 */
package extlib.lib.com.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A month calendar: a title with previous/next month buttons, a row of week-day names starting on
 * Sunday, and six week rows of day numbers. The current day can be marked with a background.
 */
public class RobotoCalendarView extends LinearLayout {

	private final Button leftButton;
	private final Button rightButton;
	private final TextView monthTitle;
	private final TextView[] weekDays = new TextView[7];
	private final LinearLayout[] weeks = new LinearLayout[6];
	private final TextView[][] days = new TextView[6][7];

	/**
	 * Always set to day 1 of the shown month; moveMonth and dayCell both read it.
	 */
	private Calendar shownMonth;
	private boolean markToday;
	private int markTodayRes;

	public RobotoCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);

		LinearLayout title = row();
		leftButton = new Button(context);
		leftButton.setText("<");
		rightButton = new Button(context);
		rightButton.setText(">");
		// The title cell is added first and the left button is then inserted at index 0, so the
		// row reads "<", month title, ">".
		monthTitle = cell(title);
		title.addView(leftButton, 0);
		title.addView(rightButton);
		leftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				moveMonth(-1);
			}
		});
		rightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				moveMonth(1);
			}
		});

		LinearLayout names = row();
		String[] shortNames = DateFormatSymbols.getInstance().getShortWeekdays();
		for (int d = 0; d < 7; d++) {
			weekDays[d] = cell(names);
			// getShortWeekdays is indexed by the Calendar day constants 1 to 7 and leaves index 0
			// empty, so SUNDAY + d puts Sunday in column 0 and Saturday in column 6.
			weekDays[d].setText(shortNames[Calendar.SUNDAY + d]);
		}
		for (int w = 0; w < 6; w++) {
			weeks[w] = row();
			for (int d = 0; d < 7; d++) days[w][d] = cell(weeks[w]);
		}
		initializeCalendar(Calendar.getInstance());
	}

	private LinearLayout row() {
		LinearLayout row = new LinearLayout(getContext());
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return row;
	}

	private TextView cell(LinearLayout row) {
		TextView text = new TextView(getContext());
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.WHITE);
		row.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return text;
	}

	private void moveMonth(int by) {
		// Works on a clone so shownMonth is only replaced through initializeCalendar; adding to
		// MONTH carries into the year, e.g. January minus 1 gives December of the year before.
		Calendar month = (Calendar) shownMonth.clone();
		month.add(Calendar.MONTH, by);
		initializeCalendar(month);
	}

	/**
	 * Shows the month of the given calendar, all six week rows visible.
	 */
	public void initializeCalendar(Calendar calendar) {
		shownMonth = (Calendar) calendar.clone();
		// Moving to the 1st makes DAY_OF_WEEK the weekday the month starts on, and month steps
		// from the 31st cannot spill into the following month.
		shownMonth.set(Calendar.DAY_OF_MONTH, 1);
		monthTitle.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(shownMonth.getTime()));

		// Column of the 1st, from 0 for Sunday to 6 for Saturday.
		int first = shownMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int last = shownMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int w = 0; w < 6; w++) {
			weeks[w].setVisibility(VISIBLE);
			for (int d = 0; d < 7; d++) {
				// Example: a 30-day month starting on Wednesday has first = 3. Cell (0,0) gives -2
				// and stays blank, cell (0,3) gives 1, and cell (4,6) gives 4*7+6-3+1 = 32, which
				// is blank. Six rows (42 cells) cover the worst case of first = 6 and 31 days,
				// which ends at cell 36.
				int day = w * 7 + d - first + 1;
				days[w][d].setText(day >= 1 && day <= last ? String.valueOf(day) : "");
				// Clears any day mark left from an earlier markDayAsCurrentDay.
				days[w][d].setBackgroundResource(0);
			}
		}
	}

	public void setVisibleLeftButton(boolean visible) {
		// INVISIBLE rather than GONE keeps the button's space, so the title does not move.
		leftButton.setVisibility(visible ? VISIBLE : INVISIBLE);
	}

	public void setVisibleRightButton(boolean visible) {
		rightButton.setVisibility(visible ? VISIBLE : INVISIBLE);
	}

	public void setBackgroundColorCalendar(int color) {
		setBackgroundColor(color);
	}

	public void setMarkToday(boolean mark) {
		markToday = mark;
	}

	public void setMarkTodayRes(int resId) {
		markTodayRes = resId;
	}

	/**
	 * Shows the month of the date and, when marking is on, marks its day.
	 */
	public void markDayAsCurrentDay(Date date) {
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		initializeCalendar(day);
		// If setMarkTodayRes was never called, markTodayRes is 0, and this clears the background
		// instead of marking the cell.
		if (markToday) dayCell(day).setBackgroundResource(markTodayRes);
	}

	/**
	 * Hides every week row but the one holding today.
	 */
	public void showOnlyThisWeek() {
		TextView today = dayCell(Calendar.getInstance());
		// Finds today's row by comparing the cell's parent with each week row; GONE also takes the
		// other rows out of the layout.
		for (int w = 0; w < 6; w++) weeks[w].setVisibility(today.getParent() == weeks[w] ? VISIBLE : GONE);
	}

	/**
	 * Colours the name of a week day; 0 is Sunday and 6 Saturday.
	 */
	public void setTextColorWeekDays(int dayOfWeek, int color) {
		// There is no range check, so an index outside 0–6 throws ArrayIndexOutOfBoundsException.
		weekDays[dayOfWeek].setTextColor(color);
	}

	private TextView dayCell(Calendar day) {
		// The index is the start column plus the day minus one. Example: first = 3 and day 15 give
		// 17, which is row 2, column 3.
		int index = shownMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day.get(Calendar.DAY_OF_MONTH) - 1;
		return days[index / 7][index % 7];
	}
}
