package com.dorledor.glitchmagicvideomaker.templates;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Photos on the test device: PNG files in Pictures, listed by a media store ("media" authority)
 * that answers the galleries' queries: every row has bucket_id, bucket_display_name, _id,
 * _display_name and _data, and a bucket_display_name selection keeps only that album.
 */
public class TemplatesTestPhotos extends ContentProvider {

    static final List<String> paths = new ArrayList<>();

    /** Writes count photos of the given size into the album "Camera" and installs the store. */
    public static List<String> install(int count, int width, int height) throws Exception {
        paths.clear();
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        for (int i = 0; i < count; i++) {
            File file = new File(folder, "photo" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(i % 2 == 0 ? Color.RED : Color.BLUE);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            paths.add(file.getAbsolutePath());
        }
        Robolectric.setupContentProvider(TemplatesTestPhotos.class, "media");
        return paths;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"bucket_id", "bucket_display_name", "_id", "_display_name", "_data"});
        if (selectionArgs != null && !"Camera".equals(selectionArgs[0])) {
            return cursor;
        }
        for (int i = 0; i < paths.size(); i++) {
            cursor.addRow(new Object[]{7L, "Camera", (long) i, new File(paths.get(i)).getName(), paths.get(i)});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
