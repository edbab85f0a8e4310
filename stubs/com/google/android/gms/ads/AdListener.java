package com.google.android.gms.ads;

/** Stand-in for AdMob's ad listener. The stand-in AdView loads nothing, so it never calls it. */
public abstract class AdListener {
	/**
	 * Only onAdLoaded exists here, while AdMob's AdListener has further callbacks.
	 */
	public void onAdLoaded() {
	}
}
