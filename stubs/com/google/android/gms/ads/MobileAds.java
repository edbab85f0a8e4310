package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for AdMob's entry point: an ad service is not rebuilt, so initializing does nothing. */
public class MobileAds {
	private MobileAds() {
	}

	public static void initialize(Context context, String applicationId) {
	}
}
