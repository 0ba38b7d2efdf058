/*
 * Application subclass whose public static fields hold process-wide slideshow settings;
 * PQ_SlideEncoder reads FRAME_PER_SEC and BIT_RATE, so those must be set before prepareEncoder.
 */
package com.dorledor.glitchmagicvideomaker.slideshow.encodeslide;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Parcelable;

public class PQ_SlideApplication extends Application {
    public static int FRAME_PER_SEC = 30;
    public static int BIT_RATE = 20736000;
    public static float SLIDE_TIME = 2.3f;
    public static int SLIDE_EFFECT2 = 0;
    public static String BGM_PATH = "";
    public static int overlayEffect = 0;
    public static Bitmap mask;
    public static String deleteFolderPath;
    public static Parcelable[] images;
}
