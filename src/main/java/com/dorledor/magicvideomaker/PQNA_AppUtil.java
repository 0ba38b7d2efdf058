/*
 * Builds server URLs for theme lists and theme assets from PQNA_AppConst.URL_SEVER, and local
 * paths under a folder in the public Downloads directory named by PQNA_AppConst.PACKAGE_APP. The
 * output-path helpers pass their folder to PQNA_Util.createDirIfNotExistsFullPaht before
 * returning, and the variants that take an extension add a name from PQNA_Util.createNameTime. The
 * source-effect file paths are only composed. createAllFolderIfNotExit prepares the three working
 * folders and puts a .nomedia marker in each.
 */
package com.dorledor.magicvideomaker;

import android.os.Environment;
import android.util.Log;

import com.dorledor.magicvideomaker.classlib.PQNA_Util;

import java.io.File;

public class PQNA_AppUtil {
    /**
     * Computed once when the class loads, so changing PACKAGE_APP later does not move this folder.
     */
    public static String rootFilePath=
            Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).getPath() + "/" + PQNA_AppConst.PACKAGE_APP;

    public static String getURL_SEVER_THEME_LIB_ANI_PHP() {
        // KIND_LOAD is read on each call: 1 selects the full list, 2 the popular list, and any
        // other value, including 0 or a negative, the oldest-first list.
        if (PQNA_AppConst.KIND_LOAD == 1)
            return PQNA_AppConst.URL_SEVER + "/public_html/android_ads/get_all_magic_theme.php";
        else if (PQNA_AppConst.KIND_LOAD == 2)
            return PQNA_AppConst.URL_SEVER + "/public_html/android_ads/get_all_magic_theme_popular.php";
        return PQNA_AppConst.URL_SEVER + "/public_html/android_ads/get_all_magic_theme_oldest.php";
    }

    public static String getURL_SEVER_DATA_LIB_THEME_ANIMATION(String nameFol) {
        // The folder name appears twice: for "abc" the file is magic_source/abc/abc.ip under the
        // server base. The name is joined as given, with no encoding.
        return PQNA_AppConst.URL_SEVER + "/public_html/android_ads/magic_source/" + nameFol + "/" + nameFol + ".ip";
    }

    public static String getURL_SEVER_DATA_LIB_THEME_ANIMATION_VIDEO_EX(String nameFol) {
        return PQNA_AppConst.URL_SEVER + "/public_html/android_ads/magic_source/" + nameFol + "/" + nameFol + "_video_ex" + ".ip";
    }

    public static String getURL_SEVER_ICON_LIB_THEME_ANIMATION(String nameFol, String nameIcon) {
        return PQNA_AppConst.URL_SEVER + "/public_html/android_ads/magic_source/" + nameFol + "/" + nameIcon;
    }

    public static String getPath_Out_Video_Temp() {
        String dirPath = rootFilePath + "/out_temp_video";

        PQNA_Util.createDirIfNotExistsFullPaht(dirPath);

        return dirPath;
    }

    public static String getPath_Out_Video_Temp(String ext) {
        String dirPath = rootFilePath + "/out_temp_video";

        PQNA_Util.createDirIfNotExistsFullPaht(dirPath);

        // ext is appended with no separator, so callers include the dot, for example ".mp4".
        return dirPath + "/" + PQNA_Util.createNameTime() + ext;
    }

    public static String getPath_Out_Video_final(String ext) {
        String dirPath = rootFilePath + "/final_video";

        PQNA_Util.createDirIfNotExistsFullPaht(dirPath);

        return dirPath + "/" + PQNA_Util.createNameTime() + ext;
    }
    public static String getPath_Out_Video_final() {
        String dirPath = rootFilePath + "/final_video";
        PQNA_Util.createDirIfNotExistsFullPaht(dirPath);
        return dirPath;
    }


    public static String getPath_source_effect(String effect) {
        String dirPath = rootFilePath + "/source_effect";

        // Only composes the path; nothing here creates the folder.
        return dirPath + "/" + effect;
    }

    public static String getPath_source_effect_video_example(String effect) {
        String dirPath = rootFilePath + "/source_effect";
        String dirPath1 = dirPath + "/" + effect + "_video_ex";

        PQNA_Util.createDirIfNotExistsFullPaht(dirPath);

        return dirPath1;
    }

    public static String getPath_source_effect() {
        return rootFilePath + "/source_effect";
    }

    public static String getPath_source_video_exmaple(String effect) {
        String dirPath = rootFilePath + "/source_effect";
        // A file inside the <effect>_video_ex folder: effect "abc" gives
        // source_effect/abc_video_ex/video.mp4.
        return dirPath + "/" + effect + "_video_ex" + "/video.mp4";
    }

    public static String getPath_source_audio(String effect) {
        String dirPath = rootFilePath + "/source_effect";
        return dirPath + "/" + effect + "/sound.aac";
    }

    public static void createAllFolderIfNotExit() {
        String dirPath= rootFilePath + "/out_temp_video";
        PQNA_Util.createDirIfNotExistsFullPaht(dirPath);

        String dirPath1 = rootFilePath + "/final_video";
        PQNA_Util.createDirIfNotExistsFullPaht(dirPath1);

        String dirPath2 = rootFilePath + "/source_effect";
        PQNA_Util.createDirIfNotExistsFullPaht(dirPath2);

        // The markers are written after the folders are made, so each parent exists. An empty
        // .nomedia file tells Android's media scanner to skip that folder.
        createNewFile(rootFilePath + "/source_effect", ".nomedia");
        createNewFile(rootFilePath + "/out_temp_video", ".nomedia");
        createNewFile(rootFilePath + "/final_video", ".nomedia");
    }

    public static String pathExCommand() {
        return rootFilePath + "/cmd_ext";
    }

    public static void createNewFile(String pathDir, String name) {
        try {
            File file1 = new File(pathDir + "/" + name);
            // createNewFile returns false without throwing when the file already exists, so
            // repeated calls change nothing; an I/O or permission failure is only logged.
            file1.createNewFile();

        } catch (Exception ex) {
            Log.d("xx", "can't create new file");
        }
    }
}
