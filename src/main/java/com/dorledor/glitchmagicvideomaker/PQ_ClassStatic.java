/*
 * Static editing state for the current video, shared across the process: three segment lists
 * (filter, magic, finger) that act as undo stacks, plus video metadata and apply flags. init
 * resets the lists, counters and most flags but leaves PRESS_APPY_FINGER and the video height,
 * width and duration as they are.
 */
package com.dorledor.glitchmagicvideomaker;

import java.util.ArrayList;
import java.util.List;

public class PQ_ClassStatic {
    public static final int MAGIC_TYPE = 1;
    public static final int FILTER_TYPE = 2;
    public static final int MUSIC_TYPE = 3;
    public static final int FINGER_TYPE = 4;
    public static int CURRENT_TYPE_FILTER = -1;
    public static String link_ogrinal_video = null;
    public static boolean PRESS_APPY_MAGIC = false;
    public static boolean PRESS_APPY_FILTER = false;
    public static boolean PRESS_APPY_FINGER = false;
    public static List<PQ_DataColor> listData = new ArrayList<>();
    public static List<PQ_DataColorMagic> listDataMagic = new ArrayList<>();
    public static List<PQ_DataColorFinger> listDataFinger = new ArrayList<>();
    public static int COUNT_FRAME_VIDEO = 0;
    public static boolean COMPLETE_PLAY_VIDEO = false;
    public static float KEY_RATE_FRAME_VIDEO1 = 0;
    public static int HEIGHT_VIDEO = 0;
    public static int WIDTH_VIDEO = 0;
    public static int DURATION_VIDEO = 0;

    public static void init() {
        CURRENT_TYPE_FILTER = -1;
        link_ogrinal_video = null;
        PRESS_APPY_MAGIC = false;
        PRESS_APPY_FILTER = false;
        listData.clear();
        listDataMagic.clear();
        listDataFinger.clear();
        COUNT_FRAME_VIDEO = 0;
        COMPLETE_PLAY_VIDEO = false;
        KEY_RATE_FRAME_VIDEO1 = 0;
    }

    /**
     * Returns the one shared list; true empties it first, so every caller sees the same contents.
     * The magic and finger getters follow the same rule.
     */
    public static List<PQ_DataColor> getListDataFilter(boolean del) {

        if (del)
            listData.clear();
        return listData;
    }

    public static List<PQ_DataColorMagic> getListDataFilterMagic(boolean del) {

        if (del)
            listDataMagic.clear();
        return listDataMagic;
    }

    public static List<PQ_DataColorFinger> getListDataFinger(boolean del) {
        if (del)
            listDataFinger.clear();
        return listDataFinger;
    }


    /**
     * Removes the most recently added segment, making the list a stack; on an empty list it does
     * nothing.
     */
    static public void undoDataFilter() {

        if (listData.size() > 0)
            listData.remove(listData.size() - 1);
    }
    static public void undoDataFilterMagic() {

        if (listDataMagic.size() > 0)
            listDataMagic.remove(listDataMagic.size() - 1);
    }
    static public void undoDataFinger() {

        if (listDataFinger.size() > 0)
            listDataFinger.remove(listDataFinger.size() - 1);
    }
}
