/*
 * Builds a full-screen page listing other apps, laid out in code inside frameRoot: a title bar in
 * the top tenth, a two-column GridView, a bottom bar with Exit, RATE and Back, and a spinning
 * image on a loading layer. Every size comes from witdhScreen and heightScreen, computed once in
 * onCreate. onCreate ends by clearing the static PQ_LoadInforAds.adsList and starting a
 * PQ_LoadInforAds task with the grid and loading layer. Grid taps read that same list by position
 * and open the entry's "link" as a Play Store details id.
 */
package com.dorledor.glitchmagicvideomaker;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dorledor.glitchmagicvideomaker.muxer.PQ_Util;
import com.dorledor.magicvideomaker.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PQ_AllProductsActivity extends AppCompatActivity {
    GridView lv;
    PQ_LazyAdapter adapter;
    FrameLayout layoutRoot;
    FrameLayout layoutLoad;
    /**
     * Static, so other classes can read them: 90% of the display, with the shorter side as the
     * width.
     */
    public static int witdhScreen;
    public static int heightScreen;

    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Must run before setContentView, as Android rejects window features requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // making it full screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pq_all_products);

        // Portrait is forced on every API level except 26 (O), where the orientation is left
        // unchanged.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Display display = getWindowManager().getDefaultDisplay();
        witdhScreen = (int) (0.9 * display.getWidth());
        heightScreen = (int) (0.9 * display.getHeight());
        // Swaps so the width is the shorter side: a 2340 × 1080 landscape display first gives 2106
        // and 972, then witdhScreen 972 and heightScreen 2106, the same as portrait.
        if (witdhScreen > heightScreen) {
            heightScreen = witdhScreen;
            witdhScreen = (int) (0.9 * display.getHeight());
        }
        layoutRoot = findViewById(R.id.frameRoot);
        layoutRoot.setBackgroundColor(Color.WHITE);

        // A band starting a tenth of heightScreen down and 80% of it tall, leaving the top tenth
        // for the title; with heightScreen 2106 the values passed are 210 and 1684.
        FrameLayout layoutContent = PQ_Util.createLayerTop(this, 0, (int) (0.1 * heightScreen), witdhScreen, (int) (heightScreen - 0.2 * heightScreen));
        layoutContent.setBackgroundColor(Color.WHITE);
        layoutRoot.addView(layoutContent);

        lv = new GridView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        lv.setNumColumns(2);
        lv.setLayoutParams(params);
        layoutContent.addView(lv);

        FrameLayout layoutTitle = new FrameLayout(this);
        FrameLayout.LayoutParams paramss = new FrameLayout.LayoutParams(witdhScreen, (int) (0.1 * heightScreen));
        paramss.gravity = Gravity.TOP;
        layoutTitle.setLayoutParams(paramss);
        layoutTitle.setBackgroundResource(R.drawable.glitem_title_ad);
        layoutRoot.addView(layoutTitle);

        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.gravity = Gravity.CENTER;
        TextView textView = new TextView(this);
        textView.setTextAppearance(this, android.R.style.TextAppearance_Large);
        textView.setLayoutParams(params3);
        textView.setText("PHOTO APP STUDIO");
        textView.setTextColor(Color.parseColor("#7a7979"));
        layoutTitle.addView(textView);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // Taps are ignored until the task has put entries in the list.
                if (PQ_LoadInforAds.adsList == null || PQ_LoadInforAds.adsList.size() == 0)
                    return;
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    // position indexes adsList directly, so grid order must match list order; an
                    // out-of-range index and a missing app to handle the intent both end in the
                    // toast.
                    String linksite = PQ_LoadInforAds.adsList.get(position).get("link");
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + linksite));
                    startActivity(i);
                } catch (Exception e) {
                    Toast.makeText(PQ_AllProductsActivity.this, "Can't open Google Play", Toast.LENGTH_SHORT).show();
                }
            }


        });
        // Hidden at first while the loading layer, added later and so drawn above it, covers the
        // screen.
        lv.setVisibility(View.INVISIBLE);
        layoutLoad = new FrameLayout(this);
        layoutLoad.setLayoutParams(new FrameLayout.LayoutParams(witdhScreen, heightScreen));
        layoutRoot.addView(layoutLoad);
        ImageView imgLoad = new ImageView(this);
        layoutLoad.addView(imgLoad);
        imgLoad.getLayoutParams().width = (int) (0.3 * witdhScreen);
        imgLoad.getLayoutParams().height = (int) (0.3 * witdhScreen);
        // Two full turns every 4 seconds about the image center, repeating without end; no
        // drawable is set on imgLoad here.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(4000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        imgLoad.setAnimation(rotateAnimation);
        final FrameLayout layoutDown = new FrameLayout(this);
        // The bottom bar is a tenth of heightScreen tall and spans witdhScreen.
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(witdhScreen, (int) (0.1 * heightScreen));
        params2.topMargin = (int) (0.88 * heightScreen);
        params2.leftMargin = 0;
        params2.gravity = Gravity.BOTTOM;
        layoutDown.setLayoutParams(params2);
        layoutDown.setBackgroundColor(Color.parseColor("#ebebeb"));
        layoutRoot.addView(layoutDown);
        TextView txtExit = new TextView(this);
        FrameLayout.LayoutParams paramsExit = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsExit.gravity = Gravity.CENTER_VERTICAL;
        paramsExit.leftMargin = (int) (0.1 * witdhScreen);
        txtExit.setText("Exit");
        txtExit.setLayoutParams(paramsExit);
        txtExit.setTextAppearance(this, android.R.style.TextAppearance_Large);
        txtExit.setTextColor(Color.parseColor("#494949"));
        layoutDown.addView(txtExit);
        TextView txtRate = new TextView(this);
        FrameLayout.LayoutParams paramsRate = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsRate.gravity = Gravity.CENTER;
        txtRate.setText("RATE");
        txtRate.setLayoutParams(paramsRate);
        txtRate.setTextAppearance(this, android.R.style.TextAppearance_Large);
        txtRate.setTextColor(Color.parseColor("#494949"));
        layoutDown.addView(txtRate);
        TextView txtBack = new TextView(this);
        FrameLayout.LayoutParams paramsBack = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsBack.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        paramsBack.rightMargin = (int) (0.1 * witdhScreen);
        txtBack.setText("Back");
        txtBack.setLayoutParams(paramsBack);
        txtBack.setTextAppearance(this, android.R.style.TextAppearance_Large);
        txtBack.setTextColor(Color.parseColor("#494949"));
        layoutDown.addView(txtBack);

        txtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        txtExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends this activity and those below it in the task with the same affinity,
                // whereas Back ends only this one.
                finishAffinity();
            }
        });

        txtRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // RATE opens this app's own store page, built from getPackageName.
                String linksite = getPackageName();
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + linksite));
                try {
                    startActivity(i);
                } catch (Exception e) {
                    Toast.makeText(PQ_AllProductsActivity.this, "Can't open Google Play", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Cleared before the task starts, so taps during loading hit the empty-list guard rather
        // than entries from an earlier visit.
        PQ_LoadInforAds.adsList = new ArrayList<HashMap<String, String>>();
        new PQ_LoadInforAds(this, lv, layoutLoad, true, adapter).execute();

    }


}
