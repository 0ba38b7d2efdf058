package com.dorledor.magicvideomaker;

/**
 * One online template: filename is the video URL, number the theme number N that names its
 * infor<N>.txt and frames<N> folder.
 */
public class PQNA_Model_online {
    public String filename;
    public String number;

    public PQNA_Model_online(String filename, boolean isSelected, String number) {
        this.filename = filename;
        this.number = number;
    }
}
