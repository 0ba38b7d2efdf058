/*
 * Shows a bottom panel over a half-opacity full-screen layer where the user picks a start point in
 * an audio file, then returns that choice to the caller. onCreate checks the link_music and
 * name_music extras, builds the panel in initDialog, adds the range slider in intRangeSeekBar and
 * prepares playback in drawWave. That order matters because intRangeSeekBar adds its views into
 * layout_Main, which initDialog creates. Slider moves update START_TRIM_VALUE and seek the shared
 * MediaPlayer, the done button returns START_TRIM_VALUE with both extras, and onDestroy releases
 * the player.
 */
package com.dorledor.glitchmagicvideomaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_Util;
import com.dorledor.magicvideomaker.R;

public class PQ_TrimMusicActicity extends Activity {
    FrameLayout layout_Main;
    FrameLayout layout_Bottom;
    ImageView icon_cancel;
    ImageView icon_ok;
    FrameLayout layout_Title;
    FrameLayout layout_Bar;
    /**
     * Screen size from the default display, set in onCreate; every panel size and margin below is
     * a fraction of these two values.
     */
    public static int heightScreen;
    public static int witdhScreen;

    /**
     * Start of the chosen range in milliseconds, returned as "start_trim"; only the slider
     * listener writes it, so it stays 0 if the slider is never moved.
     */
    int START_TRIM_VALUE=0;

    FrameLayout layoutRoot;

    String link_music;
    String name_music;

    /**
     * Playback start position in milliseconds, computed by drawWave and used when the player is
     * prepared.
     */
    int start;
    MediaPlayer mediaPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Records the display size in Help's static fields before any view is built.
        Help.width = getResources().getDisplayMetrics().widthPixels;
        Help.height = getResources().getDisplayMetrics().heightPixels;
        // Android requires requestWindowFeature to run before content is set, so these window
        // calls come ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pq_activity_menu);

