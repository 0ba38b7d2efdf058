package com.dorledor.MeUtils;

/**
 * Which creation flow is running. PQNA_HomeActivity sets 1 for "edit video" and 2 for "photo
 * show"; the glitch PQ_SaveActivityMediaEncoder writes to Glitch_Magic when it is 1 and to
 * Glitch_Magic2 otherwise.
 */
public class PQ_ConstaUtils {
    public static int creationType;
}
