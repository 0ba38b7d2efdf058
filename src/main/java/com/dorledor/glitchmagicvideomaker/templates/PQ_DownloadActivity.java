/*
 * Shows a download screen for one effect pack named by the "linkvideo" and "linkicon" intent
 * extras: a white title bar with a back arrow, a "Downloading" label and a percent text, then the
 * pack's icon and a progress bar. onCreate builds the layout and calls initTitle, so
 * percentTextView exists, before it calls downloadFile. downloadFile starts a
 * PQ_DownloadFileDataFace2 task that updates the bar and the text and closes this activity with a
 * result. While the task is unfinished, back and the arrow open a confirm dialog whose right
 * button cancels the task and closes the screen. onDestroy also cancels an unfinished task.
 */
package com.dorledor.glitchmagicvideomaker.templates;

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
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_Util;
import com.dorledor.magicvideomaker.R;

import java.io.File;

public class PQ_DownloadActivity extends Activity {
    /**
     * Screen size in pixels, set in onCreate so that width is the shorter side; the fields are
     * static, so each later onCreate overwrites them.
     */
    public static int witdhScreen;
    public static int heightScreen;

    FrameLayout layoutRoot;
    ScrollView scrollView;
    LinearLayout layoutCotain;
    FrameLayout layoutMenu, layoutAd;

    TextView percentTextView;

    /**
     * Set from the "linkvideo" extra in downloadFile and also passed to the task as the pack name.
     */
    public String linkSource;

