/*
 * Static settings and state shared across the video and audio workflow: camera and screen
 * constants, direction strings, per-clip durations with a selected clip index, effect length, clip
 * count, a countdown time and success and stop flags. The setters replace whole lists in place, so
 * code holding a list returned by getDirection_string sees the new contents.
 */
package com.dorledor.magicvideomaker;

import java.util.ArrayList;
import java.util.List;

public class PQNA_ManagerVideoAndAudio {
    public static final int LANDSCAPE = 2;
    public static final int PORTRAIT = 1;
    public static int KIND_SCREEN_CAMERA = PORTRAIT;
    private static List<String> direction_string = new ArrayList<>();
    private static ArrayList<Integer> duration_video_item = new ArrayList<>();

    // param
    public static int TOTAL_COUNT_FRAME;
    private static String linkVideoExample;

    public static ArrayList<String> linkCurrentTempVideoSave = new ArrayList<>();
    public static ArrayList<String> manager_string_out = new ArrayList<>();
    public static int current_positon_video;
    private static int CURRENT_ITEMT_CLIP_SELECT_INDEX = 0;
    public static  int timer_count_down = 4000;

    public static int BACK_CAMERA = 0;

    /**
     * Evaluates to 1, with BACK_CAMERA 0; the front camera is the default in CURRENT_CAMERA_USE.
     */
    public static int FRONT_CAMERA = BACK_CAMERA + 1;

    public static int CURRENT_CAMERA_USE = FRONT_CAMERA;


   // input video param
    private static int  DURATION_EFFECT = 11000;
    private static int  NUMBER_VIDEO_CLIP = 1;

    public static boolean stopEncode = false;

    private static boolean finish_record_sucessful = true;

    public static int SHOW_AD_COUNT  = 0;

    public static List<String> getDirection_string (){
        return direction_string;
    }

    /**
     * Clears and refills the list in place instead of replacing it.
     */
    public static void  setDirectionString (final String [] directions){
        direction_string.clear();
        for(String item : directions){
            direction_string.add(item);
        }
    }

    public static int getCurrentItemtClipSelectIndex(){
        return CURRENT_ITEMT_CLIP_SELECT_INDEX;
    }

    public static void setCurrentITEM_CLIP(){
        CURRENT_ITEMT_CLIP_SELECT_INDEX ++;
    }
    /**
     * Returns the duration of the selected clip, or 0 when the index is past the end, e.g.
     * durations [3000, 5000] with index 2 give 0; a negative index throws, which is caught and
     * also gives 0.
     */
    public static int get_duration_item_clip (){
       try {
           return (CURRENT_ITEMT_CLIP_SELECT_INDEX > duration_video_item.size() - 1)?0 : duration_video_item.get(CURRENT_ITEMT_CLIP_SELECT_INDEX);
       }
        catch (Exception e){
            return 0;
        }
    }
    /**
     * No bounds check: an index outside the list throws.
     */
    public static int get_duration_item_clip (int index){
        return  duration_video_item.get(index);
    }

    public static void setCurrentITEM_CLIP(int index){
        CURRENT_ITEMT_CLIP_SELECT_INDEX = index;
    }

    public static int get_DURATION_EFFECT() {
        return DURATION_EFFECT;
    }

    public static int get_NUMBER_VIDEO_CLIP(){
        return NUMBER_VIDEO_CLIP;
    }

    /**
     * Replaces the effect duration, the clip count and the clip duration list in one call.
     */
    public static void setInforVideoDuration_Number ( int duration_effect, int number_video_clip,  int [] arrDurationMe){
        DURATION_EFFECT = duration_effect;
        NUMBER_VIDEO_CLIP = number_video_clip;
        duration_video_item.clear();
        for(int item : arrDurationMe){
            duration_video_item.add(item);
        }
    }

    public static void setFinishFail() {
        finish_record_sucessful = false;
    }

    /**
     * Reports a failure only once: after setFinishFail the first call returns false and resets the
     * flag, so the next call returns true.
     */
    public static boolean  getFinisRecord_sucess() {
        if(finish_record_sucessful){
            return true;
        }
        else {
            finish_record_sucessful = true;
            return false;
        }
    }

    public static void setLinkVideoExample(String link){
        linkVideoExample = link;
    }

}
