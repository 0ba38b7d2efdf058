package com.dorledor.magicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * When PQNA_SaveActivityMediaEncoder's render fails, it hands its video to PQNA_SaveActivity, which
 * renders it with ffmpeg instead.
 */
@RunWith(RobolectricTestRunner.class)
public class PQNA_SaveActivityTest {

    @Test
    public void theEncodersFailureOpensTheScreenOnItsVideo() throws Exception {
        PQNA_AppUtil.rootFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/com.magic";
        // A clip that MediaCodec cannot read, so the encoder's render fails.
        File clip = new File(PQNA_AppUtil.getPath_Out_Video_Temp(".mp4"));
        clip.createNewFile();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, PQNA_SaveActivityMediaEncoder.class)
                .putExtra("KEY_LINK_VIDEO", clip.getPath()).putExtra("encode", true);
        Robolectric.buildActivity(PQNA_SaveActivityMediaEncoder.class, intent).setup();
        Wait.until("the encoder did not hand on", () -> shadowOf(app).peekNextStartedActivity() != null);

        PQNA_SaveActivity save = Robolectric.buildActivity(PQNA_SaveActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        assertEquals(clip.getPath(), save.linkVideo);
        assertFalse(save.isFinishing());
    }
}
