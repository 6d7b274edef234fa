/*
 * Reports whether the device runs Android 3.0 (API 11, Honeycomb) or newer.
 */
package com.selritra.util;

import android.os.Build;

public final class DeviceUtil {
	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
