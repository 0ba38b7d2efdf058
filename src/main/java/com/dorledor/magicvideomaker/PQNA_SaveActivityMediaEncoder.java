/*
 * Previews, re-encodes and shares a rendered video file whose path arrives in the KEY_LINK_VIDEO
 * intent extra. When the "encode" extra is true, onCreate builds the preview frame and share bar
 * and starts encodeVideoFrame, which re-encodes through PQ_VideoSlimmer while a circular progress
 * bar shows. On success it either plays the result or, when an intro clip exists, has join2Video
 * append that clip through a chain of argument arrays run in order by execFFmpegBinaryJoin.
 * Without "encode" the file is looped as it is. linkVideo always names the file being shown, so
 * the share and delete buttons act on the latest output. The static
 * PQNA_AppConst.FLAG_IN_PROCESSING blocks back, share and delete while work runs, and a native ad
 * fills flNativeAds once one loads.
 */
package com.dorledor.magicvideomaker;

import VideoHandle.OnEditorListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.dorledor.MeUtils.PQ_SplashActivity;
import com.dorledor.component.EpEditorCustom;
import com.dorledor.glitchmagicvideomaker.lib.PQ_CircleProgressBar;
import com.dorledor.magicvideomaker.classlib.PQNA_Util;
import com.dorledor.glitchmagicvideomaker.render.PQ_VideoSlimmer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity for the preview-and-share screen. All sizes are fractions of the static screen width
 * and height, so the inner ViewDialog and every layout method use the same measurements.
 */
public class PQNA_SaveActivityMediaEncoder extends Activity {
	FrameLayout layoutRoot;
	FrameLayout layoutBottom;
	FrameLayout layoutMenu;
	FrameLayout layoutAd;
	FrameLayout videoLayout;
	FrameLayout textDrection;

	TextView textLink;

	/**
	 * Preview player built by initVideoView1 or initVideoView2. It is pointed at each new output
	 * file and restarted from its completion listener so playback loops.
	 */
	VideoView myVideo;
	/**
	 * Set true only when encoding fails and this screen hands over to PQNA_SaveActivity. onDestroy
	 * then skips all its teardown, including PQNA_FFMPEG.cancel and
	 * PQNA_ManagerBitmapEffect.clear1. onStart of the encoder resets it to false.
	 */
	boolean no_destroy = false;

	/**
	 * Path of the file being previewed and shared. It starts as the intent extra and is replaced
	 * by the encoded temp file or the joined final file, and the share handlers read it at click
	 * time.
	 */
	String linkVideo;
	/**
	 * Output path of the re-encode. It is set only inside encodeVideoFrame, so it stays null on
	 * the plain preview path.
	 */
	String nameOutPutVideoTemp;

	/**
	 * These initialisers read the static width when the instance is constructed, before onCreate
	 * measures the display. The value is whatever an earlier instance measured, or 0 for the first
	 * one. initVideoView1 and initVideoView2 overwrite the logo fields.
	 */
	int heighVideo = witdhScreen;
	int widVideo = witdhScreen;

	int logoWidth = witdhScreen;
	int logoHeight = witdhScreen;


	/**
	 * Pixel size of the default display, written in onCreate. Being static, it is shared with
	 * every other instance and read by ViewDialog.
	 */
	public static int witdhScreen;
	public static int heightScreen;

