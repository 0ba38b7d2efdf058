package com.dorledor.magicvideomaker.classlib;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * PQNA_Util plus the preview screen's video view, (context, x, y, w, h) as in PQ_Util.
 */
public class PQNA_Util2 extends PQNA_Util {

    public static VideoView createVideoViewTopCenter(Context context, int x, int y, int w, int h) {
        VideoView videoView = new VideoView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.leftMargin = x;
        params.topMargin = y;
        videoView.setLayoutParams(params);
        return videoView;
    }
}