        link_music = this.getIntent().getStringExtra("link_music");
        name_music = this.getIntent().getStringExtra("name_music");
        // Both extras are needed: the link is read for duration and playback and the name is
        // returned in the result, so a missing one closes the screen at once.
        if (link_music == null || name_music == null) {
            Toast.makeText(this, "Can't select this music", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Display display = getWindowManager().getDefaultDisplay();
        witdhScreen = display.getWidth();
        heightScreen = display.getHeight();
        layoutRoot = (FrameLayout) findViewById(R.id.layout_root);
        // Full-screen black layer at 0.5 alpha, added before the panel so that the panel is drawn
        // above it.
        FrameLayout frameTop = PQ_Util.createFrameTop(this, 0, 0, witdhScreen, heightScreen);
        layoutRoot.addView(frameTop);
        frameTop.setBackgroundColor(Color.BLACK);
        frameTop.setAlpha(0.5f);
        initDialog();
        // getDuration throws a RuntimeException when the path cannot be read or the duration
        // metadata is missing (Integer.parseInt of null gives NumberFormatException); the catch
        // shows the same toast and closes the screen.
        try {
            intRangeSeekBar();

            drawWave();
        } catch (RuntimeException e) {
            Toast.makeText(this, "Can't select this music", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Builds a rounded CardView pinned to the bottom at 30% of screen height, puts layout_Main
     * inside it, and adds a strip 10% high holding cancel on the left and done on the right.
     */
    public void initDialog() {
        CardView cardView = new CardView(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(witdhScreen, (int) (heightScreen * 0.3));
        params.setMargins(0, 5, 0, 0);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        cardView.setLayoutParams(params);
        layoutRoot.addView(cardView);
        cardView.setRadius((int) (witdhScreen * 0.1));
        layout_Main = PQ_Util.createFrameBottom(this, 0, 0, witdhScreen, (int) (heightScreen * 0.3));
        layout_Main.setBackgroundResource(R.drawable.trim_popup);
        cardView.addView(layout_Main);
        layout_Bottom = PQ_Util.createFrameBottom(this, 0, 0, witdhScreen, (int) (heightScreen * 0.1));
        layout_Main.addView(layout_Bottom);
        icon_cancel = new ImageView(this);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams((int) (heightScreen * 0.08), (int) (heightScreen * 0.06));
        // 0.04 * 1000 gives a fixed 40-pixel margin that does not scale with the screen.
        params2.leftMargin = (int) (0.04 * 1000);
        params2.gravity = Gravity.LEFT | Gravity.CENTER;
        icon_cancel.setLayoutParams(params2);
        icon_cancel.setImageResource(R.drawable.button_cancel_btn);
        Help.setSize(icon_cancel, 218, 92, true);
        layout_Bottom.addView(icon_cancel);
        // Finishing without setResult means the caller receives RESULT_CANCELED.
        icon_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        icon_ok = new ImageView(this);
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams((int) (heightScreen * 0.08), (int) (heightScreen * 0.06));
        params3.rightMargin = (int) (witdhScreen * .03);
        params3.gravity = Gravity.RIGHT | Gravity.CENTER;
        params3.rightMargin = (int) (0.04 * 1000);
        icon_ok.setLayoutParams(params3);
        icon_ok.setImageResource(R.drawable.button_done);
        Help.setSize(icon_ok, 218, 92, true);
        layout_Bottom.addView(icon_ok);
        icon_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the start in milliseconds plus the unchanged name and link, so the
                // caller gets back the same file it sent.
                Intent intent = new Intent();
                intent.putExtra("start_trim", START_TRIM_VALUE);
                intent.putExtra("name_music", name_music);
                intent.putExtra("link_music", link_music);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        {
            TextView tvTitle = new TextView(this);
            FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params4.gravity = Gravity.CENTER;
            tvTitle.setLayoutParams(params4);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
            tvTitle.setTextColor(Color.parseColor("#ffffff"));
            layout_Bottom.addView(tvTitle);
            tvTitle.setText("Trim");
            // The label is GONE, so it takes no space in the bottom strip.
            tvTitle.setVisibility(View.GONE);
        }
    }


    /**
     * Adds the title strip and a slider whose range is the whole track in milliseconds, with two
     * labels at its ends. The initial window is centred on the track: with d = 60000 and trim =
     * 30000, minValue = 30000 / 2 - 1 = 14999, so the window is 14999 to 44999.
     */
    public void intRangeSeekBar() {
        layout_Title = PQ_Util.createFrameTop(this, 0, 0, witdhScreen, (int) (heightScreen * 0.05));
        layout_Main.addView(layout_Title);
        {
            final TextView tvTitle = new TextView(this);
            FrameLayout.LayoutParams params4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params4.gravity = Gravity.CENTER;
            params4.topMargin = (int) (0.018 * 1000);
            tvTitle.setLayoutParams(params4);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvTitle.setTypeface(tvTitle.getTypeface(), Typeface.BOLD);
            tvTitle.setTextColor(Color.parseColor("#ffffff"));
            layout_Title.addView(tvTitle);
            tvTitle.setGravity(Gravity.CENTER);
            String name = name_music;
            if (name.length() > 30) {
                name = name.substring(0, 29);
            }
            tvTitle.setText("Trim");
        }
        layout_Bar = PQ_Util.createFrameBottom(this, 0, (int) (heightScreen * 0.1), witdhScreen, (int) (heightScreen * 0.15));
        layout_Main.addView(layout_Bar);
        int d = getDuration(link_music);
        int trim = PQ_ClassStatic.DURATION_VIDEO;
        int minValue = (d - trim) / 2 - 1;
        // When the track is no longer than trim, (d - trim) / 2 - 1 is negative (d = trim gives
        // -1), so the start clamps to 0.
        if (minValue < 0) { minValue = 0; }
        CrystalRangeSeekbar customRangeSeekBar = new CrystalRangeSeekbar(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(witdhScreen, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        customRangeSeekBar.setLayoutParams(params);
        customRangeSeekBar.setMinValue(0);
        customRangeSeekBar.setMaxValue(d);
        // Long enough tracks get a fixed gap of trim, so dragging one thumb moves the window
        // without changing its length; shorter tracks start fully selected with thumbs kept at
        // least 2000 ms apart.
        if (d >= trim) {
            customRangeSeekBar.setMinStartValue((float) minValue);
            customRangeSeekBar.setMaxStartValue((float) (minValue + trim));
            customRangeSeekBar.setFixGap((float) trim);
        } else {
            customRangeSeekBar.setMinStartValue(0);
            customRangeSeekBar.setMaxStartValue(d);
            customRangeSeekBar.setGap(2000);
        }
        BitmapFactory.decodeResource(getResources(), R.drawable.thumb_seek);
        customRangeSeekBar.setCornerRadius(8);
        customRangeSeekBar.setBarColor(Color.parseColor("#ffffff"));
        customRangeSeekBar.setBarHighlightColor(Color.parseColor("#BC31ED"));
        customRangeSeekBar.setLeftThumbColor(Color.parseColor("#BC31ED"));
        customRangeSeekBar.setRightThumbColor(Color.parseColor("#BC31ED"));
        customRangeSeekBar.setLeftThumbHighlightColor(Color.parseColor("#fb1047"));
        customRangeSeekBar.setRightThumbHighlightColor(Color.parseColor("#fb1047"));
        customRangeSeekBar.setDataType(CrystalRangeSeekbar.DataType.INTEGER);
        customRangeSeekBar.apply();
        layout_Bar.addView(customRangeSeekBar);
        final TextView leftThumb = new TextView(this);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.gravity = Gravity.LEFT | Gravity.CENTER;
        params2.leftMargin = (int) (witdhScreen * 0.04);
        params2.topMargin = (int) (heightScreen * 0.03);
        leftThumb.setLayoutParams(params2);
        leftThumb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        leftThumb.setTypeface(leftThumb.getTypeface(), Typeface.BOLD);
        leftThumb.setTextColor(Color.parseColor("#ffffff"));
        layout_Bar.addView(leftThumb);
        // The start labels show raw millisecond numbers; the listener replaces them with m:ss text
        // on the first change.
        leftThumb.setText("" + minValue);
        final TextView rightThumb = new TextView(this);
        FrameLayout.LayoutParams params3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.gravity = Gravity.RIGHT | Gravity.CENTER;
        params3.rightMargin = (int) (witdhScreen * 0.04);
        params3.topMargin = (int) (heightScreen * 0.03);
        rightThumb.setLayoutParams(params3);
        rightThumb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        rightThumb.setTypeface(rightThumb.getTypeface(), Typeface.BOLD);
        rightThumb.setTextColor(Color.parseColor("#ffffff"));
        layout_Bar.addView(rightThumb);
        rightThumb.setText("" + (d >= trim ? minValue + trim : d));
        customRangeSeekBar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                try {
                    START_TRIM_VALUE = minValue.intValue();
                    leftThumb.setText(formateMilliSeccond(minValue.intValue()));
                    rightThumb.setText(formateMilliSeccond(maxValue.intValue()));
                    mediaPlayer.seekTo(minValue.intValue());
                    mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                        public void onSeekComplete(MediaPlayer m) {
                            m.start();
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Formats milliseconds as [h:]m:ss, padding only seconds: 65000 gives "1:05" and 3725000 gives
     * 1 hour, 125000 ms left, 2 minutes and 5 seconds, so "1:2:05".
     */
    public static String formateMilliSeccond(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";

        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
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

        // return timer string
        return finalTimerString;
    }

    /**
     * Reads the track length in milliseconds from the file's metadata; parse or read failures
     * propagate to the caller.
     */
    public int getDuration(String pathMusic) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(pathMusic);
            String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            int millSecond = Integer.parseInt(time);
            return millSecond;
        } finally {
            // Release runs in finally so the retriever is freed even when setDataSource or parsing
            // throws; a failing release is ignored.
            try {
                retriever.release();
            } catch (Exception e) { }
        }
    }

    /**
     * Computes the same centred start as intRangeSeekBar but from PQ_MANAGER_DATA.duration_video,
     * then prepares a player on the link_music path. prepare() blocks the calling thread, and any
     * failure is ignored, leaving the player unprepared.
     */
    public void drawWave() {
        int d = getDuration(link_music);
        int trim = PQ_MANAGER_DATA.duration_video;
        start = (d - trim) / 2 - 1;
        if (start < 0) { start = 0; }
        String path = getIntent().getStringExtra("link_music");
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.seekTo(start);
                    mp.start();
                }
            });
        } catch (Exception e) { }
    }

    /**
     * Stops and releases the player and clears the field, so a second call returns at once; stop
     * is wrapped because it throws IllegalStateException in some player states.
     */
    public void stopMedia() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.stop();
        } catch (Exception e) { }
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    public void onDestroy() {
        // Frees the player before the activity is torn down so audio does not keep playing.
        stopMedia();
        super.onDestroy();
    }

}
