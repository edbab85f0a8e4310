package com.google.android.gms.ads;

/** Stand-in for AdMob's ad request: carries nothing, since no ad is loaded here. */
public class AdRequest {
	private AdRequest() {
	}

	/**
	 * Only build() exists here, while AdMob's builder also sets keywords and other options.
	 */
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
