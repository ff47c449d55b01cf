package org.valtebex.Util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateMethods {

	Context mContext;
	AppDelegate appDelegate;

	public DateMethods(Context context){
		this.appDelegate = AppDelegate.getInstance();
		mContext = context;
	}

	/**
	 * Takes a date in the web service's format ("MM-dd-yyyy") and gives its short day name, such
	 * as "Mon". Returns null when the date cannot be parsed.
	 */
	public String getWeekDay(String date){
		Date day = stringToDate(date, appDelegate.getDateFormatApi());
		if (day == null)
			return null;
		return dateToString(day, appDelegate.getDateFormatDay());
	}

	public String dateToString(Date date, String pattern){
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		return format.format(date);
	}

	/**
	 * Returns null when the text does not match the pattern.
	 */
	public Date stringToDate(String date, String pattern){
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		try {
			return format.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Whole calendar days from the first date to the second: 0 for the same day, 1 when the
	 * second is the next day. Negative when the second comes first.
	 */
	public long daysBetweenDate(Date first, Date second){
		// Rounding absorbs the hour a daylight saving change adds or removes.
		return Math.round((startOfDay(second) - startOfDay(first)) / (24.0 * 60 * 60 * 1000));
	}

	private long startOfDay(Date date){
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		return day.getTimeInMillis();
	}
}
