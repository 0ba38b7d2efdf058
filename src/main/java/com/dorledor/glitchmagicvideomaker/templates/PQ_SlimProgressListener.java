/*
 * Callback through which a task reports its progress as a float value.
 */
package com.dorledor.glitchmagicvideomaker.templates;

public interface PQ_SlimProgressListener {
        void onProgress(float progress);
}
