/*
 * Drives the music picker end to end under Robolectric. It opens the Featured tab, waits for the
 * server's track list and downloads the second track by tapping its row. It then builds the trim
 * screen from the intent the picker started, and feeds that screen's result back so the picker
 * finishes with the trimmed file. setUp fixes the static screen size and resets PQ_MANAGER_DATA
 * with a 1000 ms template length before any activity is built, because the list and trim screens
 * read that shared static state instead of intent extras.
 */
package com.dorledor.glitchmagicvideomaker.templates;

import static com.dorledor.glitchmagicvideomaker.templates.QETL_ListDesignSlideshowActivityTest.find;
import static com.dorledor.glitchmagicvideomaker.templates.QETL_ListDesignSlideshowActivityTest.findText;
import static com.dorledor.glitchmagicvideomaker.templates.QETL_ListDesignSlideshowActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import replacement.ReplacementServer;

/**
 * Music for a template: a Featured track is downloaded, trimmed to the template's length and
 * handed back to the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class PQ_ListMusicActivityTest {

    /**
     * Started on port 0 (any free port) before each test and stopped after it, so no server
     * outlives its test.
     */
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start(0).useForThisJvm();
        // Root for every PQ_AppUtil path the test checks, such as the downloaded track and the
        // trim folder, so they all resolve under the emulated public Downloads folder.
        PQ_AppUtil.rootFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/magic_video_editor_new";
        // Set by the template list and the preview on the way here.
        QETL_ListDesignSlideshowActivity.witdhScreen = 1080;
        QETL_ListDesignSlideshowActivity.heightScreen = 1920;
        PQ_MANAGER_DATA.init();
        // Set after init, because init resets the shared template data; this 1000 ms is the length
        // the trimmed track is cut to.
        PQ_MANAGER_DATA.duration_video = 1000;
        // No songs on the device.
        TemplatesTestPhotos.install(0, 1, 1);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void aFeaturedTrackIsTrimmedToTheTemplateAndReturned() throws Exception {
        final PQ_ListMusicActivity musicList = Robolectric.buildActivity(PQ_ListMusicActivity.class).setup().get();
        ((View) findText(musicList.getWindow().getDecorView(), "Featured", "").getParent()).performClick();
        // The featured list loads asynchronously into the static adapter list; index 1 is the
        // track this test downloads.
        idleUntil("the featured tracks", () -> PQ_ListMusicActivity.dataAdapter.size() == 2);
        assertEquals("Beat", PQ_ListMusicActivity.dataAdapter.get(1).name);

        // Tapping the row downloads the track and opens it with its Use button.
        musicList.recyclerView.scrollToPosition(1);
        // Idling lets the RecyclerView lay out the scrolled-to row; without it
        // findViewHolderForAdapterPosition can return null.
        shadowOf(Looper.getMainLooper()).idle();
        View row = musicList.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        // The first clickable FrameLayout in the row, depth first, is the tap that starts the
        // download.
        find(row, FrameLayout.class, true).performClick();
        final String track = PQ_AppUtil.get_Path_DATA_Music_ONline("beat.mp3");
        // Done only when the file has bytes and the row's clickable ImageView, the Use button, has
        // been shown.
        idleUntil("the download", () -> new File(track).length() > 0 && find(row, ImageView.class, true).getVisibility() == View.VISIBLE);
        // 1071 ms is a little longer than the 1000 ms template. It is registered under the plain
        // path and, on the next line, under the resolver data source, so the shadow retriever
        // answers whichever way the file is opened.
        ShadowMediaMetadataRetriever.addMetadata(track, MediaMetadataRetriever.METADATA_KEY_DURATION, "1071");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(musicList, Uri.parse(track)), MediaMetadataRetriever.METADATA_KEY_DURATION, "1071");
        find(row, ImageView.class, true).performClick();

        // Pops the trim request from the shadow's queue, so it can be replayed as a result below.
        Intent trim = shadowOf(musicList).getNextStartedActivityForResult().intent;
        assertEquals(PQ_TrimMusicActicity.class.getName(), trim.getComponent().getClassName());
        assertEquals(track, trim.getStringExtra("link_music"));
        PQ_TrimMusicActicity trimScreen = Robolectric.buildActivity(PQ_TrimMusicActicity.class, trim).setup().get();
        // Confirms the trim with the range the screen chose by itself.
        trimScreen.icon_ok.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(trimScreen).getResultCode());

        // Hands the trim screen's own result intent back, as the framework would on return; the
        // picker then finishes asynchronously.
        shadowOf(musicList).receiveResult(trim, Activity.RESULT_OK, shadowOf(trimScreen).getResultIntent());
        idleUntil("the trimmed track", musicList::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(musicList).getResultCode());
        Intent picked = shadowOf(musicList).getResultIntent();
        assertEquals("Beat", picked.getStringExtra("name_music"));
        File trimmed = new File(picked.getStringExtra("new_music"));
        // Output lands in the trim temp folder. Only the name's suffix is fixed, so any prefix is
        // allowed.
        assertEquals(new File(PQ_AppUtil.getPath_Music_trim_temp()), trimmed.getParentFile());
        assertTrue(trimmed.getName().endsWith("new_trim_audio.aac"));
        assertTrue(trimmed.length() > 0);
    }
}
