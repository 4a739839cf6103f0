package com.solsanor.fake.call.message.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {
	public static String messageName = "Message";
	public static int postionBack = 0;
	/** Bounds of the message time pickers, in the "d/M/yyyy H:m:s" form. */
	public static String limitTimePrevious = "1/1/2010 0:0:0";
	public static String limitTimeNext = "31/12/2099 23:59:59";

	private static Context context;

	public static void setContext(Context applicationContext) {
		context = applicationContext;
	}

	public static String getStringFromResource(int resId) {
		// Throws until FakeApplication has called setContext.
		return context.getString(resId);
	}

	public static boolean isInstalledViber(String path) {
		return new File(path).exists();
	}

	/**
	 * Runs su and asks its shell to exit: true when that succeeds.
	 */
	public static boolean isSu() throws IOException, InterruptedException {
		Process process = Runtime.getRuntime().exec("su");
		OutputStream input = process.getOutputStream();
		input.write("exit\n".getBytes());
		input.flush();
		input.close();
		// Blocks until su exits; only exit code 0 gives true.
		return process.waitFor() == 0;
	}

	/**
	 * The picture file as a Drawable, null when the name is empty or the file is missing.
	 */
	public static Drawable getProfile(String fileName) {
		if (fileName == null || fileName.equals("")) {
			return null;
		}
		return Drawable.createFromPath(fileName);
	}

	public static long getStringTimeNowWithLong() {
		return System.currentTimeMillis();
	}

	public static String getStringTimeNow() {
		return parseLongToString(getStringTimeNowWithLong());
	}

	public static String getStringMilisecondNow() {
		// Not padded: 5 ms gives "5", not "005".
		return String.valueOf(getStringTimeNowWithLong() % 1000);
	}

	public static String parseLongToString(long time) {
		// Default locale and time zone apply here, as in every format in this class.
		return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(time));
	}

	/**
	 * "d/M/yyyy H:m", with or without seconds, shown as "dd/MM/yyyy HH:mm".
	 */
	public static String parseStringToShowNotSecond(String date) {
		try {
			// parse reads from the start and ignores trailing text, so "29/2/2024 10:20:05" gives
			// "29/02/2024 10:20".
			return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new SimpleDateFormat("d/M/yyyy H:m").parse(date));
		} catch (ParseException e) {
			// Text that doesn't parse comes back unchanged.
			return date;
		}
	}

	public static long parseStringDateToLong(String date) {
		return parseDate(date, "d/M/yyyy H:m:s");
	}

	public static long parseStringFullDateToLong(String date) {
		return parseDate(date, "d/M/yyyy H:m:s.SSS");
	}

	private static long parseDate(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(date).getTime();
		} catch (ParseException e) {
			// An unparseable date maps to 0, the epoch, instead of throwing.
			return 0;
		}
	}

	public static String getDate(String date) {
		return getPart(date, 0);
	}

	public static String getMonth(String date) {
		return getPart(date, 1);
	}

	public static String getYear(String date) {
		return getPart(date, 2);
	}

	public static String getHour(String date) {
		return getPart(date, 3);
	}

	public static String getMinute(String date) {
		return getPart(date, 4);
	}

	/**
	 * Day, month, year, hour and minute of a "d/M/yyyy H:m" date, padded or not.
	 */
	private static String getPart(String date, int index) {
		// Trimmed first so a leading space makes no empty first part; "29/2/2024 10:20" splits to
		// 29, 2, 2024, 10, 20.
		return date.trim().split("[/ :]+")[index];
	}

	/**
	 * The name of the phone's owner in a new conversation.
	 */
	public static String getNameUsers() {
		return "Me";
	}
}
