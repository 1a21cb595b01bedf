/*
 * Shows a two-column grid of status images from a static list on Home_new and opens Singleimage
 * for the tapped entry. Home_new.savflag selects the saved list or the status list. The adapter
 * reports taps through Imagelistnernew, and the callback stores the position in pos before acting.
 * When an interstitial is loaded, a spinner covers a 2000 ms delay, calladload shows the ad, and
 * the ad's close callback opens Singleimage with pos. Otherwise Singleimage opens immediately and
 * another ad load starts. The ad, the handler, pos and progres are shared between the tap
 * callbacks, the delayed task and the ad listener.
 */
package status.com.statuswhatsappdownload.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import status.com.statuswhatsappdownload.Home_new;
import status.com.statuswhatsappdownload.Imagelistnernew;
import status.com.statuswhatsappdownload.R;
import status.com.statuswhatsappdownload.Singleimage;
import status.com.statuswhatsappdownload.SpacesItemDecoration;
import status.com.statuswhatsappdownload.adapter.MyRecyclerViewAdapter;

public class imagefrag extends Fragment {

    View rootView;

    MyRecyclerViewAdapter adapter;
    RecyclerView recyclerView;
    private InterstitialAd mInterstitialAd;
    private ProgressDialog progress;
    /**
     * Runs the ad after the spinner's 2000 ms; onDestroy drops what is still waiting.
     */
    Handler handler = new Handler();
    /**
     * Turned on by the delayed task right before calladload, which decides on it whether to show
     * the ad.
     */
    boolean progres;

    int spanCount = 2;
    /**
     * Gap size handed to SpacesItemDecoration together with the two-column span count.
     */
    int spacing = 20;
    boolean includeEdge = false;
    /**
     * Last tapped position; the ad close callback reads it after the ad, so it must be set before
     * the ad is shown.
     */
    int pos = 0;


    public static imagefrag newInstance(String text) {
        return new imagefrag();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_image, container, false);
        recyclerView = rootView.findViewById(R.id.recylerimage);


        // The ad is created and loading begins as soon as the view is built, giving it time to be
        // ready before a tap.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
                // A failed load is retried at once so that isLoaded may be true on a later tap.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                // Navigation for the ad path happens here: the tapped image opens first, then a
                // new ad is requested because a shown interstitial cannot be reused.
                Intent i = new Intent(getActivity(), Singleimage.class);
                i.putExtra("id", pos);
                startActivity(i);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        recyclerView.addItemDecoration(new SpacesItemDecoration(spanCount, spacing, includeEdge));
        // false shows arrayListimg and true shows savearrayListimg; both paths check for null,
        // then for an empty list, before building the adapter.
        if (!Home_new.savflag) {

        // Null leads to the permission toast and an empty list leads to the status toast; neither
        // case sets an adapter.
        if (Home_new.arrayListimg != null) {
            if (Home_new.arrayListimg.size() > 0) {
                adapter = new MyRecyclerViewAdapter(getActivity(), Home_new.arrayListimg, new Imagelistnernew() {
                    @Override
                    public void getvalue(String s, int pos1) {
                        // Updated on every callback, even when s is not "true" and nothing is
                        // opened.
                        pos = pos1;

                        if (s.equals("true")) {
                            if (mInterstitialAd.isLoaded()) {
                                // The dialog is non-cancelable, so the user waits out the full
                                // 2000 ms before the ad appears.
                                progress = new ProgressDialog(getActivity());
                                progress.setMessage("please Wait");
                                progress.setCancelable(false);
                                progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progress.show();

                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progress.cancel();
                                        progres = true;
                                        calladload();
                                    }
                                }, 2000);
                            } else {
                                // No ad is loaded: the image opens directly, and a fresh load is
                                // started for the next tap.
                                Intent i = new Intent(getActivity(), Singleimage.class);
                                i.putExtra("id", pos);
                                startActivity(i);
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            }


                        }

                    }
                });
                recyclerView.setAdapter(adapter);
            }else
            {
                Toast.makeText(getActivity(), "Check Whatsapp Status!!", Toast.LENGTH_SHORT).show();


            }
        } else {
            Toast.makeText(getActivity(), "Give Permission From Setting", Toast.LENGTH_SHORT).show();

        }
        }else
        {
            if (Home_new.savearrayListimg != null) {
                if (Home_new.savearrayListimg.size() > 0) {
                    // Same flow as the status-list callback, over the saved-image list.
                    adapter = new MyRecyclerViewAdapter(getActivity(), Home_new.savearrayListimg, new Imagelistnernew() {
                        @Override
                        public void getvalue(String s, int pos1) {
                            pos = pos1;

                            if (s.equals("true")) {
                                if (mInterstitialAd.isLoaded()) {
                                    progress = new ProgressDialog(getActivity());
                                    progress.setMessage("please Wait");
                                    progress.setCancelable(false);
                                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    progress.show();

                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progress.cancel();
                                            progres = true;
                                            calladload();
                                        }
                                    }, 2000);
                                } else {
                                    Intent i = new Intent(getActivity(), Singleimage.class);
                                    i.putExtra("id", pos);
                                    startActivity(i);
                                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                }


                            }

                        }
                    });
                    recyclerView.setAdapter(adapter);
                }else
                {
                    Toast.makeText(getActivity(), "Check Whatsapp Status!!", Toast.LENGTH_SHORT).show();


                }
            } else {
                Toast.makeText(getActivity(), "Give Permission From Setting", Toast.LENGTH_SHORT).show();

            }
        }

        return rootView;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping all queued work on the handler keeps the delayed task from touching the spinner
        // or the ad after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        // Null until a tap has found a loaded ad and created the dialog.
        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * With progres true it shows the ad and lets the close callback open the image; otherwise it
     * opens Singleimage and requests another ad.
     */
    private void calladload() {
        if (progres) {
            mInterstitialAd.show();
        } else {

            Intent i = new Intent(getActivity(), Singleimage.class);
            i.putExtra("id", pos);
            startActivity(i);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
