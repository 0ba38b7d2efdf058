/*
 * Shows a two-column grid of other apps from the shared PQNA_LoadInforAds.adsList, with a title
 * strip, a bottom bar of Exit, RATE and Back, and a spinning loading layer, all built in code on
 * the frameRoot layout. onCreate takes 90% of the display, keeps the width as the short side, and
 * sizes every view from those two numbers. If the list is empty, it is reset and PQNA_LoadInforAds
 * is started with the grid and the loading layer; otherwise the grid is filled at once from the
 * cached list. Tapping a cell opens that app's Google Play page using the entry's "link" value.
 */
package com.dorledor.magicvideomaker;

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

import com.dorledor.magicvideomaker.adapter.PQNA_LazyAdapter;
import com.dorledor.magicvideomaker.classthread.PQNA_LoadInforAds;
import com.dorledor.magicvideomaker.classlib.PQNA_Util;

import java.util.ArrayList;

public class PQNA_AllProductsActivity extends AppCompatActivity{
    /**
     * Reassigned on every onCreate and kept static, so other classes read the last measured size;
     * after the swap below, the width is never larger than the height.
     */
    public static int witdhScreen =0,heightScreen =0;
    GridView lv;

    FrameLayout layoutRoot;
    FrameLayout layoutLoad;

