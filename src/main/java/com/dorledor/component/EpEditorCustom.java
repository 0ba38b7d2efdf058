/*
 * A process-wide singleton that holds the chosen output shape (Ratio) and maps it to a fixed frame
 * size. It reads a video's duration and forwards prepared command arrays or strings to EpEditor's
 * exec methods along with a listener. OutputOption holds output settings and renders some of them
 * as command-line flags.
 */
package com.dorledor.component;

import VideoHandle.CmdList;
import VideoHandle.EpEditor;
import VideoHandle.OnEditorListener;

import android.graphics.Point;
import android.media.MediaMetadataRetriever;

public class EpEditorCustom
{
    /**
     * Created lazily by getInstance. The private constructor means all callers share this one
     * object.
     */
    private static EpEditorCustom epEditorCustom = null;
    private Ratio ratio = Ratio.PORTRAIT;

    private EpEditorCustom()
    {
        setRatio(Ratio.PORTRAIT);
    }

    public static EpEditorCustom getInstance()
    {
        if (epEditorCustom == null)
            epEditorCustom = new EpEditorCustom();
        return epEditorCustom;
    }

    public void setRatio(Ratio ratio)
    {
        this.ratio = ratio;
    }

    public Ratio getRatio()
    {
        return ratio;
    }

    /**
     * PORTRAIT gives 720x1280, LANDSCAPE 1280x720 and SQUARE 720x720. The initial 1280/720 values
     * are overwritten in every branch.
     */
    public Point getWidthHeight()
    {
        int width = 1280;
        int height = 720;
        if (ratio == Ratio.PORTRAIT)
        {
            width = 720;
            height = 1280;
        }
        else if (ratio == Ratio.LANDSCAPE)
        {
            width = 1280;
            height = 720;
        }
        else
        {
            width = 720;
            height = 720;
        }
        return new Point(width, height);
    }
    /**
     * Returns the duration metadata in milliseconds, so a 90.5 s clip gives 90500. Missing
     * metadata makes parseLong throw NumberFormatException. The retriever is released in finally
     * even on failure, and errors from release are swallowed.
     */
    public int lengthofvideo(String path) {

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return (int) Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Runs the command array through EpEditor.execCmd3 with 0 as the second argument. Results
     * arrive through fileListener.
     */
    public void blurBg(String cmd[], OnEditorListener fileListener)
    {

        Point widthHeight = epEditorCustom.getWidthHeight();
        CmdList cmdList = new CmdList();
        EpEditor.execCmd3(cmd, 0, fileListener);
    }
    /**
     * Same as blurBg, but takes a single command string and uses execCmd2.
     */
    public void blurBg2(String cmd, OnEditorListener fileListener)
    {

        Point widthHeight = epEditorCustom.getWidthHeight();
        CmdList cmdList = new CmdList();
        EpEditor.execCmd2(cmd, 0, fileListener);
    }
    /**
     * Same as blurBg, but uses execCmd4.
     */
    public void blurBg3(String cmd[], OnEditorListener fileListener)
    {

        Point widthHeight = epEditorCustom.getWidthHeight();
        CmdList cmdList = new CmdList();
        EpEditor.execCmd4(cmd, 0, fileListener);
    }

    public static class OutputOption
    {
        /**
         * Codes accepted by setSar. getSar maps each one to a ratio string.
         */
        static final int ONE_TO_ONE = 1;
        static final int FOUR_TO_THREE = 2;
        static final int SIXTEEN_TO_NINE = 3;
        static final int NINE_TO_SIXTEEN = 4;
        static final int THREE_TO_FOUR = 5;

        //output path
        String outPath;
        //output frame rate
        public int frameRate = 0;
        //output video bitrate
        public int bitRate = 0;
        //output width
        public int width = 0;
        //output height
        public int height = 0;
        public String outFormat = "";
        /**
         * 6 matches no code, so getSar returns width/height until setSar is called.
         */
        private int sar = 6;

        public OutputOption(String path)
        {
            this.outPath = path;
        }

        /**
         * For an unknown code, the ratio is built from the stored size: 720 by 1280 gives
         * "720/1280".
         */
        public String getSar()
        {
            switch (sar)
            {
                case ONE_TO_ONE:
                    return "1/1";
                case FOUR_TO_THREE:
                    return "4/3";
                case SIXTEEN_TO_NINE:
                    return "16/9";
                case NINE_TO_SIXTEEN:
                    return "9/16";
                case THREE_TO_FOUR:
                    return "3/4";
                default:
                    return width + "/" + height;
            }
        }


        public void setSar(int sar)
        {
            this.sar = sar;
        }

        public void setWidth(int width)
        {
            // Odd widths are lowered by one to become even, for example 721 becomes 720. Even
            // widths are kept.
            this.width = width % 2 != 0 ? width - 1 : width;
        }

        public void setHeight(int height)
        {
            this.height = height % 2 != 0 ? height - 1 : height;
        }

        /**
         * Each set field adds a flag with a leading space: frameRate 30 and bitRate 2 give " -r 30
         * -b 2M". With all defaults the result is empty. outPath, width, height and sar are not
         * included.
         */
        public String getOutputInfo()
        {
            StringBuilder sb = new StringBuilder();
            if (frameRate != 0)
            {
                sb.append(" -r ").append(frameRate);
            }
            if (bitRate != 0)
            {
                sb.append(" -b ").append(bitRate).append("M");
            }
            if (!outFormat.isEmpty())
            {
                sb.append(" -f ").append(outFormat);
            }
            return sb.toString();
        }
    }

    public enum Ratio
    {PORTRAIT, SQUARE, LANDSCAPE}

    /**
     * Scales to cover the target while keeping the aspect ratio. A 1000x500 video (aspect 2) in
     * 720x1280 first gets height 360, which is below 1280, so the height becomes 1280 and the
     * width 2560.
     */
    private Point getWidthHeightBig(Point videoSize, Point targetSize)
    {
        float aspect = (float) videoSize.x / videoSize.y;
        float height = targetSize.x / aspect;
        float width = targetSize.x;
        if (height < targetSize.y)
        {
            height = targetSize.y;
            width = height * aspect;
        }
        return new Point((int) width, (int) height);
    }

    /**
     * Scales to fit inside the target while keeping the aspect ratio. A 1000x500 video in 720x1280
     * gives 720x360, because 360 does not exceed 1280.
     */
    private Point getWidthHeight(Point videoSize, Point targetSize)
    {
        float aspect = (float) videoSize.x / videoSize.y;
        float height = targetSize.x / aspect;
        float width = targetSize.x;
        if (height > targetSize.y)
        {
            height = targetSize.y;
            width = height * aspect;
        }
        return new Point((int) width, (int) height);
    }

}
