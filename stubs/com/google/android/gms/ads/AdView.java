package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for AdMob's banner view. An ad service is not rebuilt here: this is an empty view
 * that loads and shows nothing.
 */
public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	/** Loads nothing. */
	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
