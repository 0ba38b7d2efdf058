package com.dorledor.glitchmagicvideomaker.muxer.render;

import java.nio.FloatBuffer;

/**
 * A width x height rectangle centred on the origin (z = 0), drawn as a triangle strip, with
 * texture coordinates covering the whole texture. The bottom-left corner takes texture (0,0).
 */
public class PQ_Drawable3d {
    private static final int SIZEOF_FLOAT = 4;
    private static final int COORDS_PER_VERTEX = 3;
    private static final int TEXCOORDS_PER_VERTEX = 2;

    private static final float[] RECTANGLE_TEX_COORDS = {
            0.0f, 0.0f,     // bottom left
            1.0f, 0.0f,     // bottom right
            0.0f, 1.0f,     // top left
            1.0f, 1.0f,     // top right
    };

    private final FloatBuffer mVertexArray;
    private final FloatBuffer mTexCoordArray;

    public PQ_Drawable3d(int width, int height) {
        float hw = width / 2f;
        float hh = height / 2f;
        mVertexArray = PQ_GlUtil.createFloatBuffer(new float[]{
                -hw, -hh, 0f,   // bottom left
                hw, -hh, 0f,    // bottom right
                -hw, hh, 0f,    // top left
                hw, hh, 0f,     // top right
        });
        mTexCoordArray = PQ_GlUtil.createFloatBuffer(RECTANGLE_TEX_COORDS);
    }

    public FloatBuffer getVertexArray() {
        return mVertexArray;
    }

    public FloatBuffer getTexCoordArray() {
        return mTexCoordArray;
    }

    public int getVertexCount() {
        return 4;
    }

    public int getCoordsPerVertex() {
        return COORDS_PER_VERTEX;
    }

    public int getVertexStride() {
        return COORDS_PER_VERTEX * SIZEOF_FLOAT;
    }

    public int getTexCoordStride() {
        return TEXCOORDS_PER_VERTEX * SIZEOF_FLOAT;
    }
}
