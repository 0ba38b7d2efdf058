/*
 * Shows one template's example video and leads the user from it to a finished video, keeping every
 * choice in the static PQ_MANAGER_DATA fields that later screens and getCommandMakeVideo read.
 * onCreate builds the screen with initLayout and starts check_and_download_video_ex, whose
 * download calls back do_load_video_ex_sucess to create the looping VideoView. A tap on the
 * confirm button or the start image goes through startMaking and load_template, and
 * onActivityResult chains the sub-screens by their request codes until makeVideo runs ffmpeg. The
 * making flag is shared by the back, lifecycle and start handlers so none of them interrupts a
 * running build.
 */
package com.dorledor.glitchmagicvideomaker.templates;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.bumptech.glide.Glide;
import com.dorledor.MeUtils.PQ_SplashActivity;
import com.dorledor.component.EpEditorCustom;
import com.dorledor.glitchmagicvideomaker.NativeAdsUtils;
import com.dorledor.glitchmagicvideomaker.PQ_ClassStatic;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_Util;
import com.dorledor.magicvideomaker.R;
import com.dorledor.magicvideomaker.databinding.PqnaPreviewvideoBinding;
import com.github.ybq.android.spinkit.style.WanderingCubes;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import VideoHandle.OnEditorListener;

/**
 * Preview of one online template, opened from QETL_ListDesignSlideshowActivity with the extras
 * download, like, source_link, icon_link, name and music. It plays the template's example video
 * (fetched once by PQ_DownloadFileVideoExample) and shows its like count with the same heart as
 * the list. The confirm button walks the making of a video: the template data (PQ_DownloadActivity,
 * request 17), exactly number_image photos (PQ_GalleryActivity), the music (PQ_ListMusicActivity,
 * the template's own sound when none is picked), then the photos, the template's frames and the
 * music are joined with ffmpeg and PQ_SaveActivityMediaEncoder encodes and shares the result.
 */
public class PQ_PreviewVideoActivity extends AppCompatActivity {

    /**
     * Request codes for the template download, the photo gallery and the music list;
     * onActivityResult tells the three answers apart by them.
     */
    final int KEY_DOWNLOAD = 17;
    final int KEY_EDIT_FACE = 291;
    final int KEY_MUSIC = 20;

    /**
     * Screen size in pixels, read in onCreate and stored statically; the boxes on this screen are
     * sized as fractions of it.
     */
    public static int witdhScreen;
    public static int heightScreen;

    PqnaPreviewvideoBinding binding;
    FrameLayout videoLayout;
    VideoView myVideo;
    ImageView imgStatic;
    ImageView imgMaking;
    ImageView loveIcon;
    TextView textLike;
    /**
     * Kept so onDestroy can stop an unfinished example download.
     */
    PQ_DownloadFileVideoExample downloadVideoEx;

    /**
     * Template fields from the list's extras, all strings; like is changed here as the user taps
     * the heart.
     */
    String source_link, icon_link, name, like, music;
    /**
     * True while ffmpeg builds the video; back and the confirm button wait for it.
     */
    boolean making = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar styling is wrapped in try so a failure there does not stop the screen from
        // opening.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                window.setStatusBarColor(Color.parseColor("#ffffff"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding = PqnaPreviewvideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Display display = getWindowManager().getDefaultDisplay();
        witdhScreen = display.getWidth();
        heightScreen = display.getHeight();

        source_link = getIntent().getStringExtra("source_link");
        icon_link = getIntent().getStringExtra("icon_link");
        name = getIntent().getStringExtra("name");
        like = getIntent().getStringExtra("like");
        music = getIntent().getStringExtra("music");

