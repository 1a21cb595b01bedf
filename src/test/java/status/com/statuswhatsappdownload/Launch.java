/*
 * Starts the app under Robolectric on folders taken from the host and prints what the main screen
 * shows, with no assertions. The statuses and saved system properties name the directories to copy
 * in. It then grants both permissions, launches, and prints the action bar title, four labels, the
 * grid's paths and the text of each toast.
 */
package status.com.statuswhatsappdownload;

import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import status.com.statuswhatsappdownload.adapter.Phone;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, with Robolectric as the app's host: mvn -q test -Dtest=Launch -Dstatuses=DIR -Dsaved=DIR.
 * Not a test, so surefire's default run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Phone.reset();
        // When a property is unset, copy returns at once and that folder stays absent.
        copy(System.getProperty("statuses"), Phone.statuses());
        copy(System.getProperty("saved"), Phone.saved());
        Phone.grant();
        AppCompatActivity activity = Phone.launch();
        // Reads the title from the support action bar, since the activity is an AppCompatActivity.
        System.out.println("title: " + activity.getSupportActionBar().getTitle());
        for (int id : new int[]{R.id.imagelay, R.id.videolay, R.id.stats, R.id.savestats}) {
            System.out.println("label: " + ((TextView) activity.findViewById(id)).getText());
        }
        System.out.println("grid: " + Phone.paths(activity));
        for (Toast toast : shadowOf(activity.getApplication()).getShownToasts()) {
            // The text is read by reflection from the toast shadow's "text" field.
            System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
    }

    /** Copies the files of folder into the device's dir, keeping their modification times. */
    private static void copy(String folder, File dir) throws IOException {
        // An unset property gives null, and then nothing is copied.
        if (folder == null) {
            return;
        }
        dir.mkdirs();
        // COPY_ATTRIBUTES keeps the modification times, which decide the newest-first order of the
        // list.
        for (File file : new File(folder).listFiles()) {
            Files.copy(file.toPath(), new File(dir, file.getName()).toPath(), StandardCopyOption.COPY_ATTRIBUTES);
        }
    }
}