    /**
     * Created in downloadFile during onCreate; the back handlers and onDestroy call it, so they
     * rely on onCreate having run to the end.
     */
    PQ_DownloadFileDataFace2 downloader;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Status bar styling is tried only on API 21 and up, and any failure is logged so that
            // the layout setup still goes on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // A light status bar asks for dark icons, which keeps them visible on the white
                // bar set next.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                window.setStatusBarColor(Color.parseColor("#ffffff"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout._activity_met1);
        // Portrait is forced on every version except API 26 (O).
        if (android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Display display = getWindowManager().getDefaultDisplay();
        witdhScreen = display.getWidth();
        heightScreen = display.getHeight();
        // Swap so that width is always the shorter side, e.g. a 1920x1080 landscape report becomes
        // width 1080, height 1920; all sizes below are fractions of these two values.
        if(witdhScreen>heightScreen) {
            int temp = heightScreen;
            heightScreen = witdhScreen;
            witdhScreen = temp ;
        }


        layoutRoot = (FrameLayout) findViewById(R.id.main_content);
        layoutRoot.setBackgroundColor(Color.parseColor("#ffffff"));
        // The scroll view fills the whole screen; its single child is a vertical LinearLayout
        // holding layoutMenu, then layoutAd.
        FrameLayout.LayoutParams layoutscrollview = new FrameLayout.LayoutParams(witdhScreen, heightScreen);
        scrollView = new ScrollView(this);
        scrollView.setLayoutParams(layoutscrollview);
        layoutRoot.addView(scrollView);

        layoutCotain = new LinearLayout(this);
        layoutCotain.setLayoutParams(new FrameLayout.LayoutParams(witdhScreen, FrameLayout.LayoutParams.WRAP_CONTENT));
        scrollView.addView(layoutCotain);
        layoutCotain.setOrientation(LinearLayout.VERTICAL);

        FrameLayout.LayoutParams layMenu = new FrameLayout.LayoutParams(witdhScreen, FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams layAd = new FrameLayout.LayoutParams(witdhScreen, FrameLayout.LayoutParams.WRAP_CONTENT);
        layAd.gravity = Gravity.TOP;
        layoutMenu = new FrameLayout(this);
        layoutAd = new FrameLayout(this);
        layoutMenu.setLayoutParams(layMenu);
        layoutAd.setLayoutParams(layMenu);
        layoutCotain.addView(layoutMenu);
        layoutCotain.addView(layoutAd);

        // Must run before downloadFile, because downloadFile hands percentTextView to the task.
        initTitle();

        String nameeff = getIntent().getStringExtra("linkicon");
        String linkEff = getIntent().getStringExtra("linkvideo");
        String pathIcon = PQ_AppUtil.getPath_source_effect(linkEff) + "/" + nameeff;
        // An icon already stored on disk is loaded from its file; otherwise Glide fetches it from
        // the server URL built from the same two extras.
        if (!PQ_Util.checkExitFile(pathIcon)) {
            String link_icon_eff_server = PQ_AppUtil.getURL_SEVER_ICON_LIB_THEME_ANIMATION(linkEff, nameeff);
            ImageView icon = new ImageView(this);
            // The icon is half the screen width tall and sits 12% of the height from the top, e.g.
            // 540 px tall with a 216 px margin on a 1080x1800 screen.
            FrameLayout.LayoutParams layPBar = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (int) (witdhScreen * 0.5));
            layPBar.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            layPBar.topMargin = (int) (heightScreen * 0.12);
            icon.setLayoutParams(layPBar);
            layoutMenu.addView(icon);

            Glide.with(this).load(link_icon_eff_server).into(icon);
        } else {
            ImageView icon = new ImageView(this);
            FrameLayout.LayoutParams layPBar = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, (int) (witdhScreen * 0.5));
            layPBar.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            layPBar.topMargin = (int) (heightScreen * 0.12);
            icon.setLayoutParams(layPBar);
            layoutMenu.addView(icon);

            Glide.with(this).load(Uri.fromFile(new File(pathIcon))).into(icon);

        }
        // Starts the download last, after the title views and the icon have been added to
        // layoutMenu.
        downloadFile();
    }

    /**
     * Builds the title bar, 10% of the screen height, with three parts: a square back arrow 4.5%
     * of the height wide placed width/30 from the left, a centered label, and a right-side percent
     * text. The percent text starts at "0%" and the task rewrites it.
     */
    public void initTitle() {
        FrameLayout frameTop = PQ_Util.createFrameTop(this, 0, 0, witdhScreen, (int) (PQ_DownloadActivity.heightScreen * 0.10));
        frameTop.setBackgroundColor(Color.parseColor("#ffffff"));
        layoutMenu.addView(frameTop);

        ImageView ic_menu = new ImageView(this);
        Glide.with(this).load(R.drawable.back).into(ic_menu);
        FrameLayout.LayoutParams layoutItem = new FrameLayout.LayoutParams((int) (heightScreen * 0.045), (int) (heightScreen * 0.045));
        layoutItem.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        layoutItem.leftMargin = witdhScreen / 30;
        ic_menu.setLayoutParams(layoutItem);
        ic_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once the download has finished the arrow does nothing; in that case the task's
                // onPostExecute closes the screen.
                if (!downloader.isFinish()) {
                    showDiaglogYesNoDel();
                }
            }
        });
        frameTop.addView(ic_menu);
        TextView textView = PQ_Util.createTextViewCentral(this, (int) (witdhScreen * 0f), 0, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        setTextAppearance(textView, this, android.R.style.TextAppearance_Medium);
        textView.setTextColor(Color.parseColor("#282828"));
        textView.setText("Downloading");
        frameTop.addView(textView);

        percentTextView = PQ_Util.createTextViewRight(this, (int) (witdhScreen * 0.04), 0, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        setTextAppearance(percentTextView, this, android.R.style.TextAppearance_Small);
        percentTextView.setTextColor(Color.BLUE);
        percentTextView.setText("0%");
        frameTop.addView(percentTextView);
    }

    /**
     * Stopping the task here keeps it from writing after the screen is gone; a task that has
     * already finished is left alone.
     */
    public void onDestroy() {
        if (!downloader.isFinish()) {
            downloader.cancelDow();
        }
        super.onDestroy();
    }

    /**
     * Never calls super, so back does not close the screen by itself; it only offers the cancel
     * dialog while the task is unfinished.
     */
    @Override
    public void onBackPressed() {
        if (!downloader.isFinish()) {
            showDiaglogYesNoDel();
        }

    }

    /**
     * Confirm dialog sized at 90% of the screen width by a third of that, e.g. 972x324 on a
     * 1080-wide screen. It has a grey title band 20% high, then two half-width buttons 40% high
     * along the bottom, each with an icon 23% of the dialog height.
     */
    public void showDiaglogYesNoDel() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pq_custom_show_music);
        Window window = dialog.getWindow();
        window.setLayout((int) (witdhScreen * 0.9), (int) (witdhScreen * 0.9 / 3));
        int dialogWidth = (int) (witdhScreen * 0.9);
        int dialogHeight = (int) (witdhScreen * 0.9 / 3);
        FrameLayout lay_root = (FrameLayout) dialog.findViewById(R.id.layout_root_dialog);
        FrameLayout.LayoutParams lay_root_p = new FrameLayout.LayoutParams(dialogWidth, dialogHeight);
        lay_root.setBackgroundColor(Color.parseColor("#ffffff"));


        final FrameLayout text_title_lay = new FrameLayout(this);
        FrameLayout.LayoutParams text_title_lay_p = new FrameLayout.LayoutParams(dialogWidth, (int) (0.2 * dialogHeight));
        text_title_lay_p.gravity = Gravity.TOP;
        text_title_lay.setLayoutParams(text_title_lay_p);
        text_title_lay.setBackgroundColor(Color.parseColor("#ece8ed"));
        lay_root.addView(text_title_lay);

        TextView text_title = new TextView(this);
        FrameLayout.LayoutParams layout_t = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layout_t.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        text_title.setLayoutParams(layout_t);
        text_title.setText("Cancel download now?");
        text_title.setTextColor(Color.parseColor("#484747"));
        text_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        lay_root.addView(text_title);


        final FrameLayout delLay = new FrameLayout(this);
        FrameLayout.LayoutParams delLayP = new FrameLayout.LayoutParams(dialogWidth / 2, (int) (0.4 * dialogHeight));
        delLayP.gravity = Gravity.BOTTOM | Gravity.LEFT;
        delLay.setLayoutParams(delLayP);
        lay_root.addView(delLay);

        ImageView del = PQ_Util.createImageView(this,0, 0, (int) (dialogHeight * 0.23), (int) (dialogHeight * 0.23));
        del.setBackgroundResource(R.drawable.glicon_cancel);
        delLay.addView(del);

        // Left button: it tints on press, and on release it only dismisses the dialog, so the
        // download keeps running.
        delLay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    delLay.setBackgroundColor(Color.parseColor("#faedfc"));

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    delLay.setBackgroundColor(Color.parseColor("#ffffff"));

                    dialog.dismiss();

                }
                // Returning true consumes the whole gesture, so ACTION_UP is delivered to this
                // listener.
                return true;
            }

        });

        final FrameLayout saveLay = new FrameLayout(this);
        FrameLayout.LayoutParams saveLayP = new FrameLayout.LayoutParams(dialogWidth / 2, (int) (0.4 * dialogHeight));
        saveLayP.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        saveLay.setLayoutParams(saveLayP);
        lay_root.addView(saveLay);

        RequestOptions options = new RequestOptions();
        options.dontAnimate();
        options.priority(Priority.HIGH);

        ImageView save = PQ_Util.createImageView(this,0, 0, (int) (dialogHeight * 0.23), (int) (dialogHeight * 0.23));
        Glide.with(this).load(R.drawable.done_small).apply(options).into(save);
        saveLay.addView(save);


        // Right button: on release it dismisses the dialog, cancels the task and finishes the
        // activity; a cancelled AsyncTask skips onPostExecute, so the screen closes here and not
        // through the task.
        saveLay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    saveLay.setBackgroundColor(Color.parseColor("#faedfc"));

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    saveLay.setBackgroundColor(Color.parseColor("#ffffff"));

                    dialog.dismiss();
                    downloader.cancelDow();
                    finish();

                }
                return true;
            }

        });
        // The dialog is shown only while the activity is not finishing, so no window is attached
        // to a screen that is closing.
        PQ_DownloadActivity.this.runOnUiThread(new Runnable() {
            public void run() {
                boolean le = true;
                if (PQ_DownloadActivity.this instanceof Activity) {
                    if (PQ_DownloadActivity.this.isFinishing()) {
                        le = false;
                    }
                }
                if (le)
                    dialog.show();
            }
        });
    }

    /**
     * Builds the server URL from the "linkvideo" extra. It places the inflated progress bar 10% of
     * the height from the top, directly under the title bar, sets its range to 0 to 100 and starts
     * the task.
     */
    public void downloadFile() {
        linkSource = getIntent().getStringExtra("linkvideo");
        String linkDow = PQ_AppUtil.getURL_SEVER_DATA_LIB_THEME_ANIMATION(linkSource);
        ProgressBar processBar = (ProgressBar) getLayoutInflater().inflate(R.layout.processbar_layout, null);
        FrameLayout.LayoutParams layPBar = new FrameLayout.LayoutParams(witdhScreen, FrameLayout.LayoutParams.WRAP_CONTENT);
        layPBar.gravity = Gravity.TOP;
        layPBar.topMargin = (int) (heightScreen * 0.10);
        processBar.setLayoutParams(layPBar);
        layoutMenu.addView(processBar);

        processBar.setMax(100);
        processBar.setProgress(0);
        // The task gets the bar and percentTextView to update on the UI thread, and linkSource as
        // the name of the file and folder it writes.
        downloader = new PQ_DownloadFileDataFace2(this, processBar, percentTextView, linkDow, linkSource);
        downloader.execute();
    }

    /**
     * Uses the setTextAppearance form that takes a Context below API 23, and the one-argument form
     * from API 23 on.
     */
    public void setTextAppearance(TextView textView, Context context, int resId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            textView.setTextAppearance(context, resId);
        } else {
            textView.setTextAppearance(resId);
        }
    }
}