    PQNA_LazyAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pqna_all_products);

        // Portrait is requested on every SDK level except 8.0 (API 26), where the orientation is
        // left as declared.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        FrameLayout.LayoutParams layoutParams;

        Display display = getWindowManager().getDefaultDisplay();

        // Example: a 1080x1920 display gives 972 by 1728. getWidth/getHeight report the current
        // orientation, so in landscape the two values arrive the other way round.
        witdhScreen = (int)(0.9 * display.getWidth());
        heightScreen = (int)(0.9 * display.getHeight());

        // The swap keeps the width as the short side, so a 1920x1080 landscape screen still yields
        // 972x1728 and the layout keeps portrait proportions.
        if(witdhScreen > heightScreen)
        {
            int tmp = heightScreen;
            heightScreen = witdhScreen;
            witdhScreen = tmp;
        }

        layoutRoot = findViewById(R.id.frameRoot);
        layoutRoot.setBackgroundColor(Color.WHITE);
        // The offsets come from heightScreen: with 1728, 0.1 of it is 172 and the last argument is
        // 1382 (1728 - 345.6, truncated), with the full width passed between them.
        FrameLayout layoutMain =  PQNA_Util.createLayerTop(this,0,(int)(0.1* heightScreen),witdhScreen,(int)(heightScreen - 0.2* heightScreen));
        layoutMain.setBackgroundColor(Color.WHITE);
        layoutRoot.addView(layoutMain);


        lv= new GridView(this);

        layoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        layoutParams.gravity= Gravity.CENTER;

        // Two columns, matching the cell width of half of witdhScreen given to the adapter below.
        lv.setNumColumns(2);
        lv.setLayoutParams(layoutParams);

        layoutMain.addView(lv);


        ///////------top
        FrameLayout layoutTop=new FrameLayout(this);
        // The title strip has the same 0.1*heightScreen height as the grid's offset, so it fills
        // the band above the grid.
        layoutParams=new FrameLayout.LayoutParams(witdhScreen,(int)(0.1* heightScreen));

        layoutParams.gravity= Gravity.TOP;
        layoutTop.setLayoutParams(layoutParams);
        layoutRoot.addView(layoutTop);

        ///////------text title
        TextView txtTitle=new TextView(this);

        layoutParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity= Gravity.CENTER;
        txtTitle.setTextAppearance(this, android.R.style.TextAppearance_Large);
        txtTitle.setLayoutParams(layoutParams);
        txtTitle.setText("LUMEN SOFTWORKS");
        txtTitle.setTextColor(Color.parseColor("#7a7979"));
        layoutTop.addView(txtTitle);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index adsList directly because the adapter was built from that list in
                // the same order; a missing or empty list leaves nothing to open.
                if(PQNA_LoadInforAds.adsList==null || PQNA_LoadInforAds.adsList.size()==0) return;
                try{
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                    // The entry's "link" value is appended as the store id. A bad position, a
                    // missing key, or no app to handle ACTION_VIEW ends in the catch with a short
                    // toast.
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+PQNA_LoadInforAds.adsList.get(position).get("link")));
                    startActivity(intent);
                }catch (Exception ex){
                    Toast.makeText(PQNA_AllProductsActivity.this,"Can't open Google Play",Toast.LENGTH_SHORT).show();
                }
            }
        });

        //////////------init layout load
        lv.setVisibility(View.INVISIBLE);
        // The loading layer covers the whole measured area and is added after the grid, so it
        // draws over the grid while the list is not shown.
        layoutLoad=new FrameLayout(this);
        layoutLoad.setLayoutParams(new FrameLayout.LayoutParams(witdhScreen,heightScreen));
        layoutRoot.addView(layoutLoad);

        ImageView imgLoad=new ImageView(this);
        layoutLoad.addView(imgLoad);

        // A square 30% of the width, for example 291 px when the width is 972.
        imgLoad.getLayoutParams().width=(int)(witdhScreen*0.3);
        imgLoad.getLayoutParams().height=(int)(witdhScreen*0.3);

        // Two full turns about the image centre every 4 seconds, repeating with no end; in this
        // file only the cached-list branch clears it.
        RotateAnimation rotate=new RotateAnimation(0,720,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        rotate.setDuration(4000);
        rotate.setRepeatCount(Animation.INFINITE);

        imgLoad.setAnimation(rotate);

        FrameLayout bottom=new FrameLayout(this);

        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(witdhScreen,(int)(0.1* heightScreen));
        lp.topMargin=(int)(0.88*heightScreen);
        lp.leftMargin=0;
        // The bar is as tall as the title strip (172 px at a height of 1728) and is pinned by
        // BOTTOM gravity.
        lp.gravity=Gravity.BOTTOM;
        bottom.setLayoutParams(lp);
        bottom.setBackgroundColor(Color.parseColor("#ebebeb"));


        layoutRoot.addView(bottom);
        //exit
        TextView textExit=new TextView(this);

        lp=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity=Gravity.CENTER_VERTICAL;
        // Exit and Back are inset 10% of the width from their sides (97 px at 972), and RATE sits
        // centred between them.
        lp.leftMargin=(int)(witdhScreen*0.1);
        textExit.setText("Exit");
        textExit.setLayoutParams(lp);
        textExit.setTextAppearance(this, android.R.style.TextAppearance_Large);
        textExit.setTextColor(Color.parseColor("#494949"));

        bottom.addView(textExit);

        //rate----------
        TextView textRate=new TextView(this);

        lp=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity=Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;

        textRate.setText("RATE");
        textRate.setLayoutParams(lp);
        textRate.setTextAppearance(this, android.R.style.TextAppearance_Large);
        textRate.setTextColor(Color.parseColor("#494949"));
        bottom.addView(textRate);
        /////below right
        TextView textBack=new TextView(this);

        lp=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity= Gravity.RIGHT|Gravity.CENTER_VERTICAL;
        lp.rightMargin=(int)(witdhScreen*0.1);
        textBack.setText("Back");
        textBack.setLayoutParams(lp);
        textBack.setTextAppearance(this, android.R.style.TextAppearance_Large);
        textBack.setTextColor(Color.parseColor("#494949"));

        bottom.addView(textBack);

        textBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes only this activity and returns to whatever started it.
                finish();
            }
        });
        textExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity also finishes the activities below this one in the task that
                // share its affinity.
                finishAffinity();
            }
        });
        textRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rates this app itself: its own package name becomes the store id, not an adsList
                // entry.
                String packageName = getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+packageName));
                try{
                    startActivity(intent);
                }catch (Exception ex){
                    Toast.makeText(PQNA_AllProductsActivity.this,"Can't open Google Play",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // adsList is static, so a list loaded on an earlier visit in the same process is reused.
        // Only a null or empty list is replaced with a fresh one, and then PQNA_LoadInforAds is
        // started with the grid and the loading layer.
        if(PQNA_LoadInforAds.adsList==null || PQNA_LoadInforAds.adsList.size()==0){
            PQNA_LoadInforAds.adsList= new ArrayList<>();
            (new PQNA_LoadInforAds(PQNA_AllProductsActivity.this,lv,layoutLoad,true,adapter)).execute();
        }else{
            try{
                // No load is started on this path, so the layers are swapped and the spinner is
                // stopped here.
                lv.setVisibility(View.VISIBLE);
                layoutLoad.setVisibility(View.INVISIBLE);
                imgLoad.clearAnimation();
                String[]images=new String[PQNA_LoadInforAds.adsList.size()];
                String[]names=new String[PQNA_LoadInforAds.adsList.size()];

                for(int i=0;i<PQNA_LoadInforAds.adsList.size();i++) {
                    // The icon URL is the server base, a fixed icon folder and the entry's "image"
                    // value. The names come from "name", and both arrays share the list's indexes.
                    images[i] = PQNA_AppConst.URL_SEVER + "/public_html/android_ads/image/icon/"+PQNA_LoadInforAds.adsList.get(i).get("image");
                    names[i] = PQNA_LoadInforAds.adsList.get(i).get("name");
                }
                // Cells are half the width and 1.31 times as tall. The integer division happens
                // first, so a width of 972 gives 486 by 636 (486*1.31 = 636.66, truncated).
                adapter = new PQNA_LazyAdapter(this, images, names,witdhScreen/2, (int)(witdhScreen/2 *1.31));
                lv.setAdapter(adapter);
            }catch (Exception ex){}
        }
    }



}
