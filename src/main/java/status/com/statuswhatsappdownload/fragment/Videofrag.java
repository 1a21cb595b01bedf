/*
 * Shows a two-column grid of video entries taken from one of two static lists on Home_new, chosen
 * by Home_new.savflag, and opens SingleVideo for the entry the user taps. Each tap comes in
 * through the Imagelistnernew callback, which records the position in pos. If an interstitial ad
 * is loaded, a non-cancelable spinner runs and calladload then shows the ad, and onAdClosed starts
 * SingleVideo with pos as the "id" extra. With no ad ready, the activity starts at once and a new
 * ad load is requested. onDestroy clears the handler and the spinner so no delayed step fires once
 * the fragment is gone.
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
import status.com.statuswhatsappdownload.SingleVideo;
import status.com.statuswhatsappdownload.SpacesItemDecoration;
import status.com.statuswhatsappdownload.adapter.MyRecyclerVideoAdapter;

public class Videofrag extends Fragment {


    View rootView;
    MyRecyclerVideoAdapter adapter;
    RecyclerView recyclerView;
    private InterstitialAd mInterstitialAd;
    private ProgressDialog progress;
    /**
     * Runs the ad after the spinner's 2000 ms; onDestroy drops what is still waiting.
     */
    Handler handler = new Handler();
    /**
     * Set to true just before the delayed task calls calladload; calladload shows the ad only
     * while this is true.
     */
    boolean progres;

    /**
     * Two grid columns; the same count goes to both the GridLayoutManager and
     * SpacesItemDecoration, so the gaps line up with the columns.
     */
    int spanCount = 2;
    int spacing = 10;
    boolean includeEdge = false;
    /**
     * Position of the last tapped entry, written by the tap callback and read later by onAdClosed,
     * so the ad path opens the item that was tapped before the ad appeared.
     */
    int pos=0;


    public static Videofrag newInstance(String text) {
        return new Videofrag();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video, container, false);
        recyclerView = rootView.findViewById(R.id.recylervideo);

        // The interstitial is created and its first load is requested while the view is built, so
        // an ad can be ready by the time of the first tap.
        mInterstitialAd=new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Requests another ad right after a failed load, so isLoaded can become true for a
                // later tap.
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
                // An interstitial is shown once, so a fresh one is requested before the tapped
                // entry opens with pos as its id.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());

                Intent i=new Intent(getActivity(), SingleVideo.class);
                i.putExtra("id",pos);
                startActivity(i);
            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));
        recyclerView.addItemDecoration(new SpacesItemDecoration(spanCount, spacing, includeEdge));

        // savflag picks the source list: false uses arrayListvideo and true uses
        // savearrayListvideo, and both branches treat null and empty lists the same way.
        if(!Home_new.savflag) {

            // A null list gives the permission toast, and an existing but empty list gives the
            // status toast; in both cases no adapter is set and the grid stays empty.
            if (Home_new.arrayListvideo != null) {
                if (Home_new.arrayListvideo.size() > 0) {

                    adapter = new MyRecyclerVideoAdapter(getActivity(), Home_new.arrayListvideo, new Imagelistnernew() {
                        @Override
                        public void getvalue(String s, int pos1) {
                            // Stored before the check on s, so pos is updated even when s is not
                            // "true" and nothing opens.
                            pos=pos1;
                            if (s.equals("true")) {
                                if (mInterstitialAd.isLoaded()) {
                                    // A new dialog is built on each qualifying tap and replaces
                                    // the field, so onDestroy can dismiss only the most recent
                                    // one.
                                    progress = new ProgressDialog(getActivity());
                                    progress.setMessage("please Wait");
                                    progress.setCancelable(false);
                                    progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    progress.show();

                                    // After 2000 ms the spinner closes and the ad is shown;
                                    // navigation then happens in onAdClosed.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progress.cancel();
                                            progres = true;
                                            calladload();
                                        }
                                    }, 2000);
                                } else {
                                    // No ad is ready, so the entry opens at once and a load is
                                    // requested so that a later tap may get an ad.
                                    Intent i = new Intent(getActivity(), SingleVideo.class);
                                    i.putExtra("id", pos);
                                    startActivity(i);
                                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                }
                            }
                        }
                    });
                    recyclerView.setAdapter(adapter);
                } else {
                    Toast.makeText(getActivity(), "Check Whatsapp Status!!", Toast.LENGTH_SHORT).show();

                }
            } else {
                Toast.makeText(getActivity(), "Give Permission From Setting", Toast.LENGTH_SHORT).show();

            }
        }else
        {
            if (Home_new.savearrayListvideo != null) {
                if (Home_new.savearrayListvideo.size() > 0) {

                    // Same tap flow as the status-list callback above, applied to the saved-video
                    // list.
                    adapter = new MyRecyclerVideoAdapter(getActivity(), Home_new.savearrayListvideo, new Imagelistnernew() {
                        @Override
                        public void getvalue(String s, int pos1) {
                            pos=pos1;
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
                                    Intent i = new Intent(getActivity(), SingleVideo.class);
                                    i.putExtra("id", pos);
                                    startActivity(i);
                                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                }
                            }
                        }
                    });
                    recyclerView.setAdapter(adapter);
                } else {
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
        // Passing null removes every pending task and message on this handler, so the delayed
        // runnable cannot call progress.cancel or show the ad after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        // progress stays null until the first tap that finds a loaded ad, hence the check.
        if (progress != null) {
            progress.dismiss();
        }
    }

    /**
     * Final step of the ad path: with progres true it shows the interstitial and leaves navigation
     * to onAdClosed; otherwise it opens SingleVideo directly and requests a new ad.
     */
    private void calladload()
    {
        if(progres)
        {
            mInterstitialAd.show();
        }else
        {

            Intent i = new Intent(getActivity(), SingleVideo.class);
            i.putExtra("id", pos);
            startActivity(i);
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
