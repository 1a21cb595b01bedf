/*
 * Runs the app's launcher activity under Robolectric against an emulated external storage and
 * checks what its start reads from the statuses folder and the saved folder. Each test fills the
 * folders with Phone.put, sets the storage permissions, then calls Phone.launch. After that it
 * checks Home_new's static lists, the paths bound by the top grid, the permission request and the
 * toasts. The files and the grant must come before the launch, because the lists are read at start
 * or in the permission result callback.
 */
package status.com.statuswhatsappdownload;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import status.com.statuswhatsappdownload.adapter.Phone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's start: what it lists, the permission it asks for, and what it says.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        // Home_new's lists are static, so without this reset a list left by an earlier test would
        // pass for one read now.
        Phone.reset();
    }

    @Test
    public void launchListsStatusesNewestFirstAndSavedOnesAndShowsTheImages() throws Exception {
        // Times are in milliseconds: a.jpg at 1e9 and b.jpg at 3e9, so b.jpg is the newer image.
        File older = Phone.put(Phone.statuses(), "a.jpg", 1_000_000_000L);
        File newer = Phone.put(Phone.statuses(), "b.jpg", 3_000_000_000L);
        // The video's time falls between the two images' times, yet it goes only to the video list
        // and does not break up the image order.
        File video = Phone.put(Phone.statuses(), "c.mp4", 2_000_000_000L);
        File saved = Phone.put(Phone.saved(), "d.jpg", 1_000_000_000L);
        Phone.grant();

        AppCompatActivity activity = Phone.launch();

        // Newest first: b.jpg (3e9) comes before a.jpg (1e9).
        assertEquals(Arrays.asList(newer.getAbsolutePath(), older.getAbsolutePath()), Home_new.arrayListimg);
        assertEquals(Collections.singletonList(video.getAbsolutePath()), Home_new.arrayListvideo);
        assertEquals(Collections.singletonList(saved.getAbsolutePath()), Home_new.savearrayListimg);
        // The grid on top at start binds the image list.
        assertEquals(Home_new.arrayListimg, Phone.paths(activity));
    }

    @Test
    public void withoutPermissionAsksForItAndReadsTheListsOnceGranted() throws Exception {
        File image = Phone.put(Phone.statuses(), "a.jpg", 1_000_000_000L);
        File saved = Phone.put(Phone.saved(), "d.jpg", 1_000_000_000L);

        AppCompatActivity activity = Phone.launch();

        // No permission is granted before this launch, so the start shows this toast and asks for
        // both storage permissions.
        assertEquals("Give Permission From Setting", ShadowToast.getTextOfLatestToast());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        // The count is taken before the grant, so the check below shows the granted callback added
        // no toast.
        int toasts = ShadowToast.shownToastCount();
        // The shadow app's permissions are set before the callback, so the activity sees them
        // granted when it checks.
        Phone.grant();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Collections.singletonList(image.getAbsolutePath()), Home_new.arrayListimg);
        assertEquals(Collections.singletonList(saved.getAbsolutePath()), Home_new.savearrayListimg);
        // Both folders are there, so nothing is to be said.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void savedFolderIsListedWithoutAStatusFolder() throws Exception {
        // Only the saved folder exists. The statuses folder is never created in this test.
        List<String> saved = Collections.singletonList(Phone.put(Phone.saved(), "d.jpg", 1_000_000_000L).getAbsolutePath());
        AppCompatActivity first = Phone.launch();
        ShadowActivity.PermissionsRequest request = shadowOf(first).getLastRequestedPermission();
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // Write alone granted, then read too on a new start, then both before a start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result array reports both granted, while the shadow app holds only write.
        first.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        assertEquals(saved, Home_new.savearrayListimg);
        // Clears the lists, so each later assert shows a fresh read rather than what the first
        // start left.
        Phone.reset();
        AppCompatActivity second = Phone.launch();
        Phone.grant();
        // Reuses the first launch's request code and permissions for the second activity.
        second.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        assertEquals(saved, Home_new.savearrayListimg);
        Phone.reset();
        Phone.launch();
        assertEquals(saved, Home_new.savearrayListimg);
    }

    @Test
    public void deniedPermissionToastsAccessDenied() throws Exception {
        Phone.put(Phone.statuses(), "a.jpg", 1_000_000_000L);
        AppCompatActivity activity = Phone.launch();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();

        // Both permissions are denied, and the shadow app never grants them.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertEquals("Access Denied", ShadowToast.getTextOfLatestToast());
        // The image list stays null as reset left it, so nothing was read.
        assertNull(Home_new.arrayListimg);
    }

    @Test
    public void emptyStatusFolderToastsNoItems() throws Exception {
        // Creates the statuses folder with no files in it.
        Phone.statuses().mkdirs();
        Phone.grant();
        Phone.launch();
        // showedToast matches any toast shown so far, not just the latest one.
        assertTrue(ShadowToast.showedToast("No items to display"));
    }

    @Test
    public void onlyVideosToastCheckStatusAndTheImageGridStaysEmpty() throws Exception {
        // The statuses folder holds a video and no image.
        Phone.put(Phone.statuses(), "c.mp4", 1_000_000_000L);
        Phone.grant();
        AppCompatActivity activity = Phone.launch();
        assertTrue(ShadowToast.showedToast("Check Whatsapp Status!!"));
        // Null means the top grid has no adapter, because Phone.paths returns null in that case.
        assertNull(Phone.paths(activity));
    }
}
