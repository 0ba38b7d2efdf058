package com.dorledor.glitchmagicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorledor.glitchmagicvideomaker.trimVideo.customVideoViews.PQ_CustomRangeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

/** Edit video, trim step: the range bar's thumbs set the trim's start and end (whole seconds), at most 60 s apart. */
@RunWith(RobolectricTestRunner.class)
public class PQ_TrimActivityTest {

    @Test
    public void thumbsSetStartAndEndAndTheEndPullsTheStartPastSixtySeconds() throws Exception {
        String clip = "/sdcard/DCIM/clip.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(150000, 0));
        Intent intent = new Intent().putExtra("link_video", clip);
        PQ_TrimActivity trim = Robolectric.buildActivity(PQ_TrimActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The player reports a 150 s clip: the range starts as its first 60 s (thumbs at 0 and 40).
        ShadowVideoView video = shadowOf(trim.mVideoView);
        video.setDuration(150000);
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(clip);
        player.prepare();
        video.getOnPreparedListener().onPrepared(player);
        assertEquals(0, trim.mStartPosition);
        assertEquals(60, trim.mEndPosition);

        PQ_CustomRangeSeekBar bar = find(trim.getWindow().getDecorView());
        float w = bar.getWidth();
        float thumb = (int) (12 * trim.getResources().getDisplayMetrics().density);
        // Start thumb from 0 to 20 %: 30 s.
        drag(bar, thumb / 2, 0.2f * w + thumb / 2);
        assertEquals(30, trim.mStartPosition);
        assertEquals(60, trim.mEndPosition);

        // End thumb from 40 % to 80 %: 120 s, and the start follows to keep 60 s.
        drag(bar, 0.4f * w - thumb / 2, 0.8f * w - thumb / 2);
        assertEquals(120, trim.mEndPosition);
        assertEquals(60, trim.mStartPosition);
    }

    private static void drag(View bar, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, toX, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, toX, 5, 0));
    }

    private static PQ_CustomRangeSeekBar find(View v) {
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
