/*
 * Runs the app's start screen: it sizes two main buttons and four small icon buttons from the
 * screen's pixel dimensions, asks for storage, camera and microphone permissions, and shows a
 * native ad in a frame that stays hidden until an ad arrives. The start and creation buttons share
 * one click-debounce timestamp and require all four permissions. They may then route through an
 * interstitial before opening PQNA_HomeActivity or PQ_MyCreationActivity, depending on static
 * flags in Help and PQ_SplashActivity and on a pacing window kept in Help's time and count fields.
 * Asset files can be copied into folders under the public Downloads directory, and
 * getinforsFromSdcard rebuilds the shared static infors list from one of them.
 */
package com.dorledor.magicvideomaker;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dorledor.MeUtils.PQ_ExitActivity;
import com.dorledor.MeUtils.PQ_MyCreationActivity;
import com.dorledor.MeUtils.PQ_SplashActivity;
import com.dorledor.glitchmagicvideomaker.Help;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Start screen activity. Extends the plain framework Activity, so window flags and permission
 * requests go through the platform and androidx compat helpers rather than an AppCompat base.
 */
public class PQNA_Startactivity extends Activity {
	/**
	 * Root layout; loadNativeAds swaps its background depending on whether the native ad request
	 * fails.
	 */
	RelativeLayout main;
	ImageView btnstart, mycreation, ivrate, ivmore, ivprivacy,ivshare;

	/**
	 * Ad container with its asset views registered in initNativeAdvanceAds; it must be bound
	 * before populateNativeAdView fills it.
	 */
	public NativeAdView nativeAdView;
	private AdLoader adLoader;
    RelativeLayout rFisrtPop;
	/**
	 * Wrapper around the native ad; hidden in onCreate and made visible only after an ad has
	 * loaded.
	 */
	private FrameLayout flNativeAds;

	/**
	 * Filled by getinforsFromSdcard with the directory listing it walks.
	 */
	File[] listFile = null;
	/**
	 * Relative path below the Downloads directory that getinforsFromSdcard lists; it names the
	 * same folder CopyAssetsInfors writes to.
	 */
	String folder_name;
	/**
	 * Time of the last accepted click on the start or creation button, in elapsedRealtime
	 * milliseconds. Both handlers read and write it, so a click on one blocks the other for the
	 * same 2000 ms.
	 */
	private long mLastClickTime = 0;

	/**
	 * Static list of absolute file paths, shared across instances; getinforsFromSdcard clears and
	 * refills it, so its contents reflect only the last call.
	 */
	public static ArrayList<String> infors = new ArrayList<String>();

	/**
	 * Screen size in pixels from the deprecated Display getters, written on every onCreate and
	 * readable from other classes.
	 */
	public static int witdhScreen = 0;
	public static int heightScreen = 0;

	/**
	 * Set true only when all four runtime permissions are found granted; onCreate reads it once to
	 * decide whether to copy the video assets.
	 */
	boolean permissionaccepted = false;

	LinearLayout adView;

	/**
	 * Request code used for the four-permission request; onRequestPermissionsResult acts only on
	 * results carrying this code.
	 */
	public static final int PERMISSIONS_MULTIPLE_REQUEST = 123;

	UnifiedNativeAd nativeAd;
	private List<UnifiedNativeAd> mNativeAds = new ArrayList<UnifiedNativeAd>();


