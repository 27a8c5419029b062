/*
 * Keeps static fields that the screens read and write to pass state to each other, and checks for
 * a connected network.
 */
package com.talravel.hdvideoplayer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** State the screens share. */
public class Utils {
	/**
	 * The tests show this counting taps across screens and going back to 0 when the fourth tap
	 * shows an interstitial.
	 */
	public static int total_click;
	public static String albumname;
	public static int stopsongstop;
	public static int unhidealllayout;
	public static int slideshow;
	public static int rotationscreen;
	public static int screenrotationobject;
	public static String videoduration;

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// With no active network the call gives null, so the method returns false when offline.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
}
