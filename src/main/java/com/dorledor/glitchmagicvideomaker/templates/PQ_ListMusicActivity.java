/*
 * Lets the user choose a soundtrack and hands a trimmed AAC file back to the activity that started
 * it. onCreate builds the whole screen in code and starts listing device audio. The Local and
 * Featured cards swap between loadSongClass, which reads MediaStore, and LoadDataMusicOnLine,
 * which fetches a JSON list over HTTP. Both fill the static dataAdapter list shown by the
 * RecyclerView, and loadGeneration lets a load drop its rows once a newer load has started.
 * Tapping the browse strip opens the system audio chooser, then PQ_TrimMusicActicity, then
 * mergeNewAudio, which runs one FFmpeg-style command through EpEditorCustom and on success
 * finishes with the output path and name as the result.
 */
package com.dorledor.glitchmagicvideomaker.templates;

import VideoHandle.OnEditorListener;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.dorledor.component.EpEditorCustom;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_Util;
import com.dorledor.glitchmagicvideomaker.loadlady.JSONParser;
import com.dorledor.glitchmagicvideomaker.templates.adapter.PQ_InforMusic;
import com.dorledor.glitchmagicvideomaker.templates.adapter.PQ_RecyleViewAdapterMusic;
import com.dorledor.magicvideomaker.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The result, set only in onClickUseIcon, is RESULT_OK with extras new_music, the path of the
 * trimmed file, and name_music, the name returned by the trim screen.
 */
public class PQ_ListMusicActivity extends Activity {
    FrameLayout layoutRoot;
    /**
     * Screen size in pixels, copied from the default display in onCreate; the layout code sizes
     * views as fractions of these, so they must be set before any init method runs.
     */
    public static int witdhScreen;
    public static int heightScreen;
    LinearLayout layoutContain;
    FrameLayout layoutTitle,layoutType,layoutList;
   LinearLayout Layout;

    /**
     * Request code for PQ_TrimMusicActicity; onActivityResult matches it with the literal 16, so
     * the two must stay equal.
     */
    public static final int TRIM_MUSIC= 16;
   String outputAudioTrim;
    ProgressDialog progressStatus;
    public static  ArrayList<PQ_InforMusic> arrayMusic;
    private String[] mFileStrings;
    /**
     * Static, so it is shared by every instance of this activity and keeps its rows after one is
     * destroyed. mAdapter is constructed with this list, and the load methods clear and fill it in
     * place and then call notifyDataSetChanged.
     */
    public static  ArrayList<PQ_InforMusic> dataAdapter = new ArrayList<>();
    RecyclerView recyclerView;
    FrameLayout bgLay;
    PQ_RecyleViewAdapterMusic mAdapter;
    long duration_music = 0L;
    private Handler handler = new Handler();
    /**
     * Order matters: each container must exist before the init method that fills it, and cardTitle
     * is created before initFeature adds the tabs to it. initGallery starts the first local load
     * before bgLay exists; that works because the task's onPostExecute, which hides bgLay, runs on
     * the main thread and so only after onCreate has returned.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Window w;
        try {
            // The status bar is made white with dark icons only on Lollipop and later; any failure
            // here is printed and ignored so the screen still opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                w = getWindow();
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                w.setStatusBarColor(Color.parseColor("#ffffff"));
            }
        }catch (Exception ex){
                ex.printStackTrace();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qetl_layout_list_music);
        // Portrait is requested on every API level except Android 8.0 (API 26), where no
        // orientation is requested here.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Display.getWidth and getHeight report the display size in pixels; width/height and
        // witdhScreen/heightScreen end up holding the same two numbers.
        Display display=getWindowManager().getDefaultDisplay();
        width=display.getWidth();
        witdhScreen=width;
        height=display.getHeight();
        heightScreen=height;
        epEditorCustom = EpEditorCustom.getInstance();


        layoutRoot=(FrameLayout)findViewById(R.id.layoutRoot);
        layoutRoot.setBackgroundColor(Color.WHITE);
        layoutContain=new LinearLayout(this);
        layoutContain.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        layoutContain.setOrientation(LinearLayout.VERTICAL);
        layoutRoot.addView(layoutContain);

        // All four children of layoutContain are MATCH_PARENT tall with weights, so LinearLayout
        // shares out the negative leftover space by weight and a larger weight gives a shorter
        // view. With container height H each child gets H minus 3H times its weight over the
        // weight sum 3.0: title 0.10H, tab bar 0.08H, browse strip 0.06H and list 0.76H.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(witdhScreen,ViewGroup.LayoutParams.MATCH_PARENT,0.90f);
        layoutTitle=new FrameLayout(this);
        layoutTitle.setLayoutParams(params);
        layoutContain.addView(layoutTitle);
        initTitle();

        cardTitle=new CardView(this);
        cardTitle.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,0.92f));
        layoutContain.addView(cardTitle);
        cardTitle.setElevation(0);
        LinearLayout.LayoutParams paramsRoot=new LinearLayout.LayoutParams(witdhScreen,ViewGroup.LayoutParams.MATCH_PARENT,0.94f);
        layout_brower_local=new FrameLayout(this);
        layout_brower_local.setLayoutParams(paramsRoot);
        layoutContain.addView(layout_brower_local);
        // The grey browse strip is 92% of the screen width and sits inside layout_brower_local;
        // the click listener set in initGallery is on layout_brower_local, not on this view.
        int widthBgFram=(int)(witdhScreen*0.92);
        FrameLayout  layoutBrower=PQ_Util.createFrameCenter(this,0,0,widthBgFram,LinearLayout.LayoutParams.MATCH_PARENT);
        layout_brower_local.addView(layoutBrower);
        layoutBrower.setBackgroundColor(Color.parseColor("#bdbdbd"));

        layoutList=new FrameLayout(this);
        layoutList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT,0.24f));
        layoutContain.addView(layoutList);

        initFeature();
        initGallery();

        int widthIcon=(int)(witdhScreen*0.2);
         // bgLay is the loading overlay, a square 20% of the screen width holding a spinner. Added
         // to layoutRoot after layoutContain, it draws above the content; the load callbacks hide
         // it once rows arrive and the tab clicks show it again.
         bgLay=PQ_Util.createFrameCenter(this,0,0,widthIcon,widthIcon);
        bgLay.setBackgroundColor(Color.parseColor("#41c8c0"));
        layoutRoot.addView(bgLay);
        // The spinner is sized from QETL_ListDesignSlideshowActivity.witdhScreen, a static of
        // another class, not from this class's witdhScreen.
        int widthLoading=(int)(QETL_ListDesignSlideshowActivity.witdhScreen*0.15);
        SpinKitView spinKit=new SpinKitView(this);
        FrameLayout.LayoutParams paramSpin=new FrameLayout.LayoutParams(widthLoading,widthLoading);
        paramSpin.gravity= Gravity.CENTER;
        DoubleBounce circle=new DoubleBounce();
        spinKit.setIndeterminateDrawable(circle);
        spinKit.setLayoutParams(paramSpin);
        bgLay.addView(spinKit);

    }

    /**
     * Stops any preview the adapter is playing before the activity goes away.
     */
    @Override
    public void onDestroy(){
        mAdapter.stopMedia();
        super.onDestroy();
    }