        // The title falls back to source_link when the name extra is missing or empty.
        binding.title.setText("#" + (name != null && !name.equals("") ? name : source_link));
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        binding.imgConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMaking();
            }
        });
        // The loading overlay and the ad container start hidden; makeVideo shows the first, a
        // loaded ad the second.
        binding.llload.setVisibility(View.GONE);
        binding.flNativeAds.setVisibility(View.GONE);
        initNativeAdvanceAds();

        initLayout();
        check_and_download_video_ex();
    }

    /**
     * A square video box 97% of the screen wide, under it the like heart with its count and the
     * start button, which shows "download" until the template data is on disk.
     */
    public void initLayout() {
        // Example with a 1080 by 2340 screen: the box is 1047 px square and starts 23 px from the
        // top.
        int sizeVideo = (int) (witdhScreen * 0.97);
        videoLayout = PQ_Util.createFrameTop(this, 0, (int) (heightScreen * 0.01), sizeVideo, sizeVideo);
        videoLayout.setBackgroundColor(Color.BLACK);
        binding.layoutRoot.addView(videoLayout);
        imgStatic = PQ_Util.createImageViewCenter(this, 0, 0, sizeVideo, sizeVideo);
        videoLayout.addView(imgStatic);
        Glide.with(this).load(PQ_AppUtil.getURL_SEVER_ICON_LIB_THEME_ANIMATION(source_link, icon_link)).into(imgStatic);

        // The info row sits right under the video box, at 23 + 1047 = 1070 px with the example
        // screen, with an 86 px heart and a row 129 px high.
        int topInfo = (int) (heightScreen * 0.01) + sizeVideo;
        int sizeIcon = (int) (witdhScreen * 0.08);
        FrameLayout layoutInfo = PQ_Util.createFrameTop(this, 0, topInfo, sizeVideo, (int) (sizeIcon * 1.5));
        binding.layoutRoot.addView(layoutInfo);
        loveIcon = PQ_Util.createImageViewLeft(this, 0, 0, sizeIcon, sizeIcon);
        layoutInfo.addView(loveIcon);
        // The count starts 1.3 heart widths from the left, 111 px in the example, leaving a gap
        // after the icon.
        textLike = PQ_Util.createTextViewCENTERLEFT(this, (int) (sizeIcon * 1.3), 0,
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textLike.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textLike.setTextColor(Color.parseColor("#282828"));
        layoutInfo.addView(textLike);
        showLike();
        loveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickLike();
            }
        });

        int widthButton = (int) (witdhScreen * 0.97);
        // The button keeps the 720 by 150 ratio: 1047 px wide gives 1047 * 150 / 720 = 218 px
        // high.
        int heightButton = (widthButton * 150 / 720);
        imgMaking = PQ_Util.createImageViewCenter(this, 0, 0, widthButton, heightButton);
        FrameLayout layoutButton = PQ_Util.createFrameTop(this, 0, topInfo + (int) (sizeIcon * 1.5), widthButton, heightButton);
        binding.layoutRoot.addView(layoutButton);
        layoutButton.addView(imgMaking);
        // infor.txt in the template folder marks the template data as downloaded; startMaking uses
        // the same test.
        if (PQ_Util.checkExitFile(PQ_AppUtil.getPath_source_effect(source_link) + "/infor.txt")) {
            imgMaking.setImageResource(R.drawable.startmaking);
        } else {
            imgMaking.setImageResource(R.drawable.download);
        }
        imgMaking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startMaking();
            }
        });
    }

    /**
     * Like state and count as the list shows them: the flag is kept in MyPref under source_link
     * and a tap sends the change to the server.
     */
    public void showLike() {
        // The flag from read_Data_Like picks the filled or empty heart from the app's assets; a
        // missing or empty count shows as 0 Like.
        if (!PQ_ReadInfor.read_Data_Like(this, source_link)) {
            Glide.with(this).load(Uri.parse("file:///android_asset/menu_new/love.png")).into(loveIcon);
        } else {
            Glide.with(this).load(Uri.parse("file:///android_asset/menu_new/love_press.png")).into(loveIcon);
        }
        textLike.setText((like != null && !like.equals("") ? like : "0") + " Like");
    }

    public void clickLike() {
        // The flag is read before it is flipped, so an earlier like makes this tap an unlike: with
        // like "12" and the flag set, the count becomes 11 and the server gets -1. A count that
        // would drop below zero stays 0.
        boolean liked = PQ_ReadInfor.read_Data_Like(this, source_link);
        try {
            int count = Integer.parseInt(like);
            count = liked ? count - 1 : count + 1;
            if (count < 0) {
                count = 0;
            }
            like = count + "";
        } catch (Exception e) {
        }
        PQ_ReadInfor.write_Data_Like(this, source_link, !liked);
        // PQ_UpdateLikeCount is given the same +1 or -1 as the local count.
        new PQ_UpdateLikeCount(source_link, liked ? -1 : 1).execute();
        showLike();
    }

    /**
     * Plays the example video when it is on disk, otherwise fetches <source_link>_video_ex.ip with
     * a spinner over the thumbnail; the download calls do_load_video_ex_sucess when it is unzipped.
     */
    public void check_and_download_video_ex() {
        // An example video already on disk is played at once without a download.
        if (PQ_Util.checkExitFile(PQ_AppUtil.getPath_source_video_exmaple(source_link))) {
            do_load_video_ex_sucess(source_link);
            return;
        }
        // The spinner, square at 15% of the screen width (162 px on a 1080 px screen), is centred
        // over the thumbnail and handed to PQ_DownloadFileVideoExample with the URL.
        ProgressBar spinner = new ProgressBar(this);
        FrameLayout.LayoutParams spinnerlp = new FrameLayout.LayoutParams((int) (witdhScreen * 0.15), (int) (witdhScreen * 0.15));
        spinnerlp.gravity = Gravity.CENTER;
        spinner.setLayoutParams(spinnerlp);
        spinner.setIndeterminateDrawable(new WanderingCubes());
        videoLayout.addView(spinner);
        String linkVideoUrl = PQ_AppUtil.getURL_SEVER_DATA_LIB_THEME_ANIMATION_VIDEO_EX(source_link);
        downloadVideoEx = new PQ_DownloadFileVideoExample(this, spinner, linkVideoUrl, source_link);
        downloadVideoEx.execute();
    }

    public void do_load_video_ex_sucess(String name_link) {
        // The still image from the downloaded data replaces the server thumbnail when it exists;
        // the video is still tried without it.
        String path_static = PQ_AppUtil.getPath_source_effect_static_image(name_link);
        if (PQ_Util.checkExitFile(path_static)) {
            Glide.with(this).load(path_static).into(imgStatic);
        }
        String path_video = PQ_AppUtil.getPath_source_video_exmaple(name_link);
        // If the download ended without the video file, the user gets a toast and the thumbnail
        // stays.
        if (!PQ_Util.checkExitFile(path_video)) {
            Toast.makeText(this, "Video can't load", Toast.LENGTH_SHORT).show();
            return;
        }
        initVideoView(path_video);
    }

    public void initVideoView(String path_video) {
        int sizeVideo = (int) (witdhScreen * 0.97);
        // The VideoView is added on top of the thumbnail in the same square box, 1047 px with the
        // example screen.
        myVideo = PQ_Util.createVideoViewTop(this, 0, 0, sizeVideo, sizeVideo);
        videoLayout.addView(myVideo);
        myVideo.setVideoURI(Uri.fromFile(new File(path_video)));
        myVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // myVideo is null after onDestroy, so a prepare that finishes after the screen
                // closes does not start playback.
                if (myVideo != null) {
                    // Looping is set on the MediaPlayer, which is only handed over once
                    // preparation has finished.
                    mp.setLooping(true);
                    myVideo.start();
                }
            }
        });
        myVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false leaves the error to VideoView's own handling.
                return false;
            }
        });
    }

    /**
     * With the template data on disk the photos are picked at once, otherwise PQ_DownloadActivity
     * fetches it first and answers on request 17.
     */
    public void startMaking() {
        // Taps while ffmpeg is building are ignored.
        if (making) {
            return;
        }
        if (myVideo != null) {
            // The example is paused so it does not keep playing under the download, gallery and
            // music screens; onResume starts it again.
            myVideo.pause();
        }
        if (PQ_Util.checkExitFile(PQ_AppUtil.getPath_source_effect(source_link) + "/infor.txt")) {
            load_template(source_link);
        } else {
            Intent intent = new Intent(this, PQ_DownloadActivity.class);
            intent.putExtra("linkicon", icon_link);
            intent.putExtra("linkvideo", source_link);
            // The icon goes under linkicon and the template's source_link under linkvideo;
            // onActivityResult reads parent_link from the answer.
            startActivityForResult(intent, KEY_DOWNLOAD);
        }
    }

    /**
     * Reads infor.txt of the template into PQ_MANAGER_DATA and opens the gallery for exactly
     * number_image photos. The template's own sound is the music until another is picked.
     */
    public void load_template(String parent_link) {
        // Photo count, size and duration come from this infor.txt into the shared PQ_MANAGER_DATA,
        // which the gallery and getCommandMakeVideo read.
        String path_infor = PQ_AppUtil.getPath_source_effect(parent_link) + "/infor.txt";
        PQ_MANAGER_DATA.init();
        PQ_MANAGER_DATA.name_effect = parent_link;
        PQ_MANAGER_DATA.number_image = PQ_ReadInfor.read_number_images(path_infor);
        PQ_MANAGER_DATA.video_size_X = PQ_ReadInfor.read_SizeVideoX(path_infor);
        PQ_MANAGER_DATA.video_size_Y = PQ_ReadInfor.read_SizeVideoY(path_infor);
        PQ_MANAGER_DATA.duration_video = PQ_ReadInfor.read_Duration(path_infor);
        // The music extra names a file inside the template's data folder; without it the
        // template's default audio path is used.
        if (music != null && !music.equals("")) {
            PQ_MANAGER_DATA.LINK_MUSIC = PQ_AppUtil.getPath_source_effect(parent_link) + "/data/" + music;
        } else {
            PQ_MANAGER_DATA.LINK_MUSIC = PQ_AppUtil.getPath_source_audio(parent_link);
        }
        // A template whose photo count, width, height or duration reads as zero or less is refused
        // with a toast, and the gallery is not opened.
        if (PQ_MANAGER_DATA.number_image <= 0 || PQ_MANAGER_DATA.video_size_X <= 0
                || PQ_MANAGER_DATA.video_size_Y <= 0 || PQ_MANAGER_DATA.duration_video <= 0) {
            Toast.makeText(this, "Can't load this template", Toast.LENGTH_SHORT).show();
            return;
        }
        // From here the template is on disk, so the button switches from download to start.
        imgMaking.setImageResource(R.drawable.startmaking);
        Intent intent = new Intent(this, PQ_GalleryActivity.class);
        // limit_number tells the gallery how many photos to ask for.
        intent.putExtra("limit_number", PQ_MANAGER_DATA.number_image);
        startActivityForResult(intent, KEY_EDIT_FACE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == KEY_DOWNLOAD) {
            // Only RESULT_CANCELED closes the preview; an OK answer without parent_link, or any
            // other code, leaves the screen as it is.
            if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("parent_link") != null) {
                load_template(data.getStringExtra("parent_link"));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
        }
        if (requestCode == KEY_EDIT_FACE && resultCode == Activity.RESULT_OK) {
            // The gallery answers OK even when a photo could not be read; each slot needs one.
            if (PQ_MANAGER_DATA.list_photo_link.size() < PQ_MANAGER_DATA.number_image) {
                Toast.makeText(this, "Can't pick photo", Toast.LENGTH_SHORT).show();
                return;
            }
            // The music list opens only after every slot has a photo; a gallery answer other than
            // OK ends the chain here.
            startActivityForResult(new Intent(this, PQ_ListMusicActivity.class), KEY_MUSIC);
        }
        if (requestCode == KEY_MUSIC) {
            // Whatever the music list answers, the video is made; without a new_music extra the
            // music set in load_template stays.
            if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra("new_music") != null) {
                PQ_MANAGER_DATA.LINK_MUSIC = data.getStringExtra("new_music");
            }
            makeVideo();
        }
    }

    /**
     * Runs the command from getCommandMakeVideo; on success the video goes to
     * PQ_SaveActivityMediaEncoder, which encodes it at the template size and offers sharing.
     */
    public void makeVideo() {
        // making is set before the job starts and cleared in both the success and failure
        // callbacks, so back and a second confirm wait for the result.
        making = true;
        binding.llload.setVisibility(View.VISIBLE);
        binding.imgGif.setGifImageResource(R.drawable.video_create);
        // pathOut has a fixed file name and is used again in onSuccess for LINK_VIDEO and for the
        // save screen.
        final String pathOut = PQ_AppUtil.getPath_Out_Video_Temp("template_video.mp4");
        EpEditorCustom.getInstance().blurBg3(getCommandMakeVideo(pathOut), new OnEditorListener() {
            @Override
            public void onSuccess() {
                // Views and the making flag are changed on the UI thread, so success and failure
                // both post their work there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        making = false;
                        binding.llload.setVisibility(View.GONE);
                        PQ_MANAGER_DATA.LINK_VIDEO = pathOut;
                        // The shared renderer draws the glitch editor's segments: a template video has none.
                        PQ_ClassStatic.getListDataFilterMagic(true);
                        PQ_ClassStatic.getListDataFinger(true);
                        Intent intent = new Intent(PQ_PreviewVideoActivity.this, PQ_SaveActivityMediaEncoder.class);
                        // The save screen gets the file path under KEY_LINK_VIDEO together with
                        // the encode flag.
                        intent.putExtra("KEY_LINK_VIDEO", pathOut);
                        intent.putExtra("encode", true);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFailure() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        making = false;
                        binding.llload.setVisibility(View.GONE);
                        Toast.makeText(PQ_PreviewVideoActivity.this, "Can not make video", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onProgress(float progress) {
            }
        });
    }

    /**
     * ffmpeg arguments (without "ffmpeg") for the template video: each photo, cropped to its
     * size_image_<i> slot and centred on a size_video frame, shows for dur_video / number_image ms
     * in order; the template's data/d1.png, d2.png... frames, if any, play over them at frame_video
     * frames a second (30 when not given); PQ_MANAGER_DATA.LINK_MUSIC is the sound, cut at dur_video.
     */
    public String[] getCommandMakeVideo(String pathOut) {
        // Everything is read from PQ_MANAGER_DATA, filled by load_template and the gallery, and
        // from the same infor.txt.
        String path_effect = PQ_AppUtil.getPath_source_effect(PQ_MANAGER_DATA.name_effect);
        String path_infor = path_effect + "/infor.txt";
        int w = PQ_MANAGER_DATA.video_size_X;
        int h = PQ_MANAGER_DATA.video_size_Y;
        // number is the count of photos picked, at least number_image here because
        // onActivityResult checks it before the music step, so the division below never divides by
        // zero.
        int number = PQ_MANAGER_DATA.list_photo_link.size();
        // frame_video may be missing, not a number, or zero or less; each case falls back to 30
        // frames a second.
        int fps = 30;
        try {
            fps = Integer.parseInt(PQ_ReadInfor.read_FrameVideo(path_infor).trim());
        } catch (Exception e) {
        }
        if (fps <= 0) {
            fps = 30;
        }
        // Locale.US keeps a dot as decimal mark, which ffmpeg needs. Example: 15000 ms over 5
        // photos gives 15000 / 1000 / 5 = "3.000" seconds a photo.
        String durationPhoto = String.format(Locale.US, "%.3f", PQ_MANAGER_DATA.duration_video / 1000f / number);
        ArrayList<String> cmd = new ArrayList<>();
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < number; i++) {
            // -loop 1 turns the still picture into an endless stream and -t cuts it to one photo's
            // length.
            cmd.add("-loop");
            cmd.add("1");
            cmd.add("-t");
            cmd.add(durationPhoto);
            cmd.add("-i");
            cmd.add(PQ_MANAGER_DATA.list_photo_link.get(i));
            // Slots are numbered from 1 in infor.txt and capped at the frame size, since pad
            // cannot make a picture smaller; a slot of zero or less uses the whole frame.
            int slotX = Math.min(PQ_ReadInfor.readRatioImageX(i + 1, path_infor), w);
            int slotY = Math.min(PQ_ReadInfor.readRatioImageY(i + 1, path_infor), h);
            if (slotX <= 0 || slotY <= 0) {
                slotX = w;
                slotY = h;
            }
            // Each photo is scaled to cover its slot, cropped to exactly the slot and centred on a
            // w by h canvas; a 500 by 600 slot in a 720 by 720 frame leaves 110 px left and right
            // and 60 px above and below. setsar, fps and format give every part the same settings,
            // which concat needs to join them.
            filter.append("[").append(i).append(":v]scale=").append(slotX).append(":").append(slotY)
                    .append(":force_original_aspect_ratio=increase,crop=").append(slotX).append(":").append(slotY)
                    .append(",pad=").append(w).append(":").append(h).append(":(ow-iw)/2:(oh-ih)/2")
                    .append(",setsar=1,fps=").append(fps).append(",format=yuv420p[p").append(i).append("];");
        }
        for (int i = 0; i < number; i++) {
            filter.append("[p").append(i).append("]");
        }
        // The padded photos are joined end to end, video only, into [base].
        filter.append("concat=n=").append(number).append(":v=1:a=0[base];");
        // input counts the inputs added so far: photos take 0 to number - 1, so the next input,
        // frames or music, has index number.
        int input = number;
        // The frame sequence is used only when d1.png exists; d%d.png with -start_number 1 reads
        // d1, d2 and so on at the template frame rate.
        if (PQ_Util.checkExitFile(path_effect + "/data/d1.png")) {
            cmd.add("-framerate");
            cmd.add("" + fps);
            cmd.add("-start_number");
            cmd.add("1");
            cmd.add("-i");
            cmd.add(path_effect + "/data/d%d.png");
            filter.append("[").append(input).append(":v]scale=").append(w).append(":").append(h).append("[frame];");
            // eof_action=pass keeps showing the photos alone once the frame sequence ends before
            // them.
            filter.append("[base][frame]overlay=0:0:eof_action=pass,format=yuv420p[outv]");
            // With frames the music becomes the next input: 5 photos plus frames put it at index
            // 6.
            input++;
        } else {
            // Without frames, null only renames [base] to [outv], so the map below stays the same.
            filter.append("[base]null[outv]");
        }
        // Music is added only if the file exists; without it the video has no sound track.
        boolean haveMusic = PQ_MANAGER_DATA.LINK_MUSIC != null && PQ_Util.checkExitFile(PQ_MANAGER_DATA.LINK_MUSIC);
        if (haveMusic) {
            cmd.add("-i");
            cmd.add(PQ_MANAGER_DATA.LINK_MUSIC);
        }
        cmd.add("-filter_complex");
        cmd.add(filter.toString());
        cmd.add("-map");
        cmd.add("[outv]");
        if (haveMusic) {
            cmd.add("-map");
            // The music's audio is taken from its input index and encoded to AAC.
            cmd.add(input + ":a");
            cmd.add("-c:a");
            cmd.add("aac");
        }
        cmd.add("-t");
        // This -t comes after all inputs, so it cuts the output at the template duration and
        // longer music or frames stop with the photos: 15000 ms gives 15.000.
        cmd.add(String.format(Locale.US, "%.3f", PQ_MANAGER_DATA.duration_video / 1000f));
        cmd.add("-vcodec");
        // mpeg4 at q:v 1, the finest quantizer, with yuv420p pixels.
        cmd.add("mpeg4");
        cmd.add("-q:v");
        cmd.add("1");
        cmd.add("-pix_fmt");
        cmd.add("yuv420p");
        cmd.add(pathOut);
        return cmd.toArray(new String[0]);
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while making is set, so the screen stays up until ffmpeg answers.
        if (making) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (myVideo != null) {
            myVideo.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While a build runs, the example stays paused on return.
        if (myVideo != null && !making) {
            myVideo.start();
        }
    }

    /**
     * An unfinished example download is stopped so it does not call back into a closed screen.
     */
    @Override
    public void onDestroy() {
        if (downloadVideoEx != null && !downloadVideoEx.isFinish()) {
            downloadVideoEx.cancelDow();
        }
        // Playback is stopped and the field cleared, which the prepared listener checks.
        if (myVideo != null) {
            myVideo.stopPlayback();
            myVideo = null;
        }
        // The shown native ad is destroyed with the screen.
        if (loadedNativeAd != null) {
            loadedNativeAd.destroy();
            loadedNativeAd = null;
        }
        super.onDestroy();
    }

    private AdLoader adLoader;
    public NativeAdView nativeAdView;
    private NativeAd loadedNativeAd;

    /**
     * The native ad of this screen (unit nativeid_glichpreview). The container stays hidden until
     * an ad has been filled in.
     */
    private void initNativeAdvanceAds() {
        nativeAdView = binding.adView;
        nativeAdView.setHeadlineView(binding.adHeadline);
        nativeAdView.setBodyView(binding.adBody);
        nativeAdView.setCallToActionView(binding.adCallToAction);
        nativeAdView.setIconView(binding.adIcon);
        nativeAdView.setStarRatingView(binding.adStars);
        nativeAdView.setAdvertiserView(binding.adAdvertiser);

        adLoader = new AdLoader.Builder(this, PQ_SplashActivity.nativeid_glichpreview)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // An ad that arrives while the loader still reports loading is destroyed
                        // unshown; a shown ad replaces and destroys the one before it, and only
                        // then does the container appear.
                        if (!adLoader.isLoading()) {
                            if (loadedNativeAd != null) {
                                loadedNativeAd.destroy();
                            }
                            loadedNativeAd = nativeAd;
                            binding.flNativeAds.setVisibility(View.VISIBLE);
                            NativeAdsUtils.populateNativeAdView(nativeAd, nativeAdView);
                        } else {
                            nativeAd.destroy();
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // A failed ad is only logged; the container stays hidden.
                        Log.i("TAG", "onAdFailedToLoad: ");
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().build())
                .build();
        adLoader.loadAd(ConsentSDK.getAdRequest(this));
    }

}
