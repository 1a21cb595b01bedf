/*
 * Writes two JPEGs and a video into the status folder and one JPEG and one video into the saved
 * folder, then launches the main screen with permission granted. Modification times fix the
 * newest-first order that readdata builds, so every grid position is known in advance. Each test
 * taps buttons, labels or grid items and checks what ends up on top of the frame against
 * Home_new's static lists. The last tests cover a spinner pending during recreate and the image
 * grid's column spacing.
 */
package status.com.statuswhatsappdownload;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;

import javax.imageio.ImageIO;

import status.com.statuswhatsappdownload.adapter.Phone;
import status.com.statuswhatsappdownload.fragment.Videofrag;
import status.com.statuswhatsappdownload.fragment.imagefrag;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's buttons and labels, the grids they add after the ad, and the two screens that
 * a tap on a grid item opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GridTest {
    AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        Phone.reset();
        // Times are in milliseconds. tall.jpg (3e9) sorts before c.mp4 (2e9) and wide.jpg (1e9),
        // so arrayListimg is [tall.jpg, wide.jpg] and arrayListvideo is [c.mp4].
        jpg(Phone.statuses(), "wide.jpg", 60, 20, 1_000_000_000L);
        jpg(Phone.statuses(), "tall.jpg", 20, 60, 3_000_000_000L);
        Phone.put(Phone.statuses(), "c.mp4", 2_000_000_000L);
        jpg(Phone.saved(), "saved.jpg", 60, 20, 1_000_000_000L);
        Phone.put(Phone.saved(), "saved.mp4", 1_000_000_000L);
        Phone.grant();
        activity = Phone.launch();
    }

    static void jpg(File dir, String name, int width, int height, long modified) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        // The pixels are all black; only the width and height matter, because they later tell
        // which file a full-screen view loaded.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        file.setLastModified(modified);
    }

    @Test
    public void imagesShowsTheImageGridAfterTheAd() {
        // This is the grid onCreate added on a fresh start. assertNotSame shows that closing the
        // ad put a new fragment on top.
        Fragment first = Phone.top(activity);
        Phone.tapThroughAd(activity.findViewById(R.id.imagelay));
        assertNotSame(first, Phone.top(activity));
        assertTrue(Phone.top(activity) instanceof imagefrag);
        assertEquals(Home_new.arrayListimg, Phone.paths(activity));
    }

    @Test
    public void videosShowsTheVideoGridAfterTheAd() {
        Phone.tapThroughAd(activity.findViewById(R.id.videolay));
        assertTrue(Phone.top(activity) instanceof Videofrag);
        assertEquals(Home_new.arrayListvideo, Phone.paths(activity));
    }

    @Test
    public void statusShowsTheStatusImages() {
        activity.findViewById(R.id.savestats).performClick();
        // savflag follows the last label tapped, so tapping status after saved must list the
        // status images again.
        activity.findViewById(R.id.stats).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(Phone.top(activity) instanceof imagefrag);
        assertEquals(Home_new.arrayListimg, Phone.paths(activity));
    }

    @Test
    public void savedShowsTheSavedImagesAndThenTheSavedVideos() {
        activity.findViewById(R.id.savestats).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(Phone.top(activity) instanceof imagefrag);
        assertEquals(Home_new.savearrayListimg, Phone.paths(activity));
        // The saved flag set by the label still holds when the videos button is used.
        Phone.tapThroughAd(activity.findViewById(R.id.videolay));
        assertEquals(Home_new.savearrayListvideo, Phone.paths(activity));
    }

    /** Taps a grid item's thumbnail and returns the screen that opens once the ad is closed. */
    Intent open(int position) {
        Phone.tapThroughAd(Phone.item(activity, position, R.id.iv_youtube_view));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The default of -1 makes a missing "id" extra fail instead of matching position 0.
        assertEquals(position, next.getIntExtra("id", -1));
        return next;
    }

    /** The drawable that Glide puts into view, once its load is done. */
    static Drawable shown(ImageView view) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about 5 seconds, idling the main looper each round so Glide's
        // result can reach the view. If nothing is set in that time, it returns null.
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        return view.getDrawable();
    }

    static boolean showsWideImage(Intent intent) throws InterruptedException {
        AppCompatActivity screen = Robolectric.buildActivity(Singleimage.class, intent).setup().get();
        Drawable drawable = shown((ImageView) screen.findViewById(R.id.image));
        return drawable.getIntrinsicWidth() > drawable.getIntrinsicHeight();
    }

    @Test
    public void tappingAnImageOpensItFullScreen() throws Exception {
        // Position 1 of the status images is wide.jpg (60x20), the older image. Position 0 would
        // be tall.jpg and fail the check.
        Intent status = open(1);
        assertEquals(Singleimage.class.getName(), status.getComponent().getClassName());
        assertTrue(showsWideImage(status));

        // The saved label sets savflag, so Singleimage reads savearrayListimg, whose only entry,
        // saved.jpg, is also 60x20.
        activity.findViewById(R.id.savestats).performClick();
        assertTrue(showsWideImage(open(0)));
    }

    @Test
    public void tappingAVideoPlaysIt() {
        Phone.tapThroughAd(activity.findViewById(R.id.videolay));
        Intent intent = open(0);
        assertEquals(SingleVideo.class.getName(), intent.getComponent().getClassName());

        AppCompatActivity screen = Robolectric.buildActivity(SingleVideo.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) screen.findViewById(R.id.video));
        // c.mp4 is the only status file without the .jpg suffix. SingleVideo calls start, hence
        // the START state.
        assertEquals(Home_new.arrayListvideo.get(0), video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void rotatingDuringTheSpinnerOpensNothingAndLeavesNoSpinner() {
        RecyclerView images = (RecyclerView) Phone.top(activity).getView();
        Phone.tapThroughAd(activity.findViewById(R.id.videolay));
        // Both item taps and the images button come before recreate, which runs onDestroy on the
        // old activity.
        Phone.item(activity, 0, R.id.iv_youtube_view).performClick();
        Phone.item(images, 0, R.id.iv_youtube_view).performClick();
        activity.findViewById(R.id.imagelay).performClick();
        activity.recreate();
        // Two simulated seconds cover the 2000 ms delay. onDestroy removes the images button's
        // pending runnable and dismisses its spinner.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(activity).getNextStartedActivity());
        for (Dialog spinner : ShadowDialog.getShownDialogs()) {
            assertFalse(spinner.isShowing());
        }
    }

    @Test
    public void imageGridSpacesItsTwoColumnsOnlyBetweenThem() {
        RecyclerView grid = (RecyclerView) Phone.top(activity).getView();
        RecyclerView.LayoutManager layout = grid.getLayoutManager();
        Phone.item(grid, 0, R.id.iv_youtube_view);
        View first = grid.getChildAt(0);
        View second = grid.getChildAt(1);
        // These match SpacesItemDecoration without edges for 2 columns and a spacing of 20. Column
        // 0 gets left 0 and right 20-1*20/2=10, and column 1 gets left 1*20/2=10 and right
        // 20-2*20/2=0. Position 1 is in the first row, so its top stays 0.
        assertEquals(0, layout.getLeftDecorationWidth(first));
        assertEquals(10, layout.getRightDecorationWidth(first));
        assertEquals(10, layout.getLeftDecorationWidth(second));
        assertEquals(0, layout.getRightDecorationWidth(second));
        assertEquals(0, layout.getTopDecorationHeight(second));
    }
}
