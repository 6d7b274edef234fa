/*
 * Writes an error log entry whose new Throwable records the caller's stack.
 */
package com.selritra.log;

import android.util.Log;

public final class Logger {
	private static final String TAG = "Logger";

	// Logs an error line with the stack of the caller.
	public static void printError() {
		Log.e(TAG, "error", new Throwable());
	}
}
