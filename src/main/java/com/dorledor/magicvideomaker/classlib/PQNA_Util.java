package com.dorledor.magicvideomaker.classlib;

import com.dorledor.glitchmagicvideomaker.muxer.PQ_Util;

/**
 * The magic-video screens' name for the shared view factories and file helpers: the same set,
 * the same behaviour as PQ_Util (createFrameTop, checkExitFile, doCopyAssets, deleteDir, unzip,
 * createDirIfNotExistsFullPaht, createNameTime, ...), reached through this class.
 */
public class PQNA_Util extends PQ_Util {
}
