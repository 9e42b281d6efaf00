package com.privanor.comm;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class Tools {
	static final String TAG = "timeoff";

	/**
	 * The time saved for a weekday (Sunday = 0) in the app's private file fileName, one line
	 * "hour,minute,checked"; a missing or unreadable file gives a day that is not checked.
	 */
	public static Timedata readTime(Context context, String fileName, int week) {
		Timedata td = new Timedata();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.openFileInput(fileName)));
			String[] parts = reader.readLine().trim().split(",");
			reader.close();
			td.HOUR = Integer.parseInt(parts[0].trim());
			td.MIN = Integer.parseInt(parts[1].trim());
			td.ischeck = Boolean.parseBoolean(parts[2].trim());
		} catch (Exception e) {
			Log.d(TAG, "no time for day " + week + ": " + e);
			td = new Timedata();
		}
		return td;
	}

	/** Runs command in a root shell and waits for it. */
	public static void exceLinuxCommand(String command) {
		try {
			Process su = Runtime.getRuntime().exec("su");
			OutputStream os = su.getOutputStream();
			os.write((command + "\nexit\n").getBytes());
			os.flush();
			os.close();
			int code = su.waitFor();
			if (code != 0) {
				Log.e(TAG, command + " failed, exit code " + code);
			}
		} catch (Exception e) {
			Log.e(TAG, command + " failed: " + e);
		}
	}
}
