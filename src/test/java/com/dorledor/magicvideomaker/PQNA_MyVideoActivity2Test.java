/*
 * Robolectric test for the collection page: two empty files whose names differ only in their
 * leading number are put in the final-video folder, the page is opened, its RecyclerView is laid
 * out, the first card is clicked, and the started player intent must carry the newer file's path.
 */
package com.dorledor.magicvideomaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The theme catalogue's collection page: the finished videos, newest first; a card opens the
 * player on it.
 */
@RunWith(RobolectricTestRunner.class)
public class PQNA_MyVideoActivity2Test {

    @Test
    public void listsTheFinishedVideosNewestFirstAndOpensOne() throws Exception {
        PQNA_AppUtil.rootFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/com.magic";
        PQNA_AppUtil.createAllFolderIfNotExit();
        // The file with the larger leading number counts as newer, so it is expected at position
        // 0.
        File older = new File(PQNA_AppUtil.getPath_Out_Video_final(), "1700000000000tempvideo.mp4");
        File newer = new File(PQNA_AppUtil.getPath_Out_Video_final(), "1700000009999tempvideo.mp4");
        older.createNewFile();
        newer.createNewFile();

        PQNA_MyVideoActivity2 page = Robolectric.buildActivity(PQNA_MyVideoActivity2.class).setup().get();
        RecyclerView list = (RecyclerView) page.binding.layoutRoot.getChildAt(0);
        assertEquals(2, list.getAdapter().getItemCount());
        // Without measure and layout the RecyclerView binds no view holders and
        // findViewHolderForAdapterPosition returns null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_item).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PQNA_Video_Player.class.getName(), next.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), next.getStringExtra("path"));
    }
}
