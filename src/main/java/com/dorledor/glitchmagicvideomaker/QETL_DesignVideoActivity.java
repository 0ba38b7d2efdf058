/*
 * Runs the glitch editor on a single clip. onCreate resets the shared edit state and reads the
 * clip's size and duration in initDataVideo, then builds every view in code, and only then starts
 * the 30 ms tick. Each tick redraws the magic overlay and finger sprite, either from the effect
 * being held or from the saved segments in PQ_ClassStatic, and moves the time bar. pressType,
 * pressStart and the PRESS_APPY flags mark the one effect being recorded; endPress closes it on
 * release, at clip end, on pause and before saving. Finger points are kept in output-video pixels
 * and scaled back to the on-screen frame for the preview.
 */
package com.dorledor.glitchmagicvideomaker;

import VideoHandle.OnEditorListener;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorledor.component.EpEditorCustom;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_Util;
import com.dorledor.magicvideomaker.R;
import com.dorledor.magicvideomaker.databinding.DialogGeneratevideoBinding;
import com.dorledor.magicvideomaker.databinding.QetlItemFrameBinding;
import com.dorledor.magicvideomaker.databinding.QetlLayoutEditVideoBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The glitch editor. It plays the trimmed clip ("link_video") and records effect segments on two
 * timeline strips while the video plays: a magic overlay for as long as an effect of the magic list
 * is held down, a finger effect for as long as the finger touches the video. Segments go to
 * PQ_ClassStatic, where the renderer of PQ_SaveActivityMediaEncoder reads them. Music picked
 * through PQ_ListMusicActivity replaces the clip's sound; Done hands the clip (with the music mixed
 * in) to PQ_SaveActivityMediaEncoder with encode=true.
 */
public class QETL_DesignVideoActivity extends AppCompatActivity {
    /**
     * Request code of the music picker; onActivityResult acts only on results that carry it.
     */
    public static final int REQUEST_MUSIC = 0x11;
    /**
     * Side of the square finger sprite in rendered-video pixels at size 100, as
     * PQ_CodecInputSurface.drawFinger builds it.
     */
    static final int SIZE_FINGER_SPRITE = 640;

    /**
     * Public static copies of the display size, taken from Help.width and Help.height in onCreate.
     */
    public static int witdhScreen;
    public static int heightScreen;

    QetlLayoutEditVideoBinding binding;
    String linkVideo;
    String linkMusic;
    /**
     * Size of the video PQ_SaveActivityMediaEncoder renders; finger positions are stored in it.
     */
    int outWidth, outHeight;
    /**
     * On-screen size of the video frame set in initVideoLayout; together with outWidth and
     * outHeight it scales points between the screen and the output video.
     */
    int videoWidthView, videoHeightView;

    public VideoView mVideoView;
    /**
     * The clip's MediaPlayer, passed in onPrepared; it stays null until then, so a music pick
     * before that point cannot mute it here.
     */
    MediaPlayer videoPlayer;
    ImageView imgPlay;
    ImageView imgMagic;
    ImageView imgFinger;
    public FrameLayout fingerLayer;
    TextView textTime;
    TextView textMusic;
    public SeekBar seekTime;
    public PQ_CustomLayoutColorMagic layoutColorMagic;
    public PQ_CustomLayoutColorFinger layoutColorFinger;
    public RecyclerView recyclerView;
    public TextView tabMagic, tabFinger, tabMusic, tabUndo;

    public ArrayList<PQ_DataAnimation> listAnimation = new ArrayList<>();
    public ArrayList<PQ_DataFinger> listFinger = new ArrayList<>();
    public AnimationAdapter animationAdapter;
    public FingerAdapter fingerAdapter;

    /**
     * 0 while nothing is held, else MAGIC_TYPE or FINGER_TYPE.
     */
    int pressType = 0;
    /**
     * Video position in ms when the current hold began; frameAt counts the effect's frames from
     * this point.
     */
    int pressStart;
    PQ_DataAnimation pressMagic;
    /**
     * Frame count of the held magic effect, read once at press start so the ticks do not list its
     * folder.
     */
    int pressMagicSize;
    /**
     * Last touch in on-screen frame pixels; the live finger preview centres its sprite on it.
     */
    float touchX, touchY;
    /**
     * Paths of the frames currently shown; a bitmap is decoded only when the wanted path differs.
     */
    String shownMagicFrame, shownFingerFrame;

    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every 30 ms from the first post in onCreate until onDestroy removes it.
     */
    Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            onTick();
            mHandler.postDelayed(this, 30);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Help's size is set before setContentView so the Help.setSize calls below scale against
        // this screen.
        Help.width = getResources().getDisplayMetrics().widthPixels;
        Help.height = getResources().getDisplayMetrics().heightPixels;
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = QetlLayoutEditVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        witdhScreen = Help.width;
        heightScreen = Help.height;

