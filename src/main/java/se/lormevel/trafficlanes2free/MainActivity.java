/*
 * Hosts the libGDX game inside a RelativeLayout and overlays one banner AdView in its bottom-right
 * corner. onCreate records build info, wires a GameScreenListener and a PlatformEventHandler, then
 * wraps the game view in adLayout. The game passes the ad unit id and ad switches back through
 * these callbacks. Each change ends in showAd, usually posted on handler, which keeps, rebuilds or
 * removes the banner based on the portrait flag, the two enabled flags and the two shown flags.
 * updateOrientation keeps portrait current at start and on each configuration change.
 */
package se.lormevel.trafficlanes2free;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import se.ralnora.shadowtree.lanes.GameScreen;
import se.ralnora.shadowtree.lanes.GameSettings;
import se.ralnora.shadowtree.lanes.controlled.PlatformEventHandler;
import se.ralnora.shadowtree.lanes.controlled.Strings;
import se.lormevel.trafficlanes2free.mowan.R;

/**
 * Main activity hosting the game view and the banner ads.
 */
public class MainActivity extends AndroidApplication {
	/**
	 * Gets the game view first and the banner second, so the banner is drawn above the game. It is
	 * created in onCreate, which must run before showAd can add or remove views.
	 */
	private RelativeLayout adLayout;
	private View gameView;
	private GameScreen gameHost;
	private AdView adView;
	private AdRequest landscapeAdRequest, portraitAdRequest;
	/**
	 * Built during activity construction, so the runnables it runs are on that thread's looper.
	 * showToast, scheduleAdRefresh and onAdUnit use it to move work from game callbacks onto that
	 * thread.
	 */
	private Handler handler = new Handler();
	private String adUnitId;

	private boolean portrait = false;
	private boolean menuAdsEnabled = true,
			gameAdsEnabled = true;
	/**
	 * Record which orientation the live adView was built for. Both are cleared whenever the view
	 * is destroyed, so at most one is true at a time.
	 */
	private boolean landscapeAdShown = false, portraitAdShown = false;

	private void showToast(final String t) {
		handler.post(new Runnable() {

			@Override public void run() {
				Toast.makeText(MainActivity.this, t, Toast.LENGTH_SHORT)
					.show();
			}
		});
		
	}
	
