/*
 * Process-wide mutable settings: server and package strings, a processing flag, the current load
 * kind and style, and the shared list of input image paths.
 */
package com.dorledor.glitchmagicvideomaker;

import java.util.ArrayList;

public class PQ_AppConst {
    public static String URL_SEVER = "http://203.0.113.10";
    public static String PACKAGE_APP = "com.video.glitcheffect";
    public static boolean FLAG_IN_PROCESSING = false;


    public static final int LOAD_NEW = 1, LOAD_TRENDING = 2, LOAD_FAVEROTE = 3;
    public static int KIND_LOAD = LOAD_NEW;
    public static int CURRENT_STYLE = 1;
    public static String prefixImageJPG = ".jpg";


    public static ArrayList<String> dataLinkInputImage = new ArrayList<>();

    /**
     * Clears and refills the existing list, so code holding dataLinkInputImage sees the new paths;
     * arrayList must be non-null.
     */
    static public void setDataImageInput(ArrayList<String> arrayList) {
        if (dataLinkInputImage == null)
            dataLinkInputImage = new ArrayList<>();
        dataLinkInputImage.clear();
        for (int n = 0; n < arrayList.size(); n++)
            dataLinkInputImage.add(arrayList.get(n));
    }
}
