/*
 * Tests the static readers of a theme's info file, in which each line is a key, a space and a
 * value. One test writes every key with \r\n line ends and reads each back; one reads a path that
 * does not exist and gets 0 for a number and null for a text; one sets a like flag for one link
 * and checks that only that link reads true.
 */
package com.dorledor.magicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PQNA_ReadInforTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsTheThemeInfoFileAsTheDownloadLaysItOut() throws Exception {
        // PQNA_Videolist saves the server's text as CM/infors/infor<N>.txt; the server may end lines with \r\n
        File infors = tmp.newFolder("CM", "infors");
        File infor = new File(infors, "infor7.txt");
        FileOutputStream out = new FileOutputStream(infor);
        // Every value is followed by \r\n, so the equal results below show the readers drop the
        // \r.
        out.write(("kind_camera 2\r\nnumber_clip 2\r\ndirection_1 left\r\ndirection_2 right\r\n"
                + "number_photo 120\r\nduration_effect 11000\r\nduration_1 5000\r\nduration_2 6000\r\n").getBytes("UTF-8"));
        out.close();
        String path = infor.getPath();

        // A kind_camera of 2 comes back as the LANDSCAPE constant.
        assertEquals(PQNA_ManagerVideoAndAudio.LANDSCAPE, PQNA_ReadInfor.read_KIND_CAMERA(path));
        assertEquals(2, PQNA_ReadInfor.read_Number_clip(path));
        assertEquals("left", PQNA_ReadInfor.read_Direction_1(path));
        assertEquals("right", PQNA_ReadInfor.read_Direction_2(path));
        assertEquals(120, PQNA_ReadInfor.read_Number_photo(path));
        assertEquals(11000, PQNA_ReadInfor.read_Duration_effect(path));
        assertEquals(5000, PQNA_ReadInfor.read_Duration_1(path));
        assertEquals(6000, PQNA_ReadInfor.read_Duration_2(path));
    }

    @Test
    public void aMissingFileGivesZeroAndNull() {
        // A theme whose info file is not there
        String path = new File(tmp.getRoot(), "CM/infors/infor32.txt").getPath();

        assertEquals(0, PQNA_ReadInfor.read_KIND_CAMERA(path));
        assertNull(PQNA_ReadInfor.read_Direction_1(path));
    }

    @Test
    public void likeFlagIsKeptPerLink() {
        Context context = RuntimeEnvironment.getApplication();

        // No flag has been written for theme3 yet, so it reads false.
        assertFalse(PQNA_ReadInfor.read_Data_Like(context, "theme3"));
        PQNA_ReadInfor.write_Data_Like(context, "theme3", true);

        assertTrue(PQNA_ReadInfor.read_Data_Like(context, "theme3"));
        // theme4 was never written, so setting theme3 leaves it false.
        assertFalse(PQNA_ReadInfor.read_Data_Like(context, "theme4"));
    }
}
