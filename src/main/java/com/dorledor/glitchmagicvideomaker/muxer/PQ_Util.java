/*
 * Static helpers in two groups that share no state. The view factories all route through params,
 * so a view's gravity decides which two margins receive x and y; frame, image and text only attach
 * those params to a new view. The file helpers copy asset folders, extract zip archives, delete
 * folder trees and read whole files, and all of them move bytes through the same 8 KB copy loop,
 * which leaves closing the streams to its caller. getResizedBitmap and recyleBitmap recycle
 * bitmaps, so callers must not draw from an input bitmap afterwards.
 */
package com.dorledor.glitchmagicvideomaker.muxer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorledor.glitchmagicvideomaker.PQ_ReadPathUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * View factories and file helpers shared by the screens that build their layouts in code.
 *
 * Every create method takes (context, x, y, w, h): the view gets FrameLayout.LayoutParams of w x h
 * (or MATCH_PARENT / WRAP_CONTENT) with the gravity its name gives. x is the margin from the
 * horizontal edge it is anchored to (the right edge for Right, the left edge otherwise) and y the
 * margin from the vertical edge (the bottom edge for Bottom, the top edge otherwise). The Frame
 * views are centred horizontally, the Layer views sit on the left unless the name says otherwise.
 */
public class PQ_Util {

