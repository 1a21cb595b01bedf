package status.com.statuswhatsappdownload.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import status.com.statuswhatsappdownload.Home_new;
import status.com.statuswhatsappdownload.R;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the start and the tests: the device's two folders, the app launched as its manifest gives
 * it, and what the grid on top of its main screen binds.
 */
public class Phone {

    public static File statuses() {
        return new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    }

    public static File saved() {
        return new File(Environment.getExternalStorageDirectory(), "WhatsappStatus");
    }

    /** A file in dir holding its own name, with this modification time. */
    public static File put(File dir, String name, long modified) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), name.getBytes());
        file.setLastModified(modified);
        return file;
    }

    /** Storage mounted, and the app's lists as a new process has them. */
    public static void reset() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Home_new.arrayListimg = null;
        Home_new.savearrayListimg = null;
        Home_new.arrayListvideo = new ArrayList<>();
        Home_new.savearrayListvideo = new ArrayList<>();
        Home_new.savflag = false;
    }

    public static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Starts the manifest's MAIN/LAUNCHER activity. */
    public static AppCompatActivity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (AppCompatActivity) Robolectric.buildActivity(main, intent).setup().get();
    }

    /** The fragment on top of the main screen's frame (Glide adds fragments of its own, with no view). */
    public static Fragment top(AppCompatActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; ; i--) {
            if (fragments.get(i).getId() == R.id.simpleFrameLayout) {
                return fragments.get(i);
            }
        }
    }

    /** The paths that the top fragment's grid binds, or null when it has no adapter. */
    public static List paths(AppCompatActivity activity) {
        MyRecyclerViewAdapter adapter = (MyRecyclerViewAdapter) ((RecyclerView) top(activity).getView()).getAdapter();
        return adapter == null ? null : adapter.arrayList;
    }

    /** The view with this id in the item at position of a grid, once laid out. */
    public static View item(RecyclerView grid, int position, int id) {
        shadowOf(getMainLooper()).idle();
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The top grid's item view with this id. */
    public static View item(AppCompatActivity activity, int position, int id) {
        return item((RecyclerView) top(activity).getView(), position, id);
    }

    /** Taps view, then waits out the ad path: the spinner's 2000 ms, then an ad that closes at once. */
    public static void tapThroughAd(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
