/*
 * Process-wide static settings read elsewhere: the server base, the storage folder name, the
 * theme-list order, the current style and a processing flag.
 */
package com.dorledor.magicvideomaker;

public class PQNA_AppConst {
    public static String URL_SEVER = "http://203.0.113.10";
    public static String PACKAGE_APP = "com.magic";

    // 1 : all themes, 2 : popular, other : oldest
    public static int KIND_LOAD = 1;

    public static int CURRENT_STYLE = 1;

    public static boolean FLAG_IN_PROCESSING = false;

}
