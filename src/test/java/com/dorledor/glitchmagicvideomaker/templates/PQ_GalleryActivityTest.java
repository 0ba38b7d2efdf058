/*
 * Tests the template gallery, which is opened with a limit_number extra and is expected to take
 * exactly that many photos. setUp points file paths at a test root, sets the screen size fields
 * and grants image reading up front. openAlbum then waits for the single Camera album and its
 * photos. The first test writes an infor.txt for a two-slot template, picks photos through the
 * grid and the Next image, and checks the toasts, the result and the cut bitmaps. The second
 * checks that reloads change the lists only once their results run on the main looper.
 */
package com.dorledor.glitchmagicvideomaker.templates;

import static com.dorledor.glitchmagicvideomaker.slideshow.PQ_GalleryActivityTest.joinLoader;
import static com.dorledor.glitchmagicvideomaker.templates.QETL_ListDesignSlideshowActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorledor.glitchmagicvideomaker.muxer.PQ_AppUtil;
import com.dorledor.magicvideomaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

/**
 * The template gallery fills exactly the template's photo slots (limit_number).
 */
@RunWith(RobolectricTestRunner.class)
public class PQ_GalleryActivityTest {

    @Before
    public void setUp() {
        // Keeps the template folders from getPath_source_effect under public Downloads in the test
        // file system.
        PQ_AppUtil.rootFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/magic_video_editor_new";
        // Set by the template list, which always runs first.
        QETL_ListDesignSlideshowActivity.witdhScreen = 1080;
        QETL_ListDesignSlideshowActivity.heightScreen = 1920;
        // Granted ahead of time, so the gallery loads albums without a permission result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /** The gallery's Next button: the image with the next_select background. */
    static ImageView nextButton(View root) {
        // Matches on the resource the background drawable was created from; the search is
        // depth-first and returns the first match, or null.
        if (root instanceof ImageView && root.getBackground() != null
                && shadowOf(root.getBackground()).getCreatedFromResId() == R.drawable.glicon_next_select) {
            return (ImageView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ImageView found = nextButton(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Sends a down and an up at the same instant through dispatchTouchEvent, so the view's
        // touch handling runs as it would for a finger tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Opens the "Camera" album and waits for its photos, as a user taps through. */
    static void openAlbum(final PQ_GalleryActivity gallery, final int photos) throws Exception {
        // Waits for exactly one album, the Camera album of the installed photos.
        idleUntil("the album list", () -> gallery.adapterAlbum != null && gallery.albums.size() == 1);
        gallery.listViewAlbum.performItemClick(null, 0, 0);
        idleUntil("the photos", () -> gallery.adapter_Image != null && gallery.images.size() == photos);
    }

    @Test
    public void takesExactlyTheTemplatesNumberOfPhotosCutToTheirSlots() throws Exception {
        // Three 80x60 photos, larger than either slot.
        List<String> photos = TemplatesTestPhotos.install(3, 80, 60);
        File template = new File(PQ_AppUtil.getPath_source_effect("twin"));
        template.mkdirs();
        FileWriter infor = new FileWriter(new File(template, "infor.txt"));
        // Two slots, one 40x30 and one 30x40; each picked photo is expected to come out cut to its
        // slot's size.
        infor.write("number_image 2\nsize_image_1 40x30\nsize_image_2 30x40\nsize_video 64x64\ndur_video 1000\n");
        infor.close();
        // What the preview sets before it opens the gallery.
        PQ_MANAGER_DATA.init();
        PQ_MANAGER_DATA.name_effect = "twin";
        PQ_MANAGER_DATA.number_image = 2;
        // limit_number 2 matches number_image in infor.txt and in PQ_MANAGER_DATA.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PQ_GalleryActivity.class).putExtra("limit_number", 2);
        final PQ_GalleryActivity gallery = Robolectric.buildActivity(PQ_GalleryActivity.class, intent).setup().get();
        openAlbum(gallery, 3);
        ImageView next = nextButton(gallery.getWindow().getDecorView());

        gallery.gridView_Image.performItemClick(null, 0, 0);
        tap(next);
        // Next with one photo of two shows this toast and leaves the screen open.
        assertEquals("Select 2 photos", ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());

        gallery.gridView_Image.performItemClick(null, 1, 1);
        // This pick fills both slots, so the completed toast follows, and the selection stays at
        // 2.
        gallery.gridView_Image.performItemClick(null, 2, 2);
        assertEquals("Completed select Images", ShadowToast.getTextOfLatestToast());
        assertEquals(2, PQ_GalleryActivity.listSelectPaht.size());

        tap(next);
        // The screen finishes once the photos are cut, with RESULT_OK.
        idleUntil("the photos to be cut", gallery::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // Newest first in the grid: the first two taps were photo2 and photo1.
        assertEquals(photos.get(2), PQ_MANAGER_DATA.list_photo_link.get(0));
        assertEquals(photos.get(1), PQ_MANAGER_DATA.list_photo_link.get(1));
        // Photo one comes out 40x30 and photo two 30x40, the slot sizes written above.
        assertEquals(40, PQ_MANAGER_DATA.list_bitmap_photo_link.get(0).getWidth());
        assertEquals(30, PQ_MANAGER_DATA.list_bitmap_photo_link.get(0).getHeight());
        assertEquals(30, PQ_MANAGER_DATA.list_bitmap_photo_link.get(1).getWidth());
        assertEquals(40, PQ_MANAGER_DATA.list_bitmap_photo_link.get(1).getHeight());
    }

    @Test
    public void aReloadChangesTheListsOnlyOnTheUiThread() throws Exception {
        List<String> photos = TemplatesTestPhotos.install(3, 80, 60);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PQ_GalleryActivity.class).putExtra("limit_number", 2);
        PQ_GalleryActivity gallery = Robolectric.buildActivity(PQ_GalleryActivity.class, intent).setup().get();
        openAlbum(gallery, 3);

        // Same reload rule as the photo-show gallery: after the loader thread ends, the lists keep
        // their old contents until the main looper runs the posted result.
        photos.remove(0);
        gallery.loadImages();
        joinLoader(gallery, "thread_image");
        assertEquals("the grid's list changed off the UI thread", 3, gallery.images.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, gallery.images.size());

        photos.clear();
        gallery.loadAlbums();
        joinLoader(gallery, "threadAblum");
        assertEquals("the album list changed off the UI thread", 1, gallery.albums.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, gallery.albums.size());
    }
}
