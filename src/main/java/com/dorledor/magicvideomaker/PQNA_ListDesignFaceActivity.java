/*
 * Runs the app's home screen and builds its whole interface in code. The screen is a top tab bar
 * with three categories over a vertical list of items, a red retry strip, a settings pane that
 * swaps with the list, and a bottom navigation bar. All sizes are fractions of a
 * portrait-normalised screen size measured in onCreate. On API 23 and later, checkPermisson and
 * onRequestPermissionsResult ask for storage and then camera in a chain. Once storage is
 * available, fillAdapter1 loads the list and SetupCopy copies bundled intro assets in the
 * background. List data moves from dataContain into dataAdapter through refreshList, and a tapped
 * row opens the preview screen with its links as extras.
 */
package com.dorledor.magicvideomaker;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorledor.magicvideomaker.adapter.PQNA_RecyleViewAdapter;
import com.dorledor.magicvideomaker.classlib.PQNA_InforBorder;
import com.dorledor.magicvideomaker.classlib.PQNA_Util;

import java.util.ArrayList;

/**
 * Views are created once in onCreate and kept in fields so that the touch and click listeners can
 * switch panes and reload the list later.
 */
public class PQNA_ListDesignFaceActivity extends Activity {

    /**
     * Request code checked in onActivityResult; a result with this code is acted on only when it
     * comes back with RESULT_OK.
     */
    final int KEY_DOWNLOAD=17;
    final  int KEY_DOWNLOAD_VIDEO_EX=18;
    final int KEY_EDIT_FACE=0x123;


    /**
     * Static screen size set in onCreate, with witdhScreen always the shorter side; every layout
     * size in this class is a fraction of these two values.
     */
    public static int witdhScreen;
    public static int heightScreen;
    ListView lv;
    static String just__icon_select;
    static String just_link_select;
    FrameLayout layoutType ;
    FrameLayout layoutTitle ;
    FrameLayout layoutLostConnect;
    FrameLayout layoutRoot ;
    FrameLayout layoutGrid_ALL ;
    FrameLayout layoutSetting;
    private static final int FETCH_DATA_TASK_DURATION = 500;
    RecyclerView recyclerView;
    PQNA_RecyleViewAdapter mAdapter ;
    FrameLayout layoutGridView ;
    TextView emtyText ;
    FrameLayout layoutBottom ;
    /**
     * Time in milliseconds of the last back press; it starts at 0, so the first press can only
     * show the exit hint.
     */
    long back_pressed ;
    ImageView camera ;

    /**
     * Codes passed to requestPermissions and matched in onRequestPermissionsResult; this class
     * requests only the storage and camera codes.
     */
    final int REQUEST_CODE_ASK_PERMISSIONS_STORE = 289;
    final int REQUEST_CODE_ASK_PERMISSIONS_CAMERA = 290;
    final int REQUEST_CODE_ASK_PERMISSIONS_RECORD = 291;
    final int REQUEST_CODE_ASK_PERMISSIONS_FLA = 292;
    /**
     * tempStore and tempCa record the permission steps that are done; checkPermisson reads them to
     * pick the next request.
     */
    boolean tempCa,tempMirc,tempFLA,tempStore;
    /**
     * Number of denials, shared by the storage and camera requests; it decides when to send the
     * user to the system settings page.
     */
    int count = 0;
    String icon_link,source_link;


