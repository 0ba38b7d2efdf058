/*
 * Holds a position, a size and a rotation, plus an alpha that stays -1 unless the five-argument
 * constructor supplies one.
 */
package com.dorledor.glitchmagicvideomaker.templates;

public class PQ_FaceData {
    public float pos_x;
    public float pos_y;
    public float size;
    public float rotate;
    public float alpha=-1f;
    public PQ_FaceData(float pos_x, float pos_y, float size, float rotate) {
        this.pos_x = pos_x;
        this.pos_y = pos_y;
        this.size = size;
        this.rotate = rotate;
        this.alpha=-1f;;
    }
    public PQ_FaceData(float pos_x, float pos_y, float size, float rotate,float alpha) {
        this.pos_x = pos_x;
        this.pos_y = pos_y;
        this.size = size;
        this.rotate = rotate;
        this.alpha=alpha;
    }
}
