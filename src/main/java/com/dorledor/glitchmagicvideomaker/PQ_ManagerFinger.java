/*
 * Holds the selected finger item and its sizing in static fields; init() clears the selection and
 * restores the default size of 50.
 */
package com.dorledor.glitchmagicvideomaker;

public class PQ_ManagerFinger {
    public static PQ_DataFinger finger_selected_data;
    public static int size_finger = 50;
    public static int X_size_contain_fingerLayer;
    public static int Y_size_contain_fingerLayer;
    public static void init(){
    	finger_selected_data = null;
    	size_finger =50;
    	X_size_contain_fingerLayer =0;
       Y_size_contain_fingerLayer =0;
    }
}
