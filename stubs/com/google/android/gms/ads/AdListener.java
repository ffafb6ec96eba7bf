// Stand-in for the ad service's AdListener (not served by any registry here, not rebuilt): the app
// overrides onAdClosed, which does nothing here.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
