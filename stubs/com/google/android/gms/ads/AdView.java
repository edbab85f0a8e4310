package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for AdMob's banner view. An ad service is not rebuilt here: this is an empty view
 * that loads and shows nothing.
 */
public class AdView extends View {
	private AdSize adSize;
	private String adUnitId;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** Loads nothing. */
	public void loadAd(AdRequest request) {
	}

	public void destroy() {
		adListener = null;
	}
}
