/*
 * Drives the template preview screen and the chain of screens it starts: download screen, gallery,
 * music list and render screen. Each step takes the intent the preview started, builds or answers
 * that screen, and feeds its result back with receiveResult. Static state carries data between the
 * screens: PQ_AppUtil.rootFilePath, the screen size, PQ_MANAGER_DATA and PQ_ClassStatic's filter
 * list. The last test makes a real video and inspects it through run and runBytes with the ffprobe
 * and ffmpeg command-line tools, so those tools must be on the PATH.
 */
package com.dorledor.glitchmagicvideomaker.templates;

import static com.dorledor.glitchmagicvideomaker.templates.PQ_GalleryActivityTest.nextButton;
import static com.dorledor.glitchmagicvideomaker.templates.PQ_GalleryActivityTest.openAlbum;
import static com.dorledor.glitchmagicvideomaker.templates.PQ_GalleryActivityTest.tap;
import static com.dorledor.glitchmagicvideomaker.templates.QETL_ListDesignSlideshowActivityTest.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.dorledor.glitchmagicvideomaker.PQ_ClassStatic;
import com.dorledor.glitchmagicvideomaker.PQ_DataColorMagic;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

import replacement.ReplacementServer;

/**
 * The template preview: example video, template download, then photos, music and the video that
 * goes to the render screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PQ_PreviewVideoActivityTest {

    /**
     * One server per test on a free port, stopped in tearDown.
     */
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start(0).useForThisJvm();
        // All template, trim and output paths checked below resolve under this root.
        PQ_AppUtil.rootFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/magic_video_editor_new";
        // Set by the template list, which always runs first.
        QETL_ListDesignSlideshowActivity.witdhScreen = 1080;
        QETL_ListDesignSlideshowActivity.heightScreen = 1920;
        // Granted up front so the gallery's permission check passes without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The extras the list puts on a tap on the "neon" template. */
    static PQ_PreviewVideoActivity openNeon() {
        // The same extras the list test asserts for neon. source_link is the key every PQ_AppUtil
        // path helper takes.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PQ_PreviewVideoActivity.class)
                .putExtra("download", "12").putExtra("like", "5").putExtra("source_link", "neon")
                .putExtra("icon_link", "icon.png").putExtra("name", "Neon").putExtra("music", "sound.aac");
        return Robolectric.buildActivity(PQ_PreviewVideoActivity.class, intent).setup().get();
    }

    @Test
    public void playsTheExampleAndDownloadsTheTemplateForItsPhotoSlots() throws Exception {
        final PQ_PreviewVideoActivity preview = openNeon();
        // The title is the name with "#" in front, and the like text appends " Like".
        assertEquals("#Neon", preview.binding.title.getText().toString());
        assertEquals("5 Like", preview.textLike.getText().toString());
        // myVideo is set only once the example has loaded, which is after its file was downloaded.
        idleUntil("the example video", () -> preview.myVideo != null);
        assertTrue(new File(PQ_AppUtil.getPath_source_video_exmaple("neon")).exists());
        // Only the example is fetched while previewing; the template's effect data waits for the
        // confirm tap.
        assertFalse(new File(PQ_AppUtil.getPath_source_effect("neon")).exists());

        // With no effect data on disk yet, confirm starts the download screen rather than the
        // gallery.
        preview.binding.imgConfirm.performClick();
        Intent download = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(PQ_DownloadActivity.class.getName(), download.getComponent().getClassName());
        assertEquals("icon.png", download.getStringExtra("linkicon"));
        assertEquals("neon", download.getStringExtra("linkvideo"));
        PQ_DownloadActivity downloading = Robolectric.buildActivity(PQ_DownloadActivity.class, download).setup().get();
        // The download screen closes itself once the template data is in place.
        idleUntil("the template data", downloading::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(downloading).getResultCode());
        // Once this result is delivered, the preview reads the template's settings and opens the
        // gallery.
        shadowOf(preview).receiveResult(download, Activity.RESULT_OK, shadowOf(downloading).getResultIntent());

        // infor.txt of neon: one photo slot, 64x64, 1000 ms; its own sound is the music for now.
        Intent gallery = shadowOf(preview).getNextStartedActivityForResult().intent;
        // limit_number carries the photo slot count read from the template, here 1.
        assertEquals(PQ_GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(1, gallery.getIntExtra("limit_number", 0));
        assertEquals("neon", PQ_MANAGER_DATA.name_effect);
        assertEquals(64, PQ_MANAGER_DATA.video_size_X);
        assertEquals(64, PQ_MANAGER_DATA.video_size_Y);
        assertEquals(1000, PQ_MANAGER_DATA.duration_video);
        // Until music is picked, LINK_MUSIC points at the template's own audio file.
        assertEquals(PQ_AppUtil.getPath_source_audio("neon"), PQ_MANAGER_DATA.LINK_MUSIC);
        assertTrue(new File(PQ_MANAGER_DATA.LINK_MUSIC).exists());
    }

    @Test
    public void aCancelledTemplateDownloadClosesThePreview() throws Exception {
        PQ_PreviewVideoActivity preview = openNeon();
        preview.binding.imgConfirm.performClick();
        Intent download = shadowOf(preview).getNextStartedActivityForResult().intent;

        // A cancelled result with an empty intent: the preview closes instead of asking for
        // photos.
        shadowOf(preview).receiveResult(download, Activity.RESULT_CANCELED, new Intent());

        assertTrue(preview.isFinishing());
    }

    @Test
    public void makesTheVideoFromThePhotoAndTheTemplatesSoundForTheRenderScreen() throws Exception {
        // neon was downloaded on an earlier visit.
        PQ_Util.unzip(new File("stubs/server-data/files/203.0.113.10/public_html/android_ads/MUSIC_GLITCH/neon/neon.ip").getAbsolutePath(),
                PQ_AppUtil.getPath_source_effect());
        // One 80x60 photo. Even indices are red and odd ones blue, so photo 0 is the red that the
        // frame check expects.
        TemplatesTestPhotos.install(1, 80, 60);
        // A segment left from an earlier glitch edit.
        PQ_ClassStatic.getListDataFilterMagic(false).add(new PQ_DataColorMagic(0, 500, 0, "sparkle", 0, 0));
        final PQ_PreviewVideoActivity preview = openNeon();

        // The template is already unzipped, so confirm goes straight to the gallery.
        preview.binding.imgConfirm.performClick();
        Intent pick = shadowOf(preview).getNextStartedActivityForResult().intent;
        final PQ_GalleryActivity gallery = Robolectric.buildActivity(PQ_GalleryActivity.class, pick).setup().get();
        // Opens the album, selects the first photo and confirms; the gallery then finishes with
        // its selection.
        openAlbum(gallery, 1);
        gallery.gridView_Image.performItemClick(null, 0, 0);
        tap(nextButton(gallery.getWindow().getDecorView()));
        idleUntil("the photo", gallery::isFinishing);
        // The gallery's real result code and intent are passed through unchanged.
        shadowOf(preview).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        Intent music = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(PQ_ListMusicActivity.class.getName(), music.getComponent().getClassName());
        // Drains the started-activity queue so the peek below only sees screens started after the
        // music result.
        while (shadowOf(preview).getNextStartedActivity() != null) {
            // the screens opened so far
        }
        // Back on the music list: the template keeps its own sound.
        shadowOf(preview).receiveResult(music, Activity.RESULT_CANCELED, null);
        // The loading overlay stays up while the video is built in the background.
        assertEquals(View.VISIBLE, preview.binding.llload.getVisibility());
        // peek leaves the render intent queued for getNextStartedActivity below.
        idleUntil("the video", () -> shadowOf(preview).peekNextStartedActivity() != null);

        assertEquals(View.GONE, preview.binding.llload.getVisibility());
        Intent render = shadowOf(preview).getNextStartedActivity();
        assertEquals(PQ_SaveActivityMediaEncoder.class.getName(), render.getComponent().getClassName());
        assertTrue(render.getBooleanExtra("encode", false));
        // The segment added before opening the preview has been cleared by making the video.
        assertTrue(PQ_ClassStatic.getListDataFilterMagic(false).isEmpty());
        String video = render.getStringExtra("KEY_LINK_VIDEO");
        // The video is written into the temp output folder handed to the render screen.
        assertEquals(PQ_AppUtil.getPath_Out_Video_Temp(), new File(video).getParent());
        // ffprobe prints one CSV line per stream: the video codec with its size, then the audio
        // codec with empty size fields. The replaceAll calls strip those trailing commas, so the
        // audio line reads just "aac".
        assertEquals("mpeg4,64,64\naac", run("ffprobe", "-v", "error", "-show_entries", "stream=codec_name,width,height",
                "-of", "csv=p=0", video).trim().replaceAll(",+\n", "\n").replaceAll(",+$", ""));
        // About 1 s, the template's 1000 ms, within 0.1 s.
        double seconds = Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", video).trim());
        assertEquals(1.0, seconds, 0.1);
        // The first photo (red) fills the template's 64x64 slot.
        byte[] middle = new byte[3];
        // Decodes the first frame to raw RGB24: 3 bytes a pixel, rows of 64. Pixel (32,32) starts
        // at (32*64+32)*3 = 6240.
        System.arraycopy(runBytes("ffmpeg", "-v", "error", "-i", video, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-"),
                (32 * 64 + 32) * 3, middle, 0, 3);
        // & 0xff turns Java's signed bytes into 0..255. The loose thresholds allow for colour loss
        // in encoding.
        assertTrue("not red: " + (middle[0] & 0xff) + "," + (middle[1] & 0xff) + "," + (middle[2] & 0xff),
                (middle[0] & 0xff) > 200 && (middle[1] & 0xff) < 60 && (middle[2] & 0xff) < 60);
    }

    static String run(String... command) throws Exception {
        // Stdout is decoded as UTF-8 text.
        return new String(runBytes(command), "UTF-8");
    }

    static byte[] runBytes(String... command) throws Exception {
        // Stderr goes straight to the test's own output, so tool errors show up and cannot fill an
        // unread pipe.
        Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads all of stdout before waitFor, so a full output pipe cannot block the process.
        try (InputStream in = process.getInputStream()) {
            in.transferTo(out);
        }
        // A non-zero exit code fails the test.
        assertEquals(0, process.waitFor());
        return out.toByteArray();
    }
}
