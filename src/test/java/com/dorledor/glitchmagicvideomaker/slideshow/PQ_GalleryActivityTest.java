/*
 * Tests the photo-show gallery under Robolectric with photos placed by
 * TemplatesTestPhotos.install, which the screen lists in one album named Camera. The album and
 * photo lists are built on loader threads and reach the screen through the main looper, so the
 * helpers pump that looper until the adapters and lists appear. The tests cover the permission
 * request and both answers to it, the order and limits of picked photos, and the adapter kept
 * across a stop and restart. They also check that a reload swaps the lists only when its posted
 * result runs on the UI thread.
 */
package com.dorledor.glitchmagicvideomaker.slideshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorledor.glitchmagicvideomaker.PQ_AppConst;
import com.dorledor.glitchmagicvideomaker.slideshow.helpers.HelperActivity;
import com.dorledor.glitchmagicvideomaker.templates.TemplatesTestPhotos;
import com.dorledor.magicvideomaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Photo show, first step: the gallery asks for the pictures and lists the albums once allowed; a refusal is explained
 * instead. The photos tapped in an album (2 to 25, repeats allowed) go on to the reorder screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PQ_GalleryActivityTest {
    /**
     * The permission named in the results fed by hand to onRequestPermissionsResult.
     */
    private static final String[] READ = {Manifest.permission.READ_MEDIA_IMAGES};
    /**
     * Paths from the latest install; the reload test removes from and clears this list and expects
     * the next load to find fewer.
     */
    List<String> photos;

    @Before
    public void setUp() throws Exception {
        // One 40x30 photo, so the album list has something to show once reading is allowed.
        photos = TemplatesTestPhotos.install(1, 40, 30);
    }

    @Test
    public void allowingThePicturesListsTheAlbums() throws Exception {
        PQ_GalleryActivity gallery = Robolectric.buildActivity(PQ_GalleryActivity.class).setup().get();
        // Building the screen asks for READ_MEDIA_IMAGES first.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);

        // The answer is fed in by hand, as Robolectric shows no permission dialog.
        gallery.onRequestPermissionsResult(HelperActivity.PERMISSION_REQUEST_CODE, READ, new int[]{PackageManager.PERMISSION_GRANTED});

        long end = System.currentTimeMillis() + 20000;
        // Sleeps before idling so the loader thread has time to post its result; it stops after 20
        // s without failing, and the asserts below report the miss.
        while (gallery.adapterAlbum == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, gallery.albums.size());
        assertEquals("Camera", gallery.albums.get(0).name);
    }

    @Test
    public void refusalPointsToTheSettingsAndListsNothing() throws Exception {
        PQ_GalleryActivity gallery = Robolectric.buildActivity(PQ_GalleryActivity.class).setup().get();

        gallery.onRequestPermissionsResult(HelperActivity.PERMISSION_REQUEST_CODE, READ, new int[]{PackageManager.PERMISSION_DENIED});
        // Gives any thread time to post, then runs what was posted; albums must still be null,
        // because nothing was loaded.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(gallery.albums);
        assertTrue(hasText(gallery.getWindow().getDecorView(), "Allow access to photos in the app settings."));
    }

    /** Allows the pictures, opens the gallery and the album "Camera" of the given photos. */
    private PQ_GalleryActivity openCameraAlbum(int count) throws Exception {
        // Installs count photos of 40x30 for this album.
        photos = TemplatesTestPhotos.install(count, 40, 30);
        // Granted before the screen is built, so the albums load without a permission result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        final PQ_GalleryActivity gallery = Robolectric.buildActivity(PQ_GalleryActivity.class).setup().get();
        idleUntil(() -> gallery.adapterAlbum != null);
        // Opens the first and only album.
        gallery.listViewAlbum.performItemClick(null, 0, 0);
        // Waits until the grid holds all count photos, not just until its adapter exists.
        idleUntil(() -> gallery.adapter_Image != null && gallery.images.size() == count);
        return gallery;
    }

    private static void idleUntil(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        // Checks the 20 s limit before each wait, so a condition that never holds fails the test
        // instead of hanging it.
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void tappedPhotosGoToTheReorderScreenInTheOrderTapped() throws Exception {
        PQ_GalleryActivity gallery = openCameraAlbum(3);
        // Newest first: the grid shows photo2, photo1, photo0.
        gallery.gridView_Image.performItemClick(null, 2, 2);
        // Positions 2, 0 and then 2 again pick photo0, photo2 and photo0, since one photo may be
        // picked more than once.
        gallery.gridView_Image.performItemClick(null, 0, 0);
        gallery.gridView_Image.performItemClick(null, 2, 2);

        gallery.findViewById(R.id.done).performClick();

        assertEquals(PQ_GridChangeActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        // The picks reach PQ_AppConst.dataLinkInputImage in tap order, repeat included.
        assertEquals(Arrays.asList(photos.get(0), photos.get(2), photos.get(0)), PQ_AppConst.dataLinkInputImage);
    }

    @Test
    public void oneOrATwentySixthPhotoIsRefused() throws Exception {
        PQ_GalleryActivity gallery = openCameraAlbum(1);
        gallery.gridView_Image.performItemClick(null, 0, 0);
        // One pick is below the minimum of two, so Done shows a toast and opens nothing.
        gallery.findViewById(R.id.done).performClick();
        assertEquals("Select more 1 pictures", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(gallery).getNextStartedActivity());

        // 25 more taps on the same photo make 26 picks; the 26th is refused with a toast, and the
        // list stays at 25.
        for (int i = 2; i <= 26; i++) {
            gallery.gridView_Image.performItemClick(null, 0, 0);
        }
        assertEquals("Limit Images", ShadowToast.getTextOfLatestToast());
        assertEquals(25, PQ_GalleryActivity.listSelectPaht.size());
    }

    @Test
    public void aReturnFromTheNextScreenStillShowsTheAlbums() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
        ActivityController<PQ_GalleryActivity> screen = Robolectric.buildActivity(PQ_GalleryActivity.class).setup();
        final PQ_GalleryActivity gallery = screen.get();
        idleUntil(() -> gallery.adapterAlbum != null);

        // A full trip away and back, as when the user returns from the next screen.
        screen.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        // The list still holds the adapter the screen keeps in adapterAlbum.
        assertSame(gallery.adapterAlbum, gallery.listViewAlbum.getAdapter());
    }

    /** Waits for the gallery's loader thread held in the given field. */
    public static void joinLoader(Object gallery, String field) throws Exception {
        // Reads the named Thread field by reflection, and join waits for that thread to end;
        // public and static so the template gallery test can use it too.
        Field thread = gallery.getClass().getDeclaredField(field);
        thread.setAccessible(true);
        ((Thread) thread.get(gallery)).join();
    }

    @Test
    public void aReloadChangesTheListsOnlyOnTheUiThread() throws Exception {
        PQ_GalleryActivity gallery = openCameraAlbum(3);

        // One photo fewer than the grid now holds.
        photos.remove(0);
        gallery.loadImages();
        joinLoader(gallery, "thread_image");
        // The loader has ended, yet the grid list still has 3, because its result waits on the
        // main looper; idling runs it and the list drops to 2.
        assertEquals("the grid's list changed off the UI thread", 3, gallery.images.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, gallery.images.size());

        photos.clear();
        // With every photo gone, the album list likewise keeps its one album until the main looper
        // runs, then empties.
        gallery.loadAlbums();
        joinLoader(gallery, "threadAblum");
        assertEquals("the album list changed off the UI thread", 1, gallery.albums.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, gallery.albums.size());
    }

    private static boolean hasText(View v, String text) {
        // contentEquals compares characters, whatever CharSequence type the view holds.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        // Searches depth-first over all children and returns true at the first match.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
