/*
 * Shows a bottom-sheet dialog for choosing which stretch of a music file to use and returns that
 * choice to the calling activity. onCreate checks the "link_music" and "name_music" extras and
 * sizes everything from the screen, then initDialog, intRangeSeekBar and drawWave run in that
 * order, since each builds on the layouts or player made before. The range bar's listener replays
 * the track from the left thumb and stores that position, which the OK button returns with the
 * name and link. The MediaPlayer is shared by the listener, drawWave and stopMedia, and onDestroy
 * releases it.
 */
package com.dorledor.glitchmagicvideomaker.templates;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_Util;
import com.dorledor.magicvideomaker.R;

/**
 * Activity trim music
 */
public class PQ_TrimMusicActicity extends Activity {
	/**
	 * Screen size in pixels, set in onCreate; every dialog size below is a fraction of these
	 * values.
	 */
	public static int witdhScreen, heightScreen;
	FrameLayout layoutRoot, layout_Title, layout_Main, layout_Bottom,
			layout_Bar;
	ImageView icon_cancel, icon_ok;
	String link_music, name_music;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Status bar styling runs before super.onCreate, and any failure is only logged so the
		// screen still opens.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				getWindow()
						.getDecorView()
						.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				window.setStatusBarColor(Color.parseColor("#ffffff"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pq_activity_menu);
		link_music = getIntent().getStringExtra("link_music");
		name_music = getIntent().getStringExtra("name_music");
		// Without both extras there is nothing to trim, so the activity closes before any layout
		// or player is created.
		if (link_music == null || name_music == null) {
			Toast.makeText(this, "Can't select this music", Toast.LENGTH_SHORT)
					.show();
			finish();
			return;
		}
		Display display = getWindowManager().getDefaultDisplay();
		witdhScreen = display.getWidth();
		heightScreen = display.getHeight();
		layoutRoot = (FrameLayout) findViewById(R.id.layout_root);
		// Full-screen black layer at half alpha that darkens the content behind the dialog card.
		FrameLayout layout = PQ_Util.createFrameTop(this, 0, 0, witdhScreen,
				heightScreen);
		layoutRoot.addView(layout);
		// dim the screen behind the dialog
		layout.setBackgroundColor(Color.BLACK);
		layout.setAlpha((float) 0.5);
		initDialog();
		intRangeSeekBar();
		drawWave();
	}

	/**
	 * init dialog main
	 */
	public void initDialog() {
		// The card fills the full width and the lower 30% of the screen, and the layouts added
		// later are measured to fit inside it.
		int witdhCard = witdhScreen;
		int heightCard = (int) (0.3 * heightScreen);
		CardView card = new CardView(this);
		LayoutParams lp0 = new LayoutParams(witdhCard, heightCard);
		lp0.topMargin = 5;
		lp0.gravity = Gravity.BOTTOM | Gravity.CENTER;
		card.setLayoutParams(lp0);
		layoutRoot.addView(card);
		card.setRadius((int) (0.05 * witdhScreen));

		int witdh = witdhScreen;
		int heigh = (int) (0.3 * heightScreen);
		layout_Main = PQ_Util.createFrameBottom(this, 0, 0, witdh, heigh);
		layout_Main.setBackgroundColor(Color.BLACK);
		card.addView(layout_Main);

		int witdhLayout = witdhScreen;
		int heighLayout = (int) (0.1 * heightScreen);
		layout_Bottom = PQ_Util.createFrameBottom(this, 0, 0, witdhLayout,
				heighLayout);
		layout_Main.addView(layout_Bottom);

		// button cancel
		icon_cancel = new ImageView(this);
		// Icon sizes come from the static heightScreen of QETL_ListDesignSlideshowActivity, not
		// from this activity's own field.
		FrameLayout.LayoutParams lpCan = new FrameLayout.LayoutParams(
				(int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.04),
				(int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.04));
		lpCan.leftMargin = (int) (witdhScreen * 0.03);
		lpCan.gravity = Gravity.LEFT | Gravity.CENTER;
		icon_cancel.setLayoutParams(lpCan);
		layout_Bottom.addView(icon_cancel);
		Glide.with(PQ_TrimMusicActicity.this)
				.load(R.drawable.icon_remove_unpress).into(icon_cancel);
		icon_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// button OK
		icon_ok = new ImageView(this);
		FrameLayout.LayoutParams lpOk = new FrameLayout.LayoutParams(
				(int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.06),
				(int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.06));
		lpOk.rightMargin = (int) (witdhScreen * 0.03);
		lpOk.gravity = Gravity.RIGHT | Gravity.CENTER;
		icon_ok.setLayoutParams(lpOk);
		layout_Bottom.addView(icon_ok);
		icon_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Returns the left thumb position stored by the range listener. Until that
				// listener first runs, the value is 0.
				Intent intent = new Intent();
				intent.putExtra("start_trim", START_TRIM_VALUE);
				intent.putExtra("name_music", name_music);
				intent.putExtra("link_music", link_music);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		Glide.with(PQ_TrimMusicActicity.this).load(R.drawable.done_unpress_new)
				.into(icon_ok);

		TextView tv = new TextView(this);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		tv.setLayoutParams(lp);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
		tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
		tv.setTextColor(Color.parseColor("#ffffff"));
		layout_Bottom.addView(tv);
		tv.setText("Trim");
	}

