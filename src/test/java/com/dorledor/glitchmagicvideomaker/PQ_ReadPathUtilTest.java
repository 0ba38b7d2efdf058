/*
 * Checks that a video picked from the media store reaches the trim screen as a file path. A test
 * provider registered under the media store authority stores each inserted _data value and answers
 * queries by the id at the end of the Uri. The test inserts one path, hands the returned Uri to
 * the home screen as an activity result, and reads the path from the intent the screen starts.
 */
package com.dorledor.glitchmagicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dorledor.magicvideomaker.PQNA_HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The "edit video" pick: the Uri the picker returns becomes the file path the trim screen works on,
 * read from the _data column of the media row.
 */
@RunWith(RobolectricTestRunner.class)
public class PQ_ReadPathUtilTest {

    /** The media store: rows of _data, looked up by the id at the end of the Uri. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Row n, counted from 1, is data.get(n - 1); insert and query share this list.
         */
        final List<String> data = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            data.add(values.getAsString("_data"));
            // Ids start at 1. The first insert returns the table Uri with /1 appended, the second
            // with /2, and so on.
            return ContentUris.withAppendedId(uri, data.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            long id = ContentUris.parseId(uri);
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            // An id outside 1..size gives a cursor that has the _data column but no rows. For id 1
            // the row is data.get(0).
            if (id >= 1 && id <= data.size()) {
                cursor.addRow(new Object[]{data.get((int) id - 1)});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // With the provider under MediaStore.AUTHORITY, resolver calls on MediaStore Uris, both
        // the insert below and the screen's query, reach MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    @After
    public void tearDown() {
        // The flag is static and the test sets it to 1, so it is put back to 0 for whatever runs
        // next in this JVM.
        Help.firsttimefromsplash = 0;
    }

    private Uri insertVideo(String path) {
        ContentValues values = new ContentValues();
        values.put("_data", path);
        return RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void pickedVideoOpensTheTrimScreenWithItsFilePath() {
        Uri picked = insertVideo("/sdcard/DCIM/Camera/clip.mp4");
        Help.firsttimefromsplash = 1;
        PQNA_HomeActivity home = Robolectric.buildActivity(PQNA_HomeActivity.class).create().get();

        // Called directly with request code 273, RESULT_OK and the picked Uri as the intent's
        // data.
        home.onActivityResult(273, Activity.RESULT_OK, new Intent().setData(picked));

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PQ_TrimActivity.class.getName(), next.getComponent().getClassName());
        // The extra must be the _data value the provider returns for the Uri, not the Uri itself.
        assertEquals("/sdcard/DCIM/Camera/clip.mp4", next.getStringExtra("link_video"));
    }
}
