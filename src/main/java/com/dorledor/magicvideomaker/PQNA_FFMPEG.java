/*
 * Lazily creates one shared PQNA_FFMPEG and calls loadBinaryFFmpeg with the given context only on
 * that first creation.
 */
package com.dorledor.magicvideomaker;

import android.content.Context;

public class PQNA_FFMPEG {
    private static PQNA_FFMPEG INSTANCE;
    public static PQNA_FFMPEG getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new PQNA_FFMPEG();
            loadBinaryFFmpeg(context);
        }
        return INSTANCE;
    }

    public static void loadBinaryFFmpeg(final Context context)
    {
    }
    public static void cancel()
    {
    }
}
