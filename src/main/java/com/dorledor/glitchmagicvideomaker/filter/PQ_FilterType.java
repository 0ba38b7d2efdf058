package com.dorledor.glitchmagicvideomaker.filter;

/**
 * The filter of one filter segment on the editor's timeline (PQ_DataColor.filter). The segment
 * list only stores and passes it along; no code of the first commit names a particular filter.
 */
public enum PQ_FilterType {
}
