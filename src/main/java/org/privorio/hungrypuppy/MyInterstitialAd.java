/*
 * Keeps one static interstitial ad and the activity it was loaded for; load builds and requests a
 * new ad, silently ignoring any exception.
 */
package org.privorio.hungrypuppy;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MyInterstitialAd {
	private static InterstitialAd interstitial = null;
	private static Activity mActivity;

	public static void load(Activity activity) {
		try {
			interstitial = new InterstitialAd(activity);
			interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitial.loadAd(adRequest);
			mActivity = activity;
		} catch (Exception e) {}
	}

	public static void displayInterstitial() {
		// Shows an ad only when Helpers.randInt(0, 5) returns 1 and an ad has finished loading.
		if (Helpers.randInt(0, 5)==1)
			if (interstitial.isLoaded()) {
				interstitial.show();
				// A shown interstitial cannot be reused, so a fresh one is requested right away.
				load(mActivity);
			}

	}
}
