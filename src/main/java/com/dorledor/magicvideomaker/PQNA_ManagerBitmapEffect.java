/*
 * Static holder shared across callers for a list of bitmaps, a current parent string with its
 * photo count, and the string of the parent whose bitmaps are loaded. clear1 resets all four
 * fields together. getListBitmap returns the live list, so changes made by callers are seen by
 * every other caller.
 */
package com.dorledor.magicvideomaker;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class PQNA_ManagerBitmapEffect {


    private static  String currentParent ;

    private static String parrent_string_bitmap_loaded;
    private static int sizebitmapCount ;

    private static ArrayList<Bitmap> listBitmap = new ArrayList<>();

    public static void  clear1(){
        listBitmap.clear();
        // Leaves empty strings, so the parent getters return "" after this call; before any set or
        // clear, currentParent is null.
        currentParent ="";
        parrent_string_bitmap_loaded = "";
        sizebitmapCount = 0;
    }
    public static int getSizePhoto(){
        return sizebitmapCount;
    }
    public static String getCurrentParent1 (){
        return currentParent;
    }

    public static String getparrent_string_bitmap_loaded (){
        // Returns "" instead of null when nothing has been stored.
        return (parrent_string_bitmap_loaded == null)? "":parrent_string_bitmap_loaded;
    }

    /**
     * Sets the parent and the count that getSizePhoto returns together.
     */
    public static void setCurrentParrent (final String str, int sizeBitmap){
        currentParent = str;
        sizebitmapCount = sizeBitmap;
    }



    public static void setparrent_string_bitmap_loaded (final String str){
        parrent_string_bitmap_loaded = str;
    }
    public static ArrayList<Bitmap> getListBitmap (){
        return listBitmap;
    }

}
