/*
 * Builds the local storage paths and remote server addresses the app uses, all by joining strings.
 * Local paths hang off rootFilePath, a folder inside the device's public Downloads directory.
 * Server addresses hang off PQ_AppConst.URL_SEVER or a fixed media host. Some getters only compose
 * a string, while others first create the folder through PQ_Util.createDirIfNotExistsFullPaht or
 * createAllFolderIfNotExit. A caller that writes through a pure getter therefore depends on an
 * earlier call having created the folder. Output-file getters put the value of
 * PQ_Util.createNameTime() in front of the caller's name.
 */
package com.dorledor.glitchmagicvideomaker.muxer;

import android.os.Environment;
import android.util.Log;

import com.dorledor.glitchmagicvideomaker.PQ_AppConst;

import java.io.File;

public class PQ_AppUtil {

    /**
     * This is evaluated once, when the class loads. It is static but not final, so assigning it
     * later changes the result of every getter here. The File returned by Environment is turned
     * into its path string by the concatenation.
     */
    public static String rootFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"/magic_video_editor_new";

    /**
     * No folder is created here. The name is appended as given, so it should be a bare file name
     * such as "3.jpg".
     */
    public static String getPrefixInputImage(String name){
        return rootFilePath+"/input_image/"+name;
    }





    /**
     * This returns a format pattern rather than a real file. For example,
     * String.format(getPrefixInputImage(), 3) yields rootFilePath + "/input_image/3.jpg".
     */
    public static String getPrefixInputImage(){
        return rootFilePath+"/input_image/"+"%d.jpg";
    }
    public static String getURL_SEVER_MUSIC_DATA(String name){
        return PQ_AppConst.URL_SEVER+"/public_html/android_ads/sound/"+name;
    }
    public static String getComandPHP_TABLE_ANIMATION(){
        return PQ_AppConst.URL_SEVER+"/public_html/android_ads/get_table_animation_glitch.php";
    }


    public static String getIconPhoto_ANIMATION(String folder,String name){
        return "http://media-host.example/Videos/Pq_Magical_Video_Maker/Pq_Magic_Video_Edit/"+folder+"/"+name;
    }



    public static String getIconPhoto_Finger(String folder,String name){
        return "http://media-host.example/Videos/Magic_Glitch_Video/Finger/"+folder+"/"+name;
    }


    public static String getURL_SEVER_THEME_LIB_ANI_PHP(){
        // KIND_LOAD selects the theme listing endpoint: 1 gives all themes and 2 gives the popular
        // list. Any other value, including 0 or a negative number, falls through to the
        // oldest-first list.
        if(PQ_AppConst.KIND_LOAD==1){
            return PQ_AppConst.URL_SEVER+"/public_html/android_ads/get_all_glitch_theme.php";

        }else if(PQ_AppConst.KIND_LOAD==2){
            return PQ_AppConst.URL_SEVER+"/public_html/android_ads/get_all_glitch_theme_popular.php";

        }else {
            return PQ_AppConst.URL_SEVER+"/public_html/android_ads/get_all_glitch_theme_oldest.php";

        }

    }


    /**
     * The theme name is used twice, as the folder and as the file stem. For example, "neon" yields
     * ".../MUSIC_GLITCH/neon/neon.ip".
     */
    public static String getURL_SEVER_DATA_LIB_THEME_ANIMATION(String themename){
        return PQ_AppConst.URL_SEVER+"/public_html/android_ads/MUSIC_GLITCH/"+themename+"/"+themename+".ip";

    }
    public static String getURL_SEVER_DATA_LIB_THEME_ANIMATION_VIDEO_EX(String themename){
        return PQ_AppConst.URL_SEVER+"/public_html/android_ads/MUSIC_GLITCH/"+themename+"/"+themename+"_video_ex.ip";

    }

    public static String getURL_SEVER_ICON_LIB_THEME_ANIMATION(String themename,String icon){
        return PQ_AppConst.URL_SEVER+"/public_html/android_ads/MUSIC_GLITCH/"+themename+"/"+icon;

    }



    /**
     * The folder is created before the path is returned, so callers can write into it straight
     * away.
     */
    public static String getPath_Out_Video_Temp() {
        String path = rootFilePath + "/out_temp_video";
        PQ_Util.createDirIfNotExistsFullPaht(path);
        return path;
    }
    /**
     * The result is the folder, then "/", then createNameTime(), then name, with no separator
     * between the last two. The name should therefore carry its own separator and extension, such
     * as "_out.mp4".
     */
    public static String getPath_Out_Video_Temp(String name) {
        String path = rootFilePath + "/out_temp_video";
        PQ_Util.createDirIfNotExistsFullPaht(path);
        return path+"/"+ PQ_Util.createNameTime()+name;
    }