	/**
	 * int  Range Bar
	 */
	public void intRangeSeekBar() {
		int witdhLa = witdhScreen;
		int heighLa = (int) (0.05 * heightScreen);
		layout_Title = PQ_Util.createFrameTop(this, 0, 0, witdhLa, heighLa);
		layout_Main.addView(layout_Title);
		TextView tv_name = new TextView(this);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		tv_name.setLayoutParams(lp);
		tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
		tv_name.setTextColor(Color.parseColor("#ffffff"));
		layout_Title.addView(tv_name);
		tv_name.setGravity(Gravity.CENTER);
		String name = name_music;
		// Names longer than 30 characters keep their first 29 and gain "..", so a 40-character
		// name is shown as 31 characters.
		if (name.length() > 30) {
			name = name.substring(0, 29) + "..";
		}
		tv_name.setText(name);

		int witdhRangeBar = witdhScreen;
		int heightRangeBar = (int) (0.15 * heightScreen);
		layout_Bar = PQ_Util.createFrameBottom(this, 0, (int) (0.1 * heightScreen),
				witdhRangeBar, heightRangeBar);
		layout_Main.addView(layout_Bar);

		// duration is in milliseconds, and d is the clip length used in the same units as the bar.
		// The window is centred and then shifted one unit earlier. For example, 60000 and 20000
		// give start (40000/2)-1 = 19999 and a window of 19999 to 39999. A track shorter than d
		// gives a negative start, which is clamped to 0.
		int duration = getDuration(link_music);
		int d = PQ_MANAGER_DATA.duration_video;
		int start = ((duration - d) / 2) - 1;
		if (start < 0) {
			start = 0;
		}
		CrystalRangeSeekbar rangeSeekbar = new CrystalRangeSeekbar(this);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				witdhScreen, LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		rangeSeekbar.setLayoutParams(layoutParams);
		rangeSeekbar.setMinValue(0);
		rangeSeekbar.setMaxValue(duration);
		rangeSeekbar.setMinStartValue(start);
		rangeSeekbar.setMaxStartValue(start + d);
		rangeSeekbar.setBarColor(Color.parseColor("#5d5d5d"));
		rangeSeekbar.setBarHighlightColor(Color.parseColor("#fcf13a"));
		rangeSeekbar.setLeftThumbColor(Color.parseColor("#fbea2e"));
		rangeSeekbar.setRightThumbColor(Color.parseColor("#fbea2e"));
		rangeSeekbar
				.setLeftThumbHighlightColor(Color.parseColor("#fb1047"));
		rangeSeekbar
				.setRightThumbHighlightColor(Color.parseColor("#fb1047"));
		rangeSeekbar.setDataType(CrystalRangeSeekbar.DataType.INTEGER);
		// The fixed gap keeps both thumbs d apart, so dragging moves the whole window and never
		// changes its length.
		rangeSeekbar.setFixGap(d);
		rangeSeekbar.apply();
		layout_Bar.addView(rangeSeekbar);

		TextView tv_minValue = new TextView(this);
		FrameLayout.LayoutParams lp_tv_minValue = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp_tv_minValue.gravity = Gravity.LEFT | Gravity.CENTER;
		lp_tv_minValue.leftMargin = (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.04);
		lp_tv_minValue.topMargin = (int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.03);
		tv_minValue.setLayoutParams(lp_tv_minValue);
		tv_minValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
		tv_minValue.setTypeface(tv_minValue.getTypeface(), Typeface.BOLD);
		tv_minValue.setTextColor(Color.parseColor("#ffffff"));
		layout_Bar.addView(tv_minValue);
		// The first labels show the raw numbers. Once the listener runs, they switch to the
		// formatted time.
		tv_minValue.setText("" + start);

		TextView tv_maxValue = new TextView(this);
		LayoutParams lp_tv_maxValue = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp_tv_maxValue.gravity = Gravity.RIGHT | Gravity.CENTER;
		lp_tv_maxValue.rightMargin = (int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.04);
		lp_tv_maxValue.topMargin = (int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.03);
		tv_maxValue.setLayoutParams(lp_tv_maxValue);
		tv_maxValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
		tv_maxValue.setTypeface(tv_maxValue.getTypeface(), Typeface.BOLD);
		tv_maxValue.setTextColor(Color.parseColor("#ffffff"));
		layout_Bar.addView(tv_maxValue);
		tv_maxValue.setText("" + (start + d));

		rangeSeekbar
				.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
					@SuppressLint("DefaultLocale")
					@Override
					public void valueChanged(Number minValue, Number maxValue) {
						try {
							START_TRIM_VALUE = minValue.intValue();
							tv_minValue
									.setText("" + formateMilliSeccond(minValue
											.intValue()));
							tv_maxValue.setText(""
									+ formateMilliSeccond(maxValue.intValue()));
							mediaPlayer.seekTo(minValue.intValue());
							mediaPlayer
									.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
										@Override
										public void onSeekComplete(MediaPlayer mp) {
											mediaPlayer.start();
										}

									});

						} catch (Exception e) {
						}
					}
				});
	}

	/**
	 * Builds "[h:]m:ss" from a millisecond count. Only seconds are zero-padded, and hours appear
	 * only when above zero. For example, 65000 gives "1:05", and 3725000 gives hours 1, minutes
	 * 125000/60000 = 2 and seconds 5, so "1:2:05".
	 */
	@SuppressLint("DefaultLocale")
	public static String formateMilliSeccond(long milliseconds) {
		String finalTimerString = "";
		String secondsString = "";
		// Convert total duration into time
		int hours = (int) (milliseconds / (1000 * 60 * 60));
		int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
		int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

		// Add hours if there
		if (hours > 0) {
			finalTimerString = hours + ":";
		}
		if (seconds < 10) {
			secondsString = "0" + seconds;
		} else {
			secondsString = "" + seconds;
		}

		finalTimerString = finalTimerString + minutes + ":" + secondsString;
		return finalTimerString;
	}

	/**
	 * Returns the track length in milliseconds, or 0 when the file has no duration metadata.
	 */
	public int getDuration(String path) {
		// setDataSource sits outside the try, so an unreadable path makes this method throw. A
		// failure in release is ignored.
		MediaMetadataRetriever mmr = new MediaMetadataRetriever();
		mmr.setDataSource(path);
		String durationStr = mmr
				.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
		try {
			mmr.release();
		} catch (Exception e) {
		}
		int millSecond = durationStr == null ? 0 : Integer.parseInt(durationStr);
		return millSecond;
	}

	/**
	 * prepare the music and play it from the start point
	 */
	public void drawWave() {
		int duration = getDuration(link_music);
		// Repeats the centring used for the range bar and stores it in the field start, where the
		// prepared callback can read it.
		start = ((duration - PQ_MANAGER_DATA.duration_video) / 2) - 1;
		if (start < 0) {
			start = 0;
		}
		String uri = getIntent().getStringExtra("link_music");
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(uri);
			// prepare() is synchronous, so the player is ready on return. Any exception from the
			// source or prepare is swallowed and leaves the player unprepared.
			mediaPlayer.prepare();
			mediaPlayer
					.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer player) {
							mediaPlayer.seekTo(start);
							mediaPlayer.start();
						}
					});
		} catch (Exception e) {
		}
	}

	/**
	 * Shared by drawWave, the range listener and stopMedia. It is null before drawWave and after
	 * stopMedia.
	 */
	MediaPlayer mediaPlayer;
	int START_TRIM_VALUE = 0;
	int start;

	/**
	 * stop() is wrapped in try because MediaPlayer throws IllegalStateException when stopped in
	 * some states. Setting the field to null after release turns any repeat call into a no-op.
	 */
	public void stopMedia() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.stop();
			} catch (Exception e) {
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onDestroy() {
		// The player is released before the framework teardown, so audio does not keep playing
		// after the screen closes.
		stopMedia();
		super.onDestroy();
	}
}
