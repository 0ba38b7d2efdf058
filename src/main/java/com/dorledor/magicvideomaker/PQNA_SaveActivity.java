/*
 * Shows a finished video for preview and sharing, and can first render an effect frame sequence
 * onto it with ffmpeg before showing it. onCreate builds the whole screen in code under a fixed
 * top bar: a scrolling column with a square black video box and a rounded strip of share and
 * delete buttons. When the intent's "encode" extra is true, it sets the shared
 * PQNA_AppConst.FLAG_IN_PROCESSING flag and runs one ffmpeg command through EpEditorCustom; on
 * success the result replaces linkVideo and loops. Otherwise the given file loops at once and a
 * rating dialog may appear. While the flag is set, every on-screen button and the back key are
 * held back.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.github.ybq.android.spinkit.style.CubeGrid;
import com.dorledor.component.EpEditorCustom;
import com.dorledor.glitchmagicvideomaker.Help;
import com.dorledor.magicvideomaker.classlib.PQNA_Util;

import java.io.File;
import java.util.ArrayList;

/**
 * Activity that owns the preview, render progress, share buttons and the two confirmation dialogs;
 * the inner ViewDialog reads its static screen size and its setTextAppearance helper.
 */
public class PQNA_SaveActivity extends Activity {
	/**
	 * Screen size in pixels, written in onCreate before any layout is built and read by every
	 * sizing expression here, including the inner dialog's.
	 */
	public static int witdhScreen;
	public static int heightScreen;
	VideoView myVideo;
	ProgressBar progressBar;
	FrameLayout videoLayout;
	/**
	 * Obtained through getInstance, so one shared editor instance runs the render command.
	 */
	EpEditorCustom epEditorCustom;

	/**
	 * Path of the video that is played and shared; it starts as the KEY_LINK_VIDEO extra and
	 * becomes the render's output path after a successful render.
	 */
	String linkVideo;
	// The render's output, deleted if the user exits while it runs.
	String outVideo;
	/**
	 * These take the static width as it stands when the instance is made, which is 0 if no
	 * onCreate has run yet; initVideoView1 resets logoWidth and logoHeight before they are read.
	 */
	int logoHeight = witdhScreen;
	int logoWidth = witdhScreen;
	int heighVideo = witdhScreen;
	int widVideo = witdhScreen;

	FrameLayout layoutRoot, layoutMenu, layoutBottom;
	LinearLayout layoutCotain;
	TextView textLink, showMessageText;
	private int position = 0;
	ViewDialog alert;
	/**
	 * Set to true in the render success callback.
	 */
	boolean success;
	FrameLayout textDrection, layoutAd;
	ScrollView scrollView;

	/**
	 * The order matters: initTitle and the container views must exist before initVideoView1 adds
	 * the video box to layoutMenu, and initFeature places its strip just below that box. On the
	 * encode path the flag is raised before the render starts so the buttons already refuse taps.
	 */
	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Paints a white status bar with dark icons from API 21 up; any failure here is only
			// logged so that layout still proceeds.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				window.setStatusBarColor(Color.parseColor("#ffffff"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		setContentView(R.layout.pqna_save_activity);
		// Portrait is requested on every API level except 26 exactly.
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		layoutRoot = (FrameLayout) this.findViewById(R.id.layout_root);
		layoutRoot.setBackgroundColor(Color.parseColor("#ffffff"));
		// For example, on a 1080×1920 display the top bar is (int)(1920 × 0.06) = 115 px. The
		// scroll view below it gets 1920 − 115 = 1805 px of height.
		Display dm = getWindowManager().getDefaultDisplay();
		witdhScreen = dm.getWidth();
		heightScreen = dm.getHeight();
		linkVideo = getIntent().getStringExtra("KEY_LINK_VIDEO");

