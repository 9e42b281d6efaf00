/*
 * Writes debug messages to android.util.Log, under the tag "timeoff" unless a tag is given.
 */
package com.privanor.main;

import android.util.Log;

public class P {
	static final String TAG = "timeoff";

	public static void debug(String msg) {
		debug(TAG, msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}
}
