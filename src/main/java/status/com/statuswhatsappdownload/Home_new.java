/*
 * Builds the home screen for status media. With storage permission, it lists the WhatsApp status
 * folder and the WhatsappStatus save folder, then readdata sorts each listing newest first and
 * splits the full paths into .jpg and other lists held in public static fields. Without
 * permission, onCreate asks for it, and onRequestPermissionsResult repeats the same listing and
 * readdata once access is granted. The image and video buttons first set imgflag; when an
 * interstitial is loaded they show a 2-second spinner and then the ad, and onAdClosed adds
 * imagefrag or Videofrag to match imgflag. With no ad ready, the fragment is added at once.
 */
package status.com.statuswhatsappdownload;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import status.com.statuswhatsappdownload.fragment.Videofrag;
import status.com.statuswhatsappdownload.fragment.imagefrag;

public class Home_new extends AppCompatActivity {
    Button videolay, imagelay;
    boolean progres;
    /**
     * onAdClosed adds a fragment only while this is false; both buttons reset it to false before
     * showing the ad.
     */
    boolean flagfirst=false;
    /**
     * Request code sent with the storage permission request.
     */
    private static final int REQUEST_PERMISSIONS = 100;
    TextView txtstats, txtsavestats;
    /**
     * Names of the status folder's files; readdata rebuilds it in newest-first order.
     */
    List arrayList;
    List savearraylist;
    /**
     * Full image paths; stays null until readdata runs on a status folder that has at least one
     * file.
     */
    public static List arrayListimg;
    /**
     * Starts empty, so it is never null, even before readdata has run.
     */
    public static List arrayListvideo=new ArrayList<>();
    public static List savearrayListimg;
    public static List savearrayListvideo=new ArrayList<>();
    /**
     * Set true by the saved-statuses text and false by the status text, each time just before an
     * imagefrag is added.
     */
    public static boolean savflag = false;
    AdView adView;
    String statusPath;
    String savePath;
    File statusFile;
    File saveFile;
    /**
     * Chooses the fragment onAdClosed adds: true for imagefrag, false for Videofrag; image is the
     * default.
     */
    boolean imgflag = true;
    private ProgressDialog progress;
    private File statusDir;
    private File saveDir;
    /**
     * Stays null without permission or when the folder is missing; readdata then shows "Give
     * Permission From Setting".
     */
    File[] statusFiles;
    File[] saveFiles;
    String externalStorageState;
    String externalStorageState1;
    Uri statusUri, saveUri;
    private InterstitialAd mInterstitialAd;
    /**
     * Runs the ad after the spinner's 2000 ms; onDestroy drops what is still waiting.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_act);
        // Initializes the ads SDK before the banner and interstitial below request ads.
        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Get a support ActionBar corresponding to this toolbar
        ActionBar ab = getSupportActionBar();

        if (ab != null) {
            ab.setTitle("Status Download");
        }


        imagelay = findViewById(R.id.imagelay);
        videolay = findViewById(R.id.videolay);
        txtstats = findViewById(R.id.stats);
        txtsavestats = findViewById(R.id.savestats);

        adView = findViewById(R.id.adView);
        txtsavestats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Home_new.savflag=true;
                // commitAllowingStateLoss lets a click commit even after state was saved; the
                // transaction is then lost if the activity is recreated.
                getSupportFragmentManager().beginTransaction().add(R.id.simpleFrameLayout, new imagefrag()).commitAllowingStateLoss();
            }
        });
        txtstats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Home_new.savflag=false;
                getSupportFragmentManager().beginTransaction().add(R.id.simpleFrameLayout, new imagefrag()).commitAllowingStateLoss();
            }
        });
        // The banner loads once here and isn't reloaded elsewhere in this class.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Loaded up front so the buttons' isLoaded check can be true on the first click.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Load the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
                // The fragment is added only after the ad closes, so the user sees the chosen list
                // only once the ad is dismissed.
                if (!flagfirst) {
                    if (imgflag) {
                        // Skips the transaction if the activity is already finishing, since adding
                        // a fragment then would fail or be lost.
                        if (!isFinishing()) {
                            getSupportFragmentManager().beginTransaction().add(R.id.simpleFrameLayout, new imagefrag()).commitAllowingStateLoss();
                        }

                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    } else {
                        if (!isFinishing()) {
                            getSupportFragmentManager().beginTransaction().add(R.id.simpleFrameLayout, new Videofrag()).commitAllowingStateLoss();
                        }

                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }
                }
                // Requests the next interstitial so that a later button click can find one loaded.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());


            }
        });
        // Both READ and WRITE must be granted; otherwise the request path runs and the lists stay
        // unset.
        if (checkPermission()) {
            Log.e("permission", "Permission already granted.");
            // Built from the external storage root.
            statusPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses";
            statusDir = new File(statusPath);

            statusUri = Uri.fromFile(statusDir);
            externalStorageState = Environment.getExternalStorageState();
            arrayList = new ArrayList();


            // Listing happens only if storage is mounted and the path is a directory; otherwise
            // statusFiles stays null.
            if ((Environment.MEDIA_MOUNTED.equals(externalStorageState)) && statusDir.isDirectory()) {
                statusFiles = statusDir.listFiles();
                if (statusFiles != null) {
                    for (File file : statusFiles) {

                        statusFile = file;
                        // Names here follow listFiles order; readdata sorts the array and rebuilds
                        // this list.
                        arrayList.add(statusFile.getName());
                    }
                }
            } else {
                Log.e("dsdfg", "fgdfs");
            }
            // Folder that holds saved copies, listed the same way as the status folder.
            savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsappStatus";
            saveDir = new File(savePath);
            saveUri = Uri.fromFile(saveDir);
            externalStorageState1 = Environment.getExternalStorageState();
            savearraylist = new ArrayList();
            if ((Environment.MEDIA_MOUNTED.equals(externalStorageState1)) && saveDir.isDirectory()) {
                // saveFiles stays null when saveDir is missing or can't be listed, and readdata
                // then shows the permission toast.
                saveFiles = saveDir.listFiles();
                if (saveFiles != null) {
                    for (File file2 : saveFiles) {
                        saveFile = file2;
                        savearraylist.add(saveFile.getName());
                    }
                }
            } else {
                Log.e("dsdfg", "fgdfs");
            }
            // Must run after both listings, because it reads statusFiles and saveFiles.
            readdata();
        } else {
            // The status data stays unset until the user answers and onRequestPermissionsResult
            // runs.
            requestpermission();
        }


        // The first image list is added whether or not permission was granted, on a fresh start
        // only: after a rotation the fragment manager brings back the lists shown. Plain commit is
        // used because onCreate runs before state is saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.simpleFrameLayout, new imagefrag()).commit();
        }
        imagelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgflag = true;
                flagfirst = false;
                progres = false;
                // When an ad is ready, the spinner covers a 2000 ms wait, then the ad shows, and
                // onAdClosed adds imagefrag because imgflag is true.
                if (mInterstitialAd.isLoaded()) {
                    //prdialog
                    progress = new ProgressDialog(Home_new.this);
                    // Not cancelable, so the spinner can't be dismissed before the runnable shows
                    // the ad.
                    progress.setCancelable(false);
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.show();
                    // The handler is created on the main thread with the activity, so the runnable
                    // runs on the UI thread.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progress.cancel();
                            progres = true;
                            mInterstitialAd.show();
                        }
                    },2000);
                } else {
                    // With no ad ready, the list opens right away and a load is started for the
                    // next click.
                    getSupportFragmentManager().beginTransaction().add(R.id.simpleFrameLayout, new imagefrag()).commitAllowingStateLoss();
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }

            }
        });
        videolay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // false makes onAdClosed add Videofrag instead of imagefrag.
                imgflag = false;
                flagfirst = false;
                progres=false;
                if (mInterstitialAd.isLoaded()) {
                    //prdialog
                    progress = new ProgressDialog(Home_new.this);
                    progress.setCancelable(false);
                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progress.show();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progress.cancel();
                            progres = true;
                            mInterstitialAd.show();
                        }
                    },2000);
                } else {
                    getSupportFragmentManager().beginTransaction().add(R.id.simpleFrameLayout, new Videofrag()).commitAllowingStateLoss();
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        });
    }


    private void requestpermission() {
        // The dialog is requested only when neither permission is granted; if either one is
        // already granted, this just logs.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // When the system says a rationale is due for both, a settings toast appears instead
            // of a new request.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                Toast.makeText(this, "Go to Setting Application and allow permission", Toast.LENGTH_LONG).show();

            } else {
                // Both permissions are requested in one call, WRITE first, so grantResults[0] in
                // the callback is WRITE's result.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);

            }
        } else {
            Log.e("Else", "Else");

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Checks READ's current state, then grantResults[0], which is WRITE's answer in the order
        // sent by requestpermission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Same listing as onCreate, so readdata gets fresh arrays after access is granted.
                statusPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses";
                statusDir = new File(statusPath);

                statusUri = Uri.fromFile(statusDir);
                externalStorageState = Environment.getExternalStorageState();
                arrayList = new ArrayList();


                if ((Environment.MEDIA_MOUNTED.equals(externalStorageState)) && statusDir.isDirectory()) {
                    statusFiles = statusDir.listFiles();
                    if (statusFiles != null) {
                        for (File file : statusFiles) {

                            statusFile = file;
                            arrayList.add(statusFile.getName());
                        }
                    }
                } else {
                    Log.e("dsdfg", "fgdfs");
                }
                //save
                savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsappStatus";
                saveDir = new File(savePath);
                saveUri = Uri.fromFile(saveDir);
                externalStorageState1 = Environment.getExternalStorageState();
                savearraylist = new ArrayList();
                if ((Environment.MEDIA_MOUNTED.equals(externalStorageState1)) && saveDir.isDirectory()) {
                    saveFiles = saveDir.listFiles();
                    if (saveFiles != null) {
                        for (File file2 : saveFiles) {
                            saveFile = file2;
                            savearraylist.add(saveFile.getName());
                        }
                    }
                } else {
                    Log.e("dsdfg", "fgdfs");
                }
                readdata();

            } else {
                Toast.makeText(this, "Access Denied", Toast.LENGTH_SHORT).show();
            }

        } else {
            // If READ isn't granted, WRITE's state plus grantResults[0] decide; otherwise "Access
            // Denied" is shown.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    statusPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses";
                    statusDir = new File(statusPath);

                    statusUri = Uri.fromFile(statusDir);
                    externalStorageState = Environment.getExternalStorageState();
                    arrayList = new ArrayList();


                    if ((Environment.MEDIA_MOUNTED.equals(externalStorageState)) && statusDir.isDirectory()) {
                        statusFiles = statusDir.listFiles();
                        if (statusFiles != null) {
                            for (File file : statusFiles) {

                                statusFile = file;
                                arrayList.add(statusFile.getName());
                            }
                        }
                    } else {
                        Log.e("dsdfg", "fgdfs");
                    }
                    //save
                    savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsappStatus";
                    saveDir = new File(savePath);
                    saveUri = Uri.fromFile(saveDir);
                    externalStorageState1 = Environment.getExternalStorageState();
                    savearraylist = new ArrayList();
                    if ((Environment.MEDIA_MOUNTED.equals(externalStorageState1)) && saveDir.isDirectory()) {
                        saveFiles = saveDir.listFiles();
                        if (saveFiles != null) {
                            for (File file2 : saveFiles) {
                                saveFile = file2;
                                savearraylist.add(saveFile.getName());
                            }
                        }
                    } else {
                        Log.e("dsdfg", "fgdfs");
                    }
                    readdata();
                } else {
                    Toast.makeText(this, "Access Denied", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Access Denied", Toast.LENGTH_SHORT).show();


            }
        }
    }

    /**
     * Handles each folder in turn. A null array shows the permission toast and an empty one shows
     * "No items to display". Otherwise the files are sorted newest first and rebuilt as full
     * paths, split into .jpg and other lists.
     */
    private void readdata() {

        if (statusFiles != null) {
            if (statusFiles.length <= 0) {
                Toast.makeText(this, "No items to display", Toast.LENGTH_LONG).show();
            } else {
                Arrays.sort(statusFiles, new Comparator<File>() {
                    @Override
                    public int compare(File file1, File file2) {
                        // Compares file2 to file1 so newer files come first: with times 100 and
                        // 200, the 200 file sorts ahead.
                        return Long.valueOf(file2.lastModified()).compareTo(Long.valueOf(file1.lastModified()));
                    }
                });
                // Rebuilt after sorting so the name order matches the sorted array.
                arrayList = new ArrayList();
                if (statusFiles != null) {
                    for (File file : statusFiles) {

                        statusFile = file;

                        arrayList.add(statusFile.getName());
                    }
                }
                // New lists replace the static ones, so earlier results don't pile up across
                // calls.
                arrayListimg = new ArrayList();
                arrayListvideo = new ArrayList<>();
                for (int i = 0; i < arrayList.size(); i++) {
                    // The path is rebuilt from the same root and folder as statusDir, so it points
                    // at the listed file.
                    String file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/" + arrayList.get(i);
                    // The suffix test is case-sensitive: "a.jpg" goes to images, while "b.mp4",
                    // "c.JPG" and any other name go to the video list.
                    if (file.endsWith(".jpg")) {
                        arrayListimg.add(file);

                    } else {
                        arrayListvideo.add(file);
                    }
                }
                // This toast appears whenever there are no images, even if videos were found.
                if (arrayListimg.size() <= 0) {
                    Toast.makeText(this, "Check Whatsapp Status!!", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(this, "Give Permission From Setting", Toast.LENGTH_SHORT).show();
        }
        // Same steps for the save folder, filling savearrayListimg and savearrayListvideo.
        if (saveFiles != null) {
            if (saveFiles.length <= 0) {
                Toast.makeText(this, "No items to display", Toast.LENGTH_LONG).show();
            } else {
                Arrays.sort(saveFiles, new Comparator<File>() {
                    @Override
                    public int compare(File file1, File file2) {
                        return Long.valueOf(file2.lastModified()).compareTo(Long.valueOf(file1.lastModified()));
                    }
                });
                savearraylist = new ArrayList();
                if (saveFiles != null) {
                    for (File file : saveFiles) {

                        saveFile = file;

                        savearraylist.add(saveFile.getName());
                    }
                }
                savearrayListimg = new ArrayList();
                savearrayListvideo = new ArrayList<>();
                for (int i = 0; i < savearraylist.size(); i++) {
                    String file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsappStatus/" + savearraylist.get(i);
                    if (file.endsWith(".jpg")) {
                       savearrayListimg.add(file);

                    } else {
                        savearrayListvideo.add(file);
                    }
                }
                if (savearrayListimg.size() <= 0) {
                    Toast.makeText(this, "Check Whatsapp Status!!", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(this, "Give Permission From Setting", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        // progress is null if no spinner was ever shown; dismissing it keeps the dialog from
        // outliving the activity during the 2000 ms wait.
        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * Returns true only when both READ and WRITE are granted.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }
}
