package com.dorledor.magicvideomaker;

/**
 * The template chosen in PQNA_Videolist, shared by the magic-video screens.
 */
public class PQNA_Utils {
    /** Remote URL of the chosen template video. */
    public static String video_pathurl;
    /** The video to play or encode: the remote URL at first, the downloaded file once saved. */
    public static String video_path;
    /** Theme number N (the server's filesize field). */
    public static int videoposition;
    /** Folder of the theme frames, com.magic/theme/frame&lt;N&gt;: d*.png and sound.aac. */
    public static String imagespath;
}
