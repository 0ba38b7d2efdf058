/*
 * Holds one overlay placement: position, size, rotation, and an alpha that stays -1 when the
 * four-argument constructor is used.
 */
package com.dorledor.glitchmagicvideomaker.muxer;

public class PQ_FaceData {
    public float pos_x,pos_y,size,rotate;
    public float alpha=-1;
    public PQ_FaceData(float x,float y,float si,float rotate){
        this.pos_x=x;
        this.pos_y=y;
        this.size=si;
        this.rotate=rotate;
        alpha=-1;
    }
    public PQ_FaceData(float x,float y,float si,float rotate,float alpha){
        this.pos_x=x;
        this.pos_y=y;
        this.size=si;
        this.rotate=rotate;
        this.alpha=alpha;
    }
}