        linkVideo = getIntent().getStringExtra("link_video");
        // Must run before the layout code, which reads the clip size for the frame ratio and the
        // duration for the seek bar.
        initDataVideo(linkVideo);

        binding.tit.setText("Edit Video");
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        binding.done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doSaveVideo();
            }
        });
        Help.setSize(binding.back, 50, 50, true);
        Help.setSize(binding.done, 90, 90, true);
        Help.setSize(binding.rtopbar, 1039, 137, true);

        binding.layoutRoot.setBackgroundColor(Color.BLACK);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        binding.layoutRoot.addView(column);
        // Order matters: initTimeline creates the strips and initListEffect creates the tabs and
        // adapters that selectTab uses, so selectTab comes last.
        initVideoLayout(column);
        initTimeline(column);
        initListEffect(column);
        selectTab(PQ_ClassStatic.MAGIC_TYPE);

        mVideoView.setVideoURI(Uri.parse(linkVideo));
        mHandler.post(tickRunnable);
        // Effect lists load after the adapters exist, because the loaders are given them.
        loadEffects();
    }

    /**
     * Resets the edit state for a new clip and reads its duration and size. The frame rate
     * PQ_TrimActivity read from the source survives the reset (30 when it is unknown).
     */
    void initDataVideo(String link) {
        float rate = PQ_ClassStatic.KEY_RATE_FRAME_VIDEO1;
        PQ_ClassStatic.init();
        PQ_ClassStatic.KEY_RATE_FRAME_VIDEO1 = rate > 0 ? rate : 30;
        PQ_ManagerFinger.init();
        PQ_ClassStatic.link_ogrinal_video = link;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(link);
            // parseInt throws when a key is missing; the empty catch then leaves PQ_MANAGER_DATA's
            // fields at whatever they already held.
            int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            PQ_MANAGER_DATA.duration_video = duration;
            PQ_ClassStatic.DURATION_VIDEO = duration;
            int w = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            int h = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            PQ_MANAGER_DATA.video_size_X = w;
            PQ_MANAGER_DATA.video_size_Y = h;
            retriever.release();
        } catch (Exception e) {
        }
        // Output size is worked out once here; toVideoPoint and the finger preview both depend on
        // it.
        Point out = getSizeOutVideo(PQ_MANAGER_DATA.video_size_X, PQ_MANAGER_DATA.video_size_Y);
        outWidth = out.x;
        outHeight = out.y;
    }

    /**
     * The output size PQ_SaveActivityMediaEncoder encodes a video of w x h to: landscape and
     * square get a 720 short side, portrait keeps its size.
     */
    static Point getSizeOutVideo(int w, int h) {
        // Landscape first gets width 720: 1920 x 1080 becomes 720 x 405.
        if (w > h) {
            h = (int) (720f / ((float) w / h));
            w = 720;
        }
        // Then any landscape or square result is scaled so the short side is 720: 720 x 405
        // becomes 1280 x 720 and 500 x 500 becomes 720 x 720. Portrait skips both, and 0 x 0 stays
        // 0 x 0 since h is 0.
        if (w >= h && h > 0) {
            w = (int) (720f / ((float) h / w));
            h = 720;
        }
        return new Point(w, h);
    }

    void initVideoLayout(LinearLayout column) {
        // Width/height ratio of the clip, or 1 when its size is unknown.
        float r = (PQ_MANAGER_DATA.video_size_X > 0 && PQ_MANAGER_DATA.video_size_Y > 0)
                ? PQ_MANAGER_DATA.video_size_X / (float) PQ_MANAGER_DATA.video_size_Y : 1f;
        videoWidthView = (int) (witdhScreen * 0.97);
        videoHeightView = (int) (videoWidthView / r);
        int maxHeight = (int) (heightScreen * 0.5);
        // The frame spans 97% of the screen width unless that exceeds half the screen height. On a
        // 1080 x 1920 screen a 1920 x 1080 clip gets 1047 x 589, while a portrait 1080 x 1920 clip
        // is capped to 540 x 960.
        if (videoHeightView > maxHeight) {
            videoHeightView = maxHeight;
            videoWidthView = (int) (maxHeight * r);
        }
        FrameLayout videoLayout = new FrameLayout(this);
        videoLayout.setLayoutParams(new LinearLayout.LayoutParams(videoWidthView, videoHeightView));
        column.addView(videoLayout);

        mVideoView = new VideoView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mVideoView.setLayoutParams(params);
        videoLayout.addView(mVideoView);

        // Children stack in the order added: video, then magic overlay, then finger layer, then
        // play button on top.
        imgMagic = new ImageView(this);
        imgMagic.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imgMagic.setScaleType(ImageView.ScaleType.FIT_XY);
        videoLayout.addView(imgMagic);

        fingerLayer = new FrameLayout(this);
        fingerLayer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.addView(fingerLayer);
        // The finger container size is recorded in PQ_ManagerFinger as well.
        PQ_ManagerFinger.X_size_contain_fingerLayer = videoWidthView;
        PQ_ManagerFinger.Y_size_contain_fingerLayer = videoHeightView;
        imgFinger = new ImageView(this);
        // Starts at 0 x 0; updatePreviewFinger gives it a size and position once a finger frame is
        // due.
        imgFinger.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        fingerLayer.addView(imgFinger);
        fingerLayer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return onTouchVideo(event);
            }
        });

        imgPlay = PQ_Util.createImageViewCenter(this, 0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgPlay.setImageResource(R.drawable.play);
        Help.setSize(imgPlay, 79, 79, true);
        videoLayout.addView(imgPlay);
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playVideo();
            }
        });

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoPlayer = mp;
                // If music was picked before the clip prepared, the clip is muted here.
                if (linkMusic != null) {
                    mp.setVolume(0, 0);
                }
                mVideoView.seekTo(1);
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When the clip ends, any open hold is closed at the last position before the
                // player pauses.
                endPress();
                pauseVideo();
            }
        });
    }

    void initTimeline(LinearLayout column) {
        int stripWidth = (int) (witdhScreen * 0.9);
        int stripHeight = (int) (heightScreen * 0.04);

        textTime = new TextView(this);
        textTime.setTextColor(Color.WHITE);
        textTime.setGravity(Gravity.CENTER);
        textTime.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(textTime);

        seekTime = new SeekBar(this);
        seekTime.setLayoutParams(new LinearLayout.LayoutParams(stripWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Max is the duration in ms, the same unit as getCurrentPosition, so onTick can set the
        // position directly.
        seekTime.setMax(PQ_MANAGER_DATA.duration_video);
        column.addView(seekTime);
        seekTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Drags seek only when no effect is being held, so a segment being recorded is
                // never moved by the bar.
                if (fromUser && pressType == 0) {
                    mVideoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                pauseVideo();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        FrameLayout timeline = new FrameLayout(this);
        timeline.setBackgroundColor(Color.DKGRAY);
        timeline.setLayoutParams(new LinearLayout.LayoutParams(stripWidth, stripHeight));
        column.addView(timeline);
        // Both strips sit in the same frame at full size; selectTab makes exactly one of them
        // visible.
        layoutColorMagic = new PQ_CustomLayoutColorMagic(this, stripWidth, stripHeight);
        layoutColorMagic.setLayoutParams(new FrameLayout.LayoutParams(stripWidth, stripHeight));
        timeline.addView(layoutColorMagic);
        layoutColorFinger = new PQ_CustomLayoutColorFinger(this, stripWidth, stripHeight);
        layoutColorFinger.setLayoutParams(new FrameLayout.LayoutParams(stripWidth, stripHeight));
        timeline.addView(layoutColorFinger);

        textMusic = new TextView(this);
        textMusic.setTextColor(Color.WHITE);
        textMusic.setGravity(Gravity.CENTER);
        textMusic.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(textMusic);
    }

    void initListEffect(LinearLayout column) {
        int itemSize = witdhScreen / 5;
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (itemSize * 1.4)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        column.addView(recyclerView);
        // Placeholder cells; the loaders fill them in order ("Magic" and "color" mark them).
        for (int n = 0; n < 5; n++) {
            listAnimation.add(new PQ_DataAnimation("Magic", "", "", "", "", Color.GRAY));
            listFinger.add(new PQ_DataFinger("color", "", "", "", ""));
        }
        animationAdapter = new AnimationAdapter(itemSize);
        fingerAdapter = new FingerAdapter(itemSize);

        LinearLayout tabs = new LinearLayout(this);
        tabs.setOrientation(LinearLayout.HORIZONTAL);
        tabs.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(tabs);
        tabMagic = createTab(tabs, "Magic");
        tabFinger = createTab(tabs, "Finger");
        tabMusic = createTab(tabs, "Music");
        tabUndo = createTab(tabs, "Undo");
        tabMagic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(PQ_ClassStatic.MAGIC_TYPE);
            }
        });
        tabFinger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectTab(PQ_ClassStatic.FINGER_TYPE);
            }
        });
        tabMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pauseVideo();
                startActivityForResult(new Intent(QETL_DesignVideoActivity.this, PQ_ListMusicActivity.class), REQUEST_MUSIC);
            }
        });
        tabUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                undo();
            }
        });
    }

    TextView createTab(LinearLayout tabs, String text) {
        TextView tab = new TextView(this);
        tab.setText(text);
        tab.setTextColor(Color.WHITE);
        tab.setGravity(Gravity.CENTER);
        int pad = witdhScreen / 40;
        tab.setPadding(pad, pad, pad, pad);
        tab.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        tabs.addView(tab);
        return tab;
    }

    /**
     * Shows the list and the strip of one effect kind.
     */
    void selectTab(int type) {
        // The chosen type also decides what a touch on the video does and which strip undo removes
        // from.
        PQ_ClassStatic.CURRENT_TYPE_FILTER = type;
        boolean magic = type == PQ_ClassStatic.MAGIC_TYPE;
        recyclerView.setAdapter(magic ? animationAdapter : fingerAdapter);
        layoutColorMagic.setVisibility(magic ? View.VISIBLE : View.GONE);
        layoutColorFinger.setVisibility(magic ? View.GONE : View.VISIBLE);
        tabMagic.setTextColor(magic ? Color.YELLOW : Color.WHITE);
        tabFinger.setTextColor(magic ? Color.WHITE : Color.YELLOW);
    }

    /**
     * Removes the newest segment of the strip shown.
     */
    void undo() {
        // Undo is ignored while an effect is held, so the segment being recorded cannot be removed
        // midway.
        if (pressType != 0) return;
        if (PQ_ClassStatic.CURRENT_TYPE_FILTER == PQ_ClassStatic.FINGER_TYPE) {
            PQ_ClassStatic.undoDataFinger();
            layoutColorFinger.invalidate();
        } else {
            PQ_ClassStatic.undoDataFilterMagic();
            layoutColorMagic.invalidate();
        }
    }

    void loadEffects() {
        PQ_DialogLoading.getNewIntast(this, "Loading..", true);
        new PQ_LoadInforAnimation(this, listAnimation, animationAdapter).execute();
        new PQ_LoadInforFinger(this, listFinger, fingerAdapter).execute();
    }

    public void playVideo() {
        mVideoView.start();
        imgPlay.setVisibility(View.GONE);
        if (linkMusic != null) {
            // Music is seeked to the clip's position on each start so the two stay aligned after
            // pauses and seeks.
            PQ_ManagerMediaMusic.seekTo(mVideoView.getCurrentPosition());
        }
    }

    public void pauseVideo() {
        mVideoView.pause();
        imgPlay.setVisibility(View.VISIBLE);
        if (linkMusic != null) {
            PQ_ManagerMediaMusic.pauseMedia();
        }
    }

    /**
     * Runs every 30 ms: moves the live bar of a held effect, the time bar, and the preview.
     */
    void onTick() {
        int pos = mVideoView.getCurrentPosition();
        // Only the strip of the held type gets its live bar moved.
        if (pressType == PQ_ClassStatic.MAGIC_TYPE) {
            layoutColorMagic.setProcessDraw(pos);
        } else if (pressType == PQ_ClassStatic.FINGER_TYPE) {
            layoutColorFinger.setProcessDraw(pos);
        }
        seekTime.setProgress(pos);
        textTime.setText(formatTime(pos) + " / " + formatTime(PQ_MANAGER_DATA.duration_video));
        updatePreviewMagic(pos);
        updatePreviewFinger(pos);
    }

    static String formatTime(int ms) {
        int s = ms / 1000;
        // Whole seconds as mm:ss; for example 75,400 ms gives "01:15".
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public boolean isDownloaded(String name) {
        return name != null && name.length() > 0 && new File(PQ_AppUtil.getPath_source_effect(name)).isDirectory();
    }

    /**
     * Number of frames d1, d2, ... (png or jpg) of a downloaded effect.
     */
    public static int countFrames(String name) {
        // list returns null when the effect folder is missing, which gives a count of 0.
        String[] files = new File(PQ_AppUtil.getPath_source_effect(name)).list();
        int count = 0;
        if (files != null) {
            for (String f : files) {
                // Only names like "d1.png" or "d12.jpg" count; "d.png" and "icon.png" do not.
                if (f.matches("d\\d+\\.(png|jpg)")) count++;
            }
        }
        return count;
    }

    static String getFramePath(String name, int index) {
        String path = PQ_AppUtil.getPath_source_effect(name) + "/d" + index;
        // Uses .png when it exists and otherwise assumes .jpg without checking it.
        return PQ_Util.checkExitFile(path + ".png") ? path + ".png" : path + ".jpg";
    }

    /**
     * Frame 1..size of an effect that started at start, at the clip's frame rate.
     */
    static int frameAt(int pos, int start, int size) {
        // An effect with no frames counts as having one, so frame 1 is requested.
        if (size <= 0) return 1;
        // Elapsed ms times fps over 1000, wrapped to the frame count. At 30 fps with start 1000
        // and 10 frames, pos 1500 gives 15 % 10 + 1 = 6.
        return (int) ((pos - start) * PQ_ClassStatic.KEY_RATE_FRAME_VIDEO1 / 1000) % size + 1;
    }

    void updatePreviewMagic(int pos) {
        String frame = null;
        if (pressType == PQ_ClassStatic.MAGIC_TYPE) {
            frame = getFramePath(pressMagic.link_animation, frameAt(pos, pressStart, pressMagicSize));
        } else {
            // Segments are scanned newest first, so where segments overlap the latest one is
            // shown.
            for (int n = PQ_ClassStatic.listDataMagic.size() - 1; n >= 0; n--) {
                PQ_DataColorMagic data = PQ_ClassStatic.listDataMagic.get(n);
                if (data.time_start <= pos && pos <= data.time_end) {
                    frame = getFramePath(data.name_link, frameAt(pos, data.time_start, data.size));
                    break;
                }
            }
        }
        // The comparison handles null on either side, and the bitmap is replaced only on a change;
        // null clears the overlay.
        if (frame == null ? shownMagicFrame != null : !frame.equals(shownMagicFrame)) {
            shownMagicFrame = frame;
            imgMagic.setImageBitmap(frame == null ? null : BitmapFactory.decodeFile(frame));
        }
    }

    void updatePreviewFinger(int pos) {
        String frame = null;
        float x = 0, y = 0;
        int size = PQ_ManagerFinger.size_finger;
        if (pressType == PQ_ClassStatic.FINGER_TYPE) {
            String name = PQ_ManagerFinger.finger_selected_data.link_animation;
            // The frame count is listed from disk on every tick while a finger is held.
            frame = getFramePath(name, frameAt(pos, pressStart, countFrames(name)));
            x = touchX;
            y = touchY;
        } else {
            for (int n = PQ_ClassStatic.listDataFinger.size() - 1; n >= 0; n--) {
                PQ_DataColorFinger data = PQ_ClassStatic.listDataFinger.get(n);
                if (data.time_start <= pos && pos <= data.time_end && data.listPos.size() > 0) {
                    frame = getFramePath(data.name_link, frameAt(pos, data.time_start, data.numberSizePhoto));
                    // the first sample at or after this time, else the first one (as the renderer does)
                    Point p = data.listPos.get(0).point;
                    for (PQ_DataPosFinger sample : data.listPos) {
                        if (sample.time >= pos) {
                            p = sample.point;
                            break;
                        }
                    }
                    // Stored points are in output pixels and are scaled back to the frame; for
                    // example x 640 with output 1280 and frame 1047 gives 523.5.
                    x = p.x * videoWidthView / (float) outWidth;
                    y = p.y * videoHeightView / (float) outHeight;
                    size = data.size_finger;
                    break;
                }
            }
        }
        if (frame == null) {
            if (shownFingerFrame != null) {
                shownFingerFrame = null;
                imgFinger.setImageBitmap(null);
            }
            return;
        }
        // The sprite side follows the effect size and the output-to-frame scale: at size 100 with
        // frame 1047 and output 1280, 640 x 1047 / 1280 gives 523.
        int side = (int) (SIZE_FINGER_SPRITE * size / 100f * videoWidthView / outWidth);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(side, side);
        // Margins centre the square on the point.
        params.leftMargin = (int) (x - side / 2f);
        params.topMargin = (int) (y - side / 2f);
        imgFinger.setLayoutParams(params);
        if (!frame.equals(shownFingerFrame)) {
            shownFingerFrame = frame;
            imgFinger.setImageBitmap(BitmapFactory.decodeFile(frame));
        }
    }

    /**
     * Holding a downloaded magic effect plays the video and draws its segment until released.
     */
    public void startPressMagic(PQ_DataAnimation data) {
        // A second hold is refused while one is already being recorded.
        if (pressType != 0) return;
        // PRESS_APPY_MAGIC is true for the length of the hold and cleared in endPress.
        PQ_ClassStatic.PRESS_APPY_MAGIC = true;
        pressType = PQ_ClassStatic.MAGIC_TYPE;
        pressMagic = data;
        pressMagicSize = countFrames(data.link_animation);
        pressStart = mVideoView.getCurrentPosition();
        // The strip starts the new segment at the current position with the effect's name, type,
        // frame count and colour.
        layoutColorMagic.setStartDraw(pressStart, data.link_animation, data.type_animation, pressMagicSize, data.color);
        playVideo();
    }

    /**
     * Ends a held magic or finger effect at the current time.
     */
    public void endPress() {
        // The position is read before pausing so the segment ends exactly where playback was.
        int pos = mVideoView.getCurrentPosition();
        if (pressType == PQ_ClassStatic.MAGIC_TYPE) {
            layoutColorMagic.setEndDraw(pos);
            PQ_ClassStatic.PRESS_APPY_MAGIC = false;
        } else if (pressType == PQ_ClassStatic.FINGER_TYPE) {
            layoutColorFinger.setEndDraw(pos);
            PQ_ClassStatic.PRESS_APPY_FINGER = false;
        } else {
            // With nothing held it returns without pausing; callers such as onPause and
            // doSaveVideo pause themselves.
            return;
        }
        // pressType is cleared before pauseVideo, so the next tick already treats the segment as
        // saved.
        pressType = 0;
        pauseVideo();
    }

    /**
     * Touch positions are stored in pixels of the rendered video (outWidth x outHeight).
     */
    Point toVideoPoint(float x, float y) {
        // Frame pixels to output pixels, for example (523, 294) in a 1047 x 589 frame becomes
        // (639, 359) in 1280 x 720.
        return new Point((int) (x * outWidth / videoWidthView), (int) (y * outHeight / videoHeightView));
    }

    /**
     * On the finger tab a touch on the video draws the selected finger effect where the finger
     * is; elsewhere a tap plays or pauses.
     */
    boolean onTouchVideo(MotionEvent event) {
        int action = event.getActionMasked();
        // Outside the finger tab a lift toggles playback, and every event is consumed.
        if (PQ_ClassStatic.CURRENT_TYPE_FILTER != PQ_ClassStatic.FINGER_TYPE) {
            if (action == MotionEvent.ACTION_UP) {
                if (mVideoView.isPlaying()) pauseVideo();
                else playVideo();
            }
            return true;
        }
        int pos = mVideoView.getCurrentPosition();
        touchX = event.getX();
        touchY = event.getY();
        Point p = toVideoPoint(touchX, touchY);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                PQ_DataFinger data = PQ_ManagerFinger.finger_selected_data;
                // Returning false on ACTION_DOWN means the view receives no further events of that
                // gesture, so no move or up arrives for a hold that never started.
                if (data == null || pressType != 0) {
                    Toast.makeText(this, "Select a finger effect", Toast.LENGTH_SHORT).show();
                    return false;
                }
                PQ_ClassStatic.PRESS_APPY_FINGER = true;
                pressType = PQ_ClassStatic.FINGER_TYPE;
                pressStart = pos;
                layoutColorFinger.setStartDraw(pos, data.link_animation, countFrames(data.link_animation),
                        p.x, p.y, PQ_ManagerFinger.size_finger);
                // The first sample is stored at the touch-down point and time.
                layoutColorFinger.updateMove(pos, p.x, p.y);
                playVideo();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves are recorded only while a finger hold is open.
                if (pressType == PQ_ClassStatic.FINGER_TYPE) {
                    layoutColorFinger.updateMove(pos, p.x, p.y);
                }
                return true;
            case MotionEvent.ACTION_UP:
            // Cancel ends the hold the same way as lifting the finger, so an interrupted gesture
            // still saves its segment.
            case MotionEvent.ACTION_CANCEL:
                endPress();
                return true;
        }
        return true;
    }

    /**
     * Downloads and unzips an effect into source_effect/name; badge is hidden when it ends.
     */
    void downloadEffect(String url, String name, View badge) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogGeneratevideoBinding dialogBinding = DialogGeneratevideoBinding.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());
        // The dialog cannot be dismissed with back while the download runs.
        dialog.setCancelable(false);
        dialogBinding.txtTittll.setText("Downloading " + name);
        dialogBinding.seekCreate.setMax(100);
        new PQ_DownloadItemMagicOnline(this, dialog, dialogBinding.seekCreate, dialogBinding.txtGeratePersent,
                url, name, badge).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MUSIC && resultCode == RESULT_OK && data != null) {
            String music = data.getStringExtra("new_music");
            // An empty or missing path keeps the current music.
            if (music == null || music.length() == 0) return;
            linkMusic = music;
            textMusic.setText(data.getStringExtra("name_music"));
            // The old music is stopped before the new file becomes the source and is prepared; a
            // failed prepare is ignored.
            PQ_ManagerMediaMusic.stopMedia();
            PQ_ManagerMediaMusic.getMediaInstaner();
            PQ_ManagerMediaMusic.setDataSource(music);
            try {
                PQ_ManagerMediaMusic.getMediaInstaner().prepare();
            } catch (Exception e) {
            }
            if (videoPlayer != null) {
                try {
                    // Picked music replaces the clip's sound in the preview too, so the already
                    // prepared player is muted.
                    videoPlayer.setVolume(0, 0);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Mixes the music in (ffmpeg: video copied, music as the only sound, cut to the shorter one)
     * and renders the result in PQ_SaveActivityMediaEncoder.
     */
    public void doSaveVideo() {
        // Any held effect is closed first so its segment is stored before the render starts.
        endPress();
        pauseVideo();
        if (linkMusic == null) {
            startSave(linkVideo);
            return;
        }
        final String out = PQ_AppUtil.getPath_Out_Video_Temp("music.mp4");
        // -y overwrites the previous music.mp4 in the temp folder; -map 0:v and -map 1:a take the
        // video of the first input and the audio of the second.
        String[] cmd = new String[]{"ffmpeg", "-y", "-i", linkVideo, "-i", linkMusic, "-map", "0:v", "-map", "1:a",
                "-c:v", "copy", "-c:a", "aac", "-shortest", out};
        PQ_DialogLoading.getNewIntast(this, "Adding music..", false);
        EpEditorCustom.getInstance().blurBg(cmd, new OnEditorListener() {
            @Override
            public void onSuccess() {
                PQ_DialogLoading.dimissedDialog();
                // Only success goes on to render; on failure the user stays in the editor with the
                // edits intact.
                startSave(out);
            }

            @Override
            public void onFailure() {
                PQ_DialogLoading.dimissedDialog();
                Toast.makeText(QETL_DesignVideoActivity.this, "Can't add music", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(float v) {
            }
        });
    }

    void startSave(String path) {
        Intent intent = new Intent(this, PQ_SaveActivityMediaEncoder.class);
        intent.putExtra("KEY_LINK_VIDEO", path);
        // encode=true asks the save screen to render the effects onto the video.
        intent.putExtra("encode", true);
        startActivity(intent);
        // The editor is finished, so backing out of the save screen does not return here.
        finish();
    }

    @Override
    public void onPause() {
        // Leaving the screen closes any held effect at the current position and stops playback and
        // music.
        endPress();
        pauseVideo();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back sets firsttimefromsplash to 0, the value at which the creation tab tries its
        // interstitial.
        Help.firsttimefromsplash = 0;
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Stops the repeating tick, which would otherwise keep running against this activity.
        mHandler.removeCallbacks(tickRunnable);
        PQ_ManagerMediaMusic.stopMedia();
        super.onDestroy();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final QetlItemFrameBinding item;

        ItemHolder(QetlItemFrameBinding item) {
            super(item.getRoot());
            this.item = item;
        }
    }

    /**
     * Builds one cell: icon from the server, name, and a download badge while the effect is not on
     * the device. Placeholder cells stay empty.
     */
    View bindCell(ItemHolder holder, int itemSize, String icon, String name, String link, boolean placeholder, boolean selected) {
        FrameLayout layout = holder.item.layoutItem;
        // Cells are rebuilt from scratch on each bind because holders are recycled between items.
        layout.removeAllViews();
        layout.setLayoutParams(new LinearLayout.LayoutParams(itemSize, (int) (itemSize * 1.4)));
        layout.setBackgroundColor(selected ? Color.YELLOW : Color.TRANSPARENT);
        if (placeholder) {
            View box = new View(this);
            FrameLayout.LayoutParams boxParams = new FrameLayout.LayoutParams((int) (itemSize * 0.9), (int) (itemSize * 0.9));
            boxParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            box.setLayoutParams(boxParams);
            box.setBackgroundColor(Color.GRAY);
            layout.addView(box);
            // Placeholders have no badge, so null is returned.
            return null;
        }
        ImageView img = new ImageView(this);
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams((int) (itemSize * 0.9), (int) (itemSize * 0.9));
        imgParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        img.setLayoutParams(imgParams);
        layout.addView(img);
        Glide.with(this).load(icon).into(img);
        TextView text = new TextView(this);
        text.setText(name);
        text.setTextColor(Color.WHITE);
        text.setSingleLine(true);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        text.setLayoutParams(textParams);
        layout.addView(text);
        ImageView badge = new ImageView(this);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(itemSize / 3, itemSize / 3);
        badgeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        badge.setLayoutParams(badgeParams);
        badge.setImageResource(R.drawable.download);
        // INVISIBLE rather than GONE keeps the cell's layout the same whether or not the effect is
        // downloaded.
        badge.setVisibility(isDownloaded(link) ? View.INVISIBLE : View.VISIBLE);
        layout.addView(badge);
        return badge;
    }

    /**
     * The magic effects. Press and hold a downloaded one to draw it; a touch on one that is not
     * downloaded starts its download.
     */
    public class AnimationAdapter extends RecyclerView.Adapter<ItemHolder> {
        final int itemSize;

        AnimationAdapter(int itemSize) {
            this.itemSize = itemSize;
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(QetlItemFrameBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            final PQ_DataAnimation data = listAnimation.get(position);
            // The "Magic" icon value marks the gray placeholder cells added in initListEffect.
            final boolean placeholder = data.icon_animation.equals("Magic");
            final View badge = bindCell(holder, itemSize, PQ_AppUtil.getIconPhoto_ANIMATION(data.link_animation, data.icon_animation),
                    data.name_animation, data.link_animation, placeholder, false);
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    // Placeholders do not take the touch.
                    if (placeholder) return false;
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            if (!isDownloaded(data.link_animation)) {
                                downloadEffect(PQ_AppUtil.getSEVER_DATA_MAGIC_ITEM(data.link_animation), data.link_animation, badge);
                                // Returning false after starting the download means no up event
                                // follows, so no hold needs closing.
                                return false;
                            }
                            startPressMagic(data);
                            // Returning true keeps the gesture, so the matching up or cancel
                            // reaches endPress.
                            return true;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            endPress();
                            return true;
                    }
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return listAnimation.size();
        }
    }

    /**
     * The finger effects. A tap selects a downloaded one (then draw it by touching the video) or
     * starts the download of one that is not on the device.
     */
    public class FingerAdapter extends RecyclerView.Adapter<ItemHolder> {
        final int itemSize;

        FingerAdapter(int itemSize) {
            this.itemSize = itemSize;
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(QetlItemFrameBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            final PQ_DataFinger data = listFinger.get(position);
            // The "color" icon value marks the placeholder cells.
            final boolean placeholder = data.icon_animation.equals("color");
            final View badge = bindCell(holder, itemSize, PQ_AppUtil.getIconPhoto_Finger(data.link_animation, data.icon_animation),
                    data.name_animation, data.link_animation, placeholder, data == PQ_ManagerFinger.finger_selected_data);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (placeholder) return;
                    if (!isDownloaded(data.link_animation)) {
                        // The zip address is built with the same helper as the icon, from the
                        // effect name plus ".zip".
                        downloadEffect(PQ_AppUtil.getIconPhoto_Finger(data.link_animation, data.link_animation + ".zip"),
                                data.link_animation, badge);
                        return;
                    }
                    PQ_ManagerFinger.finger_selected_data = data;
                    // Rebinding every cell moves the yellow highlight to the new selection.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return listFinger.size();
        }
    }
}
