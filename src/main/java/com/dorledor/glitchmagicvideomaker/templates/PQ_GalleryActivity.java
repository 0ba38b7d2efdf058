/*
 * Lets the user browse device images grouped by album and pick exactly number_limit of them, then
 * decodes the picks into bitmaps held in PQ_MANAGER_DATA and closes with RESULT_OK. onStart builds
 * two Handler/ContentObserver pairs and calls checkPermission. permissionGranted posts 1001 to the
 * album or image handler, chosen by isLoadImage, which starts a background thread that queries
 * MediaStore. That thread passes its result list to replaceOnUiThread and posts 2002 so the
 * adapter is built or refreshed. onStop interrupts and joins the threads, unregisters the
 * observers and nulls the handlers. Picked paths live in the static listSelectPaht, whose order
 * decides which bitmap goes to which slot.
 */
package com.dorledor.glitchmagicvideomaker.templates;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.provider.MediaStore.Images.Media;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorledor.glitchmagicvideomaker.Help;
import com.dorledor.glitchmagicvideomaker.PQ_AppConst;
import com.dorledor.glitchmagicvideomaker.PQ_DialogLoading;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_Util;
import com.dorledor.glitchmagicvideomaker.slideshow.adapter.PQ_CustomAlbumSelectAdapter;
import com.dorledor.glitchmagicvideomaker.slideshow.adapter.PQ_CustomImageSelectAdapter;
import com.dorledor.glitchmagicvideomaker.slideshow.helpers.HelperActivity;
import com.dorledor.glitchmagicvideomaker.slideshow.model.Album;
import com.dorledor.glitchmagicvideomaker.slideshow.model.Image;
import com.dorledor.magicvideomaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Overrides permissionGranted so the permission check started by checkPermission ends in one of
 * the two load paths.
 */
public class PQ_GalleryActivity extends HelperActivity {

	/**
	 * The album handler, worker thread and observer are rebuilt in each onStart and dropped in
	 * onStop, so none of them outlives a visible period.
	 */
	private Handler handlerAblum;
	private Thread threadAblum;
	private ContentObserver observerAlbum;
	/**
	 * Each row holds an album name and a cover path. It is created by the first album load, and
	 * the album adapter is built over this same list object.
	 */
	public ArrayList<Album> albums;

	public ActionMode actionMode_image;
	private Handler handler_image;
	private Thread thread_image;
	private ContentObserver observer_image;
	public ArrayList<Image> images;

	public PQ_CustomAlbumSelectAdapter adapterAlbum;
	public PQ_CustomImageSelectAdapter adapter_Image;

	/**
	 * Bucket display name of the opened album; ImageLoaderRunnable uses it as the query argument.
	 */
	public String album;
	/**
	 * Set in onCreate from the default display. The layout code reads the sizes from
	 * QETL_ListDesignSlideshowActivity instead, except for the params built at the end of setView.
	 */
	public static int witdhScreen, heightScreen;
	/**
	 * Static, so it outlives one instance. It is cleared in onCreate and by the recycle-bin
	 * button, and CopyFile reads it by index.
	 */
	public static ArrayList<String> listSelectPaht = new ArrayList<>();

	private FrameLayout layoutRoot;
	public ListView listViewAlbum;
	public GridView gridView_Image;
	ImageView imgLoading;
	FrameLayout layoutListView, layoutImageGrid;
	TextView titleText, titleLoad, numberSelectText;
	/**
	 * Updated only from msg.arg1 of a 2002 image message, and only while actionMode_image is set.
	 */
	public int countSelected_image;
	LinearLayout layoutContainImageSelect;
	final String KEY_INDEX_NAME = "index_name";
	final int SELECT_PHOTO_SAVE = 1;

	/**
	 * Written only by the SELECT_PHOTO_SAVE branch of onActivityResult; -2 is the value that
	 * branch treats differently.
	 */
	int currentEditImage = 0;

	/**
	 * Frame duration picked by calutationDuration from the number of picks.
	 */
	float duration_frame = 1;
	/**
	 * false routes permissionGranted to the album loader, true to the image loader for the current
	 * album.
	 */
	public boolean isLoadImage = false;
	/**
	 * Read from the "limit_number" extra with default 0. With 0, every grid tap only shows the
	 * completion toast, and Next proceeds only with an empty selection.
	 */
	public int number_limit = 0;