    public static String getPath_Out_Video_final(String name){
        String path = rootFilePath + "/Glitch_Magic";
        PQ_Util.createDirIfNotExistsFullPaht(path);
        return path+"/"+ PQ_Util.createNameTime()+name;
    }

    /**
     * Same construction as getPath_Out_Video_final(String), but the file goes into the separate
     * Glitch_Magic2 folder.
     */
    public static String getPath_Out_Video_final2(String name){
        String path = rootFilePath + "/Glitch_Magic2";
        PQ_Util.createDirIfNotExistsFullPaht(path);
        return path+"/"+ PQ_Util.createNameTime()+name;
    }

    public static String getPath_Out_Video_final(){
        String path = rootFilePath + "/Glitch_Magic";
        PQ_Util.createDirIfNotExistsFullPaht(path);
        return path;
    }




    public static String getPath_source_effect(String name){
        return rootFilePath+"/source_effect/"+name;
    }
    /**
     * Only the source_effect parent is created. The returned "<name>_video_ex" folder itself is
     * not created here.
     */
    public static String getPath_source_effect_video_example(String name){
        String path =  rootFilePath+"/source_effect";
        String out = path+"/"+name+"_video_ex";
        PQ_Util.createDirIfNotExistsFullPaht(path);
        return out;
    }
    public static String getPath_source_effect(){
        return rootFilePath+"/source_effect";
    }
    /**
     * This points to video.mp4 inside the folder named by getPath_source_effect_video_example for
     * the same name.
     */
    public static String getPath_source_video_exmaple(String name){
        return rootFilePath+"/source_effect/"+name+"_video_ex"+"/video.mp4";
    }



    public static String getURL_SEVER_MUSIC_PHP() {
        return PQ_AppConst.URL_SEVER+"/public_html/android_ads/get_all_music.php";
    }

    public static String getURL_SEVER_DATA_MUSIC_ONLINE_PHP() {
        return PQ_AppConst.URL_SEVER+"/public_html/android_ads/get_data_music_online.php";
    }

    public static String getSEVER_DATA_MUSIC_ONLINE(String name) {
        return PQ_AppConst.URL_SEVER+"/public_html/android_ads/data_music_online/"+name;
    }

    /**
     * As with the theme data, the name serves as both the folder and the zip file stem.
     */
    public static String getSEVER_DATA_MAGIC_ITEM(String  name) {
        return "http://media-host.example/Videos/Pq_Magical_Video_Maker/Pq_Magic_Video_Edit/"+name+"/"+name+".zip";
    }

    public static String get_Path_Music() {
        String path = rootFilePath+"/music";
        PQ_Util.createDirIfNotExistsFullPaht(path);
        return path;
    }

    public static String get_Path_DATA_Music_ONline() {
        String path = rootFilePath+"/music_online";
        PQ_Util.createDirIfNotExistsFullPaht(path);
        return path;
    }

    /**
     * No folder is created here. Calling the no-argument overload first ensures music_online
     * exists.
     */
    public static String get_Path_DATA_Music_ONline(String name) {
        return rootFilePath+"/music_online/"+name;
    }

    public static String get_Path_Music(String name) {
        return rootFilePath+"/music/"+name;
    }

    /**
     * The data subfolder inside the theme folder is not created here, so this only resolves to a
     * file once the theme content has been placed there.
     */
    public static String getPath_source_audio(String name) {
        return rootFilePath+"/source_effect/"+name+"/data/sound.aac";
    }

    public static String getPath_source_audio_effect(String name) {
        return rootFilePath+"/source_effect/"+name+"/data/sound_effect.aac";
    }








    public static String getPath_source_video_ex() {
        return  rootFilePath+"/video_ex/video_temple.mp4";
    }
    public static String getPath_source_image_ex() {
        return  rootFilePath+"/image_ex";
    }
    public static String getPath_source_video_ex_no_child() {
        return  rootFilePath+"/video_ex";
    }
    public static String getPath_ImageTemp(String name) {
        return  rootFilePath+"/image_temp/"+name;
    }

    public static String getPath_ImageTemp() {
        return  rootFilePath+"/image_temp";
    }


