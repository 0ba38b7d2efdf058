/*
 * Tests the trim screen with a shadowed MediaPlayer that reports a duration. The VideoView's
 * prepared listener is called by hand with a prepared player, which sets the initial range. Thumbs
 * are moved either by touch events on the range bar or by calling onSeekThumbs with a percentage.
 * The cut tests make a real clip with an ffmpeg executable started as a process. They then poll
 * the main looper until the screen starts the editor or shows its toast, because the cut runs off
 * the main thread.
 */
package com.dorledor.glitchmagicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.glitchmagicvideomaker.trimVideo.customVideoViews.PQ_CustomRangeSeekBar;
import com.dorledor.magicvideomaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * Edit video, trim step: the range bar's thumbs set the trim's start and end (whole seconds), at most 60 s apart;
 * Done cuts that part onto a square and opens the editor with it, and refuses less than 3 s.
 */
@RunWith(RobolectricTestRunner.class)
public class PQ_TrimActivityTest {

    @Test
    public void thumbsSetStartAndEndAndTheEndPullsTheStartPastSixtySeconds() throws Exception {
        String clip = "/sdcard/DCIM/clip.mp4";
        // MediaInfo takes the duration in milliseconds (150 s) and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(150000, 0));
        Intent intent = new Intent().putExtra("link_video", clip);
        PQ_TrimActivity trim = Robolectric.buildActivity(PQ_TrimActivity.class, intent).setup().get();
        // Runs what setup() posted to the main looper before the player is faked.
        shadowOf(Looper.getMainLooper()).idle();
        // The player reports a 150 s clip: the range starts as its first 60 s (thumbs at 0 and 40).
        ShadowVideoView video = shadowOf(trim.mVideoView);
        video.setDuration(150000);
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(clip);
        player.prepare();
        // The test calls the listener the screen registered on its VideoView, with a player that
        // reports 150 s.
        video.getOnPreparedListener().onPrepared(player);
        assertEquals(0, trim.mStartPosition);
        assertEquals(60, trim.mEndPosition);

        PQ_CustomRangeSeekBar bar = find(trim.getWindow().getDecorView());
        float w = bar.getWidth();
        // The thumb is 12 dp, truncated to whole pixels; drags start at a thumb's centre, half a
        // thumb in from its edge.
        float thumb = (int) (12 * trim.getResources().getDisplayMetrics().density);
        // Start thumb from 0 to 20 %: 30 s.
        drag(bar, thumb / 2, 0.2f * w + thumb / 2);
        // 20 % of 150 s is 30 s. The end stays at 60 s because the range is still within 60 s.
        assertEquals(30, trim.mStartPosition);
        assertEquals(60, trim.mEndPosition);

        // End thumb from 40 % to 80 %: 120 s, and the start follows to keep 60 s.
        drag(bar, 0.4f * w - thumb / 2, 0.8f * w - thumb / 2);
        // 80 % of 150 s is 120 s. The range 30..120 would be 90 s, so the start moves to 120 - 60
        // = 60.
        assertEquals(120, trim.mEndPosition);
        assertEquals(60, trim.mStartPosition);
    }

