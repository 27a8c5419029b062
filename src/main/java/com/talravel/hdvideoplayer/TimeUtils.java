/*
 * Turns a millisecond count into clock-style text for durations.
 */
package com.talravel.hdvideoplayer;

public class TimeUtils {
	/** Formats milliseconds as "mm:ss", with "h:" in front from one hour up. */
	public static String toFormattedTime(int time) {
		// For example, 3725000 ms is 3725 s: 5 seconds, 62 % 60 = 2 minutes and 1 hour, which
		// gives "1:02:05".
		int seconds = time / 1000 % 60;
		int minutes = time / 1000 / 60 % 60;
		int hours = time / 1000 / 3600;
		if (hours > 0)
			return String.format("%d:%02d:%02d", hours, minutes, seconds);
		return String.format("%02d:%02d", minutes, seconds);
	}
}