	/**
	 * Bucket id, bucket name and file path; AlbumLoaderRunnable reads columns by these three
	 * indexes.
	 */
	public final String[] projectionAlbum = new String[] { "bucket_id", "bucket_display_name", "_data" };
	/**
	 * Row id, display name and file path, read by index in ImageLoaderRunnable.
	 */
	public final String[] projection_Image = new String[] { "_id", "_display_name", "_data" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Help.width = getResources().getDisplayMetrics().widthPixels;
		Help.height = getResources().getDisplayMetrics().heightPixels;
		super.onCreate(savedInstanceState);
		try {
			// White status bar with the light-status-bar flag, on API 21 and up; any exception is
			// only printed.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				window.setStatusBarColor(Color.parseColor("#ffffff"));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		setContentView(R.layout.pq_activity_gallery);
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
			// the orientation is not locked on Android 8.0 (API 26)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		Display display = getWindowManager().getDefaultDisplay();
		// getWidth() and getHeight() are deprecated
		witdhScreen = display.getWidth();
		heightScreen = display.getHeight();
		if (getIntent() == null) {
			finish();
		}
		number_limit = this.getIntent().getIntExtra("limit_number", 0);

		layoutRoot = (FrameLayout) findViewById(R.id.layout_album_select);
		imgLoading = (ImageView) findViewById(R.id.imgLoading);
		Glide.with(this).load(R.drawable.wait).into(imgLoading);
		// setView() adds every view to layoutRoot, so layoutRoot must be assigned before it runs.
		setView((FrameLayout) findViewById(R.id.layout_album_select));
		setView();
		setView(layoutRoot);
		// Drops picks left in the static list by an earlier instance, so the counter and CopyFile
		// start from zero.
		listSelectPaht.clear();
		resetFile1();
		layoutRoot.setBackgroundColor(Color.WHITE);

		Help.setSize(imgLoading, 200, 200, true);
	}

	/**
	 * Deletes the temp image directory through PQ_Util.deleteDir and swallows any exception, so a
	 * missing directory is harmless.
	 */
	public void resetFile1() {
		try {
			File mediaStorageDir = new File(PQ_AppUtil.getPath_ImageTemp());
			PQ_Util.deleteDir(mediaStorageDir);

		} catch (Exception e) {
		}
	}

	/**
	 * The Handler is built without a Looper, so it binds to the calling thread, which is the main
	 * thread when onStart calls this. Code 1001 starts a load and 2001 hides the grid. 2002 builds
	 * the adapter on the first result and only refreshes it after that. 2005 hides the spinner
	 * when the query returned no cursor.
	 */
	public void initLoadImage() {
		handler_image = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case 1001:
					loadImages();
					break;
				case 2002:
					if (adapter_Image == null) {
						// The adapter wraps the images list object itself, so later loads refresh
						// it with notifyDataSetChanged instead of a new adapter.
						adapter_Image = new PQ_CustomImageSelectAdapter(getApplicationContext(), images);
						gridView_Image.setAdapter(adapter_Image);
						imgLoading.setVisibility(View.INVISIBLE);
						gridView_Image.setVisibility(View.VISIBLE);
						orientationBasedUI(getResources().getConfiguration().orientation);
					} else {
						adapter_Image.notifyDataSetChanged();
						if (actionMode_image != null) {
							// ImageLoaderRunnable sends arg1 as 0, so an active action mode would
							// show "0 Selected" after a reload.
							countSelected_image = msg.arg1;
							actionMode_image.setTitle(countSelected_image + " Selected");
						}
					}
					break;
				case 2005:
					imgLoading.setVisibility(View.INVISIBLE);
					break;
				case 2001:
					gridView_Image.setVisibility(View.INVISIBLE);
					break;

				default:
					super.handleMessage(msg);
				}
			}
		};
		// onChange runs on handler_image's thread, and any change under the external images URI
		// reloads the currently opened album.
		observer_image = new ContentObserver(handler_image) {
			@Override
			public void onChange(boolean selfChange) {
				loadImages();
			}
		};
		getContentResolver().registerContentObserver(Media.EXTERNAL_CONTENT_URI, false, observer_image);
	}

	/**
	 * Clears isLoadImage so the next permissionGranted loads albums. The handler mirrors the image
	 * one, except that 2001 shows the spinner and hides the list.
	 */
	public void initLoadAlum() {
		isLoadImage = false;
		handlerAblum = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1001:
					loadAlbums();
					break;

				case 2001:
					imgLoading.setVisibility(View.VISIBLE);
					listViewAlbum.setVisibility(View.INVISIBLE);
					break;

				case 2002:

					if (adapterAlbum == null) {
						// Rows are built with an 80 dp size converted to pixels;
						// orientationBasedUI then resets the adapter's size to a quarter of the
						// screen width.
						adapterAlbum = new PQ_CustomAlbumSelectAdapter(getApplicationContext(), albums, convertDipToPixels(80));
						listViewAlbum.setAdapter(adapterAlbum);
						imgLoading.setVisibility(View.INVISIBLE);
						listViewAlbum.setVisibility(View.VISIBLE);
						orientationBasedUI(getResources().getConfiguration().orientation);
					} else {
						adapterAlbum.notifyDataSetChanged();
					}
					break;
				case 2005:
					imgLoading.setVisibility(View.INVISIBLE);
					break;

				default:
					super.handleMessage(msg);
				}
			}
		};
		// Uses the two-argument onChange; any change under the external images URI reruns the
		// album query.
		observerAlbum = new ContentObserver(handlerAblum) {
			@Override
			public void onChange(boolean selfChange, Uri uri) {
				loadAlbums();
			}
		};

		getContentResolver().registerContentObserver(Media.EXTERNAL_CONTENT_URI, false, observerAlbum);
	}

	@Override
	public void permissionGranted() {
		if (!isLoadImage) {
			Message msgLoadAlbum = handlerAblum.obtainMessage();
			msgLoadAlbum.what = 1001;
			msgLoadAlbum.sendToTarget();
		} else {
			Message msgLoadAlbum = handler_image.obtainMessage();
			msgLoadAlbum.what = 1001;
			msgLoadAlbum.sendToTarget();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		initLoadAlum();
		initLoadImage();
		isLoadImage = false;
		checkPermission();

	}

	@Override
	public void onStop() {
		super.onStop();
		stopThreadAlbum();
		stopThreadImage();

		getContentResolver().unregisterContentObserver(observerAlbum);
		observerAlbum = null;
		getContentResolver().unregisterContentObserver(observer_image);
		observer_image = null;


		if (handlerAblum != null) {
			handlerAblum.removeCallbacksAndMessages(null);
			handlerAblum = null;
		}

		if (handler_image != null) {
			handler_image.removeCallbacksAndMessages(null);
			handler_image = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		albums = null;
		if (adapterAlbum != null) {
			adapterAlbum.releaseResources();
		}
		listViewAlbum.setOnItemClickListener(null);

		images = null;
		if (adapter_Image != null)
			adapter_Image.releaseResources();
		gridView_Image.setOnItemClickListener(null);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		orientationBasedUI(newConfig.orientation);
	}

	@SuppressWarnings("deprecation")
	public void orientationBasedUI(int orientation) {
		final WindowManager windowManager = (WindowManager) getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		final DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);

		if (adapterAlbum != null) {
			adapterAlbum.setLayoutParams(metrics.widthPixels / 4);
		}
		if (gridView_Image != null) {

			gridView_Image.setNumColumns(3);
		}

	}

	@Override
	public void onBackPressed() {
		// neu nguoi dung click vao back se dong activity. Thiet lap cho back
		// button chuc nang la khi click back -> quay ve choice album
		if (layoutListView == null) {
			super.onBackPressed();
		} else {
			if (layoutListView.getVisibility() == layoutListView.INVISIBLE) {
				// neu hien tai dang chon album -> quay lai 'Select Photo'
				layoutListView.setVisibility(View.VISIBLE);
				layoutImageGrid.setVisibility(View.INVISIBLE);
				titleText.setText("Select Photo");
			} else {
				super.onBackPressed();
			}
		}

	}

	public void loadAlbums() {
		startThreadAlbum(new AlbumLoaderRunnable());
	}

	/**
	 * The query sorts by date_added ascending and is walked from last to first, so the first row
	 * kept per bucket id is that bucket's newest image. Rows whose file is gone are skipped
	 * without marking the bucket, so an older existing file can still become the cover.
	 */
	private class AlbumLoaderRunnable implements Runnable {

		@Override
		public void run() {
			try {
				Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
				if (adapterAlbum == null) {
					// The spinner message is sent only before the first adapter exists; later
					// reloads update the list silently.
					sendMessageAlbum(2001);
				}
				Cursor cursor = getApplicationContext().getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
						projectionAlbum, null, null, "date_added");

				if (cursor == null) {
					sendMessageAlbum(2005);
					return;
				}
				final ArrayList<Album> tempAlbums = new ArrayList<>(cursor.getCount());
				final HashSet<Long> albumSet = new HashSet<>();
				long albumId;
				if (cursor.moveToLast()) {
					do {
						// Checked on every row so stopThreadAlbum's join returns soon after
						// interrupt; returning here posts no 2002.
						if (Thread.interrupted()) {
							return;
						}

						albumId = cursor.getLong(cursor.getColumnIndex(projectionAlbum[0]));
						String album = cursor.getString(cursor.getColumnIndex(projectionAlbum[1]));
						String image = cursor.getString(cursor.getColumnIndex(projectionAlbum[2]));

						if (!albumSet.contains(albumId)) {

							if (!new File(image).exists()) {
								continue;
							}

							tempAlbums.add(new Album(album, image));
							albumSet.add(albumId);
						}
					} while (cursor.moveToPrevious());
				}
				cursor.close();

				if (albums == null) {
					albums = new ArrayList<>();
				}
				// Passes the shared albums list and the new rows to replaceOnUiThread, then 2002
				// lets the handler build or refresh the adapter. Any exception in the run is
				// swallowed, so no result message is posted.
				replaceOnUiThread(albums, tempAlbums);
				sendMessageAlbum(2002);

			} catch (Exception e) {
			}

		}
	}

	/**
	 * A new load first interrupts and waits for the previous one, so two album loaders do not
	 * write results one after the other.
	 */
	private void startThreadAlbum(Runnable runnable) {
		stopThreadAlbum();
		threadAblum = new Thread(runnable);
		threadAblum.start();
	}

	/**
	 * join runs on the caller, usually the main thread, and blocks it until the loader notices the
	 * interrupt.
	 */
	private void stopThreadAlbum() {
		if (threadAblum == null || !threadAblum.isAlive())
			return;
		threadAblum.interrupt();
		try {
			threadAblum.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when the handler is null, which is the case after onStop.
	 */
	public void sendMessageAlbum(int what) {
		if (handlerAblum != null) {
			Message msg = handlerAblum.obtainMessage();
			msg.what = what;
			msg.sendToTarget();
		}
	}

	/*
	 * setView - Thiet lap giao dien phan top chua Title va nut Back
	 */

	public void setView() {
		LayoutParams params;
		FrameLayout layContainTop = new FrameLayout(getApplicationContext());
		params = new FrameLayout.LayoutParams(QETL_ListDesignSlideshowActivity.witdhScreen,
				QETL_ListDesignSlideshowActivity.witdhScreen * 200 / 1440);
		params.gravity = Gravity.TOP;
		layContainTop.setLayoutParams(params);
		layoutRoot.addView(layContainTop);
		ImageView img_top = new ImageView(this);
		img_top.setLayoutParams(params);
		Glide.with(this).load(Uri.parse("file:///android_asset/icon/image_top_list.png")).into(img_top);
		layContainTop.addView(img_top);
		ImageView back_button = PQ_Util.createImageViewLeft(getApplicationContext(),
				(int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.03), 0,
				(int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.03),
				(int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.03));
		Glide.with(this).load(R.drawable.back).into(back_button);
		layContainTop.addView(back_button);
		// Calls PQ_GalleryActivity.super.onBackPressed directly, skipping the overridden
		// onBackPressed, so the list/grid check here is its own copy.
		back_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (layoutListView == null) {
					PQ_GalleryActivity.super.onBackPressed();
				} else {
					if (layoutListView.getVisibility() == layoutListView.INVISIBLE) {
						// neu hien tai dang chon album -> quay lai 'Select
						// Photo'
						layoutListView.setVisibility(View.VISIBLE);
						layoutImageGrid.setVisibility(View.INVISIBLE);
						titleText.setText("Select Photo");
					} else {
						PQ_GalleryActivity.super.onBackPressed();
					}
				}

			}
		});

		titleText = PQ_Util.createTextViewCENTERLEFT(this, (int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.07),
				0, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleText.setTextColor(Color.parseColor("#444444"));
		titleText.setText("Select photos");
		layContainTop.addView(titleText);

		layoutListView = new FrameLayout(this);
		params = new FrameLayout.LayoutParams(QETL_ListDesignSlideshowActivity.witdhScreen,
				QETL_ListDesignSlideshowActivity.heightScreen
						- QETL_ListDesignSlideshowActivity.witdhScreen * 200 / 1440
						- (int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.2));
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.topMargin = QETL_ListDesignSlideshowActivity.witdhScreen * 200 / 1440;
		layoutListView.setLayoutParams(params);
		layoutRoot.addView(layoutListView);

		listViewAlbum = new ListView(getApplicationContext());
		// Images are later queried by this display name, not by bucket id. Setting isLoadImage
		// before LoadImage makes permissionGranted pick the image handler.
		listViewAlbum.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Open the selected album and load its images
				album = albums.get(position).name;
				isLoadImage = true;
				if (album != null) {
					layoutListView.setVisibility(layoutListView.INVISIBLE);
					layoutImageGrid.setVisibility(layoutImageGrid.VISIBLE);
					titleText.setText(album);
					LoadImage();
				}

			}
		});
		listViewAlbum.setVerticalScrollBarEnabled(false);
		listViewAlbum.setDividerHeight(0);
		params = new FrameLayout.LayoutParams(QETL_ListDesignSlideshowActivity.witdhScreen, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP;
		listViewAlbum.setLayoutParams(params);
		layoutListView.addView(listViewAlbum);

		layoutImageGrid = new FrameLayout(getApplicationContext());
		params = new FrameLayout.LayoutParams(QETL_ListDesignSlideshowActivity.witdhScreen,
				QETL_ListDesignSlideshowActivity.heightScreen
						- QETL_ListDesignSlideshowActivity.witdhScreen * 200 / 1440
						- (int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.2));
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.topMargin = QETL_ListDesignSlideshowActivity.witdhScreen * 200 / 1440;
		layoutImageGrid.setLayoutParams(params);
		layoutRoot.addView(layoutImageGrid);
		gridView_Image = new GridView(this);
		params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.LEFT | Gravity.TOP;
		gridView_Image.setLayoutParams(params);
		layoutImageGrid.addView(gridView_Image);
		// Hidden until an album is tapped; the grid and the album list sit in the same space.
		layoutImageGrid.setVisibility(View.INVISIBLE);

		FrameLayout layContainBottom = new FrameLayout(getApplicationContext());
		layContainBottom.setBackgroundColor(Color.parseColor("#f4f2f4"));
		params = new FrameLayout.LayoutParams(QETL_ListDesignSlideshowActivity.witdhScreen,
				(int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.2));
		params.gravity = Gravity.BOTTOM;
		layContainBottom.setLayoutParams(params);
		layoutRoot.addView(layContainBottom);

		// Strip 13% of the screen high, holding the horizontal row of picked thumbnails.
		FrameLayout layer_bottom = PQ_Util.createLayerBottom(getApplicationContext(), 0,
				(int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.0), QETL_ListDesignSlideshowActivity.witdhScreen,
				(int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.13));
		layoutRoot.addView(layer_bottom);
		HorizontalScrollView scrollView = new HorizontalScrollView(this);

		layer_bottom.addView(scrollView);
		layoutContainImageSelect = PQ_Util.createLayerLineroButton(this, 0, 0, LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		scrollView.addView(layoutContainImageSelect);

		// Next is 0.12 of the height wide and 0.06 high, since 0.06*6/3 = 0.12.
		final ImageView imgNext = PQ_Util.createImageViewRightTop(getApplicationContext(),
				(int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.03),
				(int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.01),
				(int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.06 * 6 / 3),
				(int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.06));
		imgNext.setBackgroundResource(R.drawable.glicon_next_select);
		layContainBottom.addView(imgNext);
		ImageView back = PQ_Util.createImageViewLeftTOP(getApplicationContext(),
				(int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.03),
				(int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.0),
				(int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.06),
				(int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.06));
		back.setBackgroundResource(R.drawable.icon_recyle_bin);
		layContainBottom.addView(back);
		// Recycle bin: empties the selection, resets the counter and removes every thumbnail in
		// one step.
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listSelectPaht.clear();
				numberSelectText.setText((listSelectPaht.size() + " Selected"));
				layoutContainImageSelect.removeAllViews();
			}
		});
		numberSelectText = PQ_Util.createTextView(getApplicationContext(),
				(int) (QETL_ListDesignSlideshowActivity.witdhScreen * 0.19),
				(int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.02), LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		numberSelectText.setText(number_limit + " Selected");
		numberSelectText.setTextColor(Color.parseColor("#cf7318"));
		layContainBottom.addView(numberSelectText);

		// Once the list holds number_limit paths, taps only show a toast. Otherwise the path is
		// appended, and the same image can be added twice. Its thumbnail is added and the strip
		// scrolls to its right end.
		gridView_Image.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listSelectPaht == null) {
					return;
				}
				if (listSelectPaht.size() >= number_limit) {
					Toast.makeText(getApplicationContext(), "Completed select Images", Toast.LENGTH_SHORT).show();
				} else {

					if (position < images.size()) {
						String path = images.get(position).path;
						listSelectPaht.add(path);
						numberSelectText.setText(listSelectPaht.size() + " Selected");
						layoutContainImageSelect.addView(addImageSelect(images.get(position).path));

						HorizontalScrollView scrollView = (HorizontalScrollView) layoutContainImageSelect
								.getParent();
						scrollView.fullScroll(View.FOCUS_RIGHT);
					}
				}
			}
		});

		// Acts only when the pick count equals number_limit exactly. Press shrinks the button to
		// 0.8 and release restores it and starts CopyFile. Returning true consumes every touch
		// event.
		imgNext.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (listSelectPaht.size() == number_limit) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						imgNext.setScaleX(0.8f);
						imgNext.setScaleY(0.8f);
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						try {
							imgNext.setScaleX(1.0f);
							imgNext.setScaleY(1.0f);

						} catch (Exception e) {
						}
						CopyFile copyFile = new CopyFile();
						copyFile.execute();
					}
				} else {
					Toast.makeText(getApplicationContext(), "Select " + number_limit + " photos", Toast.LENGTH_SHORT)
							.show();
				}
				return true;
			}
		});

		params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP;
		params.topMargin = witdhScreen * 200 / 1440;
	}

	/**
	 * Shows a loading dialog, then decodes PQ_MANAGER_DATA.number_image picks in order on a
	 * background thread and finishes with RESULT_OK.
	 */
	public class CopyFile extends AsyncTask<Void, Integer, Void> {
		@Override
		public void onPreExecute() {
			super.onPreExecute();
			PQ_DialogLoading.getNewIntast(PQ_GalleryActivity.this, "Loading", false).show();
		}

		@Override
		public Void doInBackground(Void... parms) {
			RequestOptions request = new RequestOptions();
			request.diskCacheStrategy(DiskCacheStrategy.NONE);
			request.skipMemoryCache(true);
			request.centerCrop();
			int face = 0;
			// Both target lists are cleared first, so a run only ever holds this selection's
			// bitmaps and paths.
			PQ_MANAGER_DATA.list_bitmap_photo_link.clear();
			PQ_MANAGER_DATA.list_photo_link.clear();
			for (int i = 0; i < PQ_MANAGER_DATA.number_image; i++) {
				face++;
				if (face > 6) {
					face = 1;
				}
				try {
					// Slot i reads its size from entry i+1 of the effect's infor.txt; an
					// unreadable entry throws and that slot is skipped.
					int witdh = PQ_ReadInfor.readRatioImageX(i + 1, PQ_AppUtil.getPath_source_effect(PQ_MANAGER_DATA.name_effect) + "/infor.txt");
					int height = PQ_ReadInfor.readRatioImageY(i + 1, PQ_AppUtil.getPath_source_effect(PQ_MANAGER_DATA.name_effect) + "/infor.txt");

					// submit(...).get() blocks this worker thread until Glide returns a
					// centre-cropped bitmap of that size. With no disk or memory cache, each pick
					// is decoded fresh.
					Bitmap bitmap = Glide.with(PQ_GalleryActivity.this).asBitmap().load(listSelectPaht.get(i))
							.apply(request).submit(witdh, height).get();
					PQ_MANAGER_DATA.list_bitmap_photo_link.add(bitmap);
					PQ_MANAGER_DATA.list_photo_link.add(listSelectPaht.get(i));
				} catch (Exception e) {
					String error = e.getMessage();
				}
			}
			return null;
		}

		@Override
		public void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			if (PQ_DialogLoading.progressStatus == null) {
				return;
			}
			if (values[0] == -1) {
				Toast.makeText(PQ_GalleryActivity.this, "Can't pick phot", Toast.LENGTH_SHORT).show();
				return;
			}
			PQ_DialogLoading.progressStatus.setMessage((values[0] + 1) + "/" + listSelectPaht.size());
		}

		@Override
		public void onPostExecute(Void parmReslt) {
			super.onPostExecute(parmReslt);
			PQ_DialogLoading.dimissedDialog();
			setResult(RESULT_OK, new Intent());
			finish();
		}
	}

	/**
	 * Rounds half up, so 80 dp at density 2.75 gives (int)(220 + 0.5) = 220.
	 */
	public int convertDipToPixels(float dips) {
		return (int) (dips * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Writes "basic"+index+PQ_AppConst.prefixImageJPG as a quality-100 JPEG into the temp
	 * directory, then asks the media scanner to index it. Returns the file path, or "" if writing
	 * failed.
	 */
	public String savePhoto(Bitmap tmp, int index) {
		PQ_AppUtil.createAllFolderIfNotExit();
		File pictureFileDir = new File(PQ_AppUtil.getPath_ImageTemp());
		File pictureFile = new File(pictureFileDir, "basic" + (index) + PQ_AppConst.prefixImageJPG);
		try {
			FileOutputStream fos = new FileOutputStream(pictureFile);
			try {
				tmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			} finally {
				fos.close();
			}
			scanPhoto(pictureFile.toString());
			return pictureFile.toString();
		} catch (Exception error) {
			error.printStackTrace();
			return "";
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null)
			return;
		switch (requestCode) {

		case 2000:
			if (resultCode == RESULT_OK && data != null) {
				setResult(RESULT_OK, data);
				finish();
			}
			break;
		case SELECT_PHOTO_SAVE:
			if (resultCode == Activity.RESULT_OK) {
				currentEditImage = data.getIntExtra(KEY_INDEX_NAME, 0);
				if (currentEditImage != -2) {
					int choise = listSelectPaht.size();
				}
			}

		default:
			break;
		}
	}

	/**
	 * mkdir creates only the last level of path, so a missing parent makes the write fail and
	 * return "". This overload does not trigger a media scan.
	 */
	public String savePhoto(Bitmap tmp, String path, String name) {
		File pictureFileDir;
		pictureFileDir = new File(path);
		pictureFileDir.mkdir();
		File pictureFile = new File(pictureFileDir, name);

		try {
			FileOutputStream fos = new FileOutputStream(pictureFile);
			try {
				tmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
			} finally {
				fos.close();
			}

		} catch (Exception error) {
			error.printStackTrace();
			return "";
		}
		return pictureFile.toString();
	}

	public String fromInt(int i) {
		return String.valueOf(i);
	}

	/**
	 * On KitKat and up, only the one file is scanned. Below that, a media-mounted broadcast for
	 * the public Downloads directory is sent instead.
	 */
	public void scanPhoto(final String imageFileName) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			File f = new File(imageFileName);
			Uri contentUri = Uri.fromFile(f);
			mediaScanIntent.setData(contentUri);
			this.sendBroadcast(mediaScanIntent);
		} else {
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
					.parse("file://" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS))));
		}
	}

	/**
	 * Twenty or fewer picks give 1.5; anything more gives 1. For example, 15 picks give 1.5 and 30
	 * or 80 picks give 1.
	 */
	public void calutationDuration() {
		duration_frame = 1;
		if (listSelectPaht.size() <= 20) {
			duration_frame = 1.5f;
		} else {
			if (listSelectPaht.size() <= 50) {
				duration_frame = 1f;
			}
		}
	}

	/**
	 * Builds one strip cell: a square 13% of the height holding a 12% image with 4 px padding. A
	 * remove icon one twentieth of the width sits at the top-left, offset width/50 from the top
	 * and width/100 from the left.
	 */
	public FrameLayout addImageSelect(final String imagePath) {
		final FrameLayout layoutMainCell = new FrameLayout(getApplicationContext());
		LinearLayout.LayoutParams params = null;
		params = new LinearLayout.LayoutParams((int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.13),
				(int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.13));
		params.gravity = Gravity.BOTTOM;
		layoutMainCell.setLayoutParams(params);

		final ImageView imageView = new ImageView(PQ_GalleryActivity.this);

		FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
				(int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.12),
				(int) (QETL_ListDesignSlideshowActivity.heightScreen * 0.12));
		imageParams.gravity = Gravity.BOTTOM;
		imageView.setPadding(4, 4, 4, 4);
		imageView.setLayoutParams(imageParams);
		layoutMainCell.addView(imageView);

		imageView.setScaleType(ScaleType.CENTER_CROP);

		RequestOptions request = new RequestOptions();
		request.diskCacheStrategy(DiskCacheStrategy.ALL);
		request.centerCrop();
		request.placeholder(R.drawable.glimage_placeholder);
		Glide.with(getApplicationContext()).load(imagePath).apply(request).into(imageView);

		final ImageView remove = new ImageView(getApplicationContext());
		FrameLayout.LayoutParams removeParams = new FrameLayout.LayoutParams(
				QETL_ListDesignSlideshowActivity.witdhScreen / 20, QETL_ListDesignSlideshowActivity.witdhScreen / 20);
		removeParams.gravity = Gravity.LEFT | Gravity.TOP;
		removeParams.topMargin = (QETL_ListDesignSlideshowActivity.witdhScreen / 50);
		removeParams.leftMargin = (QETL_ListDesignSlideshowActivity.witdhScreen / 100);
		remove.setLayoutParams(removeParams);
		remove.setBackgroundResource(R.drawable.icon_remove);
		layoutMainCell.addView(remove);

		// Remove clears the image, drops the cell and deletes one matching path. The counter then
		// reads " Images" rather than " Selected".
		remove.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				imageView.setBackground(null);
				imageView.setImageBitmap(null);
				remove.setBackgroundResource(0);
				layoutContainImageSelect.removeView(layoutMainCell);
				removeStringArray(listSelectPaht, imagePath);

				numberSelectText.setText(listSelectPaht.size() + " Images");
			}

		});

		return layoutMainCell;

	}

	/**
	 * Removes only the first equal path, so with a duplicate pick one copy stays. The break is
	 * needed because removing inside a for-each loop and continuing would throw
	 * ConcurrentModificationException.
	 */
	public void removeStringArray(ArrayList<String> arr, String path) {
		for (String arr_path : arr) {
			if (arr_path.equals(path)) {
				arr.remove(arr_path);
				break;
			}
		}
	}

	/**
	 * Sets the flag before checkPermission so permissionGranted starts the image loader.
	 */
	public void LoadImage() {
		isLoadImage = true;
		checkPermission();
	}

	public void loadImages() {
		startThreadImage(new ImageLoaderRunnable());
	}

	/**
	 * Collects the ids of current images marked selected whose files still exist. It then loads
	 * the opened album newest first and carries those marks over by id, so a reload keeps them.
	 * Rows whose file is missing are left out.
	 */
	private class ImageLoaderRunnable implements Runnable {

		@Override
		public void run() {
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			try {
				if (adapter_Image == null) {
					sendMessageImage(2001);
				}
				final HashSet<Long> selectedImages = new HashSet<>();

				if (images != null) {
					final int count = images.size();
					Image image;
					for (int i = 0; i < count; i++) {
						image = images.get(i);
						if (new File(image.path).exists() && image.isSelected) {
							selectedImages.add(image.id);
						}
					}
				}

				// Retrieve all images under that album

				Cursor cursor = getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
						projection_Image, "bucket_display_name =?", new String[] { album },
						"date_added");


				if (cursor == null) {
					sendMessageImage(2005);
					return;
				}
				final ArrayList<Image> tmpImages = new ArrayList<>(cursor.getCount());
				if (cursor.moveToLast()) {
					long id;
					String name, path;
					boolean isSelected;
					do {
						// Interrupt check per row, as in the album loader, so stopThreadImage's
						// join returns soon.
						if (Thread.interrupted()) {
							return;
						}
						id = cursor.getLong(cursor.getColumnIndex(projection_Image[0]));
						name = cursor.getString(cursor.getColumnIndex(projection_Image[1]));
						path = cursor.getString(cursor.getColumnIndex(projection_Image[2]));
						isSelected = selectedImages.contains(id);
						if (!new File(path).exists()) {
							continue;
						}
						tmpImages.add(new Image(id, name, path, isSelected));
					} while (cursor.moveToPrevious());

				}

				cursor.close();
				if (images == null) {
					images = new ArrayList<>();
				}
				replaceOnUiThread(images, tmpImages);

				sendMessageImage(2002, 0);
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Same stop-then-start pattern as the album thread, keeping one image loader running at a
	 * time.
	 */
	private void startThreadImage(Runnable runnable) {
		stopThreadImage();
		thread_image = new Thread(runnable);
		thread_image.start();
	}

	private void stopThreadImage() {
		if (thread_image == null || !thread_image.isAlive()) {
			return;
		}
		thread_image.interrupt();
		try {
			thread_image.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public void sendMessageImage(int what) {
		sendMessageImage(what, 0);
	}

	/**
	 * Sends nothing when the handler has been cleared by onStop.
	 */
	public void sendMessageImage(int what, int arg) {
		if (handler_image != null) {
			Message msg = handler_image.obtainMessage();
			msg.what = what;
			msg.arg1 = arg;
			msg.sendToTarget();
		}
	}

}
