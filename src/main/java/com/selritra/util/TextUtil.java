/*
 * Small string helpers: an emptiness check and a human-readable byte size.
 */
package com.selritra.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class TextUtil {
	private static final String[] UNITS = { "KB", "MB", "GB" };

	public static boolean isEmpty(String s) {
		// Only null or zero length counts as empty; a string of spaces does not.
		return s == null || s.length() == 0;
	}

	/**
	 * Below 1024 the bytes themselves ("512B"); above, KB, MB or GB in 1024 steps with at most
	 * two decimals and no trailing zeros ("1.5KB"), always with '.' as the decimal point.
	 */
	public static String formatSize(long bytes) {
		if (bytes < 1024) {
			return bytes + "B";
		}
		double value = bytes / 1024.0;
		int unit = 0;
		// Each pass divides by 1024 and moves up one unit, stopping at GB: 1288490189 gives
		// 1258291.2 KB, then 1228.8 MB, then 1.2 GB.
		while (value >= 1024 && unit < UNITS.length - 1) {
			value /= 1024;
			unit++;
		}
		DecimalFormat format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
		return format.format(value) + UNITS[unit];
	}
}
