/*
 * Resolves a Uri from a picker into a filesystem path, or null. getRealPath handles three kinds of
 * Uri. Document Uris are split by provider authority: external storage maps to a path directly,
 * while downloads and media are turned into a content Uri and queried. Plain content Uris are
 * queried as they are, and file Uris give their path. Every query goes through getDataColumn,
 * which reads the _data column and always closes its cursor.
 */
package com.dorledor.glitchmagicvideomaker;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picked Uri into a file path for the screens that hand the path on (ffmpeg, the trim
 * screens). Returns null when no path can be found.
 */
public class PQ_ReadPathUtil {

    public static String getRealPath(Context context, Uri uri) {
        // Document Uris come from the system picker and carry a document id whose format depends
        // on the authority checked below.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:Movies/a.mp4" is a path on the primary storage.
                String[] split = docId.split(":");
                // Only the primary volume is mapped; ids of other volumes fall through to the
                // final return null.
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id already holds an absolute path, so cutting the four prefix
                // characters gives it, for example "raw:/sdcard/a.mp4" gives "/sdcard/a.mp4".
                if (docId.startsWith("raw:")) {
                    return docId.substring(4);
                }
                Uri contentUri;
                try {
                    // Other download ids are numeric rows appended to the public downloads Uri; a
                    // non-numeric id returns null instead of throwing.
                    contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                } catch (NumberFormatException e) {
                    return null;
                }
                return getDataColumn(context, contentUri, null, null);
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // "video:42" is row 42 of the video table.
                String[] split = docId.split(":");
                Uri contentUri = null;
                // Any kind other than image, video or audio leaves contentUri null, and
                // getDataColumn then returns null.
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // The number after the colon selects the row by _id within the chosen media table.
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * The _data column of the first row, or null when the provider has no such row or column.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("_data");
                // getColumnIndex returns -1 when the provider has no _data column, so that case
                // returns null.
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } finally {
            // The finally block closes the cursor on every exit, including the return from inside
            // the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
