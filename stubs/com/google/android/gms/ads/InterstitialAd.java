// Stand-in for the ad service's InterstitialAd (not served by any registry here, not rebuilt): a
// single-use ad that loadAd makes ready and show uses up; it closes at once, calling onAdClosed.
// It logs each request and each showing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		Log.i("Ads", "interstitial requested");
		loaded = true;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		Log.i("Ads", "interstitial shown");
		if (listener != null) {
			listener.onAdClosed();
		}
	}
}
