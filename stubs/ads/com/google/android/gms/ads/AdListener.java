// Stand-in for the ad service's AdListener (stubs/ads): only what the app calls. No ad is fetched.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
