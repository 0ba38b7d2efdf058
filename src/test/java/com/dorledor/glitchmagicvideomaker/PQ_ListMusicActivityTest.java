/*
 * Runs the music picker against a fake media store and real audio files. Each test makes a song of
 * a chosen length with the ffmpeg command-line tool, opens PQ_ListMusicActivity on it and taps the
 * row's Use button. The static song and songMs fields carry that song to the Songs provider, so
 * they must be set before the activity queries. The long song goes through the trim sheet and back
 * to the list, and a real probe of the cut file checks the result; the short one is refused before
 * any sheet opens.
 */
package com.dorledor.glitchmagicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.dorledor.glitchmagicvideomaker.adapter.PQ_RecyleViewAdapterMusic;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * Edit video, music: the editor opens the device's songs; Use opens the trim sheet with a window as long as the
 * video, and the song cut to that window goes back to the editor as "new_music".
 */
@RunWith(RobolectricTestRunner.class)
public class PQ_ListMusicActivityTest {
    /**
     * Path and length of the current song. They are static because Robolectric creates the
     * provider itself, and the provider reads them on each query.
     */
    static String song;
    static long songMs;

    /** The media store's audio table: one song. */
    public static class Songs extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The duration column holds milliseconds, the same unit as songMs.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "_display_name", "duration"});
            // The list's query; the row's album-art lookup (by _data) finds no album.
            if (selection == null) {
                cursor.addRow(new Object[]{song, "song.aac", songMs});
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

    @Before
    public void setUp() {
        PQ_AppUtil.rootFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/magic_video_editor_new";
        // Registering under the media store's authority makes content queries on MediaStore URIs
        // reach Songs.
        Robolectric.setupContentProvider(Songs.class, MediaStore.AUTHORITY);
        // Left by the editor for a 3 s video.
        PQ_MANAGER_DATA.duration_video = 3000;
        // Both holders get the 3000 ms video length, which sets the 3 s trim window asserted
        // below.
        PQ_ClassStatic.DURATION_VIDEO = 3000;
    }

    /** Puts a song of the given length (made by ffmpeg) on the device and opens the list on it. */
    private PQ_ListMusicActivity openListWithSong(int seconds) throws Exception {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "song.aac");
        file.getParentFile().mkdirs();
        // Makes a sine tone of the given seconds as AAC. -y overwrites the file an earlier test
        // left. This needs ffmpeg on the PATH.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=duration=" + seconds, "-c:a", "aac", file.getPath())
                .redirectErrorStream(true).start();
        // A non-zero exit fails the test here, not later with a missing file.
        assertEquals(0, ffmpeg.waitFor());
        song = file.getPath();
        songMs = seconds * 1000L;
        final PQ_ListMusicActivity musicList = Robolectric.buildActivity(PQ_ListMusicActivity.class).setup().get();
        // The adapter appears only after the song list loads. The extra idle then runs what was
        // posted after it, so row 0 is laid out for tapUse.
        idleUntil("the songs", () -> musicList.recyclerView.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric does not parse media files: its retriever gets the song's length.
        ShadowMediaMetadataRetriever.addMetadata(song, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(songMs));
        // A second entry keyed by the Uri form, since the shadow retriever matches entries by how
        // setDataSource was called.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(musicList, Uri.parse(song)), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(songMs));
        return musicList;
    }

    private static void tapUse(PQ_ListMusicActivity musicList) {
        PQ_RecyleViewAdapterMusic.MyViewHolder row = (PQ_RecyleViewAdapterMusic.MyViewHolder) musicList.recyclerView.findViewHolderForAdapterPosition(0);
        // The row's Use button.
        ((ViewGroup) row.layoutRot).getChildAt(2).performClick();
    }

    private static void idleUntil(String what, java.util.function.BooleanSupplier condition) throws Exception {
        // A 60 s wall-clock limit; past it the assertion fails with the given label.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            // The sleep lets background work post results, and the idle then runs them on the main
            // looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theSongCutToTheVideosLengthGoesBack() throws Exception {
        final PQ_ListMusicActivity musicList = openListWithSong(8);
        tapUse(musicList);

        // The started request's intent is reused below as the key for receiveResult.
        Intent trim = shadowOf(musicList).getNextStartedActivityForResult().intent;
        assertEquals(PQ_TrimMusicActicity.class.getName(), trim.getComponent().getClassName());
        assertEquals(song, trim.getStringExtra("link_music"));
        // The sheet is built from the same intent, so it reads link_music as a real launch would.
        PQ_TrimMusicActicity sheet = Robolectric.buildActivity(PQ_TrimMusicActicity.class, trim).setup().get();
        sheet.icon_ok.performClick();
        // The 3 s window starts in the middle of the song: (8000 - 3000) / 2 - 1.
        Intent window = shadowOf(sheet).getResultIntent();
        assertEquals(2499, window.getIntExtra("start_trim", -1));

        // Hands the sheet's result back as if the sheet had finished; the list then cuts the song
        // and finishes itself.
        shadowOf(musicList).receiveResult(trim, Activity.RESULT_OK, window);
        idleUntil("the cut song", musicList::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(musicList).getResultCode());
        Intent picked = shadowOf(musicList).getResultIntent();
        assertEquals("song.aac", picked.getStringExtra("name_music"));
        File cut = new File(picked.getStringExtra("new_music"));
        assertEquals(new File(PQ_AppUtil.getPath_Music_trim_temp()), cut.getParentFile());
        FFmpegMediaMetadataRetriever probe = new FFmpegMediaMetadataRetriever();
        probe.setDataSource(cut.getPath());
        // A real decoder reads the cut, and its duration must be 3000 ms within 300 ms.
        assertEquals(3000, Long.parseLong(probe.extractMetadata("duration")), 300);
    }

    @Test
    public void aSongUnderFiveSecondsIsRefused() throws Exception {
        PQ_ListMusicActivity musicList = openListWithSong(4);
        tapUse(musicList);

        // A 4 s song is refused: Use only shows this toast and starts no trim sheet.
        assertEquals("Music too short", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(musicList).getNextStartedActivityForResult());
    }
}