    /**
     * The gravity masks pick the margins: createLayerRightBottom(ctx, 20, 30, w, h) sets
     * rightMargin 20 and bottomMargin 30. For CENTER the horizontal part is CENTER_HORIZONTAL and
     * the vertical part CENTER_VERTICAL, neither RIGHT nor BOTTOM, so x goes to leftMargin and y
     * to topMargin. FrameLayout then moves a centred child by leftMargin minus rightMargin, which
     * shifts it x to the right of the centre.
     */
    private static FrameLayout.LayoutParams params(int x, int y, int w, int h, int gravity) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
        params.gravity = gravity;
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            params.rightMargin = x;
        } else {
            params.leftMargin = x;
        }
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
            params.bottomMargin = y;
        } else {
            params.topMargin = y;
        }
        return params;
    }

    /**
     * The params are FrameLayout.LayoutParams, so they only take effect when the view is added to
     * a FrameLayout or a subclass of it.
     */
    private static FrameLayout frame(Context context, int x, int y, int w, int h, int gravity) {
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(params(x, y, w, h, gravity));
        return layout;
    }

    private static ImageView image(Context context, int x, int y, int w, int h, int gravity) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(params(x, y, w, h, gravity));
        return imageView;
    }

    private static TextView text(Context context, int x, int y, int w, int h, int gravity) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(params(x, y, w, h, gravity));
        return textView;
    }

    public static FrameLayout createFrameTop(Context context, int x, int y, int w, int h) {
        return frame(context, x, y, w, h, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    public static FrameLayout createFrameCenter(Context context, int x, int y, int w, int h) {
        return frame(context, x, y, w, h, Gravity.CENTER);
    }

    public static FrameLayout createFrameBottom(Context context, int x, int y, int w, int h) {
        return frame(context, x, y, w, h, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    }

    public static FrameLayout createLayerTop(Context context, int x, int y, int w, int h) {
        return frame(context, x, y, w, h, Gravity.TOP | Gravity.LEFT);
    }

    /**
     * Gives exactly the same params as createFrameTop; likewise createLayerLeftTop matches
     * createLayerTop and createLayerLeftBottom matches createLayerBottom.
     */
    public static FrameLayout createLayerTopCenter(Context context, int x, int y, int w, int h) {
        return frame(context, x, y, w, h, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    public static FrameLayout createLayerTopRIGHT(Context context, int x, int y, int w, int h) {
        return frame(context, x, y, w, h, Gravity.TOP | Gravity.RIGHT);
    }

    public static FrameLayout createLayerBottom(Context context, int x, int y, int w, int h) {
        return frame(context, x, y, w, h, Gravity.BOTTOM | Gravity.LEFT);
    }

    public static FrameLayout createLayerLeftTop(Context context, int x, int y, int w, int h) {
        return frame(context, x, y, w, h, Gravity.TOP | Gravity.LEFT);
    }

    public static FrameLayout createLayerLeftBottom(Context context, int x, int y, int w, int h) {
        return frame(context, x, y, w, h, Gravity.BOTTOM | Gravity.LEFT);
    }

    public static FrameLayout createLayerRightBottom(Context context, int x, int y, int w, int h) {
        return frame(context, x, y, w, h, Gravity.BOTTOM | Gravity.RIGHT);
    }

    /**
     * A horizontal row (the strip of selected photos inside a HorizontalScrollView).
     */
    public static LinearLayout createLayerLineroButton(Context context, int x, int y, int w, int h) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // HorizontalScrollView extends FrameLayout, so these FrameLayout params are honoured
        // there; bottom-left gravity puts x in leftMargin and y in bottomMargin.
        layout.setLayoutParams(params(x, y, w, h, Gravity.BOTTOM | Gravity.LEFT));
        return layout;
    }

    public static ImageView createImageView(Context context, int x, int y, int w, int h) {
        return image(context, x, y, w, h, Gravity.TOP | Gravity.LEFT);
    }

    public static ImageView createImageViewCenter(Context context, int x, int y, int w, int h) {
        return image(context, x, y, w, h, Gravity.CENTER);
    }

    public static ImageView createImageViewLeft(Context context, int x, int y, int w, int h) {
        // Same gravity as createImageViewLeftCenter: vertically centred, so only x (as leftMargin)
        // moves the view, and y becomes a topMargin that pushes it down from the centre.
        return image(context, x, y, w, h, Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    public static ImageView createImageViewLeftCenter(Context context, int x, int y, int w, int h) {
        return image(context, x, y, w, h, Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    public static ImageView createImageViewLeftTOP(Context context, int x, int y, int w, int h) {
        return image(context, x, y, w, h, Gravity.LEFT | Gravity.TOP);
    }

    public static ImageView createImageViewRightTop(Context context, int x, int y, int w, int h) {
        return image(context, x, y, w, h, Gravity.RIGHT | Gravity.TOP);
    }

    public static TextView createTextView(Context context, int x, int y, int w, int h) {
        return text(context, x, y, w, h, Gravity.TOP | Gravity.LEFT);
    }

    public static TextView createTextViewCenter(Context context, int x, int y, int w, int h) {
        return text(context, x, y, w, h, Gravity.CENTER);
    }

    public static TextView createTextViewCentral(Context context, int x, int y, int w, int h) {
        return text(context, x, y, w, h, Gravity.CENTER);
    }

    public static TextView createTextViewCENTERLEFT(Context context, int x, int y, int w, int h) {
        return text(context, x, y, w, h, Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    public static TextView createTextViewRight(Context context, int x, int y, int w, int h) {
        return text(context, x, y, w, h, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    }

    /**
     * Centred horizontally at the top, so y is the distance from the top edge and x shifts the
     * view right of centre.
     */
    public static VideoView createVideoViewTop(Context context, int x, int y, int w, int h) {
        VideoView videoView = new VideoView(context);
        videoView.setLayoutParams(params(x, y, w, h, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        return videoView;
    }

    public static boolean checkExitFile(String path) {
        // True for a folder as well as a file at that path.
        return new File(path).exists();
    }

    public static void createDirIfNotExistsFullPaht(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdirs also creates missing parent folders; its result is not checked, so a folder
            // that cannot be created only shows up when a later write fails.
            dir.mkdirs();
        }
    }

    /**
     * A time stamp that output files are prefixed with, e.g. "1700000000000tempvideo.mp4".
     */
    public static String createNameTime() {
        // Milliseconds since the epoch, so two calls in the same millisecond return the same
        // prefix.
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Deletes a folder with everything in it, or a single file.
     */
    public static void deleteDir(File file) {
        // Children go first because File.delete does nothing on a folder that still has entries.
        // listFiles gives null when the folder cannot be listed; the children are then skipped and
        // the final delete leaves the folder in place.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDir(child);
                }
            }
        }
        file.delete();
    }

    /**
     * Copies every file of the asset folder assetDir into destDir (created if missing).
     */
    public static void doCopyAssets(Context context, AssetManager assetManager, String assetDir, String destDir) {
        // The destination must exist before FileOutputStream can create files inside it.
        createDirIfNotExistsFullPaht(destDir);
        try {
            // One IOException ends the whole loop and is only logged, so the files copied before
            // it stay and the rest are skipped.
            String[] files = assetManager.list(assetDir);
            for (String name : files) {
                InputStream in = assetManager.open(assetDir + "/" + name);
                // The nested finally blocks close the asset stream even when the output file
                // cannot be opened.
                try {
                    OutputStream out = new FileOutputStream(new File(destDir, name));
                    try {
                        copy(in, out);
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            Log.e("PQ_Util", "copy assets " + assetDir + ": " + e.getMessage());
        }
    }

    /**
     * Extracts the archive zipFile into the folder location, keeping its folders.
     */
    public static void unzip(String zipFile, String location) throws IOException {
        createDirIfNotExistsFullPaht(location);
        ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
        try {
            // The canonical form resolves ".." and symbolic links, so comparing it with each
            // entry's canonical path catches an entry such as "../a.txt", which resolves outside
            // location.
            String base = new File(location).getCanonicalPath();
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File target = new File(location, entry.getName());
                String targetPath = target.getCanonicalPath();
                // Adding the separator stops "/data/out2/x" from passing as inside "/data/out". A
                // rejected entry ends the extraction and leaves the entries written before it on
                // disk.
                if (!targetPath.equals(base) && !targetPath.startsWith(base + File.separator)) {
                    throw new IOException("zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // Archives may list a file before its folder entry, or leave folder entries
                    // out, so the parent is created for every file.
                    target.getParentFile().mkdirs();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        // ZipInputStream reports end of stream at the end of the current entry, so
                        // copy writes only this entry's bytes.
                        copy(zin, out);
                    } finally {
                        out.close();
                    }
                }
                zin.closeEntry();
            }
        } finally {
            zin.close();
        }
    }

    /**
     * Neither stream is closed here; every caller closes both in its own finally block.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * The whole text of a file, line ends kept as they are; "" when it cannot be read.
     */
    public static String readFileText(String path) {
        try {
            InputStream in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                // All bytes are collected before decoding, so a multi-byte UTF-8 character split
                // across two 8 KB chunks still decodes whole.
                copy(in, out);
            } finally {
                in.close();
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            // A missing file and an empty file both give "", so callers cannot tell them apart.
            return "";
        }
    }

    /**
     * Scales each axis to the new size (the aspect ratio is not kept) and recycles the input when a new bitmap was made.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        Matrix matrix = new Matrix();
        // Each axis gets its own factor: 400x300 to 200x200 scales x by 0.5 and y by about 0.667,
        // which stretches the picture.
        matrix.postScale(((float) newWidth) / width, ((float) newHeight) / height);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        // When the size does not change, createBitmap may return bm itself, and recycling it then
        // would also ruin the result.
        if (resizedBitmap != bm) {
            bm.recycle();
        }
        return resizedBitmap;
    }

    public static void recyleBitmap(Bitmap bitmap) {
        // The checks make repeated calls and a null argument do nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return PQ_ReadPathUtil.getRealPath(context, uri);
    }
}
