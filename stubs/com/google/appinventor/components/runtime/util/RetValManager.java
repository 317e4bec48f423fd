// Stand-in for App Inventor's RetValManager: hands an error's text on, here to the Android log.
package com.google.appinventor.components.runtime.util;

import android.util.Log;

public class RetValManager {
	static final String TAG = "RetValManager";

	public static void sendError(String error) {
		// Here the text goes to the Android log, whereas App Inventor queues it as an error result
		// for the companion.
		Log.e(TAG, error);
	}
}
