/*
 * Shows a bottom sheet with three wheels for year, month and day, and reports the chosen date
 * through onDateTimeSelectedListener when OK is pressed. showDateTimeDialog creates the
 * BottomDialog once and registers this object as its view listener, so bindView fills the wheels
 * when the layout is inflated. dealYear, dealmonth and dealDay build pairs of number and label
 * lists, and each wheel index maps to the number at the same list position. Scrolling any wheel
 * updates the year, month or day field and then calls updateDay, which rebuilds the day list for
 * the current month length and keeps the day in range.
 */
package com.selvino.mobileir.mobileirparts.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.contrarywind.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;

/**
 * 时间选择的模块
 */
public class DateTimeDialog implements View.OnClickListener, BottomDialog.ViewListener {
	/**
	 * Wheels and buttons are looked up in bindView, so they stay null until the dialog has been
	 * shown once.
	 */
	public WheelView wlYear;
	public WheelView wlMonth;
	public WheelView wlDdy;
	public TextView dialog_cancle_button;
	public TextView dialog_ok_button;
	private BottomDialog mDialog;
	private Context mContext;
	/**
	 * The selected date, with month and day 1-based; the OK button reads all three when reporting.
	 */
	private int year;
	private int month;
	private int day;
	private int selectIndex;
	/**
	 * Each number list and its label list hold the same count in the same order, so one wheel
	 * index addresses both.
	 */
	private List<Integer> yearLists;
	private List<String> yearDataLists;
	private List<Integer> monthLists;
	private List<String> monthDataLists;
	private List<Integer> dayLists;
	private List<String> dayDataLists;
	/**
	 * Months with 31 and with 30 days, filled by dealDay; any other month is treated as February.
	 */
	private List<Integer> list_big;
	private List<Integer> list_little;
	/**
	 * Set by the wheel listeners when the selected day is at or past the end of the current month,
	 * then passed to updateDay.
	 */
	private boolean isLast;
	private int textColor;
	private int textCenterColor;
	private int textDividerColor;
	private String LoginToken;
	String man_sex;
	String woman_sex;
	private onDateTimeSelectedListener dateTimeSelectedListener;

	public void setDateTimeSelectedListener(onDateTimeSelectedListener dateTimeSelectedListener) {
		this.dateTimeSelectedListener = dateTimeSelectedListener;
	}

	/**
	 * context must be a FragmentActivity, because showDateTimeDialog casts it to reach the support
	 * fragment manager. The given date sets the initial wheel positions.
	 */
	public DateTimeDialog(Context context, int year, int month, int day) {
		this.mContext = context;
		this.year = year;
		this.month = month;
		this.day = day;
	}