	/**
	 * Checks screen orientation and refreshes the ad
	 */
	private void updateOrientation() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// For example, 1080x1920 gives portrait true and 1920x1080 gives false. A square display
		// counts as landscape.
		portrait = dm.heightPixels > dm.widthPixels;
		showAd();
	}

	/**
	 * Schedules ad refresh
	 */
	private void scheduleAdRefresh() {
		handler.post(new Runnable() {
			@Override public void run() {
				showAd();
			}
		});
	}

	/**
	 * Called when orientation or adview visibility is changed<br>
	 * See {@link #updateOrientation()}
	 */
	private void showAd() {
		boolean landscape = !portrait;
		// In landscape the menu-ads flag and landscapeAdRequest/landscapeAdShown apply. In portrait
		// the game-ads flag and the portrait pair apply.
		AdRequest r = null;

		System.out.println("Trying to set ad ...");

		if (landscape) {
			if (landscapeAdRequest == null) {
				landscapeAdRequest = new AdRequest.Builder().build();
			}
			r = landscapeAdRequest;
		} else {
			if (portraitAdRequest == null) {
				portraitAdRequest = new AdRequest.Builder().build();
			}
			r = portraitAdRequest;
		}

		// adUnitId is set only by GameScreenListener.onAdUnit, so no banner appears before that
		// callback.
		if (adUnitId == null) {
			return;
		}

		// A banner already exists for this orientation and ads are still on, so it is kept rather
		// than reloaded.
		if (landscape && menuAdsEnabled && landscapeAdShown) {
			return;
		}
		
		if (portrait && gameAdsEnabled && portraitAdShown) {
			return;
		}

		// Reached after an orientation change or when ads for this orientation are off. The old
		// banner is removed and destroyed before any new one is made, so the layout never holds
		// two.
		if (adView != null) {
			adLayout.removeView(adView);
			adView.destroy();
			adView = null;
			
			landscapeAdShown = false;
			portraitAdShown = false;
		}

		if (adUnitId == null) {
			return;
		}

		// With ads off for the current orientation the method stops here after the removal above,
		// so "adsoff" or a false flag clears a visible banner.
		if (landscape && !menuAdsEnabled) {
			return;
		}
		
		if (portrait && !gameAdsEnabled) {
			return;
		}

		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(adUnitId);
		
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		adLayout.addView(adView, adParams);
		// Reuses the request built lazily above for this orientation, so each orientation creates
		// its request only once.
		adView.loadAd(r);
		
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// Switching to GONE and back to VISIBLE makes the layout measure and place the
				// banner again once its content has loaded.
				adView.setVisibility(View.GONE);
				adView.setVisibility(View.VISIBLE);
			}
		});
		
		if (landscape) {
			landscapeAdShown = true;
		} else {
			portraitAdShown = true;
		}

		System.out.println("... ad was set, thanks!");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		updateOrientation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_main);
		
		AndroidApplicationConfiguration config =
			new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		config.numSamples = 1;
		config.maxSimultaneousSounds = 8;

		/*
		 * Generate Version String from APK
		 */
		PackageManager m = getPackageManager();
		// These fallbacks remain if the package lookup throws NameNotFoundException.
		String version = "?.?.?";
		int versionCode = 0;
		long buildDate = Strings.getLong("date");
		
		try {
			PackageInfo p = m.getPackageInfo(getPackageName(), 0);
			version = p.versionName;
			versionCode = p.versionCode;
		} catch (PackageManager.NameNotFoundException e) {}

		GameSettings.getInstance().setBuildInfo(version, versionCode, buildDate);
		
		gameHost = new GameScreen(new GameScreen.GameScreenListener() {

			@Override public void onReady() {}

			@Override public void onAdUnit(String unitId) {
				// adUnitId is assigned before posting, so the posted showAd sees it. MobileAds
				// initialization and the first banner then run on the handler's thread.
				adUnitId = unitId;
				handler.post(new Runnable() {

					@Override public void run() {
						MobileAds.initialize(MainActivity.this, adUnitId);
						showAd();
					}
					
				});
			}

			@Override public void onFirstRun() {
				GameSettings.getInstance().generateDeviceId();
			}

			// Treats screens with a diagonal of at least 6 inches as tablets
			@Override
			public boolean isTablet() {
				try {
					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					// For example, 1080x1920 px at 400 dpi on both axes gives 2.7 and 4.8 in, a
					// diagonal of about 5.51, so the device is not a tablet.
					double diagonalInches = Math.sqrt(Math.pow(
							dm.widthPixels / dm.xdpi, 2) +
							Math.pow(dm.heightPixels / dm.ydpi, 2));
					return diagonalInches >= 6.0;
				} catch(Exception e) {
					return false;
				}
			}
				
		});
		
		gameHost.addEventHandler(new PlatformEventHandler() {

			@SuppressLint("NewApi")
			@Override public Object handleEvent(String event, Object data) {

				if (event.equals("vibrate")) {
					if (GameSettings.getInstance().isVibrate()) {
						((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
					}
				} else if (event.equals("menuads") || event.equals("gameads")) {
					// data must be a Boolean or the cast throws. Both event names set both flags
					// to the same value.
					boolean enabled = ((Boolean) data).booleanValue();
					menuAdsEnabled = enabled;
					gameAdsEnabled = enabled;
					scheduleAdRefresh();
				} else if (event.equals("advgameads")) {
					// data must be a boolean array with at least two entries: index 0 for menu
					// (landscape) ads and index 1 for game (portrait) ads.
					boolean[] flags = (boolean[]) data;
					menuAdsEnabled = flags[0];
					gameAdsEnabled = flags[1];
					scheduleAdRefresh();
				} else if (event.equals("adsoff")) {
					menuAdsEnabled = false;
					gameAdsEnabled = false;
					scheduleAdRefresh();
				} else if (event.equals("toast")) {
					showToast(String.valueOf(data));
				} else if (event.equals("bugreport")) {
					try {
						Intent i = new Intent(Intent.ACTION_VIEW);
						// The body is percent-encoded, with newlines sent as %0D%0A, so characters
						// such as #, &, ? and % stay in the text.
						i.setData(Uri.parse("mailto:" + "" +
							"bugs@mail.example?subject=Traffic Lanes 2 - Bug&body=" +
							Uri.encode(data.toString().replace("\n", "\r\n"))));
						startActivity(i);
					} catch (Exception e) {
						showToast("Cannot find any email apps on your device!");
					}
				} else if (event.equals("website")) {
					try {
						Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse((String) data));
						startActivity(i);
					} catch (Exception e) {
						showToast("Cannot find any web browser on your device!");
					}
				} else if (event.equals("checkvibrator")) {
					try {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
							// Returns a Boolean only on API 11 and above. On older versions or on
							// any exception, control falls through to return null.
							return ((Vibrator) getSystemService(VIBRATOR_SERVICE)).hasVibrator();
						}
					} catch (Exception e) {}
				}
				
				// Events that produce no result, and unknown event names, return null.
				return null;
			}

		});

		// initializeForView builds the libGDX view from config. It is added to adLayout before any
		// banner, so the banner sits above it.
		gameView = initializeForView(gameHost, config);
		adLayout = new RelativeLayout(this);
		adLayout.addView(gameView);
		// Replaces the activity_main content set earlier with adLayout.
		setContentView(adLayout);

		// Sets portrait from the current display before onAdUnit arrives.
		updateOrientation();
	}
	 
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the banner's resources. gameHost is then cleared below.
		if (this.adView != null) {
			this.adView.destroy();
		}
		if (this.gameHost != null) {
			this.gameHost = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.gameHost != null) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (this.gameHost != null) {
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	
	
	
}
