/*
 * Static helpers that write to Android's log under the one tag AdMediation: debug for plain, start
 * and end messages, and error level for failures.
 */
package jp.zalteren.admediation.util;

import android.util.Log;

/**
 * Logging for the mediation SDK, all under one tag.
 */
public class AdMediationUtil {
	private static final String TAG = "AdMediation";

	public static void log(String message) {
		Log.d(TAG, message);
	}

	public static void log_start(String message) {
		Log.d(TAG, "start: " + message);
	}

	public static void log_end(String message) {
		Log.d(TAG, "end: " + message);
	}

	public static void log_error(String message) {
		Log.e(TAG, message);
	}
}
