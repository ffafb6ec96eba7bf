// Stand-in for the ad service's banner AdView (not served by any registry here, not rebuilt): an
// empty view that the layout inflates; loadAd shows no ad and logs the request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		Log.i("Ads", "banner requested");
	}
}
