/*
 * Checks three PQ_Util helpers against a temporary folder and a Robolectric context. unzip
 * rebuilds an archive's folder tree, and PQ_ReadInfor can then read the unpacked infor.txt.
 * deleteDir removes a folder tree or a single file and leaves their parent. The layout factories
 * anchor a view with gravity and put the margin on the anchored edge. The TemporaryFolder rule
 * gives each test a fresh root, so files from one test never reach another.
 */
package com.dorledor.glitchmagicvideomaker.muxer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dorledor.glitchmagicvideomaker.templates.PQ_ReadInfor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The rules the download, template and layout code rely on.
 */
@RunWith(RobolectricTestRunner.class)
public class PQ_UtilTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Makes any missing parent folders first, so a caller can name a file deep inside a tree that
     * does not exist yet; the text is written as UTF-8.
     */
    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    @Test
    public void unzipRebuildsTheThemeFolderOfTheArchive() throws Exception {
        File zip = temp.newFile("neon.ip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // A folder entry comes first, then two file entries below it, so unzip has to create neon
        // and neon/data before it can write sound.aac.
        out.putNextEntry(new ZipEntry("neon/"));
        out.putNextEntry(new ZipEntry("neon/data/sound.aac"));
        out.write(new byte[]{1, 2, 3});
        out.putNextEntry(new ZipEntry("neon/infor.txt"));
        // One line of the form name WIDTHxHEIGHT; the read below expects 1280, the number before
        // the x.
        out.write("size_video 1280x720\n".getBytes("UTF-8"));
        out.close();
        File sourceEffect = new File(temp.getRoot(), "source_effect");

        PQ_Util.unzip(zip.getPath(), sourceEffect.getPath());

        // 3 is the byte count written into that entry above, so the file was copied whole.
        assertEquals(3, new File(sourceEffect, "neon/data/sound.aac").length());
        // The template reader finds its values in the unpacked infor.txt.
        assertEquals(1280, PQ_ReadInfor.read_SizeVideoX(new File(sourceEffect, "neon/infor.txt").getPath()));
    }

    @Test
    public void deleteDirRemovesAFolderWithAllItHoldsOrASingleFile() throws Exception {
        File theme = new File(temp.getRoot(), "source_effect/neon");
        write(new File(theme, "data/sound.aac"), "x");
        File zip = new File(temp.getRoot(), "source_effect/neon.ip");
        write(zip, "x");

        // One call gets a folder holding a nested file, the other a plain file.
        PQ_Util.deleteDir(theme);
        PQ_Util.deleteDir(zip);

        assertFalse(theme.exists());
        assertFalse(zip.exists());
        // Only the named items go; the source_effect folder that held both stays.
        assertTrue(new File(temp.getRoot(), "source_effect").exists());
    }

    @Test
    public void viewsKeepTheirMarginFromTheEdgeTheyAreAnchoredTo() {
        Context context = RuntimeEnvironment.getApplication();

        FrameLayout.LayoutParams right = (FrameLayout.LayoutParams)
                PQ_Util.createLayerRightBottom(context, 30, 40, 360, 162).getLayoutParams();
        // Right and bottom gravity, with the first two numbers showing up as the right margin (30)
        // and the bottom margin (40).
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, right.gravity);
        assertEquals(30, right.rightMargin);
        assertEquals(40, right.bottomMargin);

        FrameLayout.LayoutParams top = (FrameLayout.LayoutParams)
                PQ_Util.createFrameTop(context, 0, 15, 1047, 300).getLayoutParams();
        // For the top frame the 15 becomes the top margin and the 1047 the width, and the view is
        // centred across.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, top.gravity);
        assertEquals(15, top.topMargin);
        assertEquals(1047, top.width);
    }
}