	/**
	 * 方法用来取消显示
	 * */
	public void dismissDateTimeDialog() {
		// Does nothing before the first show, when no BottomDialog exists yet.
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	public void showDateTimeDialog() {
		// The BottomDialog is built on the first call only, and later calls show the same instance
		// again.
		if (mDialog == null) {
			mDialog = BottomDialog.create(((FragmentActivity) mContext).getSupportFragmentManager());
			mDialog.setLayoutRes(R.layout.dialog_date_time_layout).setDimAmount(0.6f).setCancelOutside(true);
			mDialog.setViewListener(this);
		}
		mDialog.show();
	}

	@Override
	public void bindView(View v) {
		// BottomDialog calls this with the inflated layout, so the views from
		// R.layout.dialog_date_time_layout exist here.
		textColor=mContext.getResources().getColor(R.color.setting_text_color);
		textCenterColor=mContext.getResources().getColor(R.color.param_select_text_color);
		textDividerColor=mContext.getResources().getColor(R.color.setting_line);
		wlYear=(WheelView)v.findViewById(R.id.year);
		wlMonth=(WheelView)v.findViewById(R.id.month);
		wlDdy=(WheelView)v.findViewById(R.id.day);
		dialog_cancle_button=(TextView)v.findViewById(R.id.dialog_cancle_button);
		dialog_ok_button=(TextView)v.findViewById(R.id.dialog_ok_button);
		// The lists must exist before the adapters below use them; dealDay also fills list_big and
		// list_little, which getMonthDays and updateDay need.
		dealYear();
		dealmonth();
		dealDay();
		wlYear.setAdapter(new ArrayWheelAdapter<String>(yearDataLists));
		// The year list starts at 1900, so 2023 gives index 123; indexOf returns -1 for a year
		// outside 1900 to 2050.
		wlYear.setCurrentItem(yearLists.indexOf(year));
		wlMonth.setAdapter(new ArrayWheelAdapter<String>(monthDataLists));
		// Months run from 1 to 12, so the index is month minus 1; days likewise sit at index day
		// minus 1.
		wlMonth.setCurrentItem(monthLists.indexOf(month));
		wlDdy.setAdapter(new ArrayWheelAdapter<String>(dayDataLists));
		wlDdy.setCurrentItem(dayLists.indexOf(day));
		wlDdy.setTextColorOut(textColor);
		wlDdy.setTextColorCenter(textCenterColor);
		wlDdy.setDividerColor(textDividerColor);
		wlMonth.setTextColorOut(textColor);
		wlMonth.setTextColorCenter(textCenterColor);
		wlMonth.setDividerColor(textDividerColor);
		wlYear.setTextColorOut(textColor);
		wlYear.setTextColorCenter(textCenterColor);
		wlYear.setDividerColor(textDividerColor);
		wlDdy.setDrawCenterBack(false);
		wlMonth.setDrawCenterBack(false);
		wlYear.setDrawCenterBack(false);

		wlYear.setOnItemSelectedListener(index -> {
			// year is set before the end-of-month check, so getMonthDays sees the new year.
			// Example: 29 February 2024 changed to 2023 gives 29 >= 28, so the day moves to the
			// 28th.
			year = yearLists.get(index);
			//判断是否是月末
			if(wlDdy.getCurrentItem()+1 >= getMonthDays(monthLists.get(wlMonth.getCurrentItem()))){
				isLast = true;
			}else{
				isLast = false;
			}
			updateDay(isLast);
		});
		wlMonth.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(int index) {
				// month is updated first, so updateDay builds the list for the new month. Example:
				// day 31 in March, switching to April gives 31 >= 30, so isLast is true and the
				// day becomes 30.
				month = monthLists.get(index);
				//判断是否是月末
				if(wlDdy.getCurrentItem()+1 >= getMonthDays(monthLists.get(wlMonth.getCurrentItem()))){
					isLast = true;
				}else{
					isLast = false;
				}
				updateDay(isLast);
			}
		});
		wlDdy.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				// Picking the last day of a month sets isLast, so updateDay selects the last entry
				// again.
				day = dayLists.get(index);
				if(wlDdy.getCurrentItem()+1 >= getMonthDays(monthLists.get(wlMonth.getCurrentItem()))){
					isLast = true;
				}else{
					isLast = false;
				}
				updateDay(isLast);
			}
		});
		dialog_cancle_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mDialog.dismiss();
			}
		});
		dialog_ok_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog closes before the listener runs; the reported values are the fields
				// last written by the wheel listeners and updateDay.
				mDialog.dismiss();
				if (dateTimeSelectedListener != null){
					dateTimeSelectedListener.sure(year, month, day);
				}
			}
		});
	}

	/**
	 * Processing the year
	 */
	private void dealYear() {
		// Builds 151 entries, 1900 to 2050 inclusive, each label being the number followed by the
		// R.string.year text.
		yearLists = new ArrayList<Integer>();
		yearDataLists = new ArrayList<String>();
		for (int i = 1900; i <= 2050; i++) {
			yearLists.add(i);
			yearDataLists.add(i + MainApp.getContext().getResources().getString(R.string.year));
		}
	}
	// number of days in the given month of the current year
	public int getMonthDays(int month){
		// Uses the year field, not a parameter, for the February case, and depends on the lists
		// from dealDay. Example: month 2 in 2024 returns 29, and month 9 returns 30.
		int days = 30;
		if(list_big!=null&&list_big.contains(month)){
			days = 31;
		}else if(list_little!=null&&list_little.contains(month)){
			days = 30;
		}else{
			// judge the leap year
			if (isBissextile(year)) {
				days = 29;
			} else {
				days = 28;
			}
		}
		return days;
	}

	/**
	 * Processing the months
	 */
	private void dealmonth() {
		monthLists = new ArrayList<Integer>();
		monthDataLists = new ArrayList<String>();
		for (int i = 1; i < 13; i++) {
			if (i < 10) {
				monthLists.add(i);
				monthDataLists.add(i + MainApp.getContext().getResources().getString(R.string.month));
			} else {
				monthLists.add(i);
				monthDataLists.add(i + MainApp.getContext().getResources().getString(R.string.month));
			}
		}

	}

	/**
	 * Processing the days
	 */
	private void dealDay() {
		// Builds the first day list from the constructor's month and year, with 31, 30, 29 or 28
		// entries starting at 1.
		dayLists = new ArrayList<Integer>();
		dayDataLists = new ArrayList<String>();
		Integer[] big = {1, 3, 5, 7, 8, 10, 12};
		Integer[] little = {4, 6, 9, 11};
		list_big = Arrays.asList(big);
		list_little = Arrays.asList(little);

		int days = 30;
		if (list_big.contains(month)) {
			days = 31;
			for (int i = 1; i <= days; i++) {
				if (i < 10) {
					dayLists.add(i);
					dayDataLists.add(i + MainApp.getContext().getResources().getString(R.string.day));
				} else {
					dayLists.add(i);
					dayDataLists.add(i + MainApp.getContext().getResources().getString(R.string.day));
				}

			}
		} else if (list_little.contains(month)) {
			days = 30;
			for (int i = 1; i <= days; i++) {
				if (i < 10) {
					dayLists.add(i);
					dayDataLists.add(i + MainApp.getContext().getResources().getString(R.string.day));
				} else {
					dayLists.add(i);
					dayDataLists.add(i + MainApp.getContext().getResources().getString(R.string.day));
				}
			}
		} else {
			if (isBissextile(year)) {
				days = 29;
				for (int i = 1; i <= days; i++) {
					if (i < 10) {
						dayLists.add(i);
						dayDataLists.add(i + MainApp.getContext().getResources().getString(R.string.day));
					} else {
						dayLists.add(i);
						dayDataLists.add(i + MainApp.getContext().getResources().getString(R.string.day));
					}

				}
			} else {
				days = 28;
				for (int i = 1; i <= days; i++) {
					if (i < 10) {
						dayLists.add(i);
						dayDataLists.add(i + MainApp.getContext().getResources().getString(R.string.day));
					} else {
						dayLists.add(i);
						dayDataLists.add(i + MainApp.getContext().getResources().getString(R.string.day));
					}
				}
			}

		}

	}

	/**
	 * Rebuilds the day list for the current month
	 * @param currentDate whether to select the last day of the month
	 */
	public void updateDay(boolean currentDate) {
		// The current day is read from the wheel before the lists are cleared, so its position can
		// be restored afterwards.
		day = wlDdy.getCurrentItem()+1;
		// Refills the lists with 1 to n, where n is 31 for list_big months, 30 for list_little
		// months, and 29 or 28 otherwise, depending on the year field.
		dayLists.clear();
		dayDataLists.clear();
		int days = 30;
		if (list_big.contains(month)) {
			days = 31;
			for (int i = 1; i <= days; i++) {
				if (i < 10) {
					dayLists.add(i);
					dayDataLists.add(i + MainApp.getContext().getResources().getString(R.string.day));
				} else {
					dayLists.add(i);
					dayDataLists.add(i + MainApp.getContext().getResources().getString(R.string.day));
				}

			}
		} else if (list_little.contains(month)) {
			days = 30;
			for (int i = 1; i <= days; i++) {
				if (i < 10) {
					dayLists.add(i);
					dayDataLists.add(i + MainApp.getContext().getResources().getString(R.string.day));
				} else {
					dayLists.add(i);
					dayDataLists.add(i + MainApp.getContext().getResources().getString(R.string.day));
				}
			}
		} else {
			// judge the leap year
			if (isBissextile(year)) {
				days = 29;
				for (int i = 1; i <= days; i++) {
					if (i < 10) {
						dayLists.add(i);
						dayDataLists.add(i + MainApp.getContext().getResources().getString(R.string.day));
					} else {
						dayLists.add(i);
						dayDataLists.add(i + MainApp.getContext().getResources().getString(R.string.day));
					}

				}
			} else {
				days = 28;
				for (int i = 1; i <= days; i++) {
					if (i < 10) {
						dayLists.add(i);
						dayDataLists.add(i + MainApp.getContext().getResources().getString(R.string.day));
					} else {
						dayLists.add(i);
						dayDataLists.add(i + MainApp.getContext().getResources().getString(R.string.day));
					}
				}
			}

		}

		// When currentDate is true the wheel jumps to the last day of the month, so the 31st in
		// March becomes the 30th in April; otherwise the earlier day number is kept.
		if (currentDate) {
			wlDdy.setCurrentItem(dayLists.size() - 1);
		} else {
			wlDdy.setCurrentItem(day - 1);
		}
		// day is read back from the wheel so the field matches what is now selected.
		day = wlDdy.getCurrentItem()+1;

	}

	/**
	 * judge whether a year is a leap year
	 */
	private boolean isBissextile(int year) {
		// Gregorian rule: 2024 and 2000 are leap years, while 1900 and 2023 are not.
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * Receives the picked date from the OK button, with month and day 1-based.
	 */
	public interface onDateTimeSelectedListener{
		void sure(int year, int month, int day);
	}
}