    /** A 5 s, 64x48 clip with sound, made by ffmpeg, opened in the trim screen as the player reports it. */
    private PQ_TrimActivity openFiveSecondClip() throws Exception {
        // The trimmed output goes under this root, in PQ_AppUtil's temp folder.
        PQ_AppUtil.rootFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/magic_video_editor_new";
        File clip = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "clip.mp4");
        clip.getParentFile().mkdirs();
        // A 64x48 test pattern at 10 fps and a sine tone, each 5 s long. -shortest ends the file
        // with the shorter input, and -y overwrites an earlier run's file.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=64x48:rate=10:duration=5",
                "-f", "lavfi", "-i", "sine=duration=5", "-shortest", clip.getPath()).redirectErrorStream(true).start();
        // Exit code 0 is required; the test fails here if ffmpeg is missing or fails.
        assertEquals(0, ffmpeg.waitFor());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        PQ_TrimActivity trim = Robolectric.buildActivity(PQ_TrimActivity.class, new Intent().putExtra("link_video", clip.getPath())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(trim.mVideoView).setDuration(5000);
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(clip.getPath());
        player.prepare();
        shadowOf(trim.mVideoView).getOnPreparedListener().onPrepared(player);
        // Shorter than 60 s: the whole clip is selected.
        assertEquals(0, trim.mStartPosition);
        assertEquals(5, trim.mEndPosition);
        // The label shows start and end as mm:ss.
        assertEquals("00:00 - 00:05", trim.text_video_length_video.getText().toString());
        return trim;
    }

    @Test
    public void doneCutsTheSelectionOntoASquareAndOpensTheEditorWithIt() throws Exception {
        PQ_TrimActivity trim = openFiveSecondClip();
        // Thumbs at 20 % and 80 %: 1 s to 4 s.
        trim.onSeekThumbs(0, 20);
        trim.onSeekThumbs(1, 80);

        trim.findViewById(R.id.done).performClick();
        // Polls every 20 ms, idling the main looper, for up to 60 s until an activity is started.
        long end = System.currentTimeMillis() + 60000;
        while (shadowOf(trim).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        Intent next = shadowOf(trim).getNextStartedActivity();
        assertEquals(QETL_DesignVideoActivity.class.getName(), next.getComponent().getClassName());
        String trimmed = next.getStringExtra("link_video");
        // The output is a file ending in trimVideo.mp4 directly inside the temp video folder.
        assertTrue(trimmed, trimmed.startsWith(PQ_AppUtil.getPath_Out_Video_Temp() + "/") && trimmed.endsWith("trimVideo.mp4"));
        FFmpegMediaMetadataRetriever probe = new FFmpegMediaMetadataRetriever();
        probe.setDataSource(trimmed);
        // A square as wide as the screen, 3 s long.
        assertEquals(String.valueOf(PQ_TrimActivity.witdhScreen), probe.extractMetadata("video_width"));
        assertEquals(String.valueOf(PQ_TrimActivity.witdhScreen), probe.extractMetadata("video_height"));
        // Allows 150 ms either way around the 3 s selected.
        assertEquals(3000, Long.parseLong(probe.extractMetadata("duration")), 150);
        assertTrue(trim.isFinishing());
    }

    @Test
    public void lessThanThreeSecondsIsTooShort() throws Exception {
        PQ_TrimActivity trim = openFiveSecondClip();
        // 2 s to 4 s.
        trim.onSeekThumbs(0, 40);
        trim.onSeekThumbs(1, 80);

        trim.findViewById(R.id.done).performClick();

        assertEquals("Too short", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(trim).getNextStartedActivity());
    }

    @Test
    public void aFailedCutTakesTheWaitDialogDownAndSaysSo() throws Exception {
        PQ_TrimActivity trim = openFiveSecondClip();
        // With the source gone the cut cannot succeed, which exercises the failure path.
        new File(trim.linkVideo).delete();

        trim.findViewById(R.id.done).performClick();
        // The wait dialog is shown as soon as Done is clicked, before the cut has run.
        assertTrue(trim.dialogFinal.isShowing());
        long end = System.currentTimeMillis() + 60000;
        // Polls every 20 ms, idling the main looper, until the failure toast appears or 60 s pass.
        while (!"Trim failed".equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Trim failed", ShadowToast.getTextOfLatestToast());
        assertFalse(trim.dialogFinal.isShowing());
        assertNull(shadowOf(trim).getNextStartedActivity());
    }

    private static void drag(View bar, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp, at y = 5 inside the bar; ACTION_UP ends the drag
        // at toX.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, 5, 0));
    }

    private static PQ_CustomRangeSeekBar find(View v) {
        // Depth-first search returning the first range bar found, or null when there is none.
        if (v instanceof PQ_CustomRangeSeekBar) {
            return (PQ_CustomRangeSeekBar) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                PQ_CustomRangeSeekBar r = find(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }
}
