package com.dorledor.magicvideomaker;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * Reads a theme's info file (CM/infors/infor&lt;N&gt;.txt), one "key value" pair per line:
 * <pre>
 * kind_camera 2          1 portrait, 2 landscape (PQNA_ManagerVideoAndAudio.KIND_SCREEN_CAMERA)
 * number_clip 2          clips the user records
 * direction_1 left       direction of clip 1
 * direction_2 right      direction of clip 2
 * number_photo 120       effect frames d1.png .. dN.png
 * duration_effect 11000  length of the effect, ms
 * duration_1 5000        length of clip 1, ms
 * duration_2 6000        length of clip 2, ms
 * </pre>
 * The first line whose first word is the key wins. A missing file, key or number gives 0, and a
 * missing text value gives null. The like flags live in the "MyPref" preferences, keyed by link.
 */
public class PQNA_ReadInfor {

    public static int read_KIND_CAMERA(String path) {
        return readInt(path, "kind_camera");
    }

    public static int read_Number_clip(String path) {
        return readInt(path, "number_clip");
    }

    public static String read_Direction_1(String path) {
        return readValue(path, "direction_1");
    }

    public static String read_Direction_2(String path) {
        return readValue(path, "direction_2");
    }

    public static int read_Number_photo(String path) {
        return readInt(path, "number_photo");
    }

    public static int read_Duration_effect(String path) {
        return readInt(path, "duration_effect");
    }

    public static int read_Duration_1(String path) {
        return readInt(path, "duration_1");
    }

    public static int read_Duration_2(String path) {
        return readInt(path, "duration_2");
    }

    /**
     * commit() writes synchronously before returning.
     */
    public static void write_Data_Like(Context context, String key, boolean value) {
        SharedPreferences setting = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Keys never written read as false.
     */
    public static boolean read_Data_Like(Context context, String key) {
        SharedPreferences setting = context.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return setting.getBoolean(key, false);
    }

    private static int readInt(String path, String key) {
        try {
            return Integer.parseInt(readValue(path, key));
        } catch (Exception e) {
            return 0;
        }
    }

    private static String readValue(String path, String key) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    String[] tmp = line.trim().split("\\s+");
                    if (tmp.length > 1 && tmp[0].equals(key)) {
                        return tmp[1];
                    }
                }
            } finally {
                reader.close();
            }
        } catch (Exception e) {
        }
        return null;
    }
}