    /**
     * Fills layout_brower_local with the label and the click handler for the chooser, and builds
     * the RecyclerView in layoutList. mAdapter is first assigned here, so nothing that calls
     * mAdapter may run before this method.
     */
    public void initGallery() {
        final TextView titleTextView=new TextView(this);
        FrameLayout.LayoutParams paramstTitle=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        paramstTitle.gravity=(Gravity.CENTER);
        titleTextView.setLayoutParams(paramstTitle);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleTextView.setTextColor(Color.parseColor("#818181"));
        layout_brower_local.addView(titleTextView);
        titleTextView.setText("Browers..");
        // Adapter playback is stopped first so a preview does not keep playing behind the chooser
        // and the trim screen.
        layout_brower_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapter.stopMedia();
                pickAudio();
            }
        });

        recyclerView=new RecyclerView(this);
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(witdhScreen,FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity= Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        recyclerView.setLayoutParams(params);
        layoutList.addView(recyclerView);

        // Constructed with this activity and the static dataAdapter list.
        mAdapter=new PQ_RecyleViewAdapterMusic(PQ_ListMusicActivity.this,dataAdapter);


        final LinearLayoutManager layoutManager=new LinearLayoutManager(PQ_ListMusicActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setClipToPadding(false);
        // setHasFixedSize tells RecyclerView that content changes don't alter its own size, which
        // holds because its size comes from the layout params set above.
        recyclerView.setHasFixedSize(true);

        recyclerView.setItemViewCacheSize(20);
        recyclerView.setNestedScrollingEnabled(false);

        // Local is the initial selection, matching the dark cardOffline drawn in initFeature.
        fillAdapterOffline();

    }


    /**
     * Called from execFFmpegBinary's onSuccess with the trimmed output path; it sends that path
     * and name_music as the result and closes the screen.
     */
    public void onClickUseIcon(String link) {
        Intent data = new Intent();
        data.putExtra("new_music",link);
        data.putExtra("name_music",name_music);
        setResult(Activity.RESULT_OK,data);
        finish();
    }

    /**
     * Replaces dataAdapter's rows with those of dataContain on the main thread, so it may be
     * called from any thread; any exception while doing so is swallowed.
     */
    public void refreshList(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    dataAdapter.clear();
                    dataAdapter.addAll(dataContain);
                    mAdapter.notifyDataSetChanged();
                }catch (Exception ex){

                }
            }
        });

    }


    /**
     * Same values as witdhScreen/heightScreen, set together in onCreate; initTitle, initFeature2
     * and showDialog read these.
     */
    public static int height;
    public static int width;
    CardView cardTitle;
    /**
     * Builds the two tab cards, Local in the left half and Featured in the right half of
     * cardTitle, each 45% of the screen width and 6% of its height. Both click handlers follow the
     * same order: show bgLay, swap the dark and white colours, clear recycled views, and start a
     * new load, which bumps loadGeneration so rows from the previous tab's task are dropped.
     */
    public void initFeature() {
        layoutType = PQ_Util.createFrameCenter(this, 0,(heightScreen*0), witdhScreen, FrameLayout.LayoutParams.MATCH_PARENT);
        cardTitle.addView(layoutType);

        final FrameLayout layoutOffline = new FrameLayout(this);
        FrameLayout.LayoutParams paramsOffline = new FrameLayout.LayoutParams(witdhScreen / 2, FrameLayout.LayoutParams.MATCH_PARENT);
        paramsOffline.gravity = Gravity.LEFT;
        layoutOffline.setLayoutParams(paramsOffline);
        layoutType.addView(layoutOffline);
        final FrameLayout layoutOnline = new FrameLayout(this);
        FrameLayout.LayoutParams paramsOnline= new FrameLayout.LayoutParams(witdhScreen / 2, FrameLayout.LayoutParams.MATCH_PARENT);
        paramsOnline.gravity = Gravity.RIGHT;
        layoutOnline.setLayoutParams( paramsOnline);
        layoutType.addView(layoutOnline);


        // cardOffline starts dark with white text, marking Local as selected to match the load
        // started in initGallery.
        final CardView cardOffline = new CardView(this);
        FrameLayout.LayoutParams paramOffline = new FrameLayout.LayoutParams((int)(witdhScreen * 0.45), (int)(heightScreen *0.06));
        paramOffline.setMargins(5,5,5,5);
        paramOffline.gravity = Gravity.RIGHT;
        cardOffline.setLayoutParams(paramOffline);
        layoutOffline.addView(cardOffline);
        cardOffline.setRadius((int)(QETL_ListDesignSlideshowActivity.witdhScreen*0.05));
        cardOffline.setCardBackgroundColor(Color.parseColor("#282828"));
        cardOffline.setElevation(10);

        final TextView txtOffline = new TextView(this);
        FrameLayout.LayoutParams paramsTxtLocalDevices = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        paramsTxtLocalDevices.gravity = (Gravity.CENTER);
        txtOffline.setLayoutParams(paramsTxtLocalDevices);
        txtOffline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txtOffline.setTextColor(Color.parseColor("#ffffff"));
        cardOffline.addView(txtOffline);
        txtOffline.setText("Local");

        // cardOnline gets no background colour here, so it keeps CardView's default until a tab is
        // clicked.
        final CardView cardOnline = new CardView(this);
        FrameLayout.LayoutParams paramOnline = new FrameLayout.LayoutParams((int)(witdhScreen * 0.45), (int)(heightScreen * 0.06));
        paramOnline.setMargins(5,5,5,5);
        paramOnline.gravity = Gravity.LEFT;
        cardOnline.setLayoutParams(paramOnline);
        layoutOnline.addView(cardOnline);
        cardOnline.setRadius((int)(QETL_ListDesignSlideshowActivity.witdhScreen*0.05));
        cardOnline.setElevation(10);

        final TextView txtOnline = new TextView(this);
        txtOnline.setLayoutParams(paramsTxtLocalDevices);
        txtOnline.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txtOnline.setTextColor(Color.parseColor("#282828"));
        cardOnline.addView(txtOnline);
        txtOnline.setText("Featured");

        cardOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bgLay.setVisibility(View.VISIBLE);
                cardOffline.setCardBackgroundColor(Color.parseColor("#282828"));
                txtOffline.setTextColor(Color.parseColor("#ffffff"));
                cardOnline.setCardBackgroundColor(Color.parseColor("#ffffff"));
                txtOnline.setTextColor(Color.parseColor("#282828"));

                // Clearing the pool discards views bound to the old rows before the list is
                // refilled.
                recyclerView.getRecycledViewPool().clear();
                mAdapter.notifyDataSetChanged();
                fillAdapterOffline();
                mAdapter.stopMedia();
            }
        });
        cardOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bgLay.setVisibility(View.VISIBLE);
                cardOnline.setCardBackgroundColor(Color.parseColor("#282828"));
                txtOnline.setTextColor(Color.parseColor("#ffffff"));
                cardOffline.setCardBackgroundColor(Color.parseColor("#ffffff"));
                txtOffline.setTextColor(Color.parseColor("#282828"));

                recyclerView.getRecycledViewPool().clear();
                mAdapter.notifyDataSetChanged();
                fillAdapteronlineline();
                mAdapter.stopMedia();
            }
        });


    }


    /**
     * Builds a pink 'Library Music' header added straight to layoutRoot; the local layoutTitle
     * hides the field of the same name. Its frame is 10% of the screen height, offset by 8% of it,
     * and holds a 2-pixel-high strip from PQ_Util.createLayerBottom.
     */
    public void initFeature2(){
        int heightTitle=(int)(height*0.10);
        FrameLayout layoutTitle=PQ_Util.createLayerTop(this,0,(int)(height*0.08),width,heightTitle);
        layoutRoot.addView(layoutTitle);
        FrameLayout layoutView=PQ_Util.createLayerBottom(this,0,0,width,2);
        layoutView.setBackgroundColor(Color.parseColor("#ff73b0"));
        layoutTitle.addView(layoutView);
        int widthTxt=(this.width*0);
        TextView txtTitleService= PQ_Util.createTextViewCenter(getApplicationContext(),widthTxt,0,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        txtTitleService.setTextAppearance(this, android.R.style.TextAppearance_Medium);
        txtTitleService.setTextColor(Color.parseColor("#ff73b0"));
        txtTitleService.setText("Library Music");
        layoutTitle.addView(txtTitleService);



    }
    FrameLayout layout_brower_local;
    TextView name;
    /**
     * Request code for the system audio chooser started in pickAudio.
     */
    int RQS_OPEN_AUDIO_MP3 = 3;
    /**
     * Source list for refreshList, which copies its rows into dataAdapter.
     */
    ArrayList<PQ_InforMusic> dataContain = new ArrayList<>();
    /**
     * Fills layoutTitle with a back icon 4.5% of the screen width wide, which finishes the
     * activity with no result set so the caller gets RESULT_CANCELED, and the 'Select Music'
     * title.
     */
    public void initTitle(){
        int widthIcon=(int)(this.width*0.045);
        ImageView img_back=PQ_Util.createImageViewLeftCenter(this,(int)(width*0.07),(width*0),widthIcon,widthIcon);
        Glide.with(this).load(R.drawable.back).into(img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layoutTitle.addView(img_back);
        int widthTxt=(this.width*0);
        TextView txtTitleService= PQ_Util.createTextViewCenter(getApplicationContext(),widthTxt,0,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        txtTitleService.setTextAppearance(this, android.R.style.TextAppearance_Medium);
        txtTitleService.setTextColor(Color.parseColor("#333333"));
        txtTitleService.setText("Select Music");
        layoutTitle.addView(txtTitleService);

    }
    /**
     * Opens a chooser for any audio MIME type with ACTION_GET_CONTENT; the picked Uri comes back
     * in onActivityResult under RQS_OPEN_AUDIO_MP3.
     */
    public void pickAudio() {
        Intent intent = new Intent();
        intent.setType("audio/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(
                Intent.createChooser(intent, "Open Audio (mp3) file"),
                RQS_OPEN_AUDIO_MP3);
    }




    /**
     * Handles two steps of one flow: request 3 is the chooser's answer, turned into a path and
     * sent to PQ_TrimMusicActicity, and request 16 is the trim screen's answer, which starts
     * mergeNewAudio. Every request code is also passed on to super.
     */
    @Override
    public void onActivityResult(int requestCode,
                                    int resultCode, Intent intent) {
        if (requestCode == 16) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    String link=intent.getStringExtra("link_music");
                    name_music=intent.getStringExtra("name_music");
                    int time_start=intent.getIntExtra("start_trim",0);
                    // The third argument is PQ_MANAGER_DATA.duration_video, which mergeNewAudio
                    // divides by 1000 and uses as the length of audio to keep after start_trim,
                    // not as an end time.
                    mergeNewAudio(link,time_start,PQ_MANAGER_DATA.duration_video);

                }catch (Exception ex){
                    Log.d("erreor",ex.getMessage());
                }
            }
        }
        if (requestCode == RQS_OPEN_AUDIO_MP3) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                try{
                    Uri uriAudio = intent.getData();
                   // PQ_Util.getPathFromUri turns the picked Uri into the string passed on as
                   // link_music; an exception from it shows the 'Can't pick music' toast.
                   String absolutePath= PQ_Util.getPathFromUri(this,uriAudio);
                    Intent intent1=new Intent(this,PQ_TrimMusicActicity.class);
                    intent1.putExtra("link_music",absolutePath);
                    startActivityForResult(intent1,TRIM_MUSIC);

                }catch (Exception ex){
                    Toast.makeText(this, "Can't pick music", Toast.LENGTH_SHORT).show();
                }catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    int FINISH_TRIM = 5;

    /**
     * Trims link_audio into new_trim_audio.aac in the trim temp folder and, if the command
     * succeeds, returns that file as the result. start_trim is an offset and end_trim a length,
     * both in milliseconds: for 75000 and 30500 the command gets -ss 1:15 and -t 30, the integer
     * division dropping the last half second.
     */
    public void mergeNewAudio(String link_audio, int start_trim, int end_trim) {
        // The dialog is indeterminate and stays up until execFFmpegBinary's callbacks or one of
        // the early exits below dismiss it and set progressStatus to null.
        progressStatus = ProgressDialog.show(this, "Add Audio...", "", true);
        progressStatus.show();

        // The temp folder is deleted first so no earlier output is left, and
        // createAllFolderIfNotExit runs before the output path under that folder is used.
        PQ_Util.deleteDir(new File(PQ_AppUtil.getPath_Music_trim_temp()));

        PQ_AppUtil.createAllFolderIfNotExit();
        // An empty link only closes the dialog; a null link would throw here, since equals is
        // called on it.
        if (link_audio.equals("")) {
            if (progressStatus != null && progressStatus.isShowing()) {
                progressStatus.dismiss();
            }
            progressStatus = null;
            return;
        }


        // getDurationAudio returns 0 when the file can't be read, so 0 is the failure case and
        // ends in the 'Can't pick music' toast.
        long lenghtMusic = getDurationAudio(link_audio);
        if (lenghtMusic != 0) {
            File file_music = new File(link_audio);
          String  name_tmp = file_music.getName();

              String file_out_put=PQ_AppUtil.getPath_Out_Music_trim_Temp("new_trim_audio.aac");
              ArrayList<String[]> arrayList =new ArrayList<>();
              // Names containing .aac anywhere are stream-copied with -c copy; every other file is
              // re-encoded with -c:a aac.
              if (name_tmp.contains(".aac")) {
                  // The arrays use FFmpeg option syntax: -ss before -i sets the start offset in
                  // the input, -t the duration in whole seconds.
                  String[] musicCmd = new String[]{"-ss", "" + formateMilliSeccond(start_trim),"-i", link_audio,"-t", "" + end_trim / 1000,  "-c","copy", file_out_put};
                   arrayList.add(musicCmd);
                   execFFmpegBinary(0, arrayList, file_out_put);
              }else {
                  String[] musicCmd = new String[]{"-ss", "" + formateMilliSeccond(start_trim), "-i", link_audio, "-t", "" + end_trim / 1000, "-c:a", "aac", file_out_put};
                  arrayList.add(musicCmd);
                  execFFmpegBinary(0, arrayList, file_out_put);
              }

        } else {
            if (progressStatus != null && progressStatus.isShowing()) {
                progressStatus.dismiss();
            }
            progressStatus = null;
            Toast.makeText(this, "Can't pick music", Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Reads the duration in milliseconds from the metadata of link_audio, parsed as a Uri; any
     * Throwable, including the parse failure when no duration is present, yields 0.
     */
    public long getDurationAudio(String link_audio) {
        long lenghtMusic = 0;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            Uri uri = Uri.parse(link_audio);
            mmr.setDataSource(this, uri);
            lenghtMusic = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Throwable e) {
            // Returning from the catch still runs the finally block, so the retriever is released
            // on every path.
            return lenghtMusic;
        } finally {
            try {
                mmr.release();
            } catch (Exception ignored) {
            }
        }
        return lenghtMusic;
    }

    /**
     * Obtained once in onCreate from EpEditorCustom.getInstance(); execFFmpegBinary depends on it
     * being set.
     */
    EpEditorCustom epEditorCustom;
    /**
     * Runs the single command at position index of arrayList through epEditorCustom.blurBg3 and
     * reports through the listener; mergeNewAudio always passes index 0 with a one-element list.
     */
    public void execFFmpegBinary(final int index, ArrayList<String[]> arrayList, final String outputPath) {
        // THIS - 1 equals index, so index 0 selects the first array.
        final int THIS = index + 1;
        try {
            epEditorCustom.blurBg3(arrayList.get(THIS - 1), new OnEditorListener() {
                @Override
                public void onSuccess() {
                    Log.e("test", "test");
                    try {
                        if (progressStatus != null && progressStatus.isShowing()) {
                            progressStatus.dismiss();
                        }
                    } catch (Exception ex) {

                    } finally {
                        progressStatus = null;
                    }
                    onClickUseIcon(outputPath);
                }

                @Override
                public void onFailure() {
                    Log.e("test", "test");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressStatus != null && progressStatus.isShowing()) {
                                progressStatus.dismiss();
                            }
                            progressStatus = null;
                            Toast.makeText(PQ_ListMusicActivity.this, "Can't pick music", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onProgress(float progress) {

                }
            });
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Name returned by PQ_TrimMusicActicity under name_music and passed on by onClickUseIcon;
     * stays empty until a trim result arrives.
     */
    String name_music="";
    /**
     * Counter bumped by each fill method before its task starts. A task copies the value when
     * constructed and compares it before touching dataAdapter, so after switching tabs twice, from
     * generation 1 to 3, the tasks holding 1 and 2 drop their rows and only the newest list is
     * shown.
     */
    int loadGeneration = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Starts the Featured load: empties the list, bumps loadGeneration, redraws the empty list,
     * then starts LoadDataMusicOnLine, which captures the new generation when constructed.
     */
    public void fillAdapteronlineline(){
        dataAdapter.clear();
        loadGeneration++;
        mAdapter.notifyDataSetChanged();
        new LoadDataMusicOnLine(PQ_ListMusicActivity.this).execute();
    }
    /**
     * Same steps for the Local tab; the increment must come before the task is constructed, since
     * the task reads loadGeneration in its field initializer.
     */
    public void fillAdapterOffline(){
        dataAdapter.clear();
        loadGeneration++;
        mAdapter.notifyDataSetChanged();
        loadSongClass tree=new loadSongClass();
        tree.execute();
    }
    /**
     * Lists device audio from MediaStore off the main thread and hands the whole list to
     * dataAdapter in one step once done.
     */
    public class loadSongClass extends AsyncTask<Void, Void, Void> {
        final int generation = loadGeneration;
        /**
         * Filled only in doInBackground and read only in onPostExecute, which AsyncTask runs after
         * doInBackground has returned.
         */
        final ArrayList<PQ_InforMusic> loaded = new ArrayList<PQ_InforMusic>();
        @Override
        public Void doInBackground(Void... params) {
            ArrayList<PQ_InforMusic> varRunTime = new ArrayList<PQ_InforMusic>();
            ContentResolver cr = getContentResolver();
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // Only the display name and DATA columns are read, with no selection or sort order;
            // DATA is used both as the row's path and to read its duration.
            Cursor cur = cr.query(uri, new String[]{MediaStore.Audio.Media.DISPLAY_NAME,MediaStore.Audio.Media.DATA}, null, null,null);
            int numofsongs = cur.getCount();
            System.out.println("total no of songs are="+numofsongs);
            while (cur.moveToNext()){
                try{
                    String display_name = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                    String song_name = cur.getString(cur.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    // getDuration opens each file, so the loop does one metadata read per song; a
                    // file it can't read or that has no duration throws and the catch below skips
                    // that row. Rows are inserted at index 0, so the list ends up in reverse
                    // cursor order.
                    String duration_music = getDuration(new File(cur.getString(cur.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA))));
                    // Rows are gathered on the background thread and handed to the adapter in
                    // onPostExecute.
                    loaded.add(0,new PQ_InforMusic(display_name,song_name,duration_music,"",null));
                    // publishProgress leads to onProgressUpdate, which only calls super, so rows
                    // are not shown until onPostExecute.
                    publishProgress();

                }catch (Exception ex){

                }

            }
            cur.close();
            return null;
        }


        @Override
        public void onProgressUpdate(Void...progress) {
            super.onProgressUpdate(progress);
        }
        /**
         * Runs on the main thread after doInBackground; it appends the gathered rows to whatever
         * dataAdapter holds and hides the spinner, swallowing any exception.
         */
        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // A newer fill call has since cleared the list and started its own task, so these
                // rows are dropped and bgLay is left for that task to hide.
                if (generation != loadGeneration) {
                    return;
                }
                dataAdapter.addAll(loaded);
                bgLay.setVisibility(View.INVISIBLE);
                mAdapter.notifyDataSetChanged();
            }catch (Exception ex){

            }
        }
    }

    /**
     * Returns a file's duration formatted by formateMilliSeccond, e.g. 215000 ms as 3:35. It has
     * no catch, so an unreadable file or missing duration throws to the caller, while the
     * retriever is still released in finally.
     */
    public static String getDuration(File file) {

        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(file.getAbsolutePath());

            long dur = Long.parseLong(mediaMetadataRetriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

            return formateMilliSeccond(dur);
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Formats milliseconds as [h:]m:ss, padding only the seconds: 75000 gives 1:15, 5000 gives
     * 0:05, and 3725000 gives 1:2:05 because minutes are never padded. Sub-second remainders are
     * dropped.
     */
    public static String formateMilliSeccond(long milliSeconds) {
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        // Minutes and seconds come from the remainder after whole hours, so each stays below 60.
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            finalTimerString = hours + ":";
        }
        // Prepending 0 to seconds if it is one digit

        if (seconds < 10) {
            secondsString = "0" + seconds;

        } else {
            secondsString = "" + seconds;
        }
        finalTimerString = finalTimerString + minutes + ":" + secondsString;


        return finalTimerString;
    }
    /**
     * Adds to listview the names, not full paths, of files in the PQ_AppUtil.get_Path_Music()
     * folder whose names contain a listed extension anywhere, so song.mp3 and also a.wav.bak
     * match; a folder that can't be listed adds nothing.
     */
    public void loadMusicFromSdcard(ArrayList<String> listview) {
        File appFolderPathOut = new File(PQ_AppUtil.get_Path_Music());
        // mkdir creates only the last folder level and its result is ignored; if the folder still
        // doesn't exist, listFiles returns null and the check below skips the loop.
        appFolderPathOut.mkdir();

        File filelist[] = appFolderPathOut.listFiles();
        if (filelist != null) {
            if (filelist.length > 0) {
                String fname_name;
                for (int i = 0; i < filelist.length; i++) {
                    fname_name = filelist[i].getName();
                    if (fname_name.contains(".mp3") || fname_name.contains(".aac") || fname_name.contains(".mid") || fname_name.contains(".ogg") || fname_name.contains(".wav")) {
                        listview.add(filelist[i].getName());
                    }

                }
            }
        }
    }

    MediaPlayer mediaPlayer;

    /**
     * Shows a preview dialog that starts looping playback of linkUrl_song at once, with a play
     * icon to toggle pause, the shortened name, the duration and a credit line. The player lives
     * in the mediaPlayer field and is stopped and released when the dialog is dismissed.
     */
    public void showDialog(final String linkUrl_song, String name) {
        final Dialog dialog =new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.pq_custom_show_music);
        Window window = dialog.getWindow();
        // The window is 90% of the screen width wide and that width over 1.7 tall; for a
        // 1080-pixel width that is 972 by 571.
        window.setLayout((int)((width)*0.9),(int)((width)*0.9/1.7));
        int widthDialog=(int)(width*0.9);
        int heightDialog=(int)((width)*0.9/1.7);
        final FrameLayout  layoutShow=(FrameLayout)dialog.findViewById(R.id.layout_root_dialog);
        FrameLayout.LayoutParams  paramsRoot=new FrameLayout.LayoutParams(widthDialog,heightDialog);
        layoutShow.setBackgroundColor(Color.parseColor("#ffffff"));

        final FrameLayout layoutUse=new FrameLayout(getApplicationContext());
        FrameLayout.LayoutParams paramsUse =new FrameLayout.LayoutParams((widthDialog/2), (int)(heightDialog*0.2));
        paramsUse.gravity = (Gravity.LEFT|Gravity.BOTTOM);
        layoutUse.setLayoutParams(paramsUse);
        layoutUse.setBackgroundColor(Color.parseColor("#b2c7c9"));
        layoutShow.addView(layoutUse);

        // Cancel sits in the bottom-left half, 20% of the dialog height tall; dismissing fires the
        // listener that releases the player.
        layoutUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layoutUse.setBackgroundColor(Color.parseColor("#e6245f"));
                dialog.dismiss();
            }
        });
        TextView txtUse=new TextView(getApplicationContext());
        FrameLayout.LayoutParams paramtxtUse=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        paramtxtUse.gravity = Gravity.CENTER;
        txtUse.setLayoutParams(paramtxtUse);
        txtUse.setText("Cancel");
        txtUse.setTextColor(Color.WHITE);
        txtUse.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        layoutUse.addView(txtUse);

        final FrameLayout layoutUse1=new FrameLayout(getApplicationContext());
        FrameLayout.LayoutParams paramsUse1 =new FrameLayout.LayoutParams((widthDialog/2), (int)(heightDialog*0.2));
        paramsUse1.gravity = (Gravity.RIGHT|Gravity.BOTTOM);
        layoutUse1.setLayoutParams(paramsUse1);
        layoutUse1.setBackgroundColor(Color.parseColor("#419ea9"));

        TextView txtUse1=new TextView(getApplicationContext());
        FrameLayout.LayoutParams paramtxtUse1=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        paramtxtUse1.gravity = Gravity.CENTER;
        txtUse1.setLayoutParams(paramtxtUse1);
        txtUse1.setText("Add Music");
        txtUse1.setTextColor(Color.WHITE);
        txtUse1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        layoutUse1.addView(txtUse1);
        layoutShow.addView(layoutUse1);

        layoutUse1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // prepare() opens the source synchronously before start; an IOException is ignored and
        // skips start and setLooping.
        mediaPlayer=new MediaPlayer();
        try {
            mediaPlayer.setDataSource(linkUrl_song);

            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setLooping(true);
        }catch (IOException ex){

        }

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });

        final int widthIconPlay=(widthDialog/6);
        final ImageView img_play= PQ_Util.createImageView(getApplicationContext(),(widthDialog/3),(-widthDialog/14),widthIconPlay,widthIconPlay);
        img_play.setBackgroundResource(R.drawable.play);
        layoutShow.addView(img_play);

        // Both down and up set the same play drawable; only ACTION_UP toggles playback, pausing if
        // playing and starting otherwise.
        img_play.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        img_play.setBackgroundResource(R.drawable.play);
                        break;
                    case MotionEvent.ACTION_UP:
                        img_play.setBackgroundResource(R.drawable.play);
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }else{
                            mediaPlayer.start();
                        }
                        break;

                }
                // Returning true consumes every touch, so the icon receives the ACTION_UP that
                // follows its ACTION_DOWN.
                return true;
            }
        });

        // Names over 20 characters are cut to the first 19 plus '..', so a 25-character name shows
        // as 21 characters before the 'Name: ' prefix.
        if(name.length()>20){
            name=name.substring(0,19)+"..";
        }
        name="Name: "+name;
        TextView txtName= PQ_Util.createTextView(getApplicationContext(),(widthDialog/30),(heightDialog/40),LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        txtName.setText(name);
        txtName.setTextColor(Color.BLACK);
        txtName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
        layoutShow.addView(txtName);

            // Duration comes from the player in milliseconds and is shown unpadded as h:m:s, so
            // 125000 shows as 0:2:5, unlike the m:ss of formateMilliSeccond.
            int dur = mediaPlayer.getDuration();
            int hours =dur/(1000*60*60);
            int minu =(dur-hours*1000*60*60)/(1000*60);
            int secs =(dur-hours*1000*60*60-minu*1000*60)/1000;

            TextView namemusic_txt_duration= PQ_Util.createTextView(getApplicationContext(),(widthDialog/30),(heightDialog/4),LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            namemusic_txt_duration.setText("Duration: "+hours+":"+minu+":"+secs);
            namemusic_txt_duration.setTextColor(Color.BLACK);
            namemusic_txt_duration.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
            layoutShow.addView(namemusic_txt_duration);

            TextView txtInfo= PQ_Util.createTextView(getApplicationContext(),(widthDialog/30),(heightDialog/2),LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            txtInfo.setText("Music: Freestockmusic");
            txtInfo.setTextColor(Color.BLACK);
            txtInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
            layoutShow.addView(txtInfo);

        dialog.show();
        // Stop, reset and release run in order; if any of them throws, the field is set to null.
        dialog.setOnDismissListener( new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                try{
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.release();

                } catch (Exception ex) {
                    mediaPlayer = null;
                }
            }
        } );
    }
    public void getRandomPicturePath(ListView list){
    }

    /**
     * Fetches the Featured list as JSON and shows each entry as soon as it is parsed.
     * doInBackground sends a GET to the URL from PQ_AppUtil and, when success is 1, walks the
     * data_music_online array and publishes each entry's fields; onProgressUpdate adds them on the
     * main thread, one row per entry.
     */
    public class LoadDataMusicOnLine extends AsyncTask<String, String, String> {

        /**
         * JSON keys read from each entry; TAG_TABLE_ADS names the array of entries and TAG_SUCCESS
         * the status field.
         */
        public static final String TAG_PID = "id";
        public static final String TAG_NAME = "name";
        public static final String TAG_LINK = "link";
        public static final String TAG_DURATION = "duration";
        public static final String TAG_ICON = "icon";
        public static final String TAG_AUTHOR = "author";

        public static final String TAG_SUCCESS = "success";
        public static final String TAG_TABLE_ADS = "data_music_online"; // root
        boolean show = false;
        /**
         * Captured when the task is constructed, right after fillAdapteronlineline bumps
         * loadGeneration; compared again in onProgressUpdate.
         */
        final int generation = loadGeneration;
        Activity context;
      private   String url_all_products;
        /**
         * The URL is read once, on the thread that constructs the task.
         */
        public  LoadDataMusicOnLine(Activity context){
            this.context = context;
            url_all_products = PQ_AppUtil.getURL_SEVER_DATA_MUSIC_ONLINE_PHP();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        public ArrayList<HashMap<String, String>> adsList;


        int flag = 0;
        JSONParser jParser = new JSONParser();
        JSONArray table_ads = null;

        @Override
        public String doInBackground(String... args) {

            adsList = new ArrayList<HashMap<String, String>>();

            JSONObject json;
            // getting JSON string from URL

            try {
                // A failed request leaves json null, which ends the task with flag 1 and no rows.
                json = jParser.makeHttpRequest(url_all_products, "GET", new ArrayList<>());
            } catch (IOException e) {
                json = null;
                e.printStackTrace();
            }
            if (json == null) {
                flag = 1;
                return null;
            }
            // Check your log cat for JSON reponse
            Log.d("All Products: ", json.toString());

            try {
                // Checking for SUCCESS TAG

                int success = json.getInt(TAG_SUCCESS);

                // Any success value other than 1 also sets flag 1 and adds nothing.
                if (success == 1) {

                    table_ads = json.getJSONArray(TAG_TABLE_ADS);

                    // looping through All Ads
                    String filesdir = context.getPackageName();

                    String path_sdcard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();

                    // Each entry must carry all six fields; getString throws JSONException on a
                    // missing key, which stops the loop and sets flag 2 while rows already
                    // published stay.
                    for (int i = 0; i < table_ads.length(); i++) {
                        JSONObject c = table_ads.getJSONObject(i);
                        // Storing each json item in variable

                        final String id = c.getString(TAG_PID);
                        final String name = c.getString(TAG_NAME);
                        final String link = c.getString(TAG_LINK);
                        final String author = c.getString(TAG_AUTHOR);
                        final String duration = c.getString(TAG_DURATION);
                        final String icon = c.getString(TAG_ICON);


                        PQ_AppUtil.createAllFolderIfNotExit();
                        // The id is read but not published; the five values are passed
                        // positionally into PQ_InforMusic in onProgressUpdate, in the slots
                        // loadSongClass fills with display name, path, duration, an empty string
                        // and null.
                        publishProgress(name, link, duration, author, icon);


                    }
                } else {
                    flag = 1;
                }

            } catch (JSONException e) {
                flag = 2;
                e.printStackTrace();
            }


            return null;
        }

        /**
         * Runs on the main thread for each published entry; a current row also hides bgLay.
         */
        @Override
        public void onProgressUpdate(String... progress) {
            super.onProgressUpdate(progress);
            // Rows from a superseded load are dropped here one by one, since this task keeps
            // running after a tab switch.
            if (generation != loadGeneration) {
                return;
            }
            dataAdapter.add(new PQ_InforMusic(progress[0], progress[1], progress[2], progress[3], progress[4]));
            bgLay.setVisibility(View.INVISIBLE);
            mAdapter.notifyDataSetChanged();


        }


        /**
         * Rows are already in dataAdapter from onProgressUpdate, so nothing is left to do when the
         * task ends.
         */
        @Override
        public void onPostExecute(String strFromDoInBg) {

        }

    }


}