	LinearLayout layoutCotain;
	ScrollView scrollView;
	/**
	 * Editor singleton that runs the argument arrays built by join2Video.
	 */
	EpEditorCustom epEditorCustom;
	/**
	 * Rating dialog, kept so onDestroy can dismiss it.
	 */
	ViewDialog alert;
	/**
	 * Set true when a join chain reaches its last step. execFFmpegBinarySaveConfirm shows its
	 * output only when this flag is already true.
	 */
	boolean success;
	private int position = 0;
	/**
	 * Builds the screen and picks a mode. It measures the display, requires a video path, starts
	 * the ad load and stacks a title bar over a scroll view. The scroll view holds layoutMenu
	 * (video frame plus share bar) above layoutAd. Then it either encodes or plays directly.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Gives the status bar a white background with dark icons on API 21 and later. Any
		// exception is printed and ignored so that layout setup still runs.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
		/* set the status bar color */
				Window window = this.getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				window.setStatusBarColor(Color.parseColor("#ffffff"));


			}
		} catch (Exception E) {
			E.printStackTrace();
		}
		setContentView(R.layout.pqna_save_activity);
		// Keeps the display awake while this activity is visible, so the screen does not time out
		// during a long encode or playback.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Portrait is locked on every API level except 26, where the manifest orientation is left
		// as it is.
		if (Build.VERSION.SDK_INT!= Build.VERSION_CODES.O){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}
		epEditorCustom = EpEditorCustom.getInstance();

		layoutRoot = (FrameLayout) findViewById(R.id.layout_root);
		layoutRoot.setBackgroundColor(Color.parseColor("#ffffff"));

		// These pixel sizes feed every layout fraction in the file. For example, a 1080-pixel-wide
		// screen gives a video frame of (int)(0.97 × 1080) = 1047 pixels.
		Display display = getWindowManager().getDefaultDisplay();
		witdhScreen = display.getWidth();
		heightScreen = display.getHeight();

		linkVideo = getIntent().getStringExtra("KEY_LINK_VIDEO");

		// With no path there is nothing to show, so the activity finishes before any view that
		// reads linkVideo is built. The return stops the rest of onCreate from running.
		if (linkVideo == null) {
			finish();
			return;
		}

		// The ad container starts hidden. onNativeAdLoaded makes it visible only when an ad
		// arrives.
		flNativeAds = findViewById(R.id.flNativeAds);

		flNativeAds.setVisibility(View.GONE);

		initNativeAdvanceAds();

		// The scroll view fills the area under a title bar that takes 6% of the height. For
		// example, with a height of 2000 the title is 120 pixels tall and the scroll view is 1880
		// tall with a 120 top margin.
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(witdhScreen, heightScreen-(int) (heightScreen * 0.06));
		param.gravity = Gravity.TOP;
		param.topMargin = (int) (heightScreen * 0.06);

		scrollView = new ScrollView(this);
		scrollView.setLayoutParams(param);

		layoutRoot.addView(scrollView);


		// Vertical column that stacks layoutMenu above layoutAd inside the scroll view.
		layoutCotain = new LinearLayout(this);
		layoutCotain.setLayoutParams(new FrameLayout.LayoutParams(witdhScreen, FrameLayout.LayoutParams.WRAP_CONTENT));
		scrollView.addView(layoutCotain);
		layoutCotain.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(witdhScreen, FrameLayout.LayoutParams.WRAP_CONTENT);

		layoutMenu = new FrameLayout(this);
		layoutAd = new FrameLayout(this);
		layoutMenu.setLayoutParams(param1);
		layoutAd.setLayoutParams(param1);

		layoutCotain.addView(layoutMenu);
		layoutCotain.addView(layoutAd);

		// The title bar is built before branching, so its back button exists while encoding runs.
		initTitle();
		// Encode mode. The flag is raised before encodeVideoFrame starts, so back, share and
		// delete are blocked from the first progress update.
		if(getIntent().getBooleanExtra("encode",false)) {
			initVideoView2();
			// initVideoView2 finishes the activity when the file is missing. Returning here keeps
			// the encoder from starting on a path that does not exist.
			if (isFinishing()) {
				return;
			}
			initFeature2();
			PQNA_AppConst.FLAG_IN_PROCESSING = true;
			encodeVideoFrame();
		}else {
			// Plain mode plays the given file as it is. The flag is cleared because no encode or
			// join runs in this mode.
			initVideoView1();
			initFeature();
			PQNA_AppConst.FLAG_IN_PROCESSING = false;

			playVideo();
			// The rating prompt appears on every visit until the "rate" preference is true. Only a
			// star click in ViewDialog sets it.
			SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
			boolean keyrate = prefs.getBoolean("rate", false);
			if (!keyrate) {
				alert = new ViewDialog();

				if (!isFinishing()) {
					alert.showDialog(this);
				}
			}
		}
	}

	/**
	 * Only forwards to super. None of the setup in the other onCreate runs through this overload.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);
	}


	/**
	 * Sizes the preview for encode mode. It reads the source's pixel dimensions, adds a black
	 * square frame of 0.97 × screen width to layoutMenu, and fits a VideoView into that frame by
	 * orientation. A path that does not exist ends with a toast and finish(). The caller must
	 * check isFinishing() afterwards.
	 */
	public void initVideoView2() {
		logoWidth = witdhScreen;
		logoHeight = witdhScreen;

		MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
		try {
			// setDataSource throws on an unreadable path, and parseInt throws on a null metadata
			// value. Either case lands in the catch, which falls back to a square of screen width
			// so the orientation test below treats the video as not tall.
			metaRetriever.setDataSource(linkVideo);

			String width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
			String height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

			logoWidth = Integer.parseInt(width);
			logoHeight = Integer.parseInt(height);

		} catch (Exception e) {
			logoWidth = witdhScreen;
			logoHeight = witdhScreen;
		} finally {
			// release has its own try, so a failure while freeing the retriever cannot escape the
			// finally block.
			try {
				metaRetriever.release();
			} catch (Exception e) {
			}
		}

		// The frame is a square 0.97 × screen width on each side, at the top of layoutMenu. For
		// example, width 1080 gives 1047 × 1047.
		int top = (int) (0.00 * heightScreen);
		int wid = (int) (0.97 * witdhScreen);
		int heig = (int) (0.97 * witdhScreen);


		videoLayout = PQNA_Util.createLayerTopCenter(this, 0, top, wid, heig);
		videoLayout.setBackgroundColor(Color.parseColor("#000000"));
		layoutMenu.addView(videoLayout);

		// Taller-than-wide videos get a fixed height of 0.97w. Others get a fixed width of 0.97w.
		if(logoHeight > logoWidth) {
			myVideo = PQNA_Util.createVideoViewTop(this, 0, 0, FrameLayout.LayoutParams.WRAP_CONTENT, (int) (witdhScreen * 0.97));
		}else {
			myVideo = PQNA_Util.createVideoViewTop(this, 0, 0, (int) (witdhScreen * 0.97), FrameLayout.LayoutParams.WRAP_CONTENT);
		}
		videoLayout.addView(myVideo);

		// The file-existence check runs after the views are attached. On a missing file, the toast
		// shows over an already-built frame and the activity then finishes.
		if (!PQNA_Util.checkExitFile(linkVideo)) {
			Toast.makeText(this, "Video can't load", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
	}
	/**
	 * Same sizing as initVideoView2, used for plain mode: read the dimensions (falling back to a
	 * screen-width square), add a black 0.97w frame, fit the VideoView by orientation, and finish
	 * with a toast when the file does not exist.
	 */
	public void initVideoView1() {
		logoWidth = witdhScreen;
		logoHeight = witdhScreen;

		MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
		try {
			metaRetriever.setDataSource(linkVideo);

			String width = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
			String height = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

			logoWidth = Integer.parseInt(width);
			logoHeight = Integer.parseInt(height);

		} catch (Exception e) {
			logoWidth = witdhScreen;
			logoHeight = witdhScreen;
		} finally {
			try {
				metaRetriever.release();
			} catch (Exception e) {
			}
		}

		int top = (int) (0.00 * heightScreen);
		int wid = (int) (0.97 * witdhScreen);
		int heig = (int) (0.97 * witdhScreen);


		videoLayout = PQNA_Util.createLayerTopCenter(this, 0, top, wid, heig);
		videoLayout.setBackgroundColor(Color.parseColor("#000000"));
		layoutMenu.addView(videoLayout);

		// Same rule as in initVideoView2: a tall video gets a fixed height of 0.97w, and any other
		// video gets a fixed width of 0.97w.
		if(logoHeight > logoWidth) {
			myVideo = PQNA_Util.createVideoViewTop(this, 0, 0, FrameLayout.LayoutParams.WRAP_CONTENT, (int) (witdhScreen * 0.97));
		}else {
			myVideo = PQNA_Util.createVideoViewTop(this, 0, 0, (int) (witdhScreen * 0.97), FrameLayout.LayoutParams.WRAP_CONTENT);
		}
		videoLayout.addView(myVideo);

		if (!PQNA_Util.checkExitFile(linkVideo)) {
			Toast.makeText(this, "Video can't load", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
	}

	/**
	 * Loads linkVideo into the preview. The prepared listener starts playback, and the completion
	 * listener starts it again, so the clip loops until onDestroy stops it.
	 */
	public void playVideo() {
		myVideo.setVideoURI(Uri.fromFile(new File(linkVideo)));

		myVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				myVideo.start();
			}
		});
		myVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				myVideo.start();
			}
		});

	}

	/**
	 * Re-encodes linkVideo to a temp file at a fixed size and shows progress in a circle centred
	 * on the video frame. The result decides the next step: play the temp file, join it with an
	 * intro clip, or relaunch PQNA_SaveActivity on failure. Callers must have set up videoLayout
	 * and myVideo first.
	 */
	public void encodeVideoFrame() {
		final PQ_CircleProgressBar circleProgressBar = new PQ_CircleProgressBar(this);

		// The progress circle is 0.35 × screen width square. For example, width 1080 gives 378
		// pixels.
		FrameLayout.LayoutParams param0 = new FrameLayout.LayoutParams((int) (witdhScreen * 0.35), (int) (witdhScreen * 0.35));
		param0.gravity = Gravity.CENTER;
		circleProgressBar.setLayoutParams(param0);
		videoLayout.addView(circleProgressBar);

		circleProgressBar.setProgressColor(Color.parseColor("#0f80f5"));//the color of progress
		circleProgressBar.setBackgroundColor(Color.parseColor("#afc9f5"));// set the back ground color of view
		circleProgressBar.setMaxValue(100);
		circleProgressBar.setProgress(0);
		circleProgressBar.setSuffix("%");//add a string at the end of the progress text
		// Line and text sizes scale with width. For example, width 1080 gives a stroke of 1080/140
		// = 7 pixels and text of 1080/25 = 43 pixels.
		circleProgressBar.setStrokeWidth(witdhScreen/140);//the progress bar line width
		circleProgressBar.setBackgroundWidth(witdhScreen/140);// view line width
		circleProgressBar.setPrefix("");//add a string at the begin progress text
		circleProgressBar.setTextColor(Color.WHITE);//set the color of text
		circleProgressBar.setTextSize(witdhScreen/25);// set the text size

		// Folders are created before the output path is built, so the encoder has a directory to
		// write into.
		PQNA_AppUtil.createAllFolderIfNotExit();
		nameOutPutVideoTemp = PQNA_AppUtil.getPath_Out_Video_final("tempvideo.mp4");



		int width;
		int height;
		// KIND_SCREEN_CAMERA == 2 selects a 1280 × 720 landscape target. Any other value selects
		// 720 × 1280 portrait.
		if(PQNA_ManagerVideoAndAudio.KIND_SCREEN_CAMERA==2){
			width = 1280;
			height = 720;
		}else {
			width = 720;
			height = 1280;
		}
		// The bitrate argument is width × height × 30, which is 1280 × 720 × 30 = 27,648,000 for
		// either orientation, since the product is the same.
		PQ_VideoSlimmer.convertVideo(PQNA_SaveActivityMediaEncoder.this, linkVideo, nameOutPutVideoTemp, width, height,width*height*30, new PQ_VideoSlimmer.ProgressListener() {
			@Override
			public void onStart() {
				circleProgressBar.setVisibility(View.VISIBLE);
				// A new encode starts with normal teardown enabled.
				no_destroy = false;
			}

			@Override
			public void onFinish(boolean result) {
				// Success. Bitmap effects are released and the flag is cleared here, before any
				// join. join2Video does not raise the flag again.
				if (result) {
					PQNA_ManagerBitmapEffect.clear1();
					PQNA_AppConst.FLAG_IN_PROCESSING = false;
					// Empties the temp folder. createAllFolderIfNotExit then recreates it so
					// join2Video has somewhere to write its .ts files.
					com.dorledor.magicvideomaker.classlib.PQNA_Util.deleteDir(new File(PQNA_AppUtil.getPath_Out_Video_Temp()));
					PQNA_AppUtil.createAllFolderIfNotExit();

					PQNA_AppUtil.getPath_Out_Video_Temp("join_temp.mp4");
					String nameOutPutVideoFinal = PQNA_AppUtil.getPath_Out_Video_final("final.mp4");
					// KIND 2 pairs with intro_v.mp4, and any other kind with intro_h.mp4, both
					// taken from the effect folder. If the clip is missing, the encoded file is
					// shown as it is; otherwise it is joined with the clip into final.mp4.
					if (PQNA_ManagerVideoAndAudio.KIND_SCREEN_CAMERA == 2) {
						if (!PQNA_Util.checkExitFile(PQNA_AppUtil.getPath_source_effect() + "/intro_v.mp4")) {
							// linkVideo moves to the encoded file, so share and delete now act on
							// it instead of the source.
							linkVideo = nameOutPutVideoTemp;

							myVideo.setVideoURI(Uri.fromFile(new File(linkVideo)));
							myVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
								@Override
								public void onPrepared(MediaPlayer mp) {
									myVideo.start();
								}


							});
							myVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									myVideo.start();
								}
							});
							// Same rating prompt rule as in plain mode: it is shown until "rate"
							// is stored as true.
							SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
							boolean keyrate = prefs.getBoolean("rate", false);
							if (!keyrate) {
								alert = new ViewDialog();

								if (!isFinishing()) {
									alert.showDialog(PQNA_SaveActivityMediaEncoder.this);
								}
							}

						} else {
							// The intro is passed as the second input, so the joined file plays
							// the encoded video first and the intro after it.
							join2Video(nameOutPutVideoTemp, PQNA_AppUtil.getPath_source_effect() + "/intro_v.mp4", nameOutPutVideoFinal);
						}
					} else {
						if (!PQNA_Util.checkExitFile(PQNA_AppUtil.getPath_source_effect() + "/intro_h.mp4")) {
							linkVideo = nameOutPutVideoTemp;

							myVideo.setVideoURI(Uri.fromFile(new File(linkVideo)));
							myVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
								@Override
								public void onPrepared(MediaPlayer mp) {
									myVideo.start();
								}
							});
							myVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
								@Override
								public void onCompletion(MediaPlayer mp) {
									myVideo.start();
								}
							});

							SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
							boolean keyrate = prefs.getBoolean("rate", false);
							if (!keyrate) {
								alert = new ViewDialog();

								if (!isFinishing()) {
									alert.showDialog(PQNA_SaveActivityMediaEncoder.this);
								}
							}

						} else {
							join2Video(nameOutPutVideoTemp, PQNA_AppUtil.getPath_source_effect() + "/intro_h.mp4", nameOutPutVideoFinal);
						}
					}
				} else {
					// Failure. no_destroy is set first so that onDestroy, triggered by finish(),
					// skips its teardown. The partial temp output is deleted, and
					// PQNA_SaveActivity is started with the original path and encode=true.
					no_destroy = true;
					com.dorledor.magicvideomaker.classlib.PQNA_Util.deleteDir(new File(nameOutPutVideoTemp));
					// finish() only schedules destruction, so the startActivity below still runs
					// from this activity.
					finish();
					Intent intent = new Intent(PQNA_SaveActivityMediaEncoder.this, PQNA_SaveActivity.class);
					intent.putExtra("KEY_LINK_VIDEO", linkVideo);
					intent.putExtra("encode", true);

					startActivity(intent);
				}

			}

			// Shows the percentage in the circle. A string longer than 5 characters is cut to 4:
			// 12.3456 becomes "12.3", while "5.5" and "100.0" stay whole. Exceptions are swallowed
			// so a display error cannot interrupt the encode callbacks.
			@Override
			public void onProgress(float progress) {
				try {
					String sProgress = progress + "";
					if (sProgress.length() > 5) {

						sProgress = sProgress.substring(0, 4);
					}
					circleProgressBar.setText(sProgress);
					circleProgressBar.setProgress(progress);
				}catch (Exception e){

				}

			}
		});
	}


	/**
	 * Shows a loading dialog and joins input1 then input2 into dest without re-encoding. It builds
	 * three argument arrays: each input is remuxed to an MPEG-TS file in the temp folder, then the
	 * two are concatenated into dest. Each command is split on single spaces, so none of the paths
	 * may contain a space.
	 */
	public void join2Video (String input1, String input2, String dest) {

		if (!isFinishing()) {
			PQNA_DialogLoading.getNewIntast(PQNA_SaveActivityMediaEncoder.this, "making video", false).show();
		}
		String uri1 = PQNA_AppUtil.getPath_Out_Video_Temp("tab1.ts");
		String uri2 = PQNA_AppUtil.getPath_Out_Video_Temp("tab2.ts");
		// -c copy keeps the streams as they are. h264_mp4toannexb rewrites H.264 into the
		// start-code form that MPEG-TS carries, and TS files can be joined by plain byte
		// concatenation, which mp4 files cannot.
		String cmd1 = "-i " + input1 + " -c copy -bsf:v h264_mp4toannexb -f mpegts " + uri1;
		String cmd2 = "-i " + input2 + " -c copy -bsf:v h264_mp4toannexb -f mpegts " + uri2;
		// The third command reads both TS files through the concat: protocol and stream-copies
		// them into dest, giving for example "-i concat:<temp>/tab1.ts|<temp>/tab2.ts -codec copy
		// <dest>".
		String command = "-i concat:"+uri1+"|"+uri2+" -codec copy "+dest;

		String[] tab0 = cmd1.split(" ");
		String[] tab1 = cmd2.split(" ");
		String[] tab2 = command.split(" ");

		ArrayList<String[]> filterparator = new ArrayList<>();
		filterparator.add(tab0);
		filterparator.add(tab1);
		filterparator.add(tab2);
		// The chain starts at index 0. execFFmpegBinaryJoin starts each later array only after the
		// previous one succeeds.
		execFFmpegBinaryJoin(0, filterparator, input1, dest);
	}

	/**
	 * Runs the argument list at the given index, then each later one, through EpEditorCustom.
	 * When the last succeeds it clears FLAG_IN_PROCESSING and dismisses the loading dialog opened
	 * by join2Video.
	 */
	public void execFFmpegBinaryJoin(final int index, final ArrayList<String[]> filterparator, final String input1, final String dest) {
		try {
			String cmd = "";
			for (String str : filterparator.get(index)){
				cmd = cmd + str;
			}
			// The arrays run strictly in order, each starting from the previous step's onSuccess.
			// With three arrays, 0 runs, then 1, then 2, so both TS files exist before the concat
			// step reads them.
			epEditorCustom.blurBg3(filterparator.get(index), new OnEditorListener() {
				@Override
				public void onSuccess() {
					Log.e("test", "test");
					// Earlier steps return right after starting the next one, so the block below
					// runs once, after the last array succeeds.
					if (index < filterparator.size() - 1) {
						execFFmpegBinaryJoin(index + 1, filterparator, input1, dest);
						return;
					}
					// Recording success here is what lets execFFmpegBinarySaveConfirm later show
					// its output.
					success = true;
					PQNA_AppConst.FLAG_IN_PROCESSING = false;

					PQNA_DialogLoading.dimissedDialog();
					PQNA_AppUtil.createAllFolderIfNotExit();
					if (success) {

						// The encoded temp file is deleted because dest now holds its content
						// followed by the intro. linkVideo then moves to dest, so share and delete
						// act on the joined file.
						com.dorledor.magicvideomaker.classlib.PQNA_Util.deleteDir(new File(input1));
						linkVideo = dest;

						myVideo.setVideoURI(Uri.fromFile(new File(linkVideo)));
						myVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer mp) {
								myVideo.start();
							}
						});
						myVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								myVideo.start();
							}
						});
						SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
						boolean keyrate = prefs.getBoolean("rate", false);
						if (!keyrate) {
							alert = new ViewDialog();

							if (!isFinishing()) {
								alert.showDialog(PQNA_SaveActivityMediaEncoder.this);
							}
						}
					} else {
						Toast.makeText(PQNA_SaveActivityMediaEncoder.this, "Can not make video", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure() {
					Log.e("test", "test");
					PQNA_AppConst.FLAG_IN_PROCESSING = false;
					PQNA_DialogLoading.dimissedDialog();
					Toast.makeText(PQNA_SaveActivityMediaEncoder.this, "Can not make video", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onProgress(float progress) {

				}

			} );
		} catch (Exception e) {
		}
	}

	/**
	 * While work runs, back asks for confirmation through a dialog that can delete the files and
	 * cancel instead of leaving at once.
	 */
	@Override
	public void onBackPressed() {
		if (!PQNA_AppConst.FLAG_IN_PROCESSING) {
			super.onBackPressed();
		} else {
			showDiaglogYesNoDelKill();
		}
	}
	/**
	 * Runs one argument array with no chaining. On success it clears the flag, empties the temp
	 * folder, and shows dest only if a join chain already succeeded in this instance; otherwise it
	 * shows a toast. onFailure only logs.
	 */
	public void execFFmpegBinarySaveConfirm(final int index, final ArrayList<String[]> filterparator, final String dest) {
		try {
			String cmd = "";
			for (String str : filterparator.get(index)){
				cmd = cmd + str;
			}
			epEditorCustom.blurBg3(filterparator.get(index), new OnEditorListener() {
				@Override
				public void onSuccess() {
					Log.e("test", "test");
					PQNA_AppConst.FLAG_IN_PROCESSING = false;

					com.dorledor.magicvideomaker.classlib.PQNA_Util.deleteDir(new File(PQNA_AppUtil.getPath_Out_Video_Temp()));
					PQNA_AppUtil.createAllFolderIfNotExit();
					if (success) {

						linkVideo = dest;

						myVideo.setVideoURI(Uri.fromFile(new File(linkVideo)));
						myVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer mp) {
								myVideo.start();
							}
						});
						myVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								myVideo.start();
							}
						});
						SharedPreferences prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
						boolean keyrate = prefs.getBoolean("rate", false);
						if (!keyrate) {
							alert = new ViewDialog();

							if (!isFinishing()) {
								alert.showDialog(PQNA_SaveActivityMediaEncoder.this);
							}
						}
					} else {
						Toast.makeText(PQNA_SaveActivityMediaEncoder.this, "Can not make video", Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure() {
					Log.e("test", "test");
				}

				@Override
				public void onProgress(float progress) {

				}

			} );
		} catch (Exception e) {
		}
	}

	/**
	 * Teardown runs only when no_destroy is false. It dismisses the shared loading dialog, stops
	 * playback, strips drawables from the view tree, cancels PQNA_FFMPEG, and clears bitmap
	 * effects. The rating dialog is dismissed here only when isFinishing() is false. Everything
	 * sits in one try, so an exception skips the remaining steps, but super.onDestroy always runs.
	 */
	@Override
	public void onDestroy() {
		try {
			if (!no_destroy) {
				PQNA_DialogLoading.dimissedDialog();
				if(myVideo!=null){
					myVideo.stopPlayback();
				}
				unbindDrawables(layoutRoot);
				PQNA_FFMPEG.cancel();
				if (alert != null) {
					if (!this.isFinishing()) {
						alert.dismiss(this);
					}

				}
				PQNA_ManagerBitmapEffect.clear1();
			}
		} catch (Exception E) {

		}


		super.onDestroy();
	}

	/**
	 * Walks the view tree depth first. It detaches background drawable callbacks and clears
	 * ImageView images so drawables stop referencing views, then empties each ViewGroup.
	 * AdapterView subclasses are not walked or emptied, because their child-removal methods throw
	 * UnsupportedOperationException.
	 */
	public void unbindDrawables(View view) {
		if (view == null) {
			return;
		}
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}

		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(null);
		}

		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {

			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}

			if (!(view instanceof AbsSpinner) && !(view instanceof AbsListView)) {
				((ViewGroup) view).removeAllViews();
			}
		}
	}

	/**
	 * getPackageInfo throws NameNotFoundException for an absent package. Any exception is reported
	 * as not installed.
	 */
	public boolean isPackageInstalled(String packagename) {
		try {
			getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (Exception e) {
			return false;
		}

	}

	public void createInstagramIntent(String filePath) {

		// Create the new Intent using the 'Send' action.
		Intent share = new Intent(Intent.ACTION_SEND);

		// Set the MIME type
		share.setType("video/*");

		share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
		share.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
		share.setPackage("com.instagram.android");
		// Add the URI to the Intent.
		Uri uriComplete = FileProvider.getUriForFile(PQNA_SaveActivityMediaEncoder.this,
				getPackageName() + ".fileprovider", new File(filePath));

		share.putExtra(Intent.EXTRA_STREAM, uriComplete);

		// Broadcast the Intent.
		startActivity(Intent.createChooser(share, "Share via"));
	}

	/**
	 * Adds the share bar below the video frame in encode mode. Its top is 0.97w + 0.02h: for w
	 * 1080 and h 2000 that is 1047 + 40 = 1087, with a height of 0.12h = 240. Four icons, each
	 * 0.08h square, sit two from the left (margins 0.05w and 0.3w) and two from the right (0.3w
	 * and 0.05w). Every click is refused with a toast while FLAG_IN_PROCESSING is set.
	 */
	public void initFeature2() {
		FrameLayout layoutFeature = PQNA_Util.createFrameTop(this, 0, (int) (0.00 * witdhScreen) + (int) (0.97 * witdhScreen) + (int) (0.02 * heightScreen), (int) (0.97 * witdhScreen), (int) (0.12 * heightScreen));
		layoutFeature.setBackgroundResource(R.drawable.corner_yellow);
		layoutMenu.addView(layoutFeature);

		ImageView facebook = new ImageView(this);
		Glide.with(this).load(Uri.parse("file:///android_asset/icon/icon_facebook.png")).into(facebook);
		FrameLayout.LayoutParams paramFacebook = new FrameLayout.LayoutParams((int) (0.08 * heightScreen), (int) (0.08 * heightScreen));
		paramFacebook.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		paramFacebook.leftMargin = (int) (0.05 * witdhScreen);

		facebook.setLayoutParams(paramFacebook);
		facebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// linkVideo is read at click time, so after an encode or join this shares the
				// newest output. Any exception from FileProvider or the chooser is only logged.
				if(!PQNA_AppConst.FLAG_IN_PROCESSING) {
					try {
						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("video/*");
						share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
						share.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
						Uri uri = FileProvider.getUriForFile(PQNA_SaveActivityMediaEncoder.this,
								getPackageName() + ".fileprovider", new File(linkVideo));

						share.putExtra(Intent.EXTRA_STREAM, uri);
						startActivity(Intent.createChooser(share, "Share via"));
					} catch (Exception e) {
						Log.d("xxx", e.getMessage());
					}
				}else {
					Toast.makeText(PQNA_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
				}
			}
		});

		layoutFeature.addView(facebook);

		ImageView instagram = new ImageView(this);
		Glide.with(this).load(Uri.parse("file:///android_asset/icon/icon_insta.png")).into(instagram);
		FrameLayout.LayoutParams paramIns = new FrameLayout.LayoutParams((int) (0.08 * heightScreen), (int) (0.08 * heightScreen));
		paramIns.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		paramIns.leftMargin = (int) (0.3 * witdhScreen);
		instagram.setLayoutParams(paramIns);
		instagram.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!PQNA_AppConst.FLAG_IN_PROCESSING) {
					// When the target package is missing, a single-button alert is shown instead
					// of a share.
					if (isPackageInstalled("com.instagram.android")) {
						createInstagramIntent(linkVideo);
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(PQNA_SaveActivityMediaEncoder.this);
						builder.setTitle("Warning");
						builder.setMessage("Instagram App not found");
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogInterface, int i) {
								dialogInterface.dismiss();
							}
						});
						builder.show();
					}
				}else {
					Toast.makeText(PQNA_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
				}
			}
		});

		layoutFeature.addView(instagram);

		ImageView share = new ImageView(this);
		Glide.with(this).load(Uri.parse("file:///android_asset/icon/icon_more_share.png")).into(share);
		FrameLayout.LayoutParams paramShare = new FrameLayout.LayoutParams((int) (0.08 * heightScreen), (int) (0.08 * heightScreen));
		paramShare.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		paramShare.rightMargin = (int) (0.3 * witdhScreen);
		share.setLayoutParams(paramShare);
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!PQNA_AppConst.FLAG_IN_PROCESSING) {


					try {
						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("video/*");
						share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
						share.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
						Uri uri = FileProvider.getUriForFile(PQNA_SaveActivityMediaEncoder.this,
								getPackageName() + ".fileprovider", new File(linkVideo));

						share.putExtra(Intent.EXTRA_STREAM, uri);


						// Broadcast the Intent.
						startActivity(Intent.createChooser(share, "Share via"));
					} catch (Exception e) {
						Log.d("xxx", e.getMessage());
					}
				}else {
					Toast.makeText(PQNA_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
				}
			}
		});

		layoutFeature.addView(share);

		ImageView cancel = new ImageView(this);
		Glide.with(this).load(Uri.parse("file:///android_asset/icon/icon_delete_video.png")).into(cancel);
		FrameLayout.LayoutParams paramCancel = new FrameLayout.LayoutParams((int) (0.08 * heightScreen), (int) (0.08 * heightScreen));
		paramCancel.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		paramCancel.rightMargin = (int) (0.05 * witdhScreen);
		cancel.setLayoutParams(paramCancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!PQNA_AppConst.FLAG_IN_PROCESSING) {
					// Deletion goes through a confirmation dialog. Only its confirm side deletes
					// the file and finishes.
					showDiaglogYesNoDel();
				}else {
					Toast.makeText(PQNA_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
				}
			}
		});

		layoutFeature.addView(cancel);
	}

	/**
	 * Builds the same share bar as initFeature2 for plain mode: same position, icon sizes and flag
	 * check on every click.
	 */
	public void initFeature() {
		FrameLayout layoutFeature = PQNA_Util.createFrameTop(this, 0, (int) (0.00 * witdhScreen) + (int) (0.97 * witdhScreen) + (int) (0.02 * heightScreen), (int) (0.97 * witdhScreen), (int) (0.12 * heightScreen));
		layoutFeature.setBackgroundResource(R.drawable.corner_yellow);
		layoutMenu.addView(layoutFeature);


		ImageView facebook = new ImageView(this);
		Glide.with(this).load(Uri.parse("file:///android_asset/icon/icon_facebook.png")).into(facebook);
		FrameLayout.LayoutParams paramFacebook = new FrameLayout.LayoutParams((int) (0.08 * heightScreen), (int) (0.08 * heightScreen));
		paramFacebook.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		paramFacebook.leftMargin = (int) (0.05 * witdhScreen);

		facebook.setLayoutParams(paramFacebook);
		facebook.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The plain path cleared the flag in onCreate, so this check passes unless another
				// screen set the shared static flag.
				if(!PQNA_AppConst.FLAG_IN_PROCESSING) {


					try {
						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("video/*");
						share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
						share.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
						Uri uri = FileProvider.getUriForFile(PQNA_SaveActivityMediaEncoder.this,
								getPackageName() + ".fileprovider", new File(linkVideo));

						share.putExtra(Intent.EXTRA_STREAM, uri);


						// Broadcast the Intent.
						startActivity(Intent.createChooser(share, "Share via"));
					} catch (Exception e) {
						Log.d("xxx", e.getMessage());
					}
				}else {
					Toast.makeText(PQNA_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
				}
			}
		});

		layoutFeature.addView(facebook);

		ImageView instagram = new ImageView(this);
		Glide.with(this).load(Uri.parse("file:///android_asset/icon/icon_insta.png")).into(instagram);
		FrameLayout.LayoutParams paramIns = new FrameLayout.LayoutParams((int) (0.08 * heightScreen), (int) (0.08 * heightScreen));
		paramIns.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		paramIns.leftMargin = (int) (0.3 * witdhScreen);
		instagram.setLayoutParams(paramIns);
		instagram.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!PQNA_AppConst.FLAG_IN_PROCESSING) {


					// Same package check as in encode mode: share when installed, otherwise an
					// alert with a single OK.
					if (isPackageInstalled("com.instagram.android")) {
						createInstagramIntent(linkVideo);
					} else {
						AlertDialog.Builder builder = new AlertDialog.Builder(PQNA_SaveActivityMediaEncoder.this);
						builder.setTitle("Warning");
						builder.setMessage("Instagram App not found");
						builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogInterface, int i) {
								dialogInterface.dismiss();
							}
						});
						builder.show();
					}
				}else {
					Toast.makeText(PQNA_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
				}
			}
		});

		layoutFeature.addView(instagram);

		ImageView share = new ImageView(this);
		Glide.with(this).load(Uri.parse("file:///android_asset/icon/icon_more_share.png")).into(share);
		FrameLayout.LayoutParams paramShare = new FrameLayout.LayoutParams((int) (0.08 * heightScreen), (int) (0.08 * heightScreen));
		paramShare.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		paramShare.rightMargin = (int) (0.3 * witdhScreen);
		share.setLayoutParams(paramShare);
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!PQNA_AppConst.FLAG_IN_PROCESSING) {
					try {
						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("video/*");
						share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
						share.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");
						Uri uri = FileProvider.getUriForFile(PQNA_SaveActivityMediaEncoder.this,
								getPackageName() + ".fileprovider", new File(linkVideo));

						share.putExtra(Intent.EXTRA_STREAM, uri);

						// Broadcast the Intent.
						startActivity(Intent.createChooser(share, "Share via"));
					} catch (Exception e) {
						Log.d("xxx", e.getMessage());
					}
				}else {
					Toast.makeText(PQNA_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
				}
			}
		});

		layoutFeature.addView(share);

		ImageView cancel = new ImageView(this);
		Glide.with(this).load(Uri.parse("file:///android_asset/icon/icon_delete_video.png")).into(cancel);
		FrameLayout.LayoutParams paramCancel = new FrameLayout.LayoutParams((int) (0.08 * heightScreen), (int) (0.08 * heightScreen));
		paramCancel.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		paramCancel.rightMargin = (int) (0.05 * witdhScreen);
		cancel.setLayoutParams(paramCancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(!PQNA_AppConst.FLAG_IN_PROCESSING) {

					showDiaglogYesNoDel();
				}else {
					Toast.makeText(PQNA_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
				}
			}
		});

		layoutFeature.addView(cancel);
	}

	/**
	 * Builds a white title bar 0.06 × height tall across the top of layoutRoot, added after the
	 * scroll view so it draws above it. The back icon is 0.03h square at a left margin of
	 * width/40, for example 60 pixels and 27 pixels on a 1080 × 2000 screen. It finishes the
	 * activity only when no work runs.
	 */
	public void initTitle() {
		FrameLayout layoutTitle = PQNA_Util.createLayerTop(this, 0, 0, witdhScreen, (int) (heightScreen * 0.06));
		layoutTitle.setBackgroundColor(Color.parseColor("#ffffff"));
		layoutRoot.addView(layoutTitle);

		ImageView back = new ImageView(this);
		Glide.with(this).load(R.drawable.back).into(back);
		FrameLayout.LayoutParams paramBack = new FrameLayout.LayoutParams((int) (heightScreen * 0.03), (int) (heightScreen * 0.03));
		paramBack.gravity = Gravity.CENTER_VERTICAL;
		paramBack.leftMargin = witdhScreen / 40;

		back.setLayoutParams(paramBack);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!PQNA_AppConst.FLAG_IN_PROCESSING) {
					finish();
				}else {
					Toast.makeText(PQNA_SaveActivityMediaEncoder.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
				}
			}
		});

		layoutTitle.addView(back);

		TextView textViewTitle = new TextView(this);
		textViewTitle.setText("Preview & Share");
		// setTextAppearance(int) exists only from API 23, so older devices use the Context form.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			textViewTitle.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		} else {
			textViewTitle.setTextAppearance(android.R.style.TextAppearance_Medium);
		}
		textViewTitle.setTextColor(Color.parseColor("#282828"));
		FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		param2.gravity = Gravity.CENTER;
		textViewTitle.setLayoutParams(param2);

		layoutTitle.addView(textViewTitle);
		// setOnClickListener also makes the title clickable, so it consumes its own taps.
		textViewTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});


	}
	/**
	 * Confirmation dialog for deleting the current video. It is 0.9w wide and a third of that
	 * tall: for w 1080 that is 972 × 324, with a 64-pixel top strip and two bottom halves of 486 ×
	 * 129. Confirming deletes the file at linkVideo, cancels PQNA_FFMPEG, clears the flag and
	 * finishes the activity.
	 */
	public void showDiaglogYesNoDel() {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.pqna_custom_show_music);
		dialog.getWindow().setLayout((int) (0.9 * witdhScreen), (int) (0.9 * witdhScreen / 3));

		int wid = (int) (0.9 * witdhScreen);
		int hei = (int) ((0.9 * witdhScreen / 3));
		FrameLayout layoutDialog = (FrameLayout) dialog.findViewById(R.id.layout_root_dialog);
		FrameLayout.LayoutParams paramDialog = new FrameLayout.LayoutParams(wid, hei);
		layoutDialog.setBackgroundColor(Color.parseColor("#ffffff"));

		FrameLayout frameTextTop = new FrameLayout(this);
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(wid, (int) (hei * 0.2));
		p.gravity = Gravity.TOP;
		frameTextTop.setLayoutParams(p);
		frameTextTop.setBackgroundColor(Color.parseColor("#ece8ed"));
		layoutDialog.addView(frameTextTop);


		TextView textsquare = new TextView(this);
		FrameLayout.LayoutParams paramMsg = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		paramMsg.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		textsquare.setLayoutParams(paramMsg);
		textsquare.setText("Are you sure delete this video?");
		textsquare.setTextColor(Color.parseColor("#484747"));
		textsquare.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		layoutDialog.addView(textsquare);

		FrameLayout layoutBottomLeft = new FrameLayout(this);
		FrameLayout.LayoutParams layoutBottomLeftParam = new FrameLayout.LayoutParams((wid / 2), (int) (hei * 0.4));
		layoutBottomLeftParam.gravity = Gravity.LEFT | Gravity.BOTTOM;
		layoutBottomLeft.setLayoutParams(layoutBottomLeftParam);
		layoutDialog.addView(layoutBottomLeft);


		ImageView imgCancel = PQNA_Util.createImageView(this, 0, 0, (int) (0.23 * hei), (int) (0.23 * hei));
		imgCancel.setBackgroundResource(R.drawable.cancel_press);
		layoutBottomLeft.addView(imgCancel);
		// Returning true from ACTION_DOWN is what makes ACTION_UP reach this listener. The tint is
		// set on down and cleared on up, and the action runs only on up.
		layoutBottomLeft.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					layoutBottomLeft.setBackgroundColor(Color.parseColor("#faedfc"));
				} else if (action == MotionEvent.ACTION_UP) {
					layoutBottomLeft.setBackgroundColor(Color.parseColor("#ffffff"));
					dialog.dismiss();

				}
				return true;
			}
		});

		FrameLayout layoutBottomRight = new FrameLayout(this);
		FrameLayout.LayoutParams layoutBottomRightParam = new FrameLayout.LayoutParams((wid / 2), (int) (hei * 0.4));
		layoutBottomRightParam.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		layoutBottomRight.setLayoutParams(layoutBottomRightParam);
		layoutDialog.addView(layoutBottomRight);

		ImageView imgDone = PQNA_Util.createImageView(this, 0, 0, (int) (0.23 * hei), (int) (0.23 * hei));
		RequestOptions requestOptions = new RequestOptions();
		requestOptions.dontAnimate();
		requestOptions.priority(Priority.HIGH);
		Glide.with(this).load(R.drawable.done_small).apply(requestOptions).into(imgDone);
		layoutBottomRight.addView(imgDone);
		layoutBottomRight.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					layoutBottomRight.setBackgroundColor(Color.parseColor("#faedfc"));
				} else if (action == MotionEvent.ACTION_UP) {
					layoutBottomRight.setBackgroundColor(Color.parseColor("#ffffff"));
					dialog.dismiss();
					// This removes whatever linkVideo names at that moment: the intent's source in
					// plain mode, or the encoded or joined output in encode mode.
					com.dorledor.magicvideomaker.classlib.PQNA_Util.deleteDir(new File(linkVideo));
					PQNA_FFMPEG.cancel();
					PQNA_AppConst.FLAG_IN_PROCESSING = false;
					finish();

				}
				return true;
			}
		});


		dialog.show();
	}

	/**
	 * Same dialog as showDiaglogYesNoDel, opened from back while work runs. Confirming deletes
	 * both linkVideo and nameOutPutVideoTemp, cancels PQNA_FFMPEG, clears the flag and finishes.
	 * During an encode, linkVideo still names the source from the intent, so that source is
	 * deleted along with the partial output.
	 */
	public void showDiaglogYesNoDelKill() {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.pqna_custom_show_music);
		dialog.getWindow().setLayout((int) (0.9 * witdhScreen), (int) (0.9 * witdhScreen / 3));

		int wid = (int) (0.9 * witdhScreen);
		int hei = (int) ((0.9 * witdhScreen / 3));
		FrameLayout layoutDialog = (FrameLayout) dialog.findViewById(R.id.layout_root_dialog);
		FrameLayout.LayoutParams paramDialog = new FrameLayout.LayoutParams(wid, hei);
		layoutDialog.setBackgroundColor(Color.parseColor("#ffffff"));

		FrameLayout frameTextTop = new FrameLayout(this);
		FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(wid, (int) (hei * 0.2));
		p.gravity = Gravity.TOP;
		frameTextTop.setLayoutParams(p);
		frameTextTop.setBackgroundColor(Color.parseColor("#ece8ed"));
		layoutDialog.addView(frameTextTop);


		TextView textsquare = new TextView(this);
		FrameLayout.LayoutParams paramMsg = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		paramMsg.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		textsquare.setLayoutParams(paramMsg);
		textsquare.setText("Are you sure exit?");
		textsquare.setTextColor(Color.parseColor("#484747"));
		textsquare.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		layoutDialog.addView(textsquare);

		FrameLayout layoutBottomLeft = new FrameLayout(this);
		FrameLayout.LayoutParams layoutBottomLeftParam = new FrameLayout.LayoutParams((wid / 2), (int) (hei * 0.4));
		layoutBottomLeftParam.gravity = Gravity.LEFT | Gravity.BOTTOM;
		layoutBottomLeft.setLayoutParams(layoutBottomLeftParam);
		layoutDialog.addView(layoutBottomLeft);


		ImageView imgCancel = PQNA_Util.createImageView(this, 0, 0, (int) (0.23 * hei), (int) (0.23 * hei));
		imgCancel.setBackgroundResource(R.drawable.cancel_press);
		layoutBottomLeft.addView(imgCancel);
		layoutBottomLeft.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					layoutBottomLeft.setBackgroundColor(Color.parseColor("#faedfc"));
				} else if (action == MotionEvent.ACTION_UP) {
					layoutBottomLeft.setBackgroundColor(Color.parseColor("#ffffff"));
					dialog.dismiss();

				}
				return true;
			}
		});

		FrameLayout layoutBottomRight = new FrameLayout(this);
		FrameLayout.LayoutParams layoutBottomRightParam = new FrameLayout.LayoutParams((wid / 2), (int) (hei * 0.4));
		layoutBottomRightParam.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		layoutBottomRight.setLayoutParams(layoutBottomRightParam);
		layoutDialog.addView(layoutBottomRight);

		ImageView imgDone = PQNA_Util.createImageView(this, 0, 0, (int) (0.23 * hei), (int) (0.23 * hei));
		RequestOptions requestOptions = new RequestOptions();
		requestOptions.dontAnimate();
		requestOptions.priority(Priority.HIGH);
		Glide.with(this).load(R.drawable.done_small).apply(requestOptions).into(imgDone);
		layoutBottomRight.addView(imgDone);
		layoutBottomRight.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					layoutBottomRight.setBackgroundColor(Color.parseColor("#faedfc"));
				} else if (action == MotionEvent.ACTION_UP) {
					layoutBottomRight.setBackgroundColor(Color.parseColor("#ffffff"));
					dialog.dismiss();
					com.dorledor.magicvideomaker.classlib.PQNA_Util.deleteDir(new File(linkVideo));
					com.dorledor.magicvideomaker.classlib.PQNA_Util.deleteDir(new File(nameOutPutVideoTemp));
					PQNA_FFMPEG.cancel();
					PQNA_AppConst.FLAG_IN_PROCESSING = false;

					finish();

				}
				return true;
			}
		});


		dialog.show();
	}

	/**
	 * Applies a text style using the call each API level supports: the Context form below 23, the
	 * int form from 23 on.
	 */
	public void setTextAppearance(TextView textview, Context context, int nameAppearance) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			textview.setTextAppearance(context, nameAppearance);
		} else {
			textview.setTextAppearance(nameAppearance);
		}
	}
	/**
	 * Inner class, so its click handlers can use the activity's preferences, startActivity and
	 * screen size. It holds the one dialog it last built.
	 */
	public class ViewDialog {
		Dialog dialog;

		/**
		 * Dismisses the dialog only if one was built and act is not finishing. Exceptions from a
		 * detached window are swallowed.
		 */
		public void dismiss(Activity act) {
			try {
				if (dialog != null && !act.isFinishing()) {
					dialog.dismiss();
				}
			} catch (Exception e) {

			}

		}

		/**
		 * Builds the rating dialog at 0.7w × 0.82w (756 × 885 for w 1080), with a white rounded
		 * cover at 80% opacity and radius w/14. Any of the five stars stores rate=true, so
		 * onCreate and the encode paths stop offering the prompt, and then opens the store
		 * listing. "Not Now" only dismisses, so the prompt returns next time.
		 */
		@SuppressLint("ResourceType")
		public void showDialog(final Activity act) {

			if (!act.isFinishing()) {


				dialog = new Dialog(act);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(false);
				dialog.setContentView(R.layout.pqna_layout_rate);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.show();

				// Cancelable is false while the dialog is shown and true right after, so back and
				// outside taps can close it once it is up.
				dialog.setCancelable(true);
				FrameLayout layourRoot = (FrameLayout) dialog.findViewById(R.id.layoutRoot);

				FrameLayout layoutCover = PQNA_Util.createFrameCenter(act, 0, 0, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				layourRoot.addView(layoutCover);

				FrameLayout.LayoutParams paramRoot = new FrameLayout.LayoutParams((int) (witdhScreen * 0.7), (int) (witdhScreen * 0.82));
				paramRoot.gravity = Gravity.CENTER;
				// Replacing the root's layout params sizes and centres the content inside the
				// transparent dialog window.
				layourRoot.setLayoutParams(paramRoot);

				GradientDrawable draw = new GradientDrawable();
				draw.setColor(Color.parseColor("#ffffff"));
				draw.setCornerRadius(witdhScreen / 14);
				layoutCover.setBackground(draw);
				layoutCover.setAlpha(0.80f);

				ImageView logo = new ImageView(act);
				FrameLayout.LayoutParams paramIcon = new FrameLayout.LayoutParams((int) (witdhScreen * 0.28), (int) (witdhScreen * 0.28));
				paramIcon.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				paramIcon.topMargin = (int) (witdhScreen * 0.04);
				logo.setLayoutParams(paramIcon);
				layourRoot.addView(logo);
				Glide.with(act).load(Uri.parse("file:///android_asset/menu_new/icon_splash.png")).into(logo);

				TextView textTitle = new TextView(act);
				FrameLayout.LayoutParams paramMsg = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				paramMsg.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				// The title sits at 0.05w + 0.3w, below a logo that spans 0.04w to 0.32w. For w
				// 1080 the logo covers 43 to 345 and the title starts at 54 + 324 = 378.
				paramMsg.topMargin = (int) (witdhScreen * 0.05) + (int) (witdhScreen * 0.3);
				textTitle.setLayoutParams(paramMsg);
				setTextAppearance(textTitle, act, android.R.style.TextAppearance_Small);
				textTitle.setTypeface(textTitle.getTypeface(), Typeface.BOLD);
				textTitle.setTextColor(Color.parseColor("#000000"));
				textTitle.setText("Enjoying Magic?");
				layourRoot.addView(textTitle);


				TextView textMsg = new TextView(act);
				paramMsg = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				paramMsg.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				paramMsg.topMargin = (int) (witdhScreen * 0.12) + (int) (witdhScreen * 0.3);
				textMsg.setLayoutParams(paramMsg);
				textMsg.setGravity(Gravity.CENTER);
				setTextAppearance(textMsg, act, android.R.style.TextAppearance_Small);

				textMsg.setTextColor(Color.parseColor("#000000"));
				textMsg.setText("Tap a star to rate it on the \nGoogle play.");
				layourRoot.addView(textMsg);


				// Two divider lines at 0.58w and 0.70w frame the star row at 0.61w. Each line is
				// 0.003w thick, 3 pixels for w 1080.
				FrameLayout layoutLine = PQNA_Util.createFrameTop(act, 0, (int) (witdhScreen * 0.58), (int) (witdhScreen * 0.7), (int) (witdhScreen * 0.003));
				layoutLine.setBackgroundColor(Color.parseColor("#55aaff"));
				layourRoot.addView(layoutLine);

				layoutLine = PQNA_Util.createFrameTop(act, 0, (int) (witdhScreen * 0.70), (int) (witdhScreen * 0.70), (int) (witdhScreen * 0.003));
				layoutLine.setBackgroundColor(Color.parseColor("#55aaff"));
				layourRoot.addView(layoutLine);


				TextView textNowNow = new TextView(act);
				paramMsg = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				paramMsg.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
				paramMsg.bottomMargin = (int) (witdhScreen * 0.038);
				textNowNow.setLayoutParams(paramMsg);
				setTextAppearance(textNowNow, act, android.R.style.TextAppearance_Small);
				textNowNow.setTypeface(textNowNow.getTypeface(), Typeface.BOLD);
				textNowNow.setTextColor(Color.parseColor("#55aaff"));
				textNowNow.setText("Not Now");
				layourRoot.addView(textNowNow);


				ImageView star1 = new ImageView(act);
				FrameLayout.LayoutParams paramStar1 = new FrameLayout.LayoutParams((int) (witdhScreen * 0.06), (int) (witdhScreen * 0.06));
				paramStar1.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				paramStar1.topMargin = (int) (witdhScreen * 0.61);
				star1.setLayoutParams(paramStar1);
				layourRoot.addView(star1);
				Glide.with(act).load(Uri.parse("file:///android_asset/menu_new/star.png")).into(star1);


				ImageView star7 = new ImageView(act);
				FrameLayout.LayoutParams paramStar2 = new FrameLayout.LayoutParams((int) (witdhScreen * 0.06), (int) (witdhScreen * 0.06));
				paramStar2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				paramStar2.topMargin = (int) (witdhScreen * 0.61);
				// With CENTER_HORIZONTAL gravity, leftMargin shifts a child from centre, and a
				// negative value shifts it left. From left to right the stars sit at offsets
				// -0.24w, -0.12w, 0, +0.12w and +0.24w, which are star6, star7, star1, star4 and
				// star5.
				paramStar2.leftMargin = -(int) (witdhScreen * 0.12);
				star7.setLayoutParams(paramStar2);
				layourRoot.addView(star7);
				Glide.with(act).load(Uri.parse("file:///android_asset/menu_new/star.png")).into(star7);

				ImageView star4 = new ImageView(act);
				FrameLayout.LayoutParams paramStar3 = new FrameLayout.LayoutParams((int) (witdhScreen * 0.06), (int) (witdhScreen * 0.06));
				paramStar3.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				paramStar3.topMargin = (int) (witdhScreen * 0.61);
				paramStar3.leftMargin = (int) (witdhScreen * 0.12);
				star4.setLayoutParams(paramStar3);
				layourRoot.addView(star4);
				Glide.with(act).load(Uri.parse("file:///android_asset/menu_new/star.png")).into(star4);


				ImageView star5 = new ImageView(act);
				FrameLayout.LayoutParams paramStar4 = new FrameLayout.LayoutParams((int) (witdhScreen * 0.06), (int) (witdhScreen * 0.06));
				paramStar4.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				paramStar4.topMargin = (int) (witdhScreen * 0.61);
				paramStar4.leftMargin = (int) (witdhScreen * 0.24);
				star5.setLayoutParams(paramStar4);
				layourRoot.addView(star5);
				Glide.with(act).load(Uri.parse("file:///android_asset/menu_new/star.png")).into(star5);

				ImageView star6 = new ImageView(act);
				FrameLayout.LayoutParams paramStar5 = new FrameLayout.LayoutParams((int) (witdhScreen * 0.06), (int) (witdhScreen * 0.06));
				paramStar5.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				paramStar5.topMargin = (int) (witdhScreen * 0.61);
				paramStar5.leftMargin = -(int) (witdhScreen * 0.24);
				star6.setLayoutParams(paramStar5);
				layourRoot.addView(star6);
				Glide.with(act).load(Uri.parse("file:///android_asset/menu_new/star.png")).into(star6);
				// Closes without storing anything, so the prompt is offered again on the next
				// visit.
				textNowNow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null) {
							try {
								if (!act.isFinishing()) {
									dialog.dismiss();
								}
							} catch (Exception E) {

							}

						}

					}
				});
				// The five star handlers are identical, so the star tapped does not change what is
				// stored. apply() writes the preference asynchronously before the store page
				// opens.
				star1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null) {
							if (!act.isFinishing()) {
								dialog.dismiss();
							}
						}
						SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
						editor.putBoolean("rate", true);
						editor.apply();

						final String appPackageName = getPackageName();
						String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						// startActivity throws ActivityNotFoundException when nothing can open the
						// URL. That case shows a toast instead of crashing.
						try {
							startActivity(i);
						} catch (Exception e) {
							Toast.makeText(PQNA_SaveActivityMediaEncoder.this, "Can't open Google Play", Toast.LENGTH_SHORT).show();
						}
					}
				});
				star7.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null) {
							if (!act.isFinishing()) {
								dialog.dismiss();
							}
						}
						SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
						editor.putBoolean("rate", true);
						editor.apply();

						final String appPackageName = getPackageName();
						String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						try {
							startActivity(i);
						} catch (Exception e) {
							Toast.makeText(PQNA_SaveActivityMediaEncoder.this, "Can't open Google Play", Toast.LENGTH_SHORT).show();
						}
					}
				});
				star4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null) {
							if (!act.isFinishing()) {
								dialog.dismiss();
							}
						}
						SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
						editor.putBoolean("rate", true);
						editor.apply();

						final String appPackageName = getPackageName();
						String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						try {
							startActivity(i);
						} catch (Exception e) {
							Toast.makeText(PQNA_SaveActivityMediaEncoder.this, "Can't open Google Play", Toast.LENGTH_SHORT).show();
						}
					}
				});
				star5.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null) {
							if (!act.isFinishing()) {
								dialog.dismiss();
							}
						}
						SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
						editor.putBoolean("rate", true);
						editor.apply();

						final String appPackageName = getPackageName();
						String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						try {
							startActivity(i);
						} catch (Exception e) {
							Toast.makeText(PQNA_SaveActivityMediaEncoder.this, "Can't open Google Play", Toast.LENGTH_SHORT).show();
						}
					}
				});
				star6.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null) {
							if (!act.isFinishing()) {
								dialog.dismiss();
							}
						}
						SharedPreferences.Editor editor = getSharedPreferences(getPackageName(), MODE_PRIVATE).edit();
						editor.putBoolean("rate", true);
						editor.apply();

						final String appPackageName = getPackageName();
						String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						try {
							startActivity(i);
						} catch (Exception e) {
							Toast.makeText(PQNA_SaveActivityMediaEncoder.this, "Can't open Google Play", Toast.LENGTH_SHORT).show();
						}
					}
				});


			}
		}

	}

	//ADS VIEW
	private List<UnifiedNativeAd> mNativeAds = new ArrayList<>();
	/**
	 * Kept as a field because onNativeAdLoaded queries its loading state.
	 */
	private AdLoader adLoader;
	/**
	 * Parent of the ad view. It stays GONE until an ad is populated.
	 */
	private FrameLayout flNativeAds;
	/**
	 * Khởi tạo giao diện quảng cáo
	 **/
	public NativeAdView nativeAdView;

	/**
	 * Registers each asset view with the NativeAdView before loading, so populateNativeAdView can
	 * read and cast them. It needs setContentView to have run, since it looks views up by id.
	 */
	private void initNativeAdvanceAds() {
		// Khởi tạo quảng cáo
		nativeAdView = findViewById(R.id.ad_view);
		// Bind the Ad's Views
		nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
		nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
		nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
		nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_icon));
		nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
		nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

		// Load ads
		loadNativeAds();
	}
	/**
	 * Requests one native ad with unmuted video, using the unit id in
	 * PQ_SplashActivity.nativeid_glichpreview and the request from ConsentSDK. A failed load is
	 * only logged, which leaves flNativeAds hidden.
	 */
	private void loadNativeAds() {

		VideoOptions videoOptions =
				new VideoOptions.Builder().setStartMuted(false).build();

		NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

		adLoader =
				new AdLoader.Builder(this, PQ_SplashActivity.nativeid_glichpreview)
						.withAdListener(
								new AdListener() {
									@Override
									public void onAdFailedToLoad(LoadAdError loadAdError) {
										super.onAdFailedToLoad(loadAdError);
										Log.i("TAG", "onAdFailedToLoad: ");
									}
								})
						.withNativeAdOptions(adOptions)
						.forNativeAd(
								new NativeAd.OnNativeAdLoadedListener() {
									@Override
									public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
										// The ad is shown only when the loader reports no load in
										// progress. Otherwise it is not displayed and the
										// container stays hidden.
										if (!adLoader.isLoading()){
											flNativeAds.setVisibility(View.VISIBLE);
											populateNativeAdView(nativeAd, nativeAdView);
										}
									}
								})
						.build();

		adLoader.loadAd(ConsentSDK.getAdRequest(this));
	}
	/**
	 * Fills the bound views from the ad. Headline, body and call-to-action are set directly, so
	 * the layout must hold a TextView, TextView and Button there. Icon, rating and advertiser are
	 * optional. setNativeAd runs last, after the assets are in place.
	 */
	private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {

		VideoController vc = nativeAd.getMediaContent().getVideoController();
		vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
			@Override
			public void onVideoEnd() {
				super.onVideoEnd();
			}
		});

		// Set the ad assets.
		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
		((TextView) adView.getBodyView()).setText(nativeAd.getBody());
		((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

		// Các assets sau là không bắt buộc.
		NativeAd.Image icon = nativeAd.getIcon();

		// INVISIBLE rather than GONE keeps each optional slot's space, so the layout does not
		// shift when an asset is absent.
		if (icon == null) {
			adView.getIconView().setVisibility(View.INVISIBLE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.getStarRating() == null) {
			adView.getStarRatingView().setVisibility(View.INVISIBLE);
		} else {
			((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
			adView.getStarRatingView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.getAdvertiser() == null) {
			adView.getAdvertiserView().setVisibility(View.INVISIBLE);
		} else {
			((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
			adView.getAdvertiserView().setVisibility(View.VISIBLE);
		}

		// Gọi hàm này để gán quảng cáo vào adview
		adView.setNativeAd(nativeAd);
	}


}
