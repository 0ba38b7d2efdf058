/*
 * Shows a two-column grid of slideshow templates under a row of three tabs, and opens a preview
 * screen when a loaded template is tapped. onCreate builds the layout in code, then gets storage
 * permission on API 23 and up before loading; below that it loads at once. fillAdapter1 fills
 * dataContain with placeholder items and starts PQ_LoadInforFaceAni on that list. refreshList
 * copies dataContain into dataAdapter, the list the grid adapter was built with, always on the UI
 * thread. Each tab clears the items, stores its tab number in PQ_AppConst.KIND_LOAD and reloads,
 * while SetupCopy copies sample asset folders to storage in the background.
 */
package com.dorledor.glitchmagicvideomaker.templates;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorledor.glitchmagicvideomaker.PQ_AppConst;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_Util;
import com.dorledor.glitchmagicvideomaker.templates.adapter.PQ_InforBorder;
import com.dorledor.glitchmagicvideomaker.templates.adapter.PQ_RecyleViewAdapter;
import com.dorledor.magicvideomaker.R;

import java.util.ArrayList;

public class QETL_ListDesignSlideshowActivity extends Activity {

    private static final int FETCH_DATA_TASK_DURATION = 500;
    final int KEY_DOWNLOAD = 17;
    final int KEY_DOWNLOAD_VIDEO_EX = 18;
    final int KEY_EDIT_FACE = 291;
    final int REQUEST_CODE_ASK_PERMISSIONS_CAMERA = 290;
    final int REQUEST_CODE_ASK_PERMISSIONS_FLA = 292;
    final int REQUEST_CODE_ASK_PERMISSIONS_RECORD = 291;
    final int REQUEST_CODE_ASK_PERMISSIONS_STORE = 289;
    /**
     * Screen size in pixels, set in onCreate and used by the init methods to size views; static,
     * so every instance shares the latest values.
     */
    public static int witdhScreen;
    public static int heightScreen;
    TextView emtyText;
    LinearLayout layoutMain;
    FrameLayout layoutGridView;
    ListView lv;
    FrameLayout layoutType;
    ImageView camera;
    FrameLayout layoutGrid_ALL;
    FrameLayout layoutLostConnect;
    CardView cardTitle;
    FrameLayout layoutRoot;
    /**
     * Counts storage permission denials; once it passes 10, the next denial sends the user to the
     * app settings screen instead of asking again.
     */
    int count = 0;
    /**
     * The list the grid adapter was built with; refreshList refills it in place from dataContain
     * on the UI thread.
     */
    ArrayList<PQ_InforBorder> dataAdapter = new ArrayList<PQ_InforBorder>();
    /**
     * Working list that fillAdapter1 fills and hands to the loader; the grid only sees its
     * contents after refreshList copies them.
     */
    ArrayList<PQ_InforBorder> dataContain = new ArrayList<PQ_InforBorder>();
    ArrayList<FrameLayout> listStyleButton = new ArrayList<FrameLayout>();
    LinearLayout layoutContain;
    FrameLayout layoutBottom;
    String icon_link;
    String source_link;
    long back_pressed;
    static String just__icon_select;
    static String just_link_select;
    boolean tempMirc;
    boolean tempCa;
    /**
     * Set once storage permission is granted, so a later checkPermisson call does not request it
     * or start the load a second time.
     */
    boolean tempStore;
    boolean tempFLA;
    PQ_RecyleViewAdapter mAdapter;
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // The light-status-bar flag gives dark icons on the white bar set below; the try
                // block catches any failure in this styling step.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);// for status bar text color to be dark colour
                window.setStatusBarColor(Color.parseColor("#ffffff"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout._activity_met1);
        // The screen is locked to portrait on every API level except API 26, where the orientation
        // is left as the system sets it.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Display display = getWindowManager().getDefaultDisplay();
        // getRealMetrics measures the full display, system bars included, on API 17 and up; older
        // devices fall back to the plain display size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            final DisplayMetrics metrics = new DisplayMetrics();
            display.getRealMetrics(metrics);
            witdhScreen = metrics.widthPixels;
            heightScreen = metrics.heightPixels;
        } else {
            witdhScreen = display.getWidth();
            heightScreen = display.getHeight();
        }

