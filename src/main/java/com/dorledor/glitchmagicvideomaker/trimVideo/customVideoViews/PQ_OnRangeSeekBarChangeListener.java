package com.dorledor.glitchmagicvideomaker.trimVideo.customVideoViews;

/**
 * Callbacks of PQ_CustomRangeSeekBar. index 0 is the start thumb and 1 the end thumb; value is the
 * thumb's place as a percentage (0 to 100) of the bar.
 */
public interface PQ_OnRangeSeekBarChangeListener {
    /** Once for each thumb, when the bar is first laid out. */
    void onCreate(PQ_CustomRangeSeekBar rangeSeekBar, int index, float value);

    /** While a thumb moves, also for a thumb pulled along by the other. */
    void onSeek(PQ_CustomRangeSeekBar rangeSeekBar, int index, float value);

    /** A thumb is touched. */
    void onSeekStart(PQ_CustomRangeSeekBar rangeSeekBar, int index, float value);

    /** The finger leaves the thumb. */
    void onSeekStop(PQ_CustomRangeSeekBar rangeSeekBar, int index, float value);
}
