/*
 * Runs PQ_MyCreationActivity under Robolectric against files the tests write into the public
 * Downloads folder. setUp points PQ_AppUtil.rootFilePath at a folder there and moves the clock
 * past the tap debounce. putVideo creates a small file in a given subfolder, open builds the
 * activity and idles the main looper, and tab finds a fragment's GridView by its class. The tests
 * cover the empty first run, which folder feeds which tab, newest-first order and opening the
 * player, deletion through the player, and that cancelling the ad wait opens nothing.
 */
package com.dorledor.MeUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import com.dorledor.glitchmagicvideomaker.Help;
import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.magicvideomaker.PQNA_Video_Player;
import com.dorledor.magicvideomaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * My Creations: three tabs over the output folders of the magic-video, edit-video and photo-show
 * jobs; a tap opens the player, whose delete removes the file and comes back to a list without it.
 */
@RunWith(RobolectricTestRunner.class)
public class PQ_MyCreationActivityTest {
    File downloads;

    @Before
    public void setUp() {
        downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The edit and photo-show tabs read below this root, while the magic tab's folder sits
        // directly under Downloads.
        PQ_AppUtil.rootFilePath = downloads + "/magic_video_editor_new";
        // Static state carries over between tests in one JVM, so this field is reset before each
        // one.
        Help.firsttimefromsplash = 0;
        // A device has been up longer than the tabs' 2 s tap debounce.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
    }

    private File putVideo(String folder, String name) throws Exception {
        File file = new File(downloads, folder + "/" + name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        out.close();
        return file;
    }

    private PQ_MyCreationActivity open() {
        PQ_MyCreationActivity activity = Robolectric.buildActivity(PQ_MyCreationActivity.class).setup().get();
        // Runs the work posted to the main looper during creation before any tab is read.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private GridView tab(PQ_MyCreationActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Matches the exact class, not subclasses, and the first fragment of that type wins.
            if (fragment.getClass() == type) {
                return fragment.getView().findViewById(R.id.gridview);
            }
        }
        // A tab whose fragment is not among the manager's fragments fails the test here.
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @Test
    public void firstRunShowsThreeEmptyTabs() {
        PQ_MyCreationActivity activity = open();

        assertEquals(0, tab(activity, PQ_MagicCreationFragment.class).getAdapter().getCount());
        assertEquals(0, tab(activity, PQEditVideoCreationFragment.class).getAdapter().getCount());
        assertEquals(0, tab(activity, PQ_PhotoshowCreationFragment.class).getAdapter().getCount());
    }

    @Test
    public void eachTabListsTheVideosOfItsFolder() throws Exception {
        // The magic file goes directly under Downloads/com.magic/final_video, and the other files
        // go below the rootFilePath set in setUp.
        File magic = putVideo("com.magic/final_video", "1magic.mp4");
        putVideo("magic_video_editor_new/Glitch_Magic", "20240101tempvideo.mp4");
        File edit2 = putVideo("magic_video_editor_new/Glitch_Magic", "20240202tempvideo.mp4");
        File photo = putVideo("magic_video_editor_new/Glitch_Magic2", "20240101tempvideo.mp4");

        PQ_MyCreationActivity activity = open();

        GridView magicTab = tab(activity, PQ_MagicCreationFragment.class);
        assertEquals(1, magicTab.getAdapter().getCount());
        // photonew is a static list on the fragment class, read here as the data behind the tab.
        assertEquals(magic.getAbsolutePath(), PQ_MagicCreationFragment.photonew.get(0));
        GridView photoTab = tab(activity, PQ_PhotoshowCreationFragment.class);
        assertEquals(1, photoTab.getAdapter().getCount());
        assertEquals(photo.getAbsolutePath(), PQ_PhotoshowCreationFragment.photonew.get(0));

        // Newest name first; a tap opens the player on that file.
        GridView editTab = tab(activity, PQEditVideoCreationFragment.class);
        // Example: 20240202tempvideo.mp4 sorts before 20240101tempvideo.mp4, so row 0 is edit2,
        // and its path reaches the player as "path".
        assertEquals(2, editTab.getAdapter().getCount());
        // getView builds row 0 outside the grid, and clicking it runs the same listener a tap
        // would.
        editTab.getAdapter().getView(0, null, editTab).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(PQNA_Video_Player.class.getName(), play.getComponent().getClassName());
        assertEquals(edit2.getAbsolutePath(), play.getStringExtra("path"));
    }

    @Test
    public void deleteInThePlayerRemovesTheFileAndTheRow() throws Exception {
        File video = putVideo("magic_video_editor_new/Glitch_Magic", "20240101tempvideo.mp4");
        PQ_MyCreationActivity activity = open();
        GridView editTab = tab(activity, PQEditVideoCreationFragment.class);
        editTab.getAdapter().getView(0, null, editTab).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();

        PQNA_Video_Player player = Robolectric.buildActivity(PQNA_Video_Player.class, play).setup().get();
        // Delete asks for confirmation in a dialog, and btnYes confirms it.
        player.findViewById(R.id.delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnYes).performClick();

        assertFalse(video.exists());
        // After deleting, the player starts My Creations again rather than only finishing.
        Intent back = shadowOf(player).getNextStartedActivity();
        assertEquals(PQ_MyCreationActivity.class.getName(), back.getComponent().getClassName());
        // A fresh activity reads the folder again, so the deleted file's row is gone.
        assertEquals(0, tab(open(), PQEditVideoCreationFragment.class).getAdapter().getCount());
    }

    @Test
    public void cancellingTheAdWaitOpensNoVideo() throws Exception {
        putVideo("magic_video_editor_new/Glitch_Magic2", "20240101tempvideo.mp4");
        // With an ad unit id set and the loading flag on, a tap first shows an ad wait dialog
        // instead of opening the player at once.
        PQ_SplashActivity.fullscreen_mycreation = "ca-app-pub-0000000000000000/0000000000";
        PQ_SplashActivity.ads_loading_flg_all = "1";
        PQ_MyCreationActivity activity = open();
        GridView photoTab = tab(activity, PQ_PhotoshowCreationFragment.class);
        try {
            photoTab.getAdapter().getView(0, null, photoTab).performClick();
            ShadowDialog.getLatestDialog().cancel();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            PQ_SplashActivity.fullscreen_mycreation = "11";
            PQ_SplashActivity.ads_loading_flg_all = "0";
        }

        // Cancelling the dialog must start nothing and leave the activity running.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