	/**
	 * Sets up the window, views, permissions, asset copy, native ad, click handlers and messaging
	 * topic, in that order. The button views must be found before setLayout and the listeners use
	 * them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Help receives the display metrics size before anything else, so code reading Help.width
		// and Help.height later in this method sees current values.
		Help.width = getResources().getDisplayMetrics().widthPixels;
		Help.height = getResources().getDisplayMetrics().heightPixels;
		// Status-bar styling needs API 21 and above; any failure is only logged so the screen
		// still opens.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			}
		}catch(Exception aa){
			aa.printStackTrace();
		}
		// super.onCreate runs after the window flags are set, and setContentView must follow it
		// before any findViewById call below.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pqna_activity_startactivity);
		Display display1 = getWindowManager().getDefaultDisplay();
		// Both getters are deprecated; their values go into the static witdhScreen and
		// heightScreen fields.
		int width = getWindowManager().getDefaultDisplay().getWidth();// deprecated
		witdhScreen = width;
		int height = getWindowManager().getDefaultDisplay().getHeight();// deprecated
		heightScreen = height;


		// Fullscreen flag hides the status bar for this activity after the content view is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		btnstart = (ImageView) findViewById(R.id.btnstart);

		mycreation = (ImageView) findViewById(R.id.btncreation);
		rFisrtPop = (RelativeLayout)findViewById(R.id.rFisrtPop);

		ivshare = (ImageView) findViewById(R.id.share);
		ivrate = (ImageView) findViewById(R.id.rate);
		ivprivacy = (ImageView) findViewById(R.id.pp);
		ivmore = (ImageView) findViewById(R.id.more);

		main = (RelativeLayout) findViewById(R.id.main);

		// Runtime permissions exist from API 23; below that checkpermission is skipped, so
		// permissionaccepted stays false on those devices.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

			checkpermission();
		}

		// Path is relative and is later joined to the public Downloads directory.
		folder_name = "/" + "com.magic" + "/" + "infors" + "/";

		// checkpermission sets the flag synchronously only when permissions were already granted,
		// so the video copy runs here only in that case. A grant given later through the dialog
		// sets the flag but does not rerun the copy here.
		if (permissionaccepted) {

			CopyAssetsVideos();

		}

		// Frame stays hidden until onNativeAdLoaded makes it visible, so no empty ad slot appears
		// while loading or after a failure.
		flNativeAds = findViewById(R.id.flNativeAds);
		flNativeAds.setVisibility(View.GONE);


		// Must run after setContentView, because it looks up the ad views in the inflated layout.
		initNativeAdvanceAds();

		btnstart.setOnClickListener(new View.OnClickListener() {
			// Start button handler: debounces clicks, requires permissions, then either navigates
			// straight to PQNA_HomeActivity or first tries an interstitial. Every path through the
			// ad code ends with startActivity to the same screen, either in an ad callback or
			// directly.
			public void onClick(View v) {
				// Mis-clicking prevention, using threshold of 2000 ms
				if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
					return;
				}
				mLastClickTime = SystemClock.elapsedRealtime();
				// If any permission is missing, checkAllPermission raises the system dialog and
				// returns false, so this click does nothing more and the user must tap again after
				// granting.
				if (checkAllPermission())
				{
				// Ads are considered only when Help.firsttimefromsplash equals 1; for any other
				// value the click navigates directly.
				if (Help.firsttimefromsplash == 1) {
					// When vk_mainAct2 is "1", ads alternate with the click counter below;
					// otherwise the else branch tries an ad on every permitted click.
					if (PQ_SplashActivity.vk_mainAct2.equalsIgnoreCase("1")) {
						// The counter is raised at the end of this handler, so with it at 0 the ad
						// path runs, at 1 the click navigates directly, at 2 ads return: an ad is
						// tried on every other permitted click.
						if (Help.cnthomesowingadsstart%2 == 0){


							try {
								// A cached interstitial in Help.interstitialAd is used when
								// present and fullscreen_start is not "11"; otherwise a fresh one
								// may be loaded.
								if (Help.interstitialAd != null && !PQ_SplashActivity.fullscreen_start.equalsIgnoreCase("11")) {
									// needToShow is true only while an interstitial is expected on
									// screen; every dismissal, show failure or paced-out branch
									// sets it back to false.
									PQNA_MyApplication.needToShow = true;

									// The callback is attached before show so navigation happens
									// only once the ad closes or fails to show, not while it
									// covers the screen.
									Help.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
										@Override
										public void onAdDismissedFullScreenContent() {
											PQNA_MyApplication.needToShow = false;
											Help.loadInterstitial(getApplicationContext());
											// Only dismissed ads count toward the pacing limit; an
											// ad that fails to show leaves ads_CountLeft
											// unchanged.
											Help.ads_CountLeft += 1;

											Intent intent = new Intent(PQNA_Startactivity.this, PQNA_HomeActivity.class);
											startActivity(intent);

										}

										@Override
										public void onAdFailedToShowFullScreenContent(AdError adError) {
											PQNA_MyApplication.needToShow = false;
											Help.loadInterstitial(getApplicationContext());

											Intent intent = new Intent(PQNA_Startactivity.this, PQNA_HomeActivity.class);
											startActivity(intent);
										}

										@Override
										public void onAdShowedFullScreenContent() {
											// Cleared once shown, so the same ad object is never
											// shown twice from the cache.
											Help.interstitialAd = null;
										}
									});

									// Pacing window: while fewer than oneMinAds_TimeGap
									// milliseconds have passed since oneMinAds_TimeLeft, an ad
									// shows only while ads_CountLeft is below ads_CountGap. Once
									// the window has passed, the count resets to 0, the window
									// restarts now and the ad shows. With a gap count of 2, two
									// ads can be dismissed inside one window and a third click in
									// that window navigates directly.
									if ((SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft) < Help.oneMinAds_TimeGap) {
										if (Help.ads_CountLeft < Help.ads_CountGap) {
											Help.interstitialAd.show(PQNA_Startactivity.this);
										} else {
											// Paced out: no ad is shown, so the flag is reset here
											// and navigation happens immediately because no
											// callback will fire.
											PQNA_MyApplication.needToShow = false;
											Intent intent = new Intent(PQNA_Startactivity.this, PQNA_HomeActivity.class);
											startActivity(intent);
										}
									} else {
										Help.ads_CountLeft = 0;
										Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
										Help.interstitialAd.show(PQNA_Startactivity.this);
									}

								} else {

									// Without a cached ad, a fresh load is attempted only when
									// fullscreen_start is not "11" and ads_loading_flg_all is "1";
									// otherwise the else branch navigates at once.
									if (!PQ_SplashActivity.fullscreen_start.equalsIgnoreCase("11") && PQ_SplashActivity.ads_loading_flg_all.equalsIgnoreCase("1")) {
										// Non-cancelable dialog covers the wait for the network
										// load so the user cannot start a second action meanwhile.
										final ProgressDialog progressDialog = new ProgressDialog(PQNA_Startactivity.this);
										progressDialog.setCancelable(false);
										progressDialog.setMessage("Showing Ads...");

										// The dialog is shown under the same pacing test the ad
										// show uses, so it appears only when an ad would actually
										// be shown; the isShowing checks later skip dismissal when
										// it never appeared.
										if ((SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft) < Help.oneMinAds_TimeGap) {
											if (Help.ads_CountLeft < Help.ads_CountGap) {
												progressDialog.show();
											}
										} else {
											progressDialog.show();
										}

										// The ad unit id is PQ_SplashActivity.fullscreen_start and
										// the request comes from ConsentSDK.getAdRequest; the
										// result arrives asynchronously in one of the two
										// callbacks.
										InterstitialAd.load(PQNA_Startactivity.this, PQ_SplashActivity.fullscreen_start, ConsentSDK.getAdRequest(PQNA_Startactivity.this), new InterstitialAdLoadCallback() {
											@Override
											public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
												interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
													@Override
													public void onAdDismissedFullScreenContent() {
														PQNA_MyApplication.needToShow = false;
														Help.loadInterstitial(getApplicationContext());
														Help.ads_CountLeft += 1;

														Intent intent = new Intent(PQNA_Startactivity.this, PQNA_HomeActivity.class);
														startActivity(intent);
													}

													@Override
													public void onAdFailedToShowFullScreenContent(AdError adError) {
														PQNA_MyApplication.needToShow = false;
														Help.loadInterstitial(getApplicationContext());

														Intent intent = new Intent(PQNA_Startactivity.this, PQNA_HomeActivity.class);
														startActivity(intent);
													}

													@Override
													public void onAdShowedFullScreenContent() {

													}
												});


												// The flag is raised before the pacing check and
												// lowered again in the paced-out branch, matching
												// the cached-ad path.
												PQNA_MyApplication.needToShow = true;

												// Same pacing rule as the cached path; time is read
												// again here because the load may have taken a
												// while.
												if ((SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft) < Help.oneMinAds_TimeGap) {

													if (Help.ads_CountLeft < Help.ads_CountGap) {
														interstitialAd.show(PQNA_Startactivity.this);
													} else {
														PQNA_MyApplication.needToShow = false;
														Intent intent = new Intent(PQNA_Startactivity.this, PQNA_HomeActivity.class);
														startActivity(intent);
													}
												} else {
													Help.ads_CountLeft = 0;
													Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
													interstitialAd.show(PQNA_Startactivity.this);
												}


												// Dialog is dismissed after show has been called, in
												// either pacing outcome.
												if (progressDialog.isShowing()) {
													progressDialog.dismiss();
												}

											}

											@Override
											public void onAdFailedToLoad(LoadAdError loadAdError) {

												// On load failure the dialog is closed and the user
												// still reaches the destination screen.
												if (progressDialog.isShowing()) {
													progressDialog.dismiss();
												}
												Help.loadInterstitial(getApplicationContext());

												Intent intent = new Intent(PQNA_Startactivity.this, PQNA_HomeActivity.class);
												startActivity(intent);

											}
										});


									}else{

										// Ads disabled for this click: a background interstitial
										// load is requested through Help and navigation proceeds
										// at once.
										Help.loadInterstitial(getApplicationContext());

										Intent intent = new Intent(PQNA_Startactivity.this, PQNA_HomeActivity.class);
										startActivity(intent);
									}
								}
							}catch(Exception e){
								// Any exception thrown in the ad path falls back to direct
								// navigation, so the click always reaches PQNA_HomeActivity.
								Help.loadInterstitial(getApplicationContext());

										Intent intent = new Intent(PQNA_Startactivity.this, PQNA_HomeActivity.class);
										startActivity(intent);
							}

						}else{
							// Odd click count under the alternation: no ad, direct navigation.
							Intent intent = new Intent(PQNA_Startactivity.this, PQNA_HomeActivity.class);
							startActivity(intent);
						}

					} else {

						// Same cached-then-fresh interstitial flow as above, without the
						// even-count test, so it runs on every permitted click when vk_mainAct2 is
						// not "1".
						try {
							if (Help.interstitialAd != null && !PQ_SplashActivity.fullscreen_start.equalsIgnoreCase("11")) {
								PQNA_MyApplication.needToShow = true;

								Help.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
									@Override
									public void onAdDismissedFullScreenContent() {
										PQNA_MyApplication.needToShow = false;
										Help.loadInterstitial(getApplicationContext());
										Help.ads_CountLeft += 1;

										Intent intent = new Intent(PQNA_Startactivity.this, PQNA_HomeActivity.class);
										startActivity(intent);

									}

									@Override
									public void onAdFailedToShowFullScreenContent(AdError adError) {
										PQNA_MyApplication.needToShow = false;
										Help.loadInterstitial(getApplicationContext());

										Intent intent = new Intent(PQNA_Startactivity.this, PQNA_HomeActivity.class);
										startActivity(intent);
									}

									@Override
									public void onAdShowedFullScreenContent() {
										Help.interstitialAd = null;
									}
								});

								if ((SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft) < Help.oneMinAds_TimeGap) {

									if (Help.ads_CountLeft < Help.ads_CountGap) {
										Help.interstitialAd.show(PQNA_Startactivity.this);
									} else {
										PQNA_MyApplication.needToShow = false;
										Intent intent = new Intent(PQNA_Startactivity.this, PQNA_HomeActivity.class);
										startActivity(intent);
									}
								} else {
									Help.ads_CountLeft = 0;
									Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
									Help.interstitialAd.show(PQNA_Startactivity.this);

								}

							} else {

								if (!PQ_SplashActivity.fullscreen_start.equalsIgnoreCase("11") && PQ_SplashActivity.ads_loading_flg_all.equalsIgnoreCase("1")) {
									final ProgressDialog progressDialog = new ProgressDialog(PQNA_Startactivity.this);
									progressDialog.setCancelable(false);
									progressDialog.setMessage("Showing Ads...");

									if ((SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft) < Help.oneMinAds_TimeGap) {
										if (Help.ads_CountLeft < Help.ads_CountGap) {
											progressDialog.show();
										}
									} else {
										progressDialog.show();
									}

									InterstitialAd.load(PQNA_Startactivity.this, PQ_SplashActivity.fullscreen_start, ConsentSDK.getAdRequest(PQNA_Startactivity.this), new InterstitialAdLoadCallback() {
										@Override
										public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
											interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
												@Override
												public void onAdDismissedFullScreenContent() {
													PQNA_MyApplication.needToShow = false;
													Help.loadInterstitial(getApplicationContext());
													Help.ads_CountLeft += 1;

													Intent intent = new Intent(PQNA_Startactivity.this, PQNA_HomeActivity.class);
													startActivity(intent);
												}

												@Override
												public void onAdFailedToShowFullScreenContent(AdError adError) {
													PQNA_MyApplication.needToShow = false;
													Help.loadInterstitial(getApplicationContext());

													Intent intent = new Intent(PQNA_Startactivity.this, PQNA_HomeActivity.class);
													startActivity(intent);
												}

												@Override
												public void onAdShowedFullScreenContent() {

												}
											});


											PQNA_MyApplication.needToShow = true;

											if ((SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft) < Help.oneMinAds_TimeGap) {

												if (Help.ads_CountLeft < Help.ads_CountGap) {
													interstitialAd.show(PQNA_Startactivity.this);
												} else {
													PQNA_MyApplication.needToShow = false;
													Intent intent = new Intent(PQNA_Startactivity.this, PQNA_HomeActivity.class);
													startActivity(intent);
												}
											} else {
												Help.ads_CountLeft = 0;
												Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
												interstitialAd.show(PQNA_Startactivity.this);
											}


											if (progressDialog.isShowing()) {
												progressDialog.dismiss();
											}

										}

										@Override
										public void onAdFailedToLoad(LoadAdError loadAdError) {

											if (progressDialog.isShowing()) {
												progressDialog.dismiss();
											}
											Help.loadInterstitial(getApplicationContext());

											Intent intent = new Intent(PQNA_Startactivity.this, PQNA_HomeActivity.class);
											startActivity(intent);

										}
									});


								}else{

									Help.loadInterstitial(getApplicationContext());

									Intent intent = new Intent(PQNA_Startactivity.this, PQNA_HomeActivity.class);
									startActivity(intent);
								}
							}
						}catch(Exception e){
							Help.loadInterstitial(getApplicationContext());

									Intent intent = new Intent(PQNA_Startactivity.this, PQNA_HomeActivity.class);
									startActivity(intent);
						}

					}
				} else {
					// firsttimefromsplash is not 1: no ads at all, only navigation.
					Intent intent = new Intent(PQNA_Startactivity.this, PQNA_HomeActivity.class);
					startActivity(intent);
				}
				// Raised for every permitted click, including those that navigated directly, and
				// before any asynchronous ad callback runs; clicks blocked by missing permissions
				// do not count.
				Help.cnthomesowingadsstart++;



			}
		}
		});

		// Creation button handler: the same debounce, permission check, alternation and
		// interstitial pacing as the start button, with PQ_MyCreationActivity as the destination.
		// It shares mLastClickTime and Help.cnthomesowingadsstart with the start button, so clicks
		// on both buttons advance one alternation counter.
		mycreation.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Mis-clicking prevention, using threshold of 2000 ms
				if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
					return;
				}
				mLastClickTime = SystemClock.elapsedRealtime();
				// Resets Help.cnthomesowingads to 0 on every accepted click, even when permissions
				// are missing.
				Help.cnthomesowingads  =0;
				if (checkAllPermission())
				{
					if (Help.firsttimefromsplash == 1) {
						if (PQ_SplashActivity.vk_mainAct2.equalsIgnoreCase("1")) {
							// Even counter tries an ad; odd counter navigates directly.
							if (Help.cnthomesowingadsstart%2 == 0) {

								try {
									if (Help.interstitialAd != null && !PQ_SplashActivity.fullscreen_start.equalsIgnoreCase("11")) {
										PQNA_MyApplication.needToShow = true;

										Help.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
											@Override
											public void onAdDismissedFullScreenContent() {
												PQNA_MyApplication.needToShow = false;
												Help.loadInterstitial(getApplicationContext());
												Help.ads_CountLeft += 1;

												// All callbacks in this handler open
												// PQ_MyCreationActivity instead of the home screen.
												Intent intent = new Intent(PQNA_Startactivity.this, PQ_MyCreationActivity.class);
												startActivity(intent);

											}

											@Override
											public void onAdFailedToShowFullScreenContent(AdError adError) {
												PQNA_MyApplication.needToShow = false;
												Help.loadInterstitial(getApplicationContext());

												Intent intent = new Intent(PQNA_Startactivity.this, PQ_MyCreationActivity.class);
												startActivity(intent);
											}

											@Override
											public void onAdShowedFullScreenContent() {
												Help.interstitialAd = null;
											}
										});

										if ((SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft) < Help.oneMinAds_TimeGap) {
											if (Help.ads_CountLeft < Help.ads_CountGap) {
												Help.interstitialAd.show(PQNA_Startactivity.this);
											} else {
												PQNA_MyApplication.needToShow = false;
												Intent intent = new Intent(PQNA_Startactivity.this, PQ_MyCreationActivity.class);
												startActivity(intent);
											}
										} else {
											Help.ads_CountLeft = 0;
											Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
											Help.interstitialAd.show(PQNA_Startactivity.this);
										}
									}else{

										// No cached ad: load one only under the same
										// fullscreen_start and ads_loading_flg_all conditions as
										// the start button.
										if (!PQ_SplashActivity.fullscreen_start.equalsIgnoreCase("11") && PQ_SplashActivity.ads_loading_flg_all.equalsIgnoreCase("1")) {
											final ProgressDialog progressDialog = new ProgressDialog(PQNA_Startactivity.this);
											progressDialog.setCancelable(false);
											progressDialog.setMessage("Showing Ads...");

											if ((SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft) < Help.oneMinAds_TimeGap) {
												if (Help.ads_CountLeft < Help.ads_CountGap) {
													progressDialog.show();
												}
											} else {
												progressDialog.show();
											}

											InterstitialAd.load(PQNA_Startactivity.this, PQ_SplashActivity.fullscreen_start, ConsentSDK.getAdRequest(PQNA_Startactivity.this), new InterstitialAdLoadCallback() {
												@Override
												public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
													interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
														@Override
														public void onAdDismissedFullScreenContent() {
															PQNA_MyApplication.needToShow = false;
															Help.loadInterstitial(getApplicationContext());
															Help.ads_CountLeft += 1;

															Intent intent = new Intent(PQNA_Startactivity.this, PQ_MyCreationActivity.class);
															startActivity(intent);
														}

														@Override
														public void onAdFailedToShowFullScreenContent(AdError adError) {
															PQNA_MyApplication.needToShow = false;
															Help.loadInterstitial(getApplicationContext());

															Intent intent = new Intent(PQNA_Startactivity.this, PQ_MyCreationActivity.class);
															startActivity(intent);
														}

														@Override
														public void onAdShowedFullScreenContent() {

														}
													});


													PQNA_MyApplication.needToShow = true;

													if ((SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft) < Help.oneMinAds_TimeGap) {

														if (Help.ads_CountLeft < Help.ads_CountGap) {
															interstitialAd.show(PQNA_Startactivity.this);
														} else {
															PQNA_MyApplication.needToShow = false;
															Intent intent = new Intent(PQNA_Startactivity.this, PQ_MyCreationActivity.class);
															startActivity(intent);
														}
													} else {
														Help.ads_CountLeft = 0;
														Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
														interstitialAd.show(PQNA_Startactivity.this);
													}


													if (progressDialog.isShowing()) {
														progressDialog.dismiss();
													}

												}

												@Override
												public void onAdFailedToLoad(LoadAdError loadAdError) {

													if (progressDialog.isShowing()) {
														progressDialog.dismiss();
													}
													Help.loadInterstitial(getApplicationContext());

													Intent intent = new Intent(PQNA_Startactivity.this, PQ_MyCreationActivity.class);
													startActivity(intent);

												}
											});


										}else{
											Help.loadInterstitial(getApplicationContext());

											Intent intent = new Intent(PQNA_Startactivity.this, PQ_MyCreationActivity.class);
											startActivity(intent);
										}

									}
							}catch(Exception e){
								// Exceptions in the ad path fall back to opening the creation
								// screen directly.
								Help.loadInterstitial(getApplicationContext());

										Intent intent = new Intent(PQNA_Startactivity.this, PQ_MyCreationActivity.class);
										startActivity(intent);
							}

							} else {

								Intent intent = new Intent(PQNA_Startactivity.this, PQ_MyCreationActivity.class);
								startActivity(intent);
							}

						} else {

							// vk_mainAct2 is not "1": the interstitial flow runs on every
							// permitted click, without the alternation.
							try {
								if (Help.interstitialAd != null && !PQ_SplashActivity.fullscreen_start.equalsIgnoreCase("11")) {
									PQNA_MyApplication.needToShow = true;

									Help.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
										@Override
										public void onAdDismissedFullScreenContent() {
											PQNA_MyApplication.needToShow = false;
											Help.loadInterstitial(getApplicationContext());
											Help.ads_CountLeft += 1;

											Intent intent = new Intent(PQNA_Startactivity.this, PQ_MyCreationActivity.class);
											startActivity(intent);

										}

										@Override
										public void onAdFailedToShowFullScreenContent(AdError adError) {
											PQNA_MyApplication.needToShow = false;
											Help.loadInterstitial(getApplicationContext());

											Intent intent = new Intent(PQNA_Startactivity.this, PQ_MyCreationActivity.class);
											startActivity(intent);
										}

										@Override
										public void onAdShowedFullScreenContent() {
											Help.interstitialAd = null;
										}
									});

									if ((SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft) < Help.oneMinAds_TimeGap) {

										if (Help.ads_CountLeft < Help.ads_CountGap) {
											Help.interstitialAd.show(PQNA_Startactivity.this);
										} else {
											PQNA_MyApplication.needToShow = false;
											Intent intent = new Intent(PQNA_Startactivity.this, PQ_MyCreationActivity.class);
											startActivity(intent);
										}
									} else {
										Help.ads_CountLeft = 0;
										Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
										Help.interstitialAd.show(PQNA_Startactivity.this);

									}

								} else {

									if (!PQ_SplashActivity.fullscreen_start.equalsIgnoreCase("11") && PQ_SplashActivity.ads_loading_flg_all.equalsIgnoreCase("1")) {
										final ProgressDialog progressDialog = new ProgressDialog(PQNA_Startactivity.this);
										progressDialog.setCancelable(false);
										progressDialog.setMessage("Showing Ads...");

										if ((SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft) < Help.oneMinAds_TimeGap) {
											if (Help.ads_CountLeft < Help.ads_CountGap) {
												progressDialog.show();
											}
										} else {
											progressDialog.show();
										}

										InterstitialAd.load(PQNA_Startactivity.this, PQ_SplashActivity.fullscreen_start, ConsentSDK.getAdRequest(PQNA_Startactivity.this), new InterstitialAdLoadCallback() {
											@Override
											public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
												interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
													@Override
													public void onAdDismissedFullScreenContent() {
														PQNA_MyApplication.needToShow = false;
														Help.loadInterstitial(getApplicationContext());
														Help.ads_CountLeft += 1;

														Intent intent = new Intent(PQNA_Startactivity.this, PQ_MyCreationActivity.class);
														startActivity(intent);
													}

													@Override
													public void onAdFailedToShowFullScreenContent(AdError adError) {
														PQNA_MyApplication.needToShow = false;
														Help.loadInterstitial(getApplicationContext());

														Intent intent = new Intent(PQNA_Startactivity.this, PQ_MyCreationActivity.class);
														startActivity(intent);
													}

													@Override
													public void onAdShowedFullScreenContent() {

													}
												});


												PQNA_MyApplication.needToShow = true;

												if ((SystemClock.elapsedRealtime() - Help.oneMinAds_TimeLeft) < Help.oneMinAds_TimeGap) {

													if (Help.ads_CountLeft < Help.ads_CountGap) {
														interstitialAd.show(PQNA_Startactivity.this);
													} else {
														PQNA_MyApplication.needToShow = false;
														Intent intent = new Intent(PQNA_Startactivity.this, PQ_MyCreationActivity.class);
														startActivity(intent);
													}
												} else {
													Help.ads_CountLeft = 0;
													Help.oneMinAds_TimeLeft = SystemClock.elapsedRealtime();
													interstitialAd.show(PQNA_Startactivity.this);
												}


												if (progressDialog.isShowing()) {
													progressDialog.dismiss();
												}

											}

											@Override
											public void onAdFailedToLoad(LoadAdError loadAdError) {

												if (progressDialog.isShowing()) {
													progressDialog.dismiss();
												}
												Help.loadInterstitial(getApplicationContext());

												Intent intent = new Intent(PQNA_Startactivity.this, PQ_MyCreationActivity.class);
												startActivity(intent);

											}
										});


									}else{

										Help.loadInterstitial(getApplicationContext());

										Intent intent = new Intent(PQNA_Startactivity.this, PQ_MyCreationActivity.class);
										startActivity(intent);
									}
								}
							}catch(Exception e){
								Help.loadInterstitial(getApplicationContext());

								Intent intent = new Intent(PQNA_Startactivity.this, PQ_MyCreationActivity.class);
								startActivity(intent);
							}

						}
					}else{
						// Ads are skipped entirely when firsttimefromsplash is not 1.
						Intent intent = new Intent(PQNA_Startactivity.this, PQ_MyCreationActivity.class);
						startActivity(intent);
					}
					Help.cnthomesowingadsstart++;

				}
			}
		});
		// Shares a plain-text message with a store link through the system chooser; any failure is
		// ignored silently.
		ivshare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");

					// The link is built from a fixed package string, not from getPackageName.
					String shareBody = "\n "+"Add Magic Effets to video and make videos magical by clicking on below link to install our app."+"\n\n"+"https://play.google.com/store/apps/details?id="+"com.dorledor.magicvideomaker" + "\n\n";
					sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
					startActivity(Intent.createChooser(sharingIntent, "Choose One"));
				} catch (Exception e) {
				}
			}
		});
		ivmore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					 // Tries the store app's publisher search first; ActivityNotFoundException
					 // means no app handles market URIs, so the web URL is tried next.
					 PQNA_Startactivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:Sample Studio")));
				} catch (ActivityNotFoundException e) {
					try {
						PQNA_Startactivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/developer?id=Sample Studio")));
					} catch (Exception ex) {
						// Toast appears only when neither the store app nor a browser could handle
						// the intent.
						Toast.makeText(PQNA_Startactivity.this, "Can't open Google Play", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		ivrate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Store app first via a market URI, then the https store page if no app can
					// open it.
					Intent rateIntent = rateIntentForUrl("market://details");
					 PQNA_Startactivity.this.startActivity(rateIntent);
				} catch (ActivityNotFoundException e) {
					Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details");
					try {
						PQNA_Startactivity.this.startActivity(rateIntent);
					} catch (Exception ex) {
						Toast.makeText(PQNA_Startactivity.this, "Can't open Google Play", Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

		ivprivacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Privacy policy screen, started from the application context.
				Intent CreateVideo = new Intent(getApplicationContext(), PQNA_PrivacyPolicy.class);
				startActivity(CreateVideo);
			}
		});


		// Sizes the buttons after all views are found; it relies on btnstart, mycreation and the
		// four icon views being non-null.
		setLayout();
		FirebaseApp.initializeApp(this);
		// Subscribes this install to a messaging topic; the completion listener is empty, so
		// success or failure is not acted on.
		FirebaseMessaging.getInstance().subscribeToTopic("Pq_Magic_Video_Editor").addOnCompleteListener(new OnCompleteListener<Void>() {
			@Override
			public void onComplete(@NonNull Task<Void> task) {

			}
		});

		ImageView imagView = (ImageView)findViewById(R.id.imgText);
		// Help.setSize is applied to the popup layout and the title image with fixed numeric
		// arguments after the content view is in place.
		Help.setSize(rFisrtPop,1041,970,true);
		Help.setSize(imagView,865,127,true);
	}

	/**
	 * Returns true only when all four permissions are granted, or always on devices below API 23.
	 * When any is missing it starts a system request with code 1000 and returns false straight
	 * away without waiting for the answer.
	 */
	public boolean checkAllPermission() {
		String[] permissions = {
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA,
				Manifest.permission.RECORD_AUDIO,
		};

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			// Each permission is checked by index into the array above, so the array order must
			// match these four checks.
			if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED
					&&
					ContextCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED
					&&
					ContextCompat.checkSelfPermission(this, permissions[2]) == PackageManager.PERMISSION_GRANTED
					&&
					ContextCompat.checkSelfPermission(this, permissions[3]) == PackageManager.PERMISSION_GRANTED)
			{

				return true;

			}
			else{

				// The request is asynchronous; the false return value is what stops the caller's
				// click handling.
				ActivityCompat.requestPermissions(this, permissions, 1000);

				return false;

			}
		}else{

			return true;
		}
	}

	private Intent rateIntentForUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", new Object[]{url, getPackageName()})));
		// Both sides of the version test give the same flag set, and the if below adds it in
		// either case; NO_HISTORY keeps the opened page out of the back stack.
		int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK : Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			intent.addFlags(flags);
		} else {
			intent.addFlags(flags);
		}
		return intent;
	}

	/**
	 * Back does not call super, so this activity is not finished here; it opens PQ_ExitActivity on
	 * top.
	 */
	@Override
	public void onBackPressed() {

		Intent intent = new Intent(PQNA_Startactivity.this,
				PQ_ExitActivity.class);
		startActivity(intent);
		// Zero animations make the exit screen appear without a transition.
		overridePendingTransition(0, 0);

	}

	/**
	 * Scales the button sizes from a 1080-wide by 1920-high design to the actual screen, applying
	 * one LayoutParams object to all views of a group, centered in their parents.
	 */
	public void setLayout(){
		// The integer test holds only for an exact width of 1080 pixels, where the button is 322
		// by 322. For example 322 * 720 / 1080 gives 214, so a 720-wide screen falls through to
		// the height branches.
		if ((322 * getResources().getDisplayMetrics().widthPixels) / 1080==322) {
			RelativeLayout.LayoutParams rrParameters = new RelativeLayout.LayoutParams((322 * getResources().getDisplayMetrics().widthPixels) / 1080, 322);
			rrParameters.addRule(RelativeLayout.CENTER_IN_PARENT);
			btnstart.setLayoutParams(rrParameters);
			mycreation.setLayoutParams(rrParameters);
		} else if(getResources().getDisplayMetrics().heightPixels>1280){
			RelativeLayout.LayoutParams rrParameters = new RelativeLayout.LayoutParams((322 * getResources().getDisplayMetrics().widthPixels) / 1080, (322 * (getResources().getDisplayMetrics().heightPixels-60)) / 1920);
			rrParameters.addRule(RelativeLayout.CENTER_IN_PARENT);
			btnstart.setLayoutParams(rrParameters);
			mycreation.setLayoutParams(rrParameters);
		} else {
			// Heights up to 1280 scale directly: 1280 gives 322 * 1280 / 1920 = 214, matching the
			// width scale on a 720 by 1280 screen.
			RelativeLayout.LayoutParams rrParameters = new RelativeLayout.LayoutParams((322 * getResources().getDisplayMetrics().widthPixels) / 1080, (322 * getResources().getDisplayMetrics().heightPixels) / 1920);
			rrParameters.addRule(RelativeLayout.CENTER_IN_PARENT);
			btnstart.setLayoutParams(rrParameters);
			mycreation.setLayoutParams(rrParameters);
		}

		// Same scaling for the four 55-pixel icons; the first branch holds for widths of 1080 and
		// 1081 because 55 * 1081 / 1080 still truncates to 55.
		if ((55 * getResources().getDisplayMetrics().widthPixels) / 1080==55) {
			RelativeLayout.LayoutParams rrParameters = new RelativeLayout.LayoutParams((55 * getResources().getDisplayMetrics().widthPixels) / 1080, 55);
			rrParameters.addRule(RelativeLayout.CENTER_IN_PARENT);
			ivshare.setLayoutParams(rrParameters);
			ivmore.setLayoutParams(rrParameters);
			ivrate.setLayoutParams(rrParameters);
			ivprivacy.setLayoutParams(rrParameters);
		} else if(getResources().getDisplayMetrics().heightPixels>1280){
			RelativeLayout.LayoutParams rrParameters = new RelativeLayout.LayoutParams((55 * getResources().getDisplayMetrics().widthPixels) / 1080, (55 * (getResources().getDisplayMetrics().heightPixels-60)) / 1920);
			rrParameters.addRule(RelativeLayout.CENTER_IN_PARENT);
			ivshare.setLayoutParams(rrParameters);
			ivmore.setLayoutParams(rrParameters);
			ivrate.setLayoutParams(rrParameters);
			ivprivacy.setLayoutParams(rrParameters);
		} else {
			RelativeLayout.LayoutParams rrParameters = new RelativeLayout.LayoutParams((55 * getResources().getDisplayMetrics().widthPixels) / 1080, (55 * getResources().getDisplayMetrics().heightPixels) / 1920);
			rrParameters.addRule(RelativeLayout.CENTER_IN_PARENT);
			ivshare.setLayoutParams(rrParameters);
			ivmore.setLayoutParams(rrParameters);
			ivrate.setLayoutParams(rrParameters);
			ivprivacy.setLayoutParams(rrParameters);
		}
	}


	/**
	 * Stores the consent-done flag in the private "consentpreff" preferences; apply writes
	 * asynchronously.
	 */
	void setPref() {
		SharedPreferences.Editor editor = getSharedPreferences("consentpreff", MODE_PRIVATE).edit();
		editor.putBoolean("isDone", true);
		editor.apply();

	}

	/**
	 * Reads the same flag; it is false until setPref has run on this install.
	 */
	boolean isConsentDone() {
		SharedPreferences pref = getSharedPreferences("consentpreff", MODE_PRIVATE);
		return pref.getBoolean("isDone", false);
	}

	/**
	 * True only when there is an active network and it reports connected; a null active network
	 * means no connection.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Builds a ConsentSDK with the privacy link and publisher id from string resources and stores
	 * it in the static ConsentSDK.consentSDK field.
	 */
	private void initConsentSDK(Context context) {
		// Initializing the consent SDK
		ConsentSDK.consentSDK = new ConsentSDK.Builder(this)
				.addCustomLogTag("CUSTOM_TAG")
				.addPrivacyPolicy(getString(R.string.privacy_link))
				.addPublisherId(getString(R.string.publisher_id))
				.build();
	}


	/**
	 * Checks the four permissions and, when any is missing, either requests them directly or shows
	 * a snackbar whose action requests them. It sets permissionaccepted only when all are already
	 * granted.
	 */
	private void checkpermission() {


		// The variable names do not match the permissions they hold; the test below only uses
		// their sum.
		int permissionCheckWriteExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
		int permissionCheckReadExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
		int permissionCheckReadExternalStorage1 = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
		int permissionCheckReadExternalStorage2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		// PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when all four
		// are granted. For example a denied camera permission alone gives -1 and enters this
		// branch.
		if (permissionCheckWriteExternalStorage + permissionCheckReadExternalStorage +
				permissionCheckReadExternalStorage1 + permissionCheckReadExternalStorage2 != PackageManager.PERMISSION_GRANTED) {

			// When no permission needs a rationale, as on the first ask, the request is made at
			// once; otherwise the indefinite snackbar waits for the user to tap its action.
			if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
					&& !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) &&
					!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO) &&
					!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				// requestPermissions is the framework method, available because this branch is
				// reached only on API 23 and above.
				requestPermissions(new String[]{
								Manifest.permission.READ_EXTERNAL_STORAGE,
								Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
						PERMISSIONS_MULTIPLE_REQUEST);

			} else {
				Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Please Grant All Permissions", Snackbar.LENGTH_INDEFINITE)
						.setAction("ENABLE", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								requestPermissions(new String[]{
												Manifest.permission.READ_EXTERNAL_STORAGE,
												Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
										PERMISSIONS_MULTIPLE_REQUEST);
							}
						});
				snackbar.show();
			}
		} else {
			permissionaccepted = true;
		}

	}

	/**
	 * Handles the answer to the four-permission request; a grant here sets permissionaccepted,
	 * while a partial or full denial shows a snackbar that can re-request.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == PERMISSIONS_MULTIPLE_REQUEST) {
			// An empty result array, for example when the request was interrupted, is ignored.
			if (grantResults.length > 0) {
				// Indexes follow the request array order: 0 read storage, 1 camera, 2 record
				// audio, 3 write storage.
				boolean StoragePermission2 = grantResults[3] == PackageManager.PERMISSION_GRANTED;
				boolean AudioPermission = grantResults[2] == PackageManager.PERMISSION_GRANTED;
				boolean CameraPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
				boolean StoragePermission1 = grantResults[0] == PackageManager.PERMISSION_GRANTED;

				// All four must be granted; any single denial leads to the snackbar.
				if (CameraPermission && StoragePermission1 && StoragePermission2 && AudioPermission) {

					permissionaccepted = true;
				} else {
					Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Please Grant Permissions to make video editing", Snackbar.LENGTH_INDEFINITE)
							.setAction("ENABLE", new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									requestPermissions(new String[]{
													Manifest.permission.READ_EXTERNAL_STORAGE,
													Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
											PERMISSIONS_MULTIPLE_REQUEST);
								}
							});
					snackbar.show();
				}

			}
		}
	}


	/**
	 * Rebuilds the static infors list from the folder named by folder_name under Downloads: files
	 * whose names contain "temp" are deleted, every other entry's absolute path is added, and the
	 * list is sorted.
	 */
	public void getinforsFromSdcard() {

		infors.clear();

		File f = new File(android.os.Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), folder_name);
		// Creates the folder on first use, so an empty folder gives an empty list.
		if (!f.exists()) {
			f.mkdirs();
		}
		if (f.isDirectory()) {
			listFile = f.listFiles();
			for (int i = 0; i < listFile.length; i++) {
				String fname = listFile[i].getName();
				// Matching is on any part of the name, so "temp" anywhere in a file name causes
				// deletion.
				if (fname.contains("temp")) {
					listFile[i].delete();
				} else {
					infors.add(listFile[i].getAbsolutePath());
				}
			}
		}

		// Sorts in reverse case-insensitive order, e.g. ".../b.mp4" comes before ".../A.mp4".
		Collections.sort(infors, new Comparator<String>() {
			public int compare(String f1, String f2) {
				return f2.compareToIgnoreCase(f1);
			}
		});

	}

	/**
	 * Copies every file in the "video" asset folder into Downloads/com.magic/list_videos/,
	 * replacing files with the same name; a failure on one file is logged and the loop moves on.
	 */
	private void CopyAssetsVideos() {

		String destDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/" + "com.magic" + "/" + "list_videos"
				+ "/";
		File dir = new File(destDir);
		// mkdirs also creates the com.magic parent when missing; its result is not checked.
		dir.mkdirs();
		AssetManager assetManager = getAssets();
		String[] files = null;
		try {
			files = assetManager.list("video");
		} catch (IOException e) {
			Log.e("tag", e.getMessage());
		}
		// Iterates over the names returned by the asset listing; nested folders are not walked.
		for (String filename : files) {
			InputStream in = null;
			OutputStream out = null;
			System.out.println("File name => " + filename);
			try {
				in = assetManager.open("video/" + filename);   // if files resides inside the "Files" directory itself
				// FileOutputStream truncates an existing file, so a rerun overwrites previous
				// copies.
				out = new FileOutputStream(destDir + filename);
				// The streams are closed here on success and again in finally; the second close
				// has no effect on an already closed stream.
				copyFilen(in, out);
				in.close();
				out.flush();
				out.close();
			} catch (Exception e) {
				Log.e("tag", e.getMessage());
			} finally {
				// finally closes the streams also when open or copy threw, and ignores close
				// errors.
				try {
					if (in != null) in.close();
				} catch (IOException ignored) {
				}
				try {
					if (out != null) out.close();
				} catch (IOException ignored) {
				}
			}
		}


	}

	/**
	 * Same copy loop for the "infor" asset folder into Downloads/com.magic/infors/, the folder
	 * getinforsFromSdcard reads.
	 */
	private void CopyAssetsInfors() {

		String destDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
				+ "/" + "com.magic" + "/" + "infors"
				+ "/";
		File dir = new File(destDir);
		dir.mkdirs();

		AssetManager assetManager = getAssets();
		String[] files = null;
		try {
			files = assetManager.list("infor");
		} catch (IOException e) {
			Log.e("tag", e.getMessage());
		}
		// Each file is copied independently; a failure on one is logged and does not stop the
		// rest.
		for (String filename : files) {
			InputStream in = null;
			OutputStream out = null;
			System.out.println("File name => " + filename);
			try {
				in = assetManager.open("infor/" + filename);
				out = new FileOutputStream(destDir + filename);
				copyFilen(in, out);
				in.close();
				out.flush();
				out.close();
			} catch (Exception e) {
				Log.e("tag", e.getMessage());
			} finally {
				try {
					if (in != null) in.close();
				} catch (IOException ignored) {
				}
				try {
					if (out != null) out.close();
				} catch (IOException ignored) {
				}
			}
		}


	}


	/**
	 * Copies all bytes from in to out in 1024-byte chunks; it does not close or flush either
	 * stream, so the caller owns both.
	 */
	private void copyFilen(InputStream in, OutputStream out) throws IOException {


		byte[] buffer = new byte[1024];
		int read;
		// read returns -1 at end of stream; only the bytes actually read in each pass are written.
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}


	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/** instantiate advance native ads. */
	private void initNativeAdvanceAds() {
		// Registers each asset view with the ad view so the ads library can track them; this must
		// happen before setNativeAd in populateNativeAdView.
		nativeAdView = (NativeAdView) findViewById(R.id.ad_view);

		nativeAdView.setMediaView((MediaView) nativeAdView.findViewById(R.id.ad_media));
		nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
		nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
		nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
		nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
		nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
		nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

		// The request starts as soon as the views are bound.
		loadNativeAds();

	}
	/** load advance native ads. */
	private void loadNativeAds() {

		// Default background while loading; it is replaced only if the request fails.
		main.setBackgroundResource(R.drawable.bg);
		// Video ads start with sound on.
		VideoOptions videoOptions =
				new VideoOptions.Builder().setStartMuted(false).build();
		NativeAdOptions adOptions =
				new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

		// The ad unit id is PQ_SplashActivity.nativeid_start; the adLoader field is assigned
		// before loadAd so the loaded callback can query it.
		adLoader =
				new AdLoader.Builder(this, PQ_SplashActivity.nativeid_start)
						.withAdListener(
								new AdListener() {
									@Override
									public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
										super.onAdFailedToLoad(loadAdError);

										// On failure the root gets a different background and the
										// ad frame stays hidden.
										main.setBackgroundResource(R.drawable.bg_first_screen);

									}
								}
						).withNativeAdOptions(adOptions)
						.forNativeAd(
								new NativeAd.OnNativeAdLoadedListener() {
									@Override
									public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {


										// The ad is displayed only once the loader reports no load
										// in progress; an ad delivered while it is still loading
										// is not shown.
										if (!adLoader.isLoading()) {
											flNativeAds.setVisibility(View.VISIBLE);



											// The frame is made visible just before the ad view is
											// filled.
											populateNativeAdView(nativeAd, nativeAdView);
										}

									}
								})
						.build();
				// One loadAd call, with the request built by ConsentSDK.getAdRequest.
				adLoader.loadAd(ConsentSDK.getAdRequest(this));


	}
	/** populate the advance native ads to given view. */
	private void populateNativeAdView(NativeAd nativeAd, NativeAdView nativeAdView) {
		// Video lifecycle callbacks are attached here; onVideoEnd only calls the default.
		VideoController vc = nativeAd.getMediaContent().getVideoController();

		vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {

			@Override
			public void onVideoEnd() {

				super.onVideoEnd();
			}
		});

		((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
		((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
		((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());

		NativeAd.Image icon = nativeAd.getIcon();

		// Optional assets that are null are set INVISIBLE rather than GONE, so the layout keeps
		// their space.
		if (icon == null) {
			nativeAdView.getIconView().setVisibility(View.INVISIBLE);
		} else {
			((ImageView) nativeAdView.getIconView()).setImageDrawable(icon.getDrawable());
			nativeAdView.getIconView().setVisibility(View.VISIBLE);
		}

		// The star rating is a Double that may be null; when present it is passed to the RatingBar
		// as a float.
		if (nativeAd.getStarRating() == null) {
			nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
		} else {

			((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
			nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.getAdvertiser() == null) {
			nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
		} else {
			((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
			nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
		}

		// Called last, after every asset view holds its content, to link the ad to the view.
		nativeAdView.setNativeAd(nativeAd);

	}

	private void loadBanner() {
	}
}