        // only the height is taken from the display size; the width keeps the value above
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        heightScreen = size.y;
        layoutRoot = (FrameLayout) findViewById(R.id.main_content);
        PQ_AppConst.KIND_LOAD = 1;
        layoutMain = new LinearLayout(this);
        FrameLayout.LayoutParams layoutMain_params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutMain.setOrientation(LinearLayout.VERTICAL);
        layoutMain.setLayoutParams(layoutMain_params);
        cardTitle = new CardView(this);
        // Both children are MATCH_PARENT in a vertical LinearLayout, so the weights split the
        // overflow and give the inverse share: in a 1000 px parent the children ask for 2000 px,
        // the -1000 px excess goes 0.9/0.1, leaving cardTitle 100 px and the grid 900 px.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.9f);
        lp.gravity = Gravity.TOP;
        cardTitle.setLayoutParams(lp);
        layoutMain.addView(cardTitle);
        (cardTitle).setElevation(0);
        layoutRoot.addView(layoutMain);
        layoutGridView = new FrameLayout(this);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0.1f);
        lp1.gravity = Gravity.TOP;
        layoutGridView.setLayoutParams(lp1);
        layoutMain.addView(layoutGridView);
        layoutGrid_ALL = (FrameLayout) findViewById(R.id.layoutGrid);
        layoutGrid_ALL.setVisibility(View.VISIBLE);
        // Order matters: initGridview creates mAdapter, which the tab clicks in initTitleType and
        // the loads started below use, and initLostConection needs layoutGrid_ALL, which is
        // fetched just above.
        initGridview();
        initTitleType();
        initLostConection();
        // On API 23 and up the load starts only after storage permission is confirmed, either in
        // checkPermissonStore or in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermisson();
        } else {
            fillAdapter1();
            new SetupCopy().execute();
        }
    }

    /**
     * Returns the display height minus the content frame's top, the action bar height and the
     * status bar height; for example 2000 - 0 - 0 - 63 = 1937 px when there is no action bar.
     */
    public int getDisplayContentHeight() {
        WindowManager windowManager = getWindowManager();
        Point size = new Point();
        ActionBar ab = getActionBar();
        int actionBarHeight = 0;
        int statusBarHeight = 0;
        int contentTop = 0;
        int contentHeight = 0;
        if (ab != null)
            actionBarHeight = getActionBar().getHeight();
        // The status bar height comes from the platform's "status_bar_height" dimension; if that
        // resource is missing it stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        //top of content frame
        View contentView = ((ViewGroup) findViewById(android.R.id.content));
        contentTop = contentView.getTop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            windowManager.getDefaultDisplay().getSize(size);
            contentHeight = size.y;
        } else {
            contentHeight = windowManager.getDefaultDisplay().getHeight();
        }
        return contentHeight - contentTop - actionBarHeight - statusBarHeight;
    }


    /**
     * Returns true on API 22 and below without loading anything. On newer devices it returns false
     * after asking for storage access, whose answer arrives in onRequestPermissionsResult. If
     * access is already granted, it starts the placeholder load and the asset copy and returns
     * true.
     */
    public boolean checkPermissonStore() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_CODE_ASK_PERMISSIONS_STORE);
            return false;
        } else {
            fillAdapter1();
            new SetupCopy().execute();
        }
        return true;
    }

    /**
     * Asks for storage access only while tempStore is false, so calls made after a grant do
     * nothing.
     */
    public void checkPermisson() {

        if (!tempStore) {
            checkPermissonStore();
        }


    }

    /**
     * Same pattern as checkPermissonStore but for the camera, with no load started on success.
     */
    public boolean checkPermissonCamera() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (this.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA},
                    REQUEST_CODE_ASK_PERMISSIONS_CAMERA);
            return false;
        }
        return true;
    }

    /**
     * Sends the user to this app's system details page, where permissions can be granted by hand.
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
     * context.
     */
    public void openAppSettings() {
        Toast.makeText(QETL_ListDesignSlideshowActivity.this, "Please grant Permission to use app", Toast.LENGTH_SHORT).show();
        Uri packageUri = Uri.fromParts("package", this.getApplicationContext().getPackageName(), null);
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(packageUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.getApplicationContext().startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // An empty result array means the request was interrupted; nothing is changed and no new
        // request is made.
        if (grantResults.length <= 0) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS_STORE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // tempStore is set before checkPermisson so that call skips
                    // checkPermissonStore; otherwise the load and the copy below would start
                    // twice.
                    tempStore = true;
                    PQ_AppUtil.createAllFolderIfNotExit();
                    checkPermisson();
                    fillAdapter1();
                    new SetupCopy().execute();
                } else {
                    // Each denial with count 0 to 10 shows a toast and asks again, raising count
                    // to 11; the twelfth denial opens the app settings instead.
                    if (count > 10) {
                        openAppSettings();
                    } else {
                        Toast.makeText(QETL_ListDesignSlideshowActivity.this, "Storege Permission Denied", Toast.LENGTH_SHORT).show();
                        checkPermisson();
                    }
                    count++;
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void initLostConection() {
        // The banner is sized from 10% of heightScreen, so a 2000 px screen gives 200 px. It
        // starts hidden and is handed to PQ_LoadInforFaceAni in fillAdapter1.
        int margin = (int) (heightScreen * 0.1);
        layoutLostConnect = PQ_Util.createFrameTop(this, 0, margin, witdhScreen, margin);
        layoutGrid_ALL.addView(layoutLostConnect);
        FrameLayout top = PQ_Util.createFrameTop(this, 0, 0, witdhScreen, (int) (heightScreen * 0.1));
        top.setBackgroundColor(Color.RED);
        top.setAlpha(0.8f);
        layoutLostConnect.addView(top);
        layoutLostConnect.setVisibility(View.INVISIBLE);
        TextView textLost = PQ_Util.createTextViewCentral(this, 0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setTextAppearance(textLost, this, android.R.style.TextAppearance_Small);
        textLost.setTextColor(Color.WHITE);
        textLost.setText("No internet! Press to load again");
        layoutLostConnect.addView(textLost);
        layoutLostConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutLostConnect.setVisibility(View.GONE);
                fillAdapter1();
            }
        });
    }

    public int convertDipToPixels(float dip) {
        Resources r = getResources();
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, which becomes 28.
        int px = (int) (dip * r.getDisplayMetrics().density + 0.5f);
        return px;
    }

    @Override
    public void onDestroy() {
        // The adapter is detached before the view reference is dropped.
        recyclerView.setAdapter(null);
        recyclerView = null;
        super.onDestroy();
    }

    /**
     * Builds three equal tab columns, each witdhScreen / 3 wide: Today on the left, Trending
     * pushed over by a one-third left margin, and Most Like on the right. A card inside each is
     * 22% of the width wide and that width / 2.2 high. On a 1080 px screen this is 237 x 108 px
     * with a corner radius of 54 px. Today starts selected, dark with white text.
     */
    public void initTitleType() {
        layoutType = PQ_Util.createFrameCenter(this, 0, (int) (heightScreen * 0.), witdhScreen, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutType.setBackgroundColor(Color.parseColor("#ffffff"));
        cardTitle.addView(layoutType);
        final FrameLayout todayLL = new FrameLayout(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(witdhScreen / 3, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.LEFT;
        todayLL.setLayoutParams(lp);
        layoutType.addView(todayLL);
        final FrameLayout trendingLL = new FrameLayout(this);
        lp = new FrameLayout.LayoutParams(witdhScreen / 3, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.LEFT;
        lp.leftMargin = witdhScreen / 3;
        trendingLL.setLayoutParams(lp);
        layoutType.addView(trendingLL);
        final FrameLayout ToLikeLL = new FrameLayout(this);
        lp = new FrameLayout.LayoutParams(witdhScreen / 3, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.RIGHT;
        ToLikeLL.setLayoutParams(lp);
        layoutType.addView(ToLikeLL);
        final CardView todayCV = new CardView(this);
        lp = new FrameLayout.LayoutParams((int) (witdhScreen * 0.22), (int) ((witdhScreen * 0.22) / 2.2));
        lp.setMargins(5, 5, 5, 5);
        lp.gravity = Gravity.CENTER;
        todayCV.setLayoutParams(lp);
        todayLL.addView(todayCV);
        todayCV.setRadius((int) (witdhScreen * 0.05));
        todayCV.setCardBackgroundColor(Color.parseColor("#282828"));
        todayCV.setElevation(10);
        final TextView todayTV = new TextView(this);
        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        todayTV.setLayoutParams(lp);
        todayTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        todayTV.setTextColor(Color.parseColor("#ffffff"));
        todayCV.addView(todayTV);
        todayTV.setText("Today");
        final CardView trendingCV = new CardView(this);
        // The params object is assigned inside the call, so the margins and gravity set on the
        // next lines still apply to this card.
        trendingCV.setLayoutParams(lp = new FrameLayout.LayoutParams((int) (witdhScreen * 0.22), (int) ((witdhScreen * 0.22) / 2.2)));
        lp.setMargins(5, 5, 5, 5);
        lp.gravity = Gravity.CENTER;
        trendingLL.addView(trendingCV);
        trendingCV.setRadius((int) (witdhScreen * 0.05));
        trendingCV.setCardBackgroundColor(Color.parseColor("#ebebeb"));
        trendingCV.setElevation(10);
        final TextView trendingTV = new TextView(this);
        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        trendingTV.setLayoutParams(lp);
        trendingTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        trendingTV.setTextColor(Color.parseColor("#282828"));
        trendingCV.addView(trendingTV);
        trendingTV.setText("Trending");
        final CardView ToLikeCV = new CardView(this);
        lp = new FrameLayout.LayoutParams((int) (witdhScreen * 0.22), (int) ((witdhScreen * 0.22) / 2.2));
        lp.setMargins(5, 5, 5, 5);
        lp.gravity = Gravity.CENTER;
        ToLikeCV.setLayoutParams(lp);
        ToLikeLL.addView(ToLikeCV);
        ToLikeCV.setRadius((int) (witdhScreen * 0.05));
        ToLikeCV.setCardBackgroundColor(Color.parseColor("#ebebeb"));
        ToLikeCV.setElevation(10);
        final TextView ToLikeTV = new TextView(this);
        lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        ToLikeTV.setLayoutParams(lp);
        ToLikeTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        ToLikeTV.setTextColor(Color.parseColor("#282828"));
        ToLikeCV.addView(ToLikeTV);
        ToLikeTV.setText("Most Like");
        //click
        todayCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                todayCV.setCardBackgroundColor(Color.parseColor("#282828"));
                todayTV.setTextColor(Color.parseColor("#ffffff"));
                trendingCV.setCardBackgroundColor(Color.parseColor("#ebebeb"));
                trendingTV.setTextColor(Color.parseColor("#282828"));
                ToLikeCV.setCardBackgroundColor(Color.parseColor("#ebebeb"));
                ToLikeTV.setTextColor(Color.parseColor("#282828"));
                dataContain.clear();
                refreshList();
                mAdapter.notifyDataSetChanged();
                PQ_AppConst.KIND_LOAD = 1;
                fillAdapter1();
            }
        });
        trendingCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trendingCV.setCardBackgroundColor(Color.parseColor("#282828"));
                trendingTV.setTextColor(Color.parseColor("#ffffff"));
                todayCV.setCardBackgroundColor(Color.parseColor("#ebebeb"));
                todayTV.setTextColor(Color.parseColor("#282828"));
                ToLikeCV.setCardBackgroundColor(Color.parseColor("#ebebeb"));
                ToLikeTV.setTextColor(Color.parseColor("#282828"));
                dataContain.clear();
                refreshList();
                mAdapter.notifyDataSetChanged();


                PQ_AppConst.KIND_LOAD = 2;
                fillAdapter1();
            }
        });
        ToLikeCV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToLikeCV.setCardBackgroundColor(Color.parseColor("#282828"));
                ToLikeTV.setTextColor(Color.parseColor("#ffffff"));
                todayCV.setCardBackgroundColor(Color.parseColor("#ebebeb"));
                todayTV.setTextColor(Color.parseColor("#282828"));
                trendingCV.setCardBackgroundColor(Color.parseColor("#ebebeb"));
                trendingTV.setTextColor(Color.parseColor("#282828"));
                dataContain.clear();
                refreshList();
                mAdapter.notifyDataSetChanged();

                PQ_AppConst.KIND_LOAD = 3;
                fillAdapter1();
            }
        });
    }

    /**
     * On API 23 and up the one-argument setTextAppearance is used; older versions need the form
     * that takes a Context.
     */
    public void setTextAppearance(TextView textView, Context context, int textAppearanceId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            textView.setTextAppearance(context, textAppearanceId);
        } else {
            textView.setTextAppearance(textAppearanceId);
        }
    }

    /**
     * Reads the same platform dimension as getDisplayContentHeight and returns 0 when it is not
     * found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void initGridview() {
        recyclerView = new RecyclerView(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(witdhScreen, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        recyclerView.setLayoutParams(lp);
        layoutGridView.addView(recyclerView);
        mAdapter = new PQ_RecyleViewAdapter(this, dataAdapter);
        // Two columns, stacked vertically. Staggered layout lets items of different heights pack
        // without lining up in rows.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setClipToPadding(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(20);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Computes the gaps around each cell of a grid from its adapter position, taking the column as
     * position % spanCount.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With edges, spanCount 2 and spacing 10, column 0 gets left 10 and right 5, and
                // column 1 gets left 5 and right 10. Outer edges and the middle gap therefore all
                // add up to 10, and items in the first row also get a top gap.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the same case gives column 0 left 0 and right 5, and column 1 left
                // 5 and right 0. Only rows after the first get a top gap, so nothing touches the
                // outer border.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Copies dataContain into the grid again when the screen returns to the front; any
            // exception here is ignored.
            refreshList();
        } catch (Exception e) {
        }
    }

    public void onClickItem(int index) {
        // Positions at or past the end of dataAdapter are ignored, which covers taps landing while
        // the list is being refilled.
        if (index < dataAdapter.size()) {
            // Items whose source_link is "color" get a connection toast instead of opening the
            // preview. Any other item passes its download, like, source_link, icon_link, name and
            // music fields to PQ_PreviewVideoActivity as extras.
            if (!dataAdapter.get(index).source_link.equals("color")) {
                String source_link = dataAdapter.get(index).source_link;
                Intent newActivity = new Intent(this, PQ_PreviewVideoActivity.class);
                newActivity.putExtra("download", dataAdapter.get(index).download);
                newActivity.putExtra("like", dataAdapter.get(index).like);
                newActivity.putExtra("source_link", dataAdapter.get(index).source_link);
                newActivity.putExtra("icon_link", dataAdapter.get(index).icon_link);
                newActivity.putExtra("name", dataAdapter.get(index).name);
                newActivity.putExtra("music", dataAdapter.get(index).music);

                startActivity(newActivity);
            } else {
                Toast.makeText(this, "Can't connect! Please check you connect internet", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows 11 placeholders, i from 0 to 10 inclusive, built from "color" and empty strings, so
     * the grid is not blank while loading. It then starts PQ_LoadInforFaceAni with dataContain,
     * the banner and true. The refreshList calls around execute() each copy whatever dataContain
     * holds at that moment.
     */
    public void fillAdapter1() {
        if (dataContain != null){
            dataContain.clear();
        }
        // placeholder items shown until the real data is loaded
        for (int i = 0; i <= 10; i++) {
            dataContain.add(new PQ_InforBorder("color", "color", "",
                    "", "", "", "", "", ""));
        }
        refreshList();
        new PQ_LoadInforFaceAni(this, dataContain, layoutLostConnect, true).execute();
        refreshList();
    }

    /**
     * The copy is posted to the UI thread, so this can be called from any thread; clear and addAll
     * keep the same list object the adapter was given.
     */
    public void refreshList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    dataAdapter.clear();
                    dataAdapter.addAll(dataContain);
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Copies sample assets to storage off the UI thread; both hooks only call super, so the user
     * sees nothing when it ends.
     */
    public class SetupCopy extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void unused) {
            super.onPostExecute(unused);
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Folders are created first so the existence checks and copies below have a
                // destination.
                PQ_AppUtil.createAllFolderIfNotExit();
                // Each asset folder is copied only when its target is missing; for image_ex the
                // presence of d1.jpg alone decides whether the whole folder is copied.
                if (!PQ_Util.checkExitFile(PQ_AppUtil.getPath_source_video_ex())) {
                    PQ_Util.doCopyAssets(QETL_ListDesignSlideshowActivity.this, getAssets(), "video_ex", PQ_AppUtil.getPath_source_video_ex_no_child());
                }
                if (!PQ_Util.checkExitFile(PQ_AppUtil.getPath_source_image_ex() + "/d1.jpg")) {
                    PQ_Util.doCopyAssets(QETL_ListDesignSlideshowActivity.this, getAssets(), "image_ex", PQ_AppUtil.getPath_source_image_ex());
                }
            } catch (Exception | NoSuchMethodError e) {
            }
            return null;
        }
    }
}
