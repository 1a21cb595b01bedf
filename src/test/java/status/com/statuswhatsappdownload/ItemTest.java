/*
 * Tests the actions on grid items: save, share and tapping a video. setUp puts one image (a.jpg)
 * and one video (c.mp4) in the statuses folder, grants the permissions and launches, but leaves
 * the saved folder uncreated. Phone.item idles the main looper before it looks up an item, so the
 * grid is laid out by the time the item is read. The video checks first tap videolay and wait out
 * the ad path, so the top grid shows videos when position 0 is read.
 */
package status.com.statuswhatsappdownload;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import status.com.statuswhatsappdownload.adapter.Phone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * A grid item's save and share, and FirstVideoAdapter's tap. No saved folder at first.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemTest {
    AppCompatActivity activity;
    File image;
    File video;

    @Before
    public void setUp() throws Exception {
        Phone.reset();
        image = Phone.put(Phone.statuses(), "a.jpg", 1_000_000_000L);
        video = Phone.put(Phone.statuses(), "c.mp4", 2_000_000_000L);
        Phone.grant();
        activity = Phone.launch();
    }

    @Test
    public void saveCopiesTheItemIntoTheSavedFolder() throws Exception {
        // The saved folder does not exist yet, so this save also has to create it.
        assertFalse(Phone.saved().exists());
        Phone.item(activity, 0, R.id.download).performClick();
        // Phone.put writes each file's name as its content, so matching bytes show this exact file
        // was copied.
        assertArrayEquals(Files.readAllBytes(image.toPath()), Files.readAllBytes(new File(Phone.saved(), "a.jpg").toPath()));
        assertEquals("Saved to WhatsappStatus", ShadowToast.getTextOfLatestToast());

        // Switches the top grid to videos. Phone.tapThroughAd idles for 2 seconds to cover the
        // spinner and the ad, which closes at once.
        Phone.tapThroughAd(activity.findViewById(R.id.videolay));
        Phone.item(activity, 0, R.id.download).performClick();
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(new File(Phone.saved(), "c.mp4").toPath()));
    }

    /**
     * Reads the next started activity and expects a chooser that wraps an ACTION_SEND with this
     * MIME type and the file's URI as the stream.
     */
    void assertShared(File file, String type) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void shareSendsTheItemWithItsType() {
        Phone.item(activity, 0, R.id.share).performClick();
        assertShared(image, "image/*");

        Phone.tapThroughAd(activity.findViewById(R.id.videolay));
        Phone.item(activity, 0, R.id.share).performClick();
        assertShared(video, "video/*");
    }

    @Test
    public void firstVideoAdapterOpensTheTappedVideo() {
        List<String> told = new ArrayList<>();
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 2));
        // The adapter gets its own grid. told::add records what the adapter passes to its
        // callback.
        grid.setAdapter(new FirstVideoAdapter(activity, Arrays.asList("/v/one.mp4", "/v/two.mp4"), told::add));
        activity.setContentView(grid);

        Phone.item(grid, 1, R.id.iv_youtube_view).performClick();

        // Tapping position 1 passed the string "true" to the callback exactly once.
        assertEquals(Collections.singletonList("true"), told);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleVideo.class.getName(), next.getComponent().getClassName());
        // The "id" extra carries the tapped position, which is 1.
        assertEquals(1, next.getIntExtra("id", -1));
    }
}