    /**
     * Order matters here: layoutRoot must be found before the panes are added, layoutGrid_ALL must
     * exist before the init methods add children to it, and mAdapter is created in initGridview,
     * so it exists before any fillAdapter1 or refreshList call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Sets a white status bar with dark icons on Lollipop and later; any failure is printed
        // and ignored so that the rest of the screen still builds.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.setStatusBarColor(Color.parseColor("#ffffff"));
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        setContentView( R.layout.pqna_activity_met1);

        // Portrait is locked on every version except API 26 (Android 8.0), where the requested
        // orientation is left unchanged.
        if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Display mdisp = getWindowManager().getDefaultDisplay();

        // The display reports its size in the current orientation, so a swap follows when width
        // exceeds height; a 2160x1080 landscape start becomes width 1080 and height 2160, so the
        // layout is always sized for portrait.
        witdhScreen = mdisp.getWidth();
        heightScreen = mdisp.getHeight();
        if (witdhScreen>heightScreen){
               int temp = witdhScreen;
               witdhScreen = heightScreen;
               heightScreen = temp;
        }


        layoutRoot = (FrameLayout) findViewById(R.id.main_content);

        // Selects category 1 (the first tab) for the first load; the tab clicks later set 2 or 3
        // before reloading.
        PQNA_AppConst.KIND_LOAD = 1;
       // Both panes cover the top 90% of the height and leave the bottom 10% for the navigation
       // bar; with heightScreen 2000 the panes are 1800 px and the bar is 200 px.
       layoutGrid_ALL = PQNA_Util.createFrameTop(this,0,0,witdhScreen,(int)(heightScreen*0.9));
        layoutSetting = PQNA_Util.createFrameTop(this,0,0,witdhScreen,(int)(heightScreen*0.9));
       layoutRoot .addView(layoutGrid_ALL);
        layoutRoot.addView(layoutSetting);

        // Only one pane is shown at a time; the bottom bar's first and fourth icons switch between
        // the list pane and the settings pane.
        layoutGrid_ALL.setVisibility(View.VISIBLE);
        layoutSetting.setVisibility(View.INVISIBLE);
        initGridview();
        initTitleType();
        initLostConection();
        initBottoomLayout();
        initSettingLayout();
        layoutRoot.setBackgroundColor(Color.WHITE);
        // From API 23, loading the list and copying the assets waits for the storage permission
        // chain; older versions grant permissions at install, so both start at once.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                checkPermisson();
        }
        else {
            fillAdapter1();
            new SetupCopy().execute();
        }

    }

    /**
     * If storage is already granted, this fills the list, starts the copy, marks the step done and
     * calls checkPermisson again, which moves on to camera. Otherwise it sends the request and
     * returns false, and the chain continues in onRequestPermissionsResult. Below API 23 it does
     * nothing and returns true.
     */
    public boolean checkPermissonStore(){

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED){
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_CODE_ASK_PERMISSIONS_STORE);
                return false;
            }
            else {
                fillAdapter1();
                new SetupCopy().execute();
                tempStore = true;
                checkPermisson();
            }
        }
        return true;
    }


    /**
     * Runs one step of the permission chain: storage first, then camera. Once tempStore and tempCa
     * are both set, nothing happens.
     */
    public void checkPermisson(){
        if(!tempStore){
            checkPermissonStore();
        }else if(!tempCa){
            checkPermissonCamera();
        }


    }


    /**
     * Requests the camera only when it isn't held yet; it returns true when the camera is held or
     * below API 23, without setting tempCa.
     */
    public boolean checkPermissonCamera(){

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if(checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED){
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        REQUEST_CODE_ASK_PERMISSIONS_CAMERA);
                return false;
            }
        }

        return true;
    }




    /**
     * Opens the system details page for this package so that the user can grant permissions by
     * hand. NEW_TASK is needed because the activity is started from the application context rather
     * than this activity.
     */
    public void openAppSettings() {
        Toast.makeText(this, "Please grant Permission to use app", Toast.LENGTH_SHORT).show();

        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
        Intent i = new Intent();
        i.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(uri);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(i);
    }

    /**
     * An empty result array, which arrives when the request dialog is interrupted, is ignored; no
     * further request is made until checkPermisson is called again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length <=0) {
            return;
        }
        switch (requestCode) {
            // On grant, this creates the folders, hands over to the camera step and then loads the
            // list and starts the copy. On denial, checkPermisson asks for storage again because
            // tempStore is still false.
            case REQUEST_CODE_ASK_PERMISSIONS_STORE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    tempStore =true;
                    PQNA_AppUtil.createAllFolderIfNotExit();
                    checkPermisson();
                    fillAdapter1();
                    new SetupCopy().execute();
                } else {
                    // count is tested before it is incremented, so denials 1 to 11 show a toast
                    // and ask again, and the 12th denial (count already 11) opens the settings
                    // page.
                    if(count>10){
                        openAppSettings();
                    }
                    else {
                        Toast.makeText(this, "Storege Permission Denied", Toast.LENGTH_SHORT).show();
                        checkPermisson();
                    }
                    count++;

                }
                break;
            case REQUEST_CODE_ASK_PERMISSIONS_CAMERA:
                // A camera grant sets tempCa, so the following checkPermisson call ends the chain;
                // a denial asks for the camera again, with the same count rule as storage.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    tempCa =true;
                    checkPermisson();
                } else {
                    if(count>10){
                        openAppSettings();
                    }
                    else {
                        Toast.makeText(this, "Camera Permission Denied", Toast.LENGTH_SHORT).show();
                        checkPermisson();
                    }
                    count++;
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }






    /**
     * Builds the bottom bar as a flat card 10% of the height tall, pinned to the bottom of
     * layoutRoot. Inside it are four cells, each a quarter of the width: two placed by the
     * left-anchored helper at offsets 0 and one quarter, and two by the right-anchored helper at
     * the same offsets. With a width of 1080, each cell is 270 px.
     */
    public void initBottoomLayout(){
        CardView carView2 = new CardView(this);
        int kk = (int)(heightScreen*0.1);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(witdhScreen,kk);
        params2.gravity = Gravity.BOTTOM;
        carView2.setLayoutParams(params2);
        layoutRoot.addView(carView2);
        carView2.setRadius(0);
        carView2.setElevation(convertDipToPixels(10));

        layoutBottom = PQNA_Util.createFrameBottom(this,0,(int)(0*(heightScreen*1.0)),witdhScreen,(int)(heightScreen*0.1));

        carView2.addView(layoutBottom);

        FrameLayout  frame1 = PQNA_Util.createLayerLeftBottom(this,witdhScreen*0/4,0,witdhScreen/4,(int)(heightScreen*0.1));

        layoutBottom.addView(frame1);
        FrameLayout  frame2 = PQNA_Util.createLayerLeftBottom(this,witdhScreen*1/4,0,witdhScreen/4,(int)(heightScreen*0.1));

        layoutBottom.addView(frame2);
        FrameLayout  frame3 = PQNA_Util.createLayerRightBottom(this,witdhScreen*1/4,0,witdhScreen/4,(int)(heightScreen*0.1));

        layoutBottom.addView(frame3);
        FrameLayout  frame4 = PQNA_Util.createLayerRightBottom(this,witdhScreen*0/4,0,witdhScreen/4,(int)(heightScreen*0.1));

        layoutBottom.addView(frame4);

        RequestOptions options = new RequestOptions();

        final ImageView album = new ImageView(this);
        int temp = (int)(heightScreen*0.09);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(temp,temp);
        params.gravity = Gravity.CENTER;
        album.setLayoutParams(params);
        Glide.with(this).load(Uri.parse("file:///android_asset/menu_new/icon_add_face.png")).apply(options).into(album);
        album.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    album.setScaleX( 0.7f);
                    album.setScaleY( 0.7f);

                }
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    album.setScaleX( 1.0f);
                    album.setScaleY( 1.0f);
                }
                return true;
            }

        });

        // The icon in the first cell loads home.png and is 5% of the height square; the cells for
        // collection and tutorial use slightly smaller 4.5% icons.
        final ImageView camera = new ImageView(this);
        int k = (int)(heightScreen*0.05);
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(k,k);
        params3.gravity = Gravity.CENTER;
        camera.setLayoutParams(params3);
        frame1.addView(camera);

        Glide.with(this).load(Uri.parse("file:///android_asset/menu_new/home.png")).apply(options).into(camera);


        final ImageView gallery = new ImageView(this);
        int ll = (int)(heightScreen*0.05);
        FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(ll,ll);
        params4.gravity = Gravity.CENTER;
        gallery.setLayoutParams(params4);
        frame4.addView(gallery);
        Glide.with(this).load(Uri.parse("file:///android_asset/menu_new/setting.png")).apply(options).into(gallery);


        final ImageView collection = new ImageView(this);
        FrameLayout.LayoutParams params2_ = new FrameLayout.LayoutParams((int)(heightScreen*0.045),(int)(heightScreen*0.045));
        params2_.gravity = Gravity.CENTER;
        collection.setLayoutParams(params2_);
        frame2.addView(collection);


        Glide.with(this).load(Uri.parse("file:///android_asset/menu_new/myphoto.png")).apply(options).into(collection);
        final ImageView tutorial = new ImageView(this);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams((int)(heightScreen*0.045),(int)(heightScreen*0.045));
        params1.gravity = Gravity.CENTER;
        tutorial.setLayoutParams(params1);
        frame3.addView(tutorial);
        Glide.with(this).load(Uri.parse("file:///android_asset/menu_new/rate.png")).apply(options).into(tutorial);


        // Alpha marks the active tab: 1.0 for the selected icon and 0.5 for the rest. The first
        // icon starts selected because the list pane is visible first.
        camera.setAlpha(1.0f);
        gallery.setAlpha(0.5f);
        tutorial.setAlpha(0.5f);
        collection.setAlpha(0.5f);


        // Each touch listener shrinks its icon to 0.7 on ACTION_DOWN and acts on ACTION_UP.
        // Returning true consumes the whole gesture, so the touch listener alone handles these
        // icons.
        camera.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    camera.setScaleX( 0.7f);
                    camera.setScaleY( 0.7f);

                }
                // On release, this highlights the first icon and shows the list pane; the settings
                // pane becomes GONE here, while onCreate made it INVISIBLE.
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    gallery.setAlpha(0.5f);
                    camera.setAlpha(1.0f);

                    tutorial.setAlpha(0.5f);
                    collection.setAlpha(0.5f);
                    camera.setScaleX( 1.0f);
                    camera.setScaleY( 1.0f);
                    layoutGrid_ALL.setVisibility(View.VISIBLE);
                    layoutSetting.setVisibility(View.GONE);
                }
                return true;
            }

        });


        // Opens PQNA_MyVideoActivity2 without changing the highlight, so the current pane stays
        // marked.
        collection.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    collection.setScaleX( 0.7f);
                    collection.setScaleY( 0.7f);

                }
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    collection.setScaleX( 1.0f);
                    collection.setScaleY( 1.0f);
                    startActivity(new Intent(PQNA_ListDesignFaceActivity.this,PQNA_MyVideoActivity2.class));
                }
                return true;
            }

        });
        // This icon loads rate.png and opens PQNA_AllProductsActivity; the highlight is left as it
        // is.
        tutorial.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    tutorial.setScaleX( 0.7f);
                    tutorial.setScaleY( 0.7f);

                }
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    tutorial.setScaleX( 1.0f);
                    tutorial.setScaleY( 1.0f);
                    startActivity(new Intent(PQNA_ListDesignFaceActivity.this,PQNA_AllProductsActivity.class));
                }
                return true;
            }

        });
        // Highlights the fourth icon and swaps the list pane for the settings pane.
        gallery.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    gallery.setScaleX( 0.7f);
                    gallery.setScaleY( 0.7f);

                }
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    collection.setAlpha(0.5f);
                    camera.setAlpha(0.5f);

                    tutorial.setAlpha(0.5f);
                    gallery.setAlpha(1.0f);
                    gallery.setScaleX( 1.0f);
                    gallery.setScaleY( 1.0f);
                    layoutGrid_ALL.setVisibility(View.GONE);
                    layoutSetting.setVisibility(View.VISIBLE);
                }
                return true;
            }

        });




    }

    /**
     * Places two rounded cards in the settings pane, each 60% of the width and 8% of the height,
     * centred horizontally with top margins of 10% and 20% of the height. With heightScreen 2000
     * they sit at 200 px and 400 px, are 160 px tall and leave a 40 px gap.
     */
    public void initSettingLayout(){
        layoutSetting.setBackgroundColor(Color.WHITE);

        CardView carView1 = new CardView(this);
        int t = (int)(heightScreen*0.08);

        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams((int)(witdhScreen*0.6),t);
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        params1.topMargin = (int)(heightScreen*0.1);
        carView1.setLayoutParams(params1);
        layoutSetting.addView(carView1);
        carView1.setRadius(convertDipToPixels(20));
        carView1.setElevation(convertDipToPixels(10));

        TextView tView1 = new TextView(this);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.CENTER;
        tView1.setLayoutParams(params2);
        tView1.setText("PRIVACY POLICY");
        carView1.addView(tView1);

        CardView carView2 = new CardView(this);
        t = (int)(heightScreen*0.08);

        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams((int)(witdhScreen*0.6),t);
        params3.gravity = Gravity.CENTER_HORIZONTAL;
        params3.topMargin = (int)(heightScreen*0.2);
        carView2.setLayoutParams(params3);
        layoutSetting.addView(carView2);
        carView2.setRadius(convertDipToPixels(20));
        carView2.setElevation(convertDipToPixels(10));

        TextView tView2 = new TextView(this);
        // The second label reuses params2 from the first, so both share one LayoutParams object; a
        // change to it affects both labels.
        tView2.setLayoutParams(params2);
        tView2.setText("Review App");
        carView2.addView(tView2);


        // Opens the policy page in a browser. Any exception, such as no app being able to handle
        // the link, is swallowed, so the tap then does nothing.
        carView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://203.0.113.10/policy/policy.html"));
                    startActivity(browserIntent);
                }
                catch (Exception e){

                }

            }
        });

        carView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The store page address is built from this app's own package name.
                    String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(browserIntent);
                }
                catch (Exception e){

                }

            }
        });
    }




    /**
     * Builds a red strip, 80% opaque and 10% of the height tall, placed 10% down inside the list
     * pane and hidden at first. fillAdapter1 passes this strip to the loader. Tapping it hides it
     * and reloads the category currently in KIND_LOAD.
     */
    public void initLostConection(){
        layoutLostConnect = PQNA_Util.createFrameTop(this,0,(int)(heightScreen*0.1),witdhScreen,(int)(heightScreen*0.1));
        layoutGrid_ALL.addView(layoutLostConnect);
        FrameLayout layertemp = PQNA_Util.createFrameTop(this,0,0,witdhScreen,(int)(heightScreen*0.1));
        layertemp.setBackgroundColor(Color.RED);

        layertemp.setAlpha(0.8f);
        layoutLostConnect.addView(layertemp);
        layoutLostConnect.setVisibility(View.INVISIBLE);
        TextView nofify10 = PQNA_Util.createTextViewCentral(this,0,0,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        setTextAppearance(nofify10,this, android.R.style.TextAppearance_Small);
        nofify10.setTextColor(Color.WHITE);
        nofify10.setText("No internet! Press to load again");
        layoutLostConnect.addView(nofify10);
        layoutLostConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutLostConnect.setVisibility(View.GONE);
                fillAdapter1();
            }
        });
    }


    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
     * + 0.5, so 28 px.
     */
    public int convertDipToPixels(float dips)
    {
        return (int) (dips * getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * Detaches the adapter before the view is dropped, so the RecyclerView no longer references
     * the adapter and the rows it built.
     */
    @Override
    public void onDestroy() {

        recyclerView.setAdapter(null);
        recyclerView = null;
        super.onDestroy();
    }

    /**
     * Two presses within 1000 ms exit: the task moves to the back and the process is killed. For
     * example, presses at 5000 and 5600 exit, because 6000 > 5600. A second press at 6200 shows
     * the hint again and restarts the window.
     */
    @Override
    public void onBackPressed() {
        if (back_pressed + 1000 > System.currentTimeMillis()) {
            moveTaskToBack(true);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
        else
            Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
        back_pressed = System.currentTimeMillis();
    }




    /**
     * Builds the tab bar as a flat card 10% of the height tall inside the list pane, split into
     * three cells of a third of the width each, at the left, centre and right. Because this runs
     * after initGridview, the card is drawn over the top of the list area.
     */
    public void initTitleType() {
        CardView carView = new CardView(this);
        int kk = (int)(heightScreen*0.1);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(witdhScreen,kk);
        params.gravity = Gravity.TOP;
        carView.setLayoutParams(params);
        layoutGrid_ALL.addView(carView);
        carView.setRadius(0);
        carView.setElevation(convertDipToPixels(10));



        layoutType = PQNA_Util.createFrameCenter(this,0,(int)(0*(heightScreen*1.0)),witdhScreen,(int)(heightScreen*0.1));
        layoutType.setBackgroundColor(Color.parseColor("#ffffff"));
        carView.addView(layoutType);


        FrameLayout frame1 = new FrameLayout(this);
        FrameLayout.LayoutParams pp = new FrameLayout.LayoutParams(witdhScreen/3,kk);
        pp.gravity = Gravity.LEFT;
        frame1.setLayoutParams(pp);
        layoutType.addView(frame1);

        final ImageView hot = new ImageView(this);
        // One LayoutParams object, a quarter of the width wide and witdhScreen*200/1860 tall,
        // sizes all three tab icons; with width 1080 that is 270 x 116 px.
        FrameLayout.LayoutParams pp1 = new FrameLayout.LayoutParams(witdhScreen/4,witdhScreen*200/1860);

        pp1.gravity = Gravity.CENTER;
        hot.setLayoutParams(pp1);
        frame1.addView(hot);
        Glide.with(this).load(Uri.parse("file:///android_asset/menu_new/icon_h_press.png")).into(hot);

        FrameLayout frame2 = new FrameLayout(this);
        FrameLayout.LayoutParams pp2 = new FrameLayout.LayoutParams(witdhScreen/3,kk);
        pp2.gravity = Gravity.CENTER;
        frame2.setLayoutParams(pp2);
        layoutType.addView(frame2);
        final ImageView trend = new ImageView(this);
        trend.setLayoutParams(pp1);
        frame2.addView(trend);
        Glide.with(this).load(Uri.parse("file:///android_asset/menu_new/icon_trend.png")).into(trend);

        FrameLayout frame3 = new FrameLayout(this);
        FrameLayout.LayoutParams pp3 = new FrameLayout.LayoutParams(witdhScreen/3,kk);
        pp3.gravity = Gravity.RIGHT;
        frame3.setLayoutParams(pp3);
        layoutType.addView(frame3);
        final ImageView favorite = new ImageView(this);
        favorite.setLayoutParams(pp1);
        frame3.addView(favorite);
        Glide.with(this).load(Uri.parse("file:///android_asset/menu_new/icon_favorite.png")).into(favorite);




        // Each tab click loads the pressed image for itself and the plain images for the other
        // two. It then empties the list at once by clearing dataContain and refreshing, sets
        // KIND_LOAD to its category (1, 2 or 3) and reloads. Because the click runs on the UI
        // thread, refreshList runs right away.
        hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(PQNA_ListDesignFaceActivity.this).load(Uri.parse("file:///android_asset/menu_new/icon_h_press.png")).into(hot);
                Glide.with(PQNA_ListDesignFaceActivity.this).load(Uri.parse("file:///android_asset/menu_new/icon_trend.png")).into(trend);
                Glide.with(PQNA_ListDesignFaceActivity.this).load(Uri.parse("file:///android_asset/menu_new/icon_favorite.png")).into(favorite);
                dataContain.clear();
                refreshList();
                mAdapter.notifyDataSetChanged();
                PQNA_AppConst.KIND_LOAD = 1;
                fillAdapter1();

            }
        });

        trend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(PQNA_ListDesignFaceActivity.this).load(Uri.parse("file:///android_asset/menu_new/icon_h.png")).into(hot);
                Glide.with(PQNA_ListDesignFaceActivity.this).load(Uri.parse("file:///android_asset/menu_new/icon_trend_press.png")).into(trend);
                Glide.with(PQNA_ListDesignFaceActivity.this).load(Uri.parse("file:///android_asset/menu_new/icon_favorite.png")).into(favorite);
                dataContain.clear();
                refreshList();
                mAdapter.notifyDataSetChanged();
                PQNA_AppConst.KIND_LOAD = 2;
                fillAdapter1();

            }
        });
        favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Glide.with(PQNA_ListDesignFaceActivity.this).load(Uri.parse("file:///android_asset/menu_new/icon_h.png")).into(hot);
                Glide.with(PQNA_ListDesignFaceActivity.this).load(Uri.parse("file:///android_asset/menu_new/icon_trend.png")).into(trend);
                Glide.with(PQNA_ListDesignFaceActivity.this).load(Uri.parse("file:///android_asset/menu_new/icon_favorite_press.png")).into(favorite);
                dataContain.clear();
                refreshList();
                mAdapter.notifyDataSetChanged();
                PQNA_AppConst.KIND_LOAD = 3;
                fillAdapter1();

            }
        });


    }



    /**
     * The single-argument setTextAppearance exists only from API 23; older versions use the
     * overload that takes a Context.
     */
    public void setTextAppearance(TextView tvw, Context context, int resid)
    {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            tvw.setTextAppearance(context, resid);
        else
            tvw.setTextAppearance(resid);
    }


    /**
     * The list area starts 8% down and is the height minus 18% tall; with heightScreen 2000 it
     * starts at 160 px and is 1640 px tall. Its top 2% therefore lies under the 10% tab card, and
     * the bottom 10% is left clear for the bottom bar.
     */
    public void initGridview() {
        layoutGridView = PQNA_Util.createFrameTop(this,0,(int)(heightScreen*0.08),witdhScreen,heightScreen-(int)(heightScreen*0.18));
        layoutGridView.setBackgroundColor(Color.parseColor("#ebedec"));
        layoutGrid_ALL.addView(layoutGridView);

        recyclerView = new RecyclerView(this);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(witdhScreen,ViewGroup.LayoutParams.WRAP_CONTENT);
        params1.gravity = Gravity.CENTER_HORIZONTAL;
        recyclerView.setLayoutParams(params1);
        layoutGridView.addView(recyclerView);
        // The adapter reads dataAdapter, the display copy. That list is changed only by
        // refreshList, on the UI thread, followed by notifyDataSetChanged.
        mAdapter = new PQNA_RecyleViewAdapter(this, dataAdapter);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setClipToPadding(false);
        recyclerView.setHasFixedSize(true);

        recyclerView.setItemViewCacheSize(20);
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Rows the adapter shows, rebuilt from dataContain on each refreshList.
     */
    ArrayList<PQNA_InforBorder> dataAdapter = new ArrayList<>();

    /**
     * Working list: fillAdapter1 seeds it with placeholders and hands it to PQNA_LoadInforFaceAni.
     */
    ArrayList<PQNA_InforBorder> dataContain = new ArrayList<>();

    ArrayList<FrameLayout> listStyleButton = new ArrayList<>();


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Goes on only when link is non-null and the example folder for that link contains infor.txt.
     * It first stores the camera kind read from that file in the static KIND_SCREEN_CAMERA, so the
     * value is set before the preview screen opens.
     */
    public void do_load_video_ex_sucess(String link){


        if(link !=null&&PQNA_Util.checkExitFile(PQNA_AppUtil.getPath_source_effect_video_example(link)+"/infor.txt")) {
            PQNA_ManagerVideoAndAudio.KIND_SCREEN_CAMERA = PQNA_ReadInfor.read_KIND_CAMERA(PQNA_AppUtil.getPath_source_effect_video_example(link)+"/infor.txt");

            Intent PQNA_VideoViewActivity = new Intent(this, PQNA_PreviewGuideActivity.class);
            PQNA_VideoViewActivity.putExtra("linkvideo", link);
            startActivity(PQNA_VideoViewActivity);
        }
    }


    /**
     * An out-of-range position is ignored. Rows whose source_link is "color" are the placeholders
     * from fillAdapter1, so tapping a row before real data replaces them shows the connection
     * toast. Any other row opens the preview with its video link, icon link and name.
     */
    public void onClickItem(int p) {

        if (p < dataAdapter.size()) {
            if (!dataAdapter.get(p).source_link.equals("color")) {
                String link = dataAdapter.get(p).source_link;
                Intent PQNA_VideoViewActivity = new Intent(this, PQNA_PreviewGuideActivity.class);
                PQNA_VideoViewActivity.putExtra("linkvideo", dataAdapter.get(p).source_link);
                PQNA_VideoViewActivity.putExtra("linkicon", dataAdapter.get(p).icon_link);
                PQNA_VideoViewActivity.putExtra("name", dataAdapter.get(p).name);
                startActivity(PQNA_VideoViewActivity);
            } else {
                Toast.makeText(this, "Can't connect! Please check you connect internet", Toast.LENGTH_SHORT).show();
            }

        }

    }


    @Override
    public void onActivityResult (int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the download screen returns RESULT_OK with KEY_DOWNLOAD. The parent_link
        // extra must name an effect folder containing infor.txt; the camera kind is read from that
        // file before the preview opens.
        if(resultCode ==RESULT_OK && requestCode==KEY_DOWNLOAD) {
            String link = data.getStringExtra("parent_link");
            if (link!=null&&PQNA_Util.checkExitFile(PQNA_AppUtil.getPath_source_effect(link) + "/infor.txt")) {
                PQNA_ManagerVideoAndAudio.KIND_SCREEN_CAMERA = PQNA_ReadInfor.read_KIND_CAMERA(PQNA_AppUtil.getPath_source_effect(link) + "/infor.txt");

                Intent PQNA_VideoViewActivity = new Intent(this, PQNA_PreviewGuideActivity.class);
                PQNA_VideoViewActivity.putExtra("linkvideo", data.getStringExtra("parent_link"));
                startActivity(PQNA_VideoViewActivity);
            }
        }


    }


    /**
     * Seeds 11 placeholder rows (i runs from 0 through 10 inclusive) so that the list shows rows
     * at once. Each row's source_link is "color", which onClickItem treats as not ready. It then
     * starts PQNA_LoadInforFaceAni with the shared dataContain and the lost-connection strip,
     * refreshing before and after that call.
     */
    public void fillAdapter1() {

        if (dataContain!=null)
            dataContain.clear();

        for(int i = 0 ;i<=10;i++) {
            final PQNA_InforBorder item = new PQNA_InforBorder("color", "color", "", "", "", "", "", "");
            dataContain.add(item);
        }
        refreshList();
        PQNA_LoadInforFaceAni loadInforLayoutEffect = new PQNA_LoadInforFaceAni(this,dataContain,layoutLostConnect,true);
        loadInforLayoutEffect.execute();
        refreshList();

    }

    /**
     * Works from any thread because the copy is posted with runOnUiThread. The adapter keeps its
     * own copy, so changes to dataContain appear only after the next refreshList; exceptions
     * during the copy are swallowed.
     */
    public void refreshList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    dataAdapter.clear();
                    dataAdapter.addAll(dataContain);
                    mAdapter.notifyDataSetChanged();
                }
                catch (Exception e){

                }

            }
        });

    }


    /**
     * Background task that makes sure the app folders exist and copies the bundled "intro" assets
     * into the effect folder. Both Exception and NoSuchMethodError are swallowed, and the pre- and
     * post-execute hooks do nothing beyond calling super.
     */
    public class SetupCopy extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);


        }

        @Override
        public Void doInBackground(Void... params) {

            try {
                PQNA_AppUtil.createAllFolderIfNotExit();


                if(PQNA_Util.checkExitFile(PQNA_AppUtil.getPath_source_effect()+"/intro_h.mp4")){
                    String introVertical = PQNA_AppUtil.getPath_source_effect()+"/intro_v.mp4";
                }
                PQNA_Util.doCopyAssets(PQNA_ListDesignFaceActivity.this, PQNA_ListDesignFaceActivity.this.getAssets(),"intro", PQNA_AppUtil.getPath_source_effect());



            } catch (Exception e) {
            }
            catch (NoSuchMethodError error){

            }

            return null;
        }
    }



    /**
     * Loads the frames d1.png to dN.png (N = size_number_photo) from the effect folder named by
     * parent into the shared PQNA_ManagerBitmapEffect list, showing a horizontal progress dialog,
     * then opens PQNA_CameraCaptureActivity.
     */
    public class LoadBitmapStack extends AsyncTask<Void, Integer, Void> {

        ProgressDialog pDialog ;
        int size_number_photo;
        Context mContext ;
        String parent ;

        public LoadBitmapStack(Context mContext ,String parent ,int size_number_photo){
            this.mContext = mContext;
            this.parent = parent;
            this.size_number_photo =size_number_photo;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            pDialog = new ProgressDialog(mContext);
            pDialog.setMessage("Loading effect...");
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(pDialog.STYLE_HORIZONTAL);
            pDialog.setCancelable(false);
            // The shared list is cleared on the UI thread before doInBackground starts, so the
            // size check there sees an empty list.
            PQNA_ManagerBitmapEffect.getListBitmap().clear();
            pDialog.show();


        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (pDialog!=null&&pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }catch (final Exception e) {
            } finally {
                pDialog = null;
            }
            // The capture screen opens even if some frames failed, because each failed frame is
            // skipped without stopping the loop.
            startActivity(new Intent(PQNA_ListDesignFaceActivity.this,PQNA_CameraCaptureActivity.class));

        }

        /**
         * Percent is j*100/size_number_photo, multiplied before dividing so that integer division
         * doesn't collapse it to 0; with 30 frames, j=15 gives 50. With zero frames the loop never
         * runs, so no progress arrives and nothing divides by zero.
         */
        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            pDialog.setProgress((values[0] * 100) / size_number_photo);
        }

        @Override
        public Void doInBackground(Void... params) {

            // The options skip the memory cache and keep the decoded resource on disk. Each bitmap
            // is fetched with submit().get(), which blocks this worker thread until the decode
            // finishes.
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            options.skipMemoryCache(true);
            long maxMemory = Runtime.getRuntime().maxMemory(); //<---this is the LIMIT from VM
            int memoryClass = ((ActivityManager)PQNA_ListDesignFaceActivity.this.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
            final Runtime runtime = Runtime.getRuntime();
            ActivityManager activityManager = (ActivityManager) PQNA_ListDesignFaceActivity.this.getSystemService(ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            boolean isLowDataDevice = memoryInfo.lowMemory;

            if (PQNA_ManagerBitmapEffect.getListBitmap().size() == 0) {
                for (int j = 1; j <= size_number_photo; j++) {
                    try {
                        // The decode size is chosen for each frame from the free heap in MB: above
                        // 400 loads full size, 256 or less loads 90x160, and anything in between
                        // loads 180x320. For example, a max of 512 with 200 used leaves 312, so
                        // 180x320. The check is repeated per frame, so the size can drop as the
                        // list fills the heap.
                        final long usedMemInMB = (runtime.totalMemory() - runtime.freeMemory()) / 1048576L;
                        final long maxHeapSizeInMB = runtime.maxMemory() / 1048576L;
                        final long availHeapSizeInMB = maxHeapSizeInMB - usedMemInMB;
                        Log.d("trung","use"+usedMemInMB+"max:"+maxHeapSizeInMB+"ava:"+availHeapSizeInMB);
                        if (availHeapSizeInMB > 400)
                        PQNA_ManagerBitmapEffect.getListBitmap().add(Glide.with(mContext).asBitmap().apply(options).load(PQNA_AppUtil.getPath_source_effect(parent) + "/d" + j + ".png").submit().get());
                        else if (availHeapSizeInMB <= 256)
                            PQNA_ManagerBitmapEffect.getListBitmap().add(Glide.with(mContext).asBitmap().apply(options).load(PQNA_AppUtil.getPath_source_effect(parent) + "/d" + j + ".png").submit(90,160).get());
                        else
                            PQNA_ManagerBitmapEffect.getListBitmap().add(Glide.with(mContext).asBitmap().apply(options).load(PQNA_AppUtil.getPath_source_effect(parent) + "/d" + j + ".png").submit(180,320).get());

                        // Progress is published only after a frame was added, so a failed frame
                        // skips both the add and the progress update.
                        publishProgress(j);


                    } catch (Exception e) {

                    }
                }
            }

            return null;
        }
    }


    /**
     * Sets item offsets so that a grid with spanCount columns has equal gaps of spacing px. The
     * right offset of column c plus the left offset of column c+1 always adds up to spacing. With
     * includeEdge, the outer edges and the first row's top also get spacing; without it, the outer
     * edges get none and only rows after the first get a top gap.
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
                // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left/right
                // offsets of 30/10, 20/20 and 10/30. The inner gaps are then 10+20=30 and
                // 20+10=30, and each outer edge is 30.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left/right
                // offsets of 0/20, 10/10 and 20/0. The inner gaps are then 20+10=30 and 10+20=30,
                // and the outer edges are 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }






}