    /**
     * Every call goes through createAllFolderIfNotExit, which creates music_trim_temp along with
     * the other working folders.
     */
    public static String getPath_Music_trim_temp(){
        createAllFolderIfNotExit();
        return rootFilePath+"/music_trim_temp";
    }

    public static String getPath_DataTemp(){
        createAllFolderIfNotExit();
        return rootFilePath+"/data_temp";
    }


    public static String getPath_Out_Music_trim_Temp(String name) {
        String path = rootFilePath+"/music_trim_temp";
        PQ_Util.createDirIfNotExistsFullPaht(path);
        return path+"/"+ PQ_Util.createNameTime()+name;
    }

    /**
     * Like getPath_source_effect_video_example, this creates only the source_effect parent and not
     * the "<name>_video_ex" folder that holds static.png.
     */
    public static String getPath_source_effect_static_image(String name){
        String path =  rootFilePath+"/source_effect";
        String out = path+"/"+name+"_video_ex/static.png";
        PQ_Util.createDirIfNotExistsFullPaht(path);
        return out;
    }

    public static String getPath_Out_Temp() {
        createAllFolderIfNotExit();
        return rootFilePath+"/out_slide_temp";
    }
    /**
     * Unlike the no-argument overload, this creates no folders. It relies on out_slide_temp
     * already existing.
     */
    public static String getPath_Out_Temp(String name) {
        return rootFilePath+"/out_slide_temp/"+ PQ_Util.createNameTime()+name;
    }


    public static String get_PathInput_Image(){
        String path = rootFilePath+"/input_image";
        PQ_Util.createDirIfNotExistsFullPaht(path);
        return path;

    }





    public static String getPath_source_music_ex() {
        return rootFilePath+"/musictemp_ex";
    }


    /**
     * This creates twelve working folders under rootFilePath, then marks six of them with an empty
     * .nomedia file. Only source_effect, out_temp_video, Music_Magic, video_ex, image_temp and
     * image_ex get the marker. The folders must be created first, because createNewFile cannot
     * create a file inside a missing folder.
     */
    public static void createAllFolderIfNotExit(){
        PQ_Util.createDirIfNotExistsFullPaht(rootFilePath +"/out_temp_video");
        PQ_Util.createDirIfNotExistsFullPaht(rootFilePath +"/Music_Magic");
        PQ_Util.createDirIfNotExistsFullPaht(rootFilePath +"/source_effect");
        PQ_Util.createDirIfNotExistsFullPaht(rootFilePath +"/video_ex");
        PQ_Util.createDirIfNotExistsFullPaht(rootFilePath +"/image_ex");
        PQ_Util.createDirIfNotExistsFullPaht(rootFilePath +"/image_temp");
        PQ_Util.createDirIfNotExistsFullPaht(rootFilePath +"/music_trim_temp");
        PQ_Util.createDirIfNotExistsFullPaht(rootFilePath +"/music_online");
        PQ_Util.createDirIfNotExistsFullPaht(rootFilePath +"/data_temp");
        PQ_Util.createDirIfNotExistsFullPaht(rootFilePath +"/out_slide_temp");
        PQ_Util.createDirIfNotExistsFullPaht(rootFilePath +"/input_image");
        PQ_Util.createDirIfNotExistsFullPaht(rootFilePath +"/music_ex");

        // keep media scanners out of the app's working folders
        createNewFile(rootFilePath +"/source_effect",".nomedia");
        createNewFile(rootFilePath +"/out_temp_video",".nomedia");
        createNewFile(rootFilePath +"/Music_Magic",".nomedia");
        createNewFile(rootFilePath +"/video_ex",".nomedia");
        createNewFile(rootFilePath +"/image_temp",".nomedia");
        createNewFile(rootFilePath +"/image_ex",".nomedia");
    }

    /**
     * Only the path is built here; no folder or file is created.
     */
    public static String pathExCommand(){
        return rootFilePath+"/cmd_ext";
    }




    /**
     * File.createNewFile returns false without throwing when the file already exists, so repeated
     * calls leave it in place. An IOException, for example from a missing parent folder, or a
     * SecurityException is caught and only logged, so the caller gets no signal of failure.
     */
    public static void createNewFile(String pathFolder,String name){
        try {
            new File(pathFolder+"/"+name).createNewFile();
        } catch (Exception e) {
            Log.d("xx","can't create new file");
        }
    }

}
