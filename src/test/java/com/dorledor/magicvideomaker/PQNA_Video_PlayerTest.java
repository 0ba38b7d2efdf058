/*
 * Drives PQNA_Video_Player through Robolectric on a file placed at the path PQNA_AppUtil gives for
 * finished videos. The delete test sets the start-making flag, clicks delete, confirms in the
 * latest dialog, and expects the file gone, a toast, and PQNA_HomeActivity as the next started
 * activity. The share test writes known bytes, clicks share, and reads the shared stream back
 * through the player's ContentResolver, so the URI must resolve through the app's FileProvider.
 */
package com.dorledor.magicvideomaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Magic video, step 5: the player's delete (after its confirm dialog) removes the finished video
 * and, at the end of the making flow, goes home; its share hands the video to other apps.
 */
@RunWith(RobolectricTestRunner.class)
public class PQNA_Video_PlayerTest {

    @Test
    public void deleteRemovesTheVideoAndGoesHome() throws Exception {
        // rootFilePath is a static, and each test sets it itself before asking for the output
        // path, because the two tests use different folders.
        PQNA_AppUtil.rootFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/com.magic";
        File video = new File(PQNA_AppUtil.getPath_Out_Video_final("tempvideo.mp4"));
        // An empty file is enough, since after delete only its existence is checked.
        video.createNewFile();
        PQNA_PreviewGuideActivity.isfromstartmaking = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PQNA_Video_Player.class).putExtra("path", video.getPath());
        PQNA_Video_Player player = Robolectric.buildActivity(PQNA_Video_Player.class, intent).setup().get();

        player.delete.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnYes).performClick();

        assertFalse(video.exists());
        assertEquals("File Deleted", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PQNA_HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void shareSendsAStreamThatOpensThroughAContentResolver() throws Exception {
        // Downloads inside the external storage, as on a device, so that the FileProvider's external-path root holds it.
        PQNA_AppUtil.rootFilePath = Environment.getExternalStorageDirectory() + "/Download/com.magic";
        File video = new File(PQNA_AppUtil.getPath_Out_Video_final("tempvideo.mp4"));
        byte[] bytes = {0, 0, 0, 24, 'f', 't', 'y', 'p'};
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(bytes);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PQNA_Video_Player.class).putExtra("path", video.getPath());
        PQNA_Video_Player player = Robolectric.buildActivity(PQNA_Video_Player.class, intent).setup().get();
        FileProviderRoots.forget();

        player.share.performClick();

        // Share starts a chooser, so the real send intent is the chooser's EXTRA_INTENT, and the
        // stream URI is read from that inner intent.
        Intent send = shadowOf(player).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading through the resolver rather than from the file path shows that the URI itself
        // can be opened; the bytes must come back unchanged.
        try (InputStream in = player.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
