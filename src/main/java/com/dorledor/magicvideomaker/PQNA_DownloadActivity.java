/*
 * Builds a portrait download screen entirely in code: a title bar with a back button, a
 * "Downloading" label and a percent text, a preview image, and a progress bar, all stacked in
 * layoutMenu inside a screen-sized ScrollView. onCreate fills the static screen size first,
 * because every later size is computed from it. initTitle must run before downloadFile, because
 * downloadFile hands percentTextView and the progress bar to a PQNA_DownloadFileDataFace2 task and
 * starts it. Until that task reports it is finished, the back button and the back key open a
 * confirmation dialog; confirming cancels the task and closes the activity, and onDestroy cancels
 * a task that is still running.
 */
package com.dorledor.magicvideomaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.dorledor.magicvideomaker.classthread.PQNA_DownloadFileDataFace2;
import com.dorledor.magicvideomaker.classlib.PQNA_Util;

public class PQNA_DownloadActivity extends Activity {
	ScrollView scrollView;
	LinearLayout layoutCotain;
	/**
	 * Written in onCreate and oriented so that witdhScreen is always the shorter side; every
	 * layout size in this class is a fraction of these two values.
	 */
	public static int witdhScreen,heightScreen;
	FrameLayout layoutRoot;
	FrameLayout layoutMenu;
	FrameLayout layoutAd;
    public String linkSource;
	TextView percentTextView;
	PQNA_DownloadFileDataFace2 downloadTask;

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Failures while styling the window are printed and ignored, so the screen is still built.
		try {
			// Gives a white status bar with light-status-bar icon styling, and only on API 21 and
			// above.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				window.setStatusBarColor(Color.parseColor("#ffffff"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		setContentView(R.layout.pqna_activity_met1);
		// Portrait is requested on every API level except 26, where the orientation is left as it
		// is.
		if(Build.VERSION.SDK_INT !=Build.VERSION_CODES.O)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		Display display = getWindowManager().getDefaultDisplay();
		witdhScreen = display.getWidth();
		heightScreen = display.getHeight();
		// Swaps the sides if the display reports landscape, e.g. 1920x1080 becomes width 1080 and
		// height 1920.
		if (witdhScreen > heightScreen) {
			int c = heightScreen;
			heightScreen = witdhScreen;
			witdhScreen = c;
		}
		layoutRoot = (FrameLayout) findViewById(R.id.main_content);
		layoutRoot.setBackgroundColor(Color.parseColor("#ffffff"));
		FrameLayout.LayoutParams lp  = new FrameLayout.LayoutParams(witdhScreen, heightScreen);
		scrollView = new ScrollView(this);
		scrollView.setLayoutParams(lp);
		layoutRoot.addView(scrollView);
		layoutCotain = new LinearLayout(this);
		FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
				witdhScreen, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutCotain.setLayoutParams(lp1);
		scrollView.addView(layoutCotain);
		layoutCotain.setOrientation(LinearLayout.VERTICAL);

		FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(witdhScreen, ViewGroup.LayoutParams.WRAP_CONTENT);
		FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(witdhScreen, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp2.gravity = Gravity.TOP;
		layoutMenu = new FrameLayout(this);
		layoutAd = new FrameLayout(this);
		layoutMenu.setLayoutParams(lp3);
		layoutAd.setLayoutParams(lp3);
		// layoutMenu receives the title bar, the preview image and the progress bar; layoutAd
		// stays empty in this class.
		layoutCotain.addView(layoutMenu);
		layoutCotain.addView(layoutAd);

		// tao title
		initTitle();
		// The "linkvideo" extra selects both the local folder checked here and, in downloadFile,
		// the download URL.
		String linkzip = getIntent().getStringExtra("linkvideo");
		String pathDicrectory = PQNA_AppUtil.getPath_source_effect(linkzip)+"/";
		boolean isExist= PQNA_Util.checkExitFile(pathDicrectory);
		// When the local folder is absent, the preview comes from a server URL; otherwise it is
		// loaded from the local path.
		if(!isExist)
		{
			String link= PQNA_AppUtil.getURL_SEVER_ICON_LIB_THEME_ANIMATION("","");
			ImageView imgView = new ImageView(this);
			FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					(int) (witdhScreen * 0.5));
			lps.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			// The image is half the screen width tall with a top margin of 12% of the height: on
			// 1080x1920 that is 540px and 230px.
			lps.topMargin = (int)(heightScreen*0.12);
			imgView.setLayoutParams(lps);
			layoutMenu.addView(imgView);
			Glide.with(this).load(link).into(imgView);
		}
		else
		{
			ImageView imgView = new ImageView(this);
			FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					(int) (witdhScreen * 0.5));
			lps.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			lps.topMargin = (int)(heightScreen*0.12);
			imgView.setLayoutParams(lps);
			layoutMenu.addView(imgView);
			Glide.with(this).load(Uri.parse(pathDicrectory)).into(imgView);
		}
		// Runs last because it needs percentTextView from initTitle and the layoutMenu built
		// above.
		downloadFile();
	}

	public void initTitle() {
		// The title bar is 10% of the screen height; downloadFile places the progress bar just
		// below it using the same 10%.
		FrameLayout layoutTitle = PQNA_Util.createFrameTop(this, 0, 0, witdhScreen, (int)(heightScreen*0.1));
		layoutTitle.setBackgroundColor(Color.parseColor("#ffffff"));
		layoutMenu.addView(layoutTitle);

		// back
		ImageView btnBack = new ImageView(this);
		Glide.with(this).load(R.drawable.back).into(btnBack);
		// The back icon is a square 4.5% of the height, e.g. 86px on a 1920px screen, with a left
		// margin of width/30 (36px at 1080).
		int sizeButton = (int) (heightScreen *0.045);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				sizeButton, sizeButton);
		lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		lp.leftMargin = witdhScreen / 30;
		btnBack.setLayoutParams(lp);
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only asks for confirmation while the download runs; once the task is finished
				// this click does nothing.
				if (!downloadTask.isFinish()) {
					showDiaglogYesNoDel();
				}
			}
		});

		layoutTitle.addView(btnBack);

		// text
		TextView text = PQNA_Util.createTextViewCentral(this, (int)(witdhScreen*0.), 0,ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		setTextAppearance(text, this, android.R.style.TextAppearance_Medium);
		text.setTextColor(Color.parseColor("#282828"));
		text.setText("Downloading");
		layoutTitle.addView(text);

		// Starts at "0%"; the view is passed to the download task, which receives it together with
		// the progress bar.
		percentTextView = PQNA_Util.createTextViewRight(this, (int)(witdhScreen*0.04), 0,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setTextAppearance(percentTextView, this, android.R.style.TextAppearance_Small);
		percentTextView.setTextColor(Color.BLUE);
		percentTextView.setText("0%");
		layoutTitle.addView(percentTextView);
	}

	@Override
	public void onDestroy() {
		// Stops a download that is still running when the activity is destroyed, including after
		// the dialog's confirm path calls finish.
		if (!downloadTask.isFinish()) {
			downloadTask.cancelDow();
		}
		super.onDestroy();

	}

	@Override
	public void onBackPressed() {
		// super is never called, so the back key cannot close this screen; while downloading it
		// opens the dialog, and once finished it does nothing.
		if (!downloadTask.isFinish()) {
			showDiaglogYesNoDel();
		}

	}

	/**
	 * Builds and shows the cancel confirmation: a grey header strip, the question text, and two
	 * half-width touch areas at the bottom.
	 */
	public void showDiaglogYesNoDel() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.pqna_custom_show_music);
		// The dialog is 90% of the screen width and a third of that high, e.g. 972x324 on a
		// 1080px-wide screen.
		dialog.getWindow().setLayout((int) (witdhScreen * 0.9), (int) (witdhScreen * 0.9 / 3));

		int w = (int) (witdhScreen * 0.9);
		int h = (int) (witdhScreen * 0.9 / 3);
		FrameLayout layoutRootDialog = (FrameLayout) dialog.findViewById(R.id.layout_root_dialog);
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(w, h);
		layoutRootDialog.setBackgroundColor(Color.parseColor("#ffffff"));

		FrameLayout layoutTineCenter = new FrameLayout(this);
		// The header strip is 20% of the dialog height, 64px in the example above.
		FrameLayout.LayoutParams param1 = new FrameLayout.LayoutParams(w, (int) (h * 0.2));
		param1.gravity = Gravity.TOP;
		layoutTineCenter.setLayoutParams(param1);
		layoutTineCenter.setBackgroundColor(Color.parseColor("#ece8ed"));
		layoutRootDialog.addView(layoutTineCenter);

		TextView text1 = new TextView(this);
		FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		param2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
		text1.setLayoutParams(param2);
		text1.setText("Cancel download now?");
		text1.setTextColor(Color.parseColor("#484747"));
		text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		layoutRootDialog.addView(text1);
		final FrameLayout layoutCancel = new FrameLayout(this);
		// Each button area is half the dialog width and 40% of its height; the icons inside are
		// 23% of the height, 74px in the example.
		FrameLayout.LayoutParams param3 = new FrameLayout.LayoutParams(w / 2, (int) (h * 0.4));
		param3.gravity = Gravity.LEFT | Gravity.BOTTOM;
		layoutCancel.setLayoutParams(param3);
		layoutRootDialog.addView(layoutCancel);
		int size_button_cancel_done = (int) (h * 0.23);
		ImageView imgCancel = PQNA_Util.createImageView(this,
				0, 0, size_button_cancel_done, size_button_cancel_done);
		imgCancel.setBackgroundResource(R.drawable.cancel_press);
		layoutCancel.addView(imgCancel);
		// Highlights on press and, on release, only dismisses the dialog, so the download keeps
		// running; returning true consumes every touch event.
		layoutCancel.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				switch (arg1.getAction()) {
					case MotionEvent.ACTION_DOWN:
						layoutCancel.setBackgroundColor(Color
								.parseColor("#faedfc"));
						break;
					case MotionEvent.ACTION_UP:
						layoutCancel.setBackgroundColor(Color
								.parseColor("#ffffff"));
						dialog.dismiss();
						break;

					default:
						break;
				}
				return true;
			}
		});

		final FrameLayout layoutDone = new FrameLayout(this);
		FrameLayout.LayoutParams param4 = new FrameLayout.LayoutParams(w / 2, (int) (h * 0.4));
		param4.gravity = Gravity.RIGHT | Gravity.BOTTOM;
		layoutDone.setLayoutParams(param4);
		layoutRootDialog.addView(layoutDone);
		RequestOptions requestOptions = new RequestOptions();
		requestOptions.dontAnimate();
		requestOptions.priority(Priority.HIGH);
		ImageView imgDone = PQNA_Util.createImageView(this,
				0, 0, size_button_cancel_done, size_button_cancel_done);
		Glide.with(this).load(R.drawable.done_small)
				.apply(requestOptions)
				.into(imgDone);
		layoutDone.addView(imgDone);
		layoutDone.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				switch (arg1.getAction()) {
					case MotionEvent.ACTION_DOWN:
						layoutDone.setBackgroundColor(Color
								.parseColor("#faedfc"));
						break;
					// On release: dismiss the dialog, cancel the task, then close the activity.
					case MotionEvent.ACTION_UP:
						layoutDone.setBackgroundColor(Color
								.parseColor("#ffffff"));
						dialog.dismiss();
						downloadTask.cancelDow();
						finish();
						break;

					default:
						break;
				}
				return true;
			}
		});

		// The show is posted to the UI thread and skipped when the activity is already finishing.
		Runnable tmp = new Runnable() {

			@Override
			public void run() {
				if ((PQNA_DownloadActivity.this) != null
						&& (PQNA_DownloadActivity.this)
						.isFinishing()) {
					// activity is no longer valid, don't do anything!
				} else {
					dialog.show();
				}
			}
		};
		runOnUiThread(tmp);

	}

	public void downloadFile() {
		// Reads the same "linkvideo" extra as onCreate and keeps it in linkSource for the task.
		this.linkSource = getIntent().getStringExtra("linkvideo");
		String  linkDownload = PQNA_AppUtil.getURL_SEVER_DATA_LIB_THEME_ANIMATION(linkSource);
		ProgressBar progressBar = (ProgressBar) getLayoutInflater().inflate(R.layout.pqna_processbar_layout, null);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(witdhScreen, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.TOP;
		lp.topMargin = (int)(heightScreen*0.1);
		progressBar.setLayoutParams(lp);
		layoutMenu.addView(progressBar);
		// The bar runs from 0 to 100, matching the percent text.
		progressBar.setMax(100);
		progressBar.setProgress(0);
		downloadTask = new PQNA_DownloadFileDataFace2(this,
				progressBar, percentTextView, linkDownload, linkSource);

		downloadTask.execute();
	}

	/**
	 * Below API 23 it uses the overload that takes a Context; from API 23 on it uses the
	 * one-argument form.
	 */
	public void setTextAppearance(TextView des, Context context, int resid) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			des.setTextAppearance(context, resid);
		} else {
			des.setTextAppearance(resid);
		}
	}

}
