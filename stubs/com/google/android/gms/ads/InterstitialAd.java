// Stand-in for Google Mobile Ads: an interstitial that never has an ad, so isLoaded() is always false.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private String mAdUnitId;

	public InterstitialAd(final Context context) {
	}

	public void setAdUnitId(final String adUnitId) {
		mAdUnitId = adUnitId;
	}

	/** No ad is ever served. */
	public void loadAd(final AdRequest adRequest) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
