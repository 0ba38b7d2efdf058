package com.dorledor.glitchmagicvideomaker.muxer.render;

import android.opengl.Matrix;

/**
 * A textured PQ_Drawable3d placed by a model matrix. The model matrix comes from a Transformer:
 * translate then scale, so the rectangle is scaled about its centre and then moved.
 */
public class PQ_Sprite3d {
    private final PQ_Drawable3d mDrawable;
    private int mTextureId = -1;
    private final float[] mModelMatrix = new float[16];
    private final float[] mScratchMatrix = new float[16];

    public PQ_Sprite3d(PQ_Drawable3d drawable) {
        mDrawable = drawable;
        Matrix.setIdentityM(mModelMatrix, 0);
    }

    public void setTextureId(int textureId) {
        mTextureId = textureId;
    }

    /**
     * Copies the matrix, so the caller may reuse its array.
     */
    public void transform(float[] modelMatrix) {
        System.arraycopy(modelMatrix, 0, mModelMatrix, 0, 16);
    }

    /**
     * Draws with MVP = projection x model. texMatrix transforms the texture coordinates.
     */
    public void draw(PQ_Texture2dProgram program, float[] projectionMatrix, float[] texMatrix) {
        Matrix.multiplyMM(mScratchMatrix, 0, projectionMatrix, 0, mModelMatrix, 0);
        program.draw(mScratchMatrix, mDrawable.getVertexArray(), 0, mDrawable.getVertexCount(),
                mDrawable.getCoordsPerVertex(), mDrawable.getVertexStride(), texMatrix,
                mDrawable.getTexCoordArray(), mTextureId, mDrawable.getTexCoordStride());
    }

    /**
     * Builds a model matrix: new Transformer().translate(x, y, z).scale(sx, sy, sz).build().
     */
    public static class Transformer {
        private final float[] mMatrix = new float[16];

        public Transformer() {
            Matrix.setIdentityM(mMatrix, 0);
        }

        public Transformer translate(float x, float y, float z) {
            Matrix.translateM(mMatrix, 0, x, y, z);
            return this;
        }

        public Transformer scale(float x, float y, float z) {
            Matrix.scaleM(mMatrix, 0, x, y, z);
            return this;
        }

        public float[] build() {
            return mMatrix.clone();
        }
    }
}