		int w = PQNA_SaveActivity.witdhScreen;
		int h = PQNA_SaveActivity.heightScreen;
		epEditorCustom = EpEditorCustom.getInstance();
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h - (int) (h * 0.06));
		lp.gravity = Gravity.TOP;
		lp.topMargin = (int) (h * 0.06);
		scrollView = new ScrollView(this);
		scrollView.setLayoutParams(lp);
		layoutRoot.addView(scrollView);
		layoutCotain = new LinearLayout(this);
		layoutCotain.setLayoutParams(new FrameLayout.LayoutParams(witdhScreen, ViewGroup.LayoutParams.WRAP_CONTENT));
		scrollView.addView(layoutCotain);
		layoutCotain.setOrientation(LinearLayout.VERTICAL);

		// layoutMenu holds the video box and buttons; layoutAd is added after it in the same
		// vertical column, so it sits below.
		FrameLayout.LayoutParams lpM = new FrameLayout.LayoutParams(witdhScreen, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutMenu = new FrameLayout(this);
		layoutAd = new FrameLayout(this);
		layoutMenu.setLayoutParams(lpM);
		layoutAd.setLayoutParams(lpM);
		layoutCotain.addView(layoutMenu);
		layoutCotain.addView(layoutAd);

		initTitle();
		if (getIntent().getBooleanExtra("encode", false)) {
			initVideoView1();
			// initVideoView1 calls finish() when the file check fails, so the render is not
			// started for a missing input.
			if (isFinishing()) {
				return;
			}
			initFeature();

			PQNA_AppConst.FLAG_IN_PROCESSING = true;
			encodeVideoFrame();

		} else {
			initVideoView1();
			initFeature();

			PQNA_AppConst.FLAG_IN_PROCESSING = false;
			playVideo();
			// The rating dialog appears on the playback path only, and only until a star tap
			// stores "rate" as true; "Not Now" leaves the flag false, so the dialog returns on the
			// next visit.
			if (!getSharedPreferences(getPackageName(), MODE_PRIVATE).getBoolean("rate", false)) {
				alert = new ViewDialog();
				if (!isFinishing()) {
					alert.showDialog(PQNA_SaveActivity.this);
				}
			}
		}
	}

	/**
	 * Builds the square black video box (97% of screen width, e.g. 1047 px on a 1080 px screen)
	 * and fits the VideoView inside it by the clip's orientation. The clip size is read from the
	 * file's metadata.
	 */
	public void initVideoView1() {
		logoHeight = logoWidth = witdhScreen;
		// Any failure, such as an unreadable file or a missing size key (Integer.parseInt on null
		// throws NumberFormatException), falls back to a square of screen width, which takes the
		// landscape branch below.
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		try {
			mmr.setDataSource(linkVideo);
			String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
			String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
			logoWidth = Integer.parseInt(width);
			logoHeight = Integer.parseInt(height);
		} catch (Exception ex) {
			logoHeight = logoWidth = witdhScreen;
		} finally {
			// release is in finally so the retriever is freed on both paths; its own failure is
			// ignored.
			try {
				mmr.release();
			} catch (Exception e) {
			}
		}

		// The box's top offset works out to 0, so the box starts at the top of layoutMenu.
		int h = 0;
		h = (int) (heightScreen * 0.0);
		int w = (int) (witdhScreen * 0.97);
		videoLayout = PQNA_Util.createLayerTopCenter(this, 0, h, w, w);
		videoLayout.setBackgroundColor(Color.parseColor("#000000"));
		layoutMenu.addView(videoLayout);

		// A portrait clip gets a fixed height of 97% of the width with wrapped width; a landscape
		// or square clip gets a fixed width with wrapped height, so the long side fills the square
		// box.
		if (logoHeight > logoWidth) {
			myVideo = PQNA_Util.createVideoViewTop(this, 0, 0, ViewGroup.LayoutParams.WRAP_CONTENT,
					(int) (witdhScreen * 0.97));
		} else {
			myVideo = PQNA_Util.createVideoViewTop(this, 0, 0, (int) (witdhScreen * 0.97),
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		videoLayout.addView(myVideo);
		// finish() only schedules teardown. After this returns, onCreate stops on the encode path;
		// on the playback path it still runs initFeature and then starts playback.
		if (!PQNA_Util.checkExitFile(linkVideo)) {
			Toast.makeText(PQNA_SaveActivity.this, "Video can't load", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	/**
	 * Alternative layout: a full-width box starting 6% down the screen with 80% of its height
	 * (e.g. top 115 px, height 1536 px on a 1920 px screen), with the VideoView filling it. It
	 * runs the same file check as initVideoView1.
	 */
	public void initVideoView() {
		double h = 0;
		h = heightScreen;
		videoLayout = PQNA_Util.createLayerTopCenter(this, 0, (int) (h * 0.06), witdhScreen,
				(int) (h - h * 0.20));
		videoLayout.setBackgroundColor(Color.parseColor("#141426"));
		layoutMenu.addView(videoLayout);
		myVideo = PQNA_Util.createVideoViewTop(this, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		videoLayout.addView(myVideo);
		if (!PQNA_Util.checkExitFile(linkVideo)) {
			Toast.makeText(PQNA_SaveActivity.this, "Video can't load", Toast.LENGTH_SHORT).show();
			finish();
		}

	}

	/**
	 * Plays the file at linkVideo in a loop. After a render it is called again with the new path,
	 * which replaces the URI and both listeners.
	 */
	public void playVideo() {
		myVideo.setVideoURI(Uri.fromFile(new File(linkVideo)));
		// Playback starts only once the player is prepared.
		myVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				myVideo.start();
			}
		});
		// Restarting on completion makes the preview loop until the activity stops it in
		// onDestroy.
		myVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				myVideo.start();

			}
		});
	}


	/**
	 * Puts a "MAKING.." label and a spinner over layoutMenu, builds the effect command for
	 * linkVideo, and starts it as command 0. The callbacks in execFFmpegBinarySaveConfirm hide
	 * both views again.
	 */
	public void encodeVideoFrame() {
		showMessageText = new TextView(this);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (witdhScreen * 0.8),
				(int) (heightScreen * 0.7));
		lp.gravity = Gravity.CENTER;
		showMessageText.setLayoutParams(lp);
		layoutMenu.addView(showMessageText);
		showMessageText.setGravity(Gravity.CENTER);
		setTextAppearance(showMessageText, PQNA_SaveActivity.this, android.R.style.TextAppearance_Small);
		showMessageText.setTextColor(Color.parseColor("#ffffff"));
		showMessageText.setText("MAKING..");

		// The spinner is a square of 12% of screen width (e.g. 129 px for 1080 px), centred
		// horizontally and 10% of screen height from the top.
		progressBar = new ProgressBar(PQNA_SaveActivity.this);
		lp = new FrameLayout.LayoutParams((int) (PQNA_SaveActivity.witdhScreen * 0.12),
				(int) (PQNA_SaveActivity.witdhScreen * 0.12));
		lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		lp.topMargin = (int) (heightScreen * 0.1);
		progressBar.setLayoutParams(lp);
		progressBar.setBackgroundColor(Color.RED);
		progressBar.setIndeterminateDrawable(new CubeGrid());
		layoutMenu.addView(progressBar);

		PQNA_AppUtil.createAllFolderIfNotExit();
		ArrayList<String[]> cmds = new ArrayList<String[]>();
		// The same output file name is passed on every render, and outVideo keeps it so the exit
		// dialog can delete a partial result.
		String out = PQNA_AppUtil.getPath_Out_Video_final("tempvideo.mp4");
		outVideo = out;
		ArrayList<String> cmdArray_add_animation = getCommandAddAnimationTheme(linkVideo, out);
		// The command string is split on single spaces into argv, so the paths in it must contain
		// no spaces for the arguments to stay intact.
		cmds.add(cmdArray_add_animation.get(0).split(" "));

		// Index 0 selects the only command in the list.
		execFFmpegBinarySaveConfirm(0, cmds, out);

	}

	// Builds the ffmpeg command that overlays the effect frame sequence on the video.
	@SuppressLint({"NewApi", "DefaultLocale"})
	public ArrayList<String> getCommandAddAnimationTheme(String line, String videoFullPath) {
		try {
			ArrayList<String> commandList = new ArrayList<String>();

			// Frame images are numbered d0.png, d1.png, …; ffmpeg's %d pattern reads them as an
			// image sequence from the current effect folder.
			String fileSample = PQNA_AppUtil.getPath_source_effect() + "/"
					+ PQNA_ManagerBitmapEffect.getCurrentParent1() + "/d%d.png";

			// Duration in whole seconds by integer division, e.g. 5500 ms gives 5, so any
			// fractional second is dropped.
			int t = PQNA_ManagerVideoAndAudio.get_DURATION_EFFECT() / 1000;
			String sizeBase = "406:720";
			String sizeBase2 = "406x720";

			// The canvas is 406×720 portrait unless KIND_SCREEN_CAMERA is 2, which swaps it to
			// 720×406 landscape.
			if (PQNA_ManagerVideoAndAudio.KIND_SCREEN_CAMERA == 2) {
				sizeBase = "720:406";
				sizeBase2 = "720x406";
			}
			// Filter graph: a blank canvas of the base size, the input video scaled onto it with
			// shortest=1 (the output ends with the video), then the frame sequence looped for t
			// seconds at 30 fps and overlaid at 0,0. Audio is copied unchanged, and faststart
			// moves the index to the file front.
			commandList
					.add("-i " + line + " -loop 1 -t " + t + " -r 30 -i " + fileSample + " -filter_complex nullsrc=size="
							+ sizeBase2 + "[base];[0:v]setpts=PTS-STARTPTS," + "scale=" + sizeBase + "[upperleft];[1:v]"
							+ "setpts=PTS-STARTPTS," + "scale=" + sizeBase + "[upperright];" + "[base][upperleft]"
							+ "overlay=shortest=1:" + "x=0:" + "y=0[tmp1];" + "[tmp1][upperright]" + "overlay=shortest=0:"
							+ "x=0:" + "y=0 " + "-vcodec mpeg4 -q:v 1 -pix_fmt yuv420p -crf 1 -c:a copy -preset ultrafast -movflags +faststart " + videoFullPath);
			return commandList;
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public void onBackPressed() {
		// While rendering, back asks for confirmation. Confirming deletes the file at linkVideo
		// and the partial render, and cancels ffmpeg.
		if (!PQNA_AppConst.FLAG_IN_PROCESSING) {
			super.onBackPressed();
		} else {
			showDiaglogYesNoDelKill();
		}
	}

	/**
	 * Runs the command at position count through EpEditorCustom.blurBg3 and reacts through its
	 * listener. Both success and failure lower the processing flag and hide the progress views;
	 * only success switches the preview to outPut.
	 */
	public void execFFmpegBinarySaveConfirm(final int count, ArrayList<String[]> cmds, String outPut) {
		try {
			// Works out to count itself.
			int index = count + 1 - 1;

			String[] data = cmds.get(index);
			String a = "";
			// The joined string a is built from the same tokens but is not passed to the editor.
			for (String m : data) {
				a = a + m;
			}


			String[] cmdArray = cmds.get(index);

			epEditorCustom.blurBg3(cmdArray, new OnEditorListener() {
				@Override
				public void onSuccess() {
					Log.d("ffmpge", "SUCCESS with output" + outPut);
					success = true;
					// The rendered video replaces the input on screen and in the buttons.
					PQNA_AppConst.FLAG_IN_PROCESSING = false;
					progressBar.setVisibility(View.GONE);
					showMessageText.setVisibility(View.GONE);
					linkVideo = outPut;
					playVideo();
				}

				@Override
				public void onFailure() {
					android.util.Log.e("test", "test");
					// On failure linkVideo still points at the input, so the buttons share the
					// original video once the flag is down.
					PQNA_AppConst.FLAG_IN_PROCESSING = false;
					progressBar.setVisibility(View.GONE);
					showMessageText.setVisibility(View.GONE);
					Toast.makeText(PQNA_SaveActivity.this, "Can not make video", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onProgress(float progress) {

				}
			});
		} catch (Exception ex) {

		}

	}

	/**
	 * Teardown order: dismiss the loading dialog, stop playback, release view drawables, cancel
	 * any running ffmpeg job, then close the rating dialog.
	 */
	@Override
	public void onDestroy() {
		PQNA_DialogLoading.dimissedDialog();
		myVideo.stopPlayback();
		unbindDrawables(layoutRoot);
		PQNA_FFMPEG.cancel();
		// Because the condition requires !isFinishing(), the rating dialog is closed here only
		// when the activity is destroyed without having been finished.
		if (alert != null && !isFinishing()) {
			alert.dismiss(PQNA_SaveActivity.this);
		}
		super.onDestroy();
	}

	/**
	 * Walks the view tree depth first, detaching background drawable callbacks and clearing
	 * ImageView images. It then empties every ViewGroup it recursed into, so released views stop
	 * referencing their drawables.
	 */
	public void unbindDrawables(View view) {
		if (view != null) {
			if (view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}
			if (view instanceof ImageView) {
				((ImageView) view).setImageDrawable(null);
			}
			// Adapter views are neither walked nor emptied, since their children are managed by
			// their adapters.
			if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					unbindDrawables(((ViewGroup) view).getChildAt(i));
				}
				if (!(view instanceof AbsSpinner) && !(view instanceof AbsListView)) {
					((ViewGroup) view).removeAllViews();
				}

			}
		}
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, so the
	 * catch turns that into false.
	 */
	public boolean isPackageInstalled(String packagename) {
		try {
			PackageManager pm = getPackageManager();
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * Sends the video to one fixed package through a chooser. The FileProvider authority must
	 * match the provider declared in the manifest, or getUriForFile throws; this method has no
	 * catch, so that exception reaches the click handler.
	 */
	public void createInstagramIntent(String videoFullPath) {

		// Create the new Intent using the 'Send' action.
		Intent share = new Intent(Intent.ACTION_SEND);

		// Set the MIME type
		share.setType("video/*");

		// Add the subject and the text to the Intent.
		share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
		share.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");

		share.setPackage("com.instagram.android");
		Uri videoURI = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
				new File(videoFullPath));
		share.putExtra(Intent.EXTRA_STREAM, videoURI);

		startActivity(Intent.createChooser(share, "Share via"));
	}

	/**
	 * Adds the rounded button strip under the video box. Its top is box width plus 2% of screen
	 * height, e.g. 1047 + 38.4 → 1085 px on 1080×1920, and its height is 12% of screen height (230
	 * px). Four square icons of 8% of height (153 px) sit on it.
	 */
	public void initFeature() {
		double h = 0;
		h = heightScreen;

		FrameLayout frame_top = PQNA_Util.createFrameTop(this, 0, (int) ((int) (witdhScreen * 0.97) + h * 0.02),
				(int) (witdhScreen * 0.97), (int) (h * 0.12));
		frame_top.setBackgroundResource(R.drawable.corner_yellow);
		layoutMenu.addView(frame_top);

		// FACEBOOK
		ImageView imgFb = new ImageView(this);
		Glide.with(this).load(Uri.parse("file:///android_asset/" + "icon/icon_facebook.png")).into(imgFb);
		// The first icon is 5% of width from the left (54 px), the second 30% (324 px); the
		// right-hand pair mirror these with right margins.
		FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams((int) (PQNA_SaveActivity.heightScreen * 0.08),
				(int) (PQNA_SaveActivity.heightScreen * 0.08));
		vlp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		vlp.leftMargin = (int) (witdhScreen * 0.05);
		imgFb.setLayoutParams(vlp);
		imgFb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each share handler first checks the shared processing flag, so a half-written
				// render cannot be shared.
				if (PQNA_AppConst.FLAG_IN_PROCESSING) {
					Toast.makeText(PQNA_SaveActivity.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					// Generic share of linkVideo through the system chooser with no target package
					// set; a content URI from the FileProvider is used instead of a file path, and
					// failures are only logged.
					Intent share = new Intent(Intent.ACTION_SEND);

					// Set the MIME type
					share.setType("video/*");

					// Add the subject and the text to the Intent.
					share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
					share.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");

					Uri videoURI = FileProvider.getUriForFile(PQNA_SaveActivity.this,
							getPackageName() + ".fileprovider", new File(linkVideo));
					share.putExtra(Intent.EXTRA_STREAM, videoURI);
					startActivity(Intent.createChooser(share, "Share via"));
				} catch (Exception e) {
					Log.d("xxx", e.getMessage());
				}

			}
		});
		frame_top.addView(imgFb);

		// INSTAGRAM
		ImageView imgIns = new ImageView(this);
		Glide.with(this).load(Uri.parse("file:///android_asset/" + "icon/icon_insta.png")).into(imgIns);
		vlp = new FrameLayout.LayoutParams((int) (PQNA_SaveActivity.heightScreen * 0.08),
				(int) (PQNA_SaveActivity.heightScreen * 0.08));
		vlp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		vlp.leftMargin = (int) (witdhScreen * 0.30);
		imgIns.setLayoutParams(vlp);
		imgIns.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PQNA_AppConst.FLAG_IN_PROCESSING) {
					Toast.makeText(PQNA_SaveActivity.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
					return;
				}
				// The direct share is used only when the package is installed; otherwise a plain
				// warning dialog is shown.
				if (isPackageInstalled("com.instagram.android")) {
					createInstagramIntent(PQNA_SaveActivity.this.linkVideo);
				} else {

					AlertDialog.Builder builder = new AlertDialog.Builder(PQNA_SaveActivity.this);
					builder.setTitle("Warning");
					builder.setMessage("Instagram App not found");
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.show();
				}

			}
		});
		frame_top.addView(imgIns);

		// MORE
		ImageView imgMore = new ImageView(this);
		Glide.with(this).load(Uri.parse("file:///android_asset/" + "icon/icon_more_share.png")).into(imgMore);
		vlp = new FrameLayout.LayoutParams((int) (PQNA_SaveActivity.heightScreen * 0.08),
				(int) (PQNA_SaveActivity.heightScreen * 0.08));
		vlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		vlp.rightMargin = (int) (witdhScreen * 0.30);
		imgMore.setLayoutParams(vlp);
		// Same share intent as the first icon.
		imgMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PQNA_AppConst.FLAG_IN_PROCESSING) {
					Toast.makeText(PQNA_SaveActivity.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
					return;
				}

				try {
					Intent share = new Intent(Intent.ACTION_SEND);

					// Set the MIME type
					share.setType("video/*");

					// Add the subject and the text to the Intent.
					share.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
					share.putExtra(Intent.EXTRA_TEXT, "Here is the share content body");

					Uri videoURI = FileProvider.getUriForFile(PQNA_SaveActivity.this,
							getPackageName() + ".fileprovider", new File(linkVideo));
					share.putExtra(Intent.EXTRA_STREAM, videoURI);
					startActivity(Intent.createChooser(share, "Share via"));
				} catch (Exception e) {
					Log.d("xxx", e.getMessage());
				}

			}
		});
		frame_top.addView(imgMore);

		// DELETE
		ImageView imgDelete = new ImageView(this);
		Glide.with(this).load(Uri.parse("file:///android_asset/" + "icon/icon_delete_video.png")).into(imgDelete);
		vlp = new FrameLayout.LayoutParams((int) (PQNA_SaveActivity.heightScreen * 0.08),
				(int) (PQNA_SaveActivity.heightScreen * 0.08));
		vlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		vlp.rightMargin = (int) (witdhScreen * 0.05);
		imgDelete.setLayoutParams(vlp);
		imgDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PQNA_AppConst.FLAG_IN_PROCESSING) {
					Toast.makeText(PQNA_SaveActivity.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
					return;
				}
				// Deletion goes through a confirmation dialog; nothing is removed here.
				openDeleteialog();
			}
		});
		frame_top.addView(imgDelete);

	}

	/**
	 * Builds the white top bar, 6% of screen height, holding a back arrow and the centred title.
	 * The back arrow is refused while a render runs, like the other buttons.
	 */
	public void initTitle() {
		FrameLayout layer_top = PQNA_Util.createLayerTop(this, 0, 0,
				(PQNA_SaveActivity.witdhScreen), (int) (PQNA_SaveActivity.heightScreen * 0.06));
		layer_top.setBackgroundColor(Color.parseColor("#ffffff"));
		layoutRoot.addView(layer_top);

		ImageView btnBack = new ImageView(this);
		Glide.with(this).load(R.drawable.back).into(btnBack);
		// Back arrow is a square of 3% of screen height (57 px on 1920) with a left margin of
		// width / 40 (27 px on 1080).
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				(int) (PQNA_SaveActivity.heightScreen * 0.03),
				(int) (PQNA_SaveActivity.heightScreen * 0.03));
		lp.gravity = Gravity.CENTER_VERTICAL;
		lp.leftMargin = PQNA_SaveActivity.witdhScreen / 40;
		btnBack.setLayoutParams(lp);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (PQNA_AppConst.FLAG_IN_PROCESSING) {
					Toast.makeText(PQNA_SaveActivity.this, "Video are creating..Please wait", Toast.LENGTH_SHORT).show();
					return;
				}
				finish();
			}
		});
		layer_top.addView(btnBack);

		TextView textTitle = new TextView(this);
		textTitle.setText("Preview & Share");
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			textTitle.setTextAppearance(PQNA_SaveActivity.this, android.R.style.TextAppearance_Medium);
		} else {
			textTitle.setTextAppearance(android.R.style.TextAppearance_Medium);
		}
		textTitle.setTextColor(Color.parseColor("#282828"));

		lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		textTitle.setLayoutParams(lp);
		layer_top.addView(textTitle);

		// Setting a listener makes the title clickable, so taps on it are consumed without any
		// action.
		textTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	/**
	 * Confirmation dialog for deleting the shown video. Yes removes the file at linkVideo, cancels
	 * ffmpeg, clears the processing flag and closes the activity; No only closes the dialog.
	 */
	public void openDeleteialog() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_deletevideo);
		dialog.setCancelable(true);
		Window window = dialog.getWindow();
		int width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		int height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		// Full-width, wrap-height window on a transparent background so only the layout's own
		// shape shows, dimmed behind at 50%.
		window.setLayout(width, height);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		WindowManager.LayoutParams dialogLayoutParams = window.getAttributes();
		dialogLayoutParams.gravity = Gravity.CENTER;
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setDimAmount(0.5f);
		window.setAttributes(dialogLayoutParams);
		// set values for custom dialog components - text, image and button
		LinearLayout rl_bg = (LinearLayout) dialog.findViewById(R.id.l_popbg);

		ImageView btnNo = (ImageView) dialog.findViewById(R.id.btnNo);
		ImageView btnYes = (ImageView) dialog.findViewById(R.id.btnYes);

		TextView title = (TextView) dialog.findViewById(R.id.td_title);
		TextView td_message = (TextView) dialog.findViewById(R.id.txtDownloadStatus);

		title.setText("Delete");
		td_message.setText("Are you sure delete this video?");
		Help.setSize(rl_bg, 795, 436, true);
		Help.setSize(btnYes, 174, 76, true);
		btnNo.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Clearing the dim flag before dismissing removes the darkened backdrop together
				// with the dialog.
				dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

				dialog.dismiss();

			}
		});
		btnYes.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				dialog.dismiss();

				// deleteDir is given the video file itself, not a folder.
				com.dorledor.magicvideomaker.classlib.PQNA_Util.deleteDir(new File(linkVideo));
				PQNA_FFMPEG.cancel();
				PQNA_AppConst.FLAG_IN_PROCESSING = false;
				finish();

			}
		});
		dialog.show();
	}

	/**
	 * Exit confirmation shown by back during a render. The dialog is 90% of screen width and a
	 * third of that high, e.g. 972×324 px on a 1080 px screen. Its grey title strip is 20% of that
	 * height and two half-width touch areas along the bottom act as No and Yes.
	 */
	public void showDiaglogYesNoDelKill() {

		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.pqna_custom_show_music);
		Window window = dialog.getWindow();
		int w = (int) (PQNA_SaveActivity.witdhScreen * 0.9);
		window.setLayout(w, (w / 3));
		w = (int) (PQNA_SaveActivity.witdhScreen * 0.9);
		int w1 = w, h = (w / 3);
		FrameLayout layoutRoot = (FrameLayout) dialog.findViewById(R.id.layout_root_dialog);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w1, h);

		layoutRoot.setBackgroundColor(Color.parseColor("#ffffff"));
		FrameLayout layoutTitle = new FrameLayout(PQNA_SaveActivity.this);
		FrameLayout.LayoutParams lplayoutTitle = new FrameLayout.LayoutParams(w1, (int) (0.2 * h));
		lplayoutTitle.gravity = Gravity.TOP;
		layoutTitle.setLayoutParams(lplayoutTitle);
		layoutTitle.setBackgroundColor(Color.parseColor("#ece8ed"));
		layoutRoot.addView(layoutTitle);

		TextView textDialogTitle = new TextView(PQNA_SaveActivity.this);
		FrameLayout.LayoutParams layoutParamsTitle = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParamsTitle.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		textDialogTitle.setLayoutParams(layoutParamsTitle);
		textDialogTitle.setText("Are you sure exit?");
		textDialogTitle.setTextColor(Color.parseColor("#484747"));
		textDialogTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		layoutRoot.addView(textDialogTitle);

		final FrameLayout frameLayoutNo = new FrameLayout(PQNA_SaveActivity.this);
		// Each touch area is half the dialog width and 40% of its height, e.g. 486×129 px; the
		// icons are 23% of the height (74 px).
		FrameLayout.LayoutParams lplayoutNo = new FrameLayout.LayoutParams(w1 / 2, (int) (0.4 * h));
		lplayoutNo.gravity = Gravity.LEFT | Gravity.BOTTOM;
		frameLayoutNo.setLayoutParams(lplayoutNo);
		layoutRoot.addView(frameLayoutNo);

		int sizeButton = (int) (0.23 * h);
		ImageView imgNo = PQNA_Util.createImageView(PQNA_SaveActivity.this, 0, 0, sizeButton, sizeButton);
		imgNo.setBackgroundResource(R.drawable.cancel_press);
		frameLayoutNo.addView(imgNo);
		// The area is highlighted on press and acts on release; returning true consumes
		// ACTION_DOWN, which is what lets this listener receive the ACTION_UP.
		frameLayoutNo.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:
						frameLayoutNo.setBackgroundColor(Color.parseColor("#faedfc"));
						break;
					case MotionEvent.ACTION_UP:
						frameLayoutNo.setBackgroundColor(Color.parseColor("#ffffff"));
						dialog.dismiss();
						break;

					default:
						break;
				}
				return true;
			}
		});

		// The Yes area, laid out like No but on the right.
		final FrameLayout frameLayoutYes = new FrameLayout(PQNA_SaveActivity.this);
		FrameLayout.LayoutParams lplayoutYes = new FrameLayout.LayoutParams(w1 / 2, (int) (0.4 * h));
		lplayoutYes.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		frameLayoutYes.setLayoutParams(lplayoutYes);

		layoutRoot.addView(frameLayoutYes);

		ImageView imgYes = PQNA_Util.createImageView(PQNA_SaveActivity.this, 0, 0, sizeButton, sizeButton);
		RequestOptions option = new RequestOptions();
		option.dontAnimate();
		option.priority(Priority.HIGH);
		Glide.with(this).load(R.drawable.done_small).apply(option).into(imgYes);
		frameLayoutYes.addView(imgYes);
		frameLayoutYes.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:
						frameLayoutYes.setBackgroundColor(Color.parseColor("#faedfc"));
						break;
					// This is the teardown of Yes in the delete dialog, and the partial render
					// is deleted too.
					case MotionEvent.ACTION_UP:
						frameLayoutYes.setBackgroundColor(Color.parseColor("#ffffff"));
						dialog.dismiss();
						com.dorledor.magicvideomaker.classlib.PQNA_Util.deleteDir(new File(linkVideo));
						// ffmpeg is cancelled before outVideo is deleted, so the file is removed
						// after the writer has been told to stop.
						PQNA_FFMPEG.cancel();
						com.dorledor.magicvideomaker.classlib.PQNA_Util.deleteDir(new File(outVideo));
						PQNA_AppConst.FLAG_IN_PROCESSING = false;
						finish();
						break;

					default:
						break;
				}
				return true;
			}
		});

		dialog.show();

	}

	/**
	 * API 23 added setTextAppearance(int); older levels need the deprecated overload that takes a
	 * Context.
	 */
	@SuppressLint("NewApi")
	public void setTextAppearance(TextView textTemp, Context con, int id) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			textTemp.setTextAppearance(con, id);
		} else {
			textTemp.setTextAppearance(id);
		}

	}

	/**
	 * Rating prompt built in code over a layout resource. Any star tap records "rate" as true and
	 * opens the store page, while "Not Now" only closes it.
	 */
	public class ViewDialog {
		Dialog dialog;

		/**
		 * Dismisses only when the activity is not finishing; errors from a window that is already
		 * gone are swallowed.
		 */
		public void dismiss(Activity con) {
			try {
				if (dialog != null && !con.isFinishing()) {
					dialog.dismiss();
				}
			} catch (Exception ex) {

			}
		}

		/**
		 * Builds the dialog only for an activity that is not finishing, since showing a dialog on
		 * a dead window fails.
		 */
		public void showDialog(Activity con) {
			if (!con.isFinishing()) {
				dialog = new Dialog(con);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// The dialog is made non-cancelable while it is shown and then switched back to
				// cancelable, so it ends up closable by back or an outside tap.
				dialog.setCancelable(false);
				dialog.setContentView(R.layout.pqna_layout_rate);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				dialog.show();
				dialog.setCancelable(true);
				FrameLayout layoutRoot = (FrameLayout) dialog.findViewById(R.id.layoutRoot);
				FrameLayout layoutBackground = PQNA_Util.createFrameCenter(con, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				layoutRoot.addView(layoutBackground);
				// The card is 70% by 82% of screen width, e.g. 756×885 px for a 1080 px screen,
				// centred.
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (PQNA_SaveActivity.witdhScreen * 0.7),
						(int) (PQNA_SaveActivity.witdhScreen * 0.82));
				lp.gravity = Gravity.CENTER;
				layoutRoot.setLayoutParams(lp);
				GradientDrawable gd = new GradientDrawable();
				gd.setColor(Color.parseColor("#ffffff"));
				// Integer division happens before the float conversion, e.g. 1080 / 14 = 77 px
				// radius.
				gd.setCornerRadius(PQNA_SaveActivity.witdhScreen / 14);
				layoutBackground.setBackground(gd);
				layoutBackground.setAlpha(0.8f);
				ImageView imgIcon = new ImageView(con);
				FrameLayout.LayoutParams vlbtnRate = new FrameLayout.LayoutParams(
						(int) (witdhScreen * 0.28), (int) (witdhScreen * 0.28));
				vlbtnRate.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				vlbtnRate.topMargin = (int) (witdhScreen * 0.04);
				imgIcon.setLayoutParams(vlbtnRate);
				layoutRoot.addView(imgIcon);
				Glide.with(con).load(Uri.parse("file:///android_asset/" + "menu_new/icon_splash.png")).into(imgIcon);
				TextView text_enjoy = new TextView(con);
				vlbtnRate = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				vlbtnRate.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				// Text rows are stacked by top margin below the 28%-wide icon: 5% + 30% of width
				// (54 + 324 = 378 px) for the headline and 12% + 30% (129 + 324 = 453 px) for the
				// prompt.
				vlbtnRate.topMargin = (int) (witdhScreen * 0.05) + (int) (witdhScreen * 0.30);
				text_enjoy.setLayoutParams(vlbtnRate);
				PQNA_SaveActivity.this.setTextAppearance(text_enjoy, con, android.R.style.TextAppearance_Small);
				text_enjoy.setTypeface(text_enjoy.getTypeface(), Typeface.BOLD);
				text_enjoy.setTextColor(Color.parseColor("#000000"));
				text_enjoy.setText("Enjoying Magic?");
				layoutRoot.addView(text_enjoy);

				TextView text_rating = new TextView(con);
				vlbtnRate = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				vlbtnRate.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				vlbtnRate.topMargin = (int) (witdhScreen * 0.12) + (int) (witdhScreen * 0.30);
				text_rating.setLayoutParams(vlbtnRate);
				text_rating.setGravity(Gravity.CENTER);
				PQNA_SaveActivity.this.setTextAppearance(text_rating, con, android.R.style.TextAppearance_Small);
				text_rating.setTextColor(Color.parseColor("#000000"));
				text_rating.setText("Tap a star to rate it on the \nGoogle play.");
				layoutRoot.addView(text_rating);
				// Two 3 px separators (0.3% of width) at 58% and 70% of width from the top (626
				// and 756 px) frame the star row.
				FrameLayout layout_top_line = PQNA_Util.createFrameTop(con, 0, (int) (PQNA_SaveActivity.witdhScreen * 0.58),
						(int) (PQNA_SaveActivity.witdhScreen * 0.7), (int) (PQNA_SaveActivity.witdhScreen * 0.003));
				layout_top_line.setBackgroundColor(Color.parseColor("#55aaff"));
				layoutRoot.addView(layout_top_line);
				FrameLayout layout_bottom_line = PQNA_Util.createFrameTop(con, 0,
						(int) (PQNA_SaveActivity.witdhScreen * 0.7), (int) (PQNA_SaveActivity.witdhScreen * 0.7),
						(int) (PQNA_SaveActivity.witdhScreen * 0.003));
				layout_bottom_line.setBackgroundColor(Color.parseColor("#55aaff"));
				layoutRoot.addView(layout_bottom_line);

				TextView text_later = new TextView(con);
				vlbtnRate = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				vlbtnRate.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
				vlbtnRate.bottomMargin = (int) (witdhScreen * 0.038);
				text_later.setLayoutParams(vlbtnRate);
				PQNA_SaveActivity.this.setTextAppearance(text_later, con, android.R.style.TextAppearance_Small);
				text_later.setTypeface(text_later.getTypeface(), Typeface.BOLD);
				text_later.setTextColor(Color.parseColor("#55aaff"));
				text_later.setText("Not Now");
				layoutRoot.addView(text_later);

				// Stars are 6% of width (64 px) at 61% from the top (658 px). With horizontal
				// centring, leftMargin shifts each one from the centre: −24%, −12%, 0, +12%, +24%
				// of width. This gives the left-to-right order star_5, star_2, star_1, star_3,
				// star_4 (offsets of ±129 and ±259 px on 1080).
				ImageView star_1 = new ImageView(con);
				FrameLayout.LayoutParams lpStar = new FrameLayout.LayoutParams(
						(int) (witdhScreen * 0.06), (int) (witdhScreen * 0.06));
				lpStar.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				lpStar.topMargin = (int) (witdhScreen * 0.61);
				star_1.setLayoutParams(lpStar);
				layoutRoot.addView(star_1);
				Glide.with(con).load(Uri.parse("file:///android_asset/" + "menu_new/star.png")).into(star_1);

				ImageView star_2 = new ImageView(con);
				lpStar = new FrameLayout.LayoutParams((int) (witdhScreen * 0.06),
						(int) (witdhScreen * 0.06));
				lpStar.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				lpStar.topMargin = (int) (witdhScreen * 0.61);
				lpStar.leftMargin = -(int) (witdhScreen * 0.12);
				star_2.setLayoutParams(lpStar);
				layoutRoot.addView(star_2);
				Glide.with(con).load(Uri.parse("file:///android_asset/" + "menu_new/star.png")).into(star_2);

				ImageView star_3 = new ImageView(con);
				lpStar = new FrameLayout.LayoutParams((int) (witdhScreen * 0.06),
						(int) (witdhScreen * 0.06));
				lpStar.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				lpStar.topMargin = (int) (witdhScreen * 0.61);
				lpStar.leftMargin = (int) (witdhScreen * 0.12);
				star_3.setLayoutParams(lpStar);
				layoutRoot.addView(star_3);
				Glide.with(con).load(Uri.parse("file:///android_asset/" + "menu_new/star.png")).into(star_3);

				ImageView star_4 = new ImageView(con);
				lpStar = new FrameLayout.LayoutParams((int) (witdhScreen * 0.06),
						(int) (witdhScreen * 0.06));
				lpStar.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				lpStar.topMargin = (int) (witdhScreen * 0.61);
				lpStar.leftMargin = (int) (witdhScreen * 0.24);
				star_4.setLayoutParams(lpStar);
				layoutRoot.addView(star_4);
				Glide.with(con).load(Uri.parse("file:///android_asset/" + "menu_new/star.png")).into(star_4);

				ImageView star_5 = new ImageView(con);
				lpStar = new FrameLayout.LayoutParams((int) (witdhScreen * 0.06),
						(int) (witdhScreen * 0.06));
				lpStar.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				lpStar.topMargin = (int) (witdhScreen * 0.61);
				lpStar.leftMargin = -(int) (witdhScreen * 0.24);
				star_5.setLayoutParams(lpStar);
				layoutRoot.addView(star_5);
				Glide.with(con).load(Uri.parse("file:///android_asset/" + "menu_new/star.png")).into(star_5);

				// Closes the prompt without storing anything, so it will be offered again.
				text_later.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null) {
							try {
								if (!con.isFinishing()) {
									dialog.dismiss();
								}
							} catch (Exception e) {
							}
						}

					}
				});

				// All five star handlers do the same thing: close the prompt, save "rate" as true
				// with apply() (written in the background), and open the app's store page. If no
				// app can handle the link, a toast is shown instead of crashing.
				star_1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null && !con.isFinishing()) {
							dialog.dismiss();
						}
						SharedPreferences.Editor editor = PQNA_SaveActivity.this
								.getSharedPreferences(PQNA_SaveActivity.this.getPackageName(), Context.MODE_PRIVATE)
								.edit();
						editor.putBoolean("rate", true);
						editor.apply();
						String url = "https://play.google.com/store/apps/details?id=" + PQNA_SaveActivity.this.getPackageName();
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						try {
							startActivity(i);
						} catch (Exception e) {
							Toast.makeText(PQNA_SaveActivity.this, "Can't open Google Play", Toast.LENGTH_SHORT).show();
						}
					}
				});

				star_2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null && !con.isFinishing()) {
							dialog.dismiss();
						}
						SharedPreferences.Editor editor = PQNA_SaveActivity.this
								.getSharedPreferences(PQNA_SaveActivity.this.getPackageName(), Context.MODE_PRIVATE)
								.edit();
						editor.putBoolean("rate", true);
						editor.apply();
						String url = "https://play.google.com/store/apps/details?id=" + PQNA_SaveActivity.this.getPackageName();
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						try {
							startActivity(i);
						} catch (Exception e) {
							Toast.makeText(PQNA_SaveActivity.this, "Can't open Google Play", Toast.LENGTH_SHORT).show();
						}
					}
				});

				star_3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null && !con.isFinishing()) {
							dialog.dismiss();
						}
						SharedPreferences.Editor editor = PQNA_SaveActivity.this
								.getSharedPreferences(PQNA_SaveActivity.this.getPackageName(), Context.MODE_PRIVATE)
								.edit();
						editor.putBoolean("rate", true);
						editor.apply();
						String url = "https://play.google.com/store/apps/details?id=" + PQNA_SaveActivity.this.getPackageName();
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						try {
							startActivity(i);
						} catch (Exception e) {
							Toast.makeText(PQNA_SaveActivity.this, "Can't open Google Play", Toast.LENGTH_SHORT).show();
						}
					}
				});

				star_4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null && !con.isFinishing()) {
							dialog.dismiss();
						}
						SharedPreferences.Editor editor = PQNA_SaveActivity.this
								.getSharedPreferences(PQNA_SaveActivity.this.getPackageName(), Context.MODE_PRIVATE)
								.edit();
						editor.putBoolean("rate", true);
						editor.apply();
						String url = "https://play.google.com/store/apps/details?id=" + PQNA_SaveActivity.this.getPackageName();
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						try {
							startActivity(i);
						} catch (Exception e) {
							Toast.makeText(PQNA_SaveActivity.this, "Can't open Google Play", Toast.LENGTH_SHORT).show();
						}
					}
				});

				star_5.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null && !con.isFinishing()) {
							dialog.dismiss();
						}
						SharedPreferences.Editor editor = PQNA_SaveActivity.this
								.getSharedPreferences(PQNA_SaveActivity.this.getPackageName(), Context.MODE_PRIVATE)
								.edit();
						editor.putBoolean("rate", true);
						editor.apply();
						String url = "https://play.google.com/store/apps/details?id=" + PQNA_SaveActivity.this.getPackageName();
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(url));
						try {
							startActivity(i);
						} catch (Exception e) {
							Toast.makeText(PQNA_SaveActivity.this, "Can't open Google Play", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}
	}
}
