/*
 * Shows a list of baby names for one category (boys, girls or favourites), chosen by an int extra
 * on the launching intent, with the names and their count read from static fields of MainActivity.
 * Touching the top image loads a full-screen interstitial and, depending on which third of the
 * image was touched, relaunches this activity for another category and finishes the current one.
 * setType switches category in place and reuses the existing adapter. A banner and an interstitial
 * load in onCreate, and the interstitial is shown as soon as it loads.
 */
package com.pritetra.babynames.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.pritetra.babynames.BabyName;
import com.pritetra.babynames.Constants;
import com.pritetra.babynames.CustomViewAdapter;
import com.pritetra.babynames.ThemeSetter;
import com.pritetra.babynames_da3.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class NamesActivity extends Activity {
    /**
     * True only for the favourites category; passed to the adapter along with the names.
     */
    boolean showFaces;
    private ListView listView;
    private ImageView ivTop;
    private BabyName[] arrayBabyNames;
    /**
     * Number of entries the adapter should use, taken from a MainActivity counter rather than from
     * the array length.
     */
    private int arrayBabyNameSize = 0;
    private CustomViewAdapter customViewAdapter = null;
    private InterstitialAd interstitial;
    private InterstitialAd interstitialFullScreen;
    private int type;
    /**
     * Reassigned by onCreate of each new instance, so it refers to the most recently created
     * activity.
     */
    public static NamesActivity instance;

    View.OnTouchListener imageTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent e) {
            // Acts only on finger release; returning true below consumes every event, which keeps
            // the gesture coming to this listener so ACTION_UP arrives.
            if (e.getAction() == MotionEvent.ACTION_UP) {
                interstitialFullScreen = new InterstitialAd(NamesActivity.this);
                interstitialFullScreen.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

                // Create ad request.
                AdRequest adRequest = new AdRequest.Builder().build();

                // Load the interstitial ad.
                interstitialFullScreen.loadAd(adRequest);
                // The listener shows the ad as soon as it reports loaded.
                interstitialFullScreen.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        displayInterstitialFullScreen();
                    }
                });

                // The top image is split into three equal parts: boys, girls, favourites
                float width = ivTop.getWidth();
                // With a width of 300, x < 100 picks boys, 100 < x < 200 girls and x > 200
                // favourites; x exactly 100 or 200 matches no branch, and touching the current
                // category's own third does nothing beyond the ad.
                if (e.getX() < (width / 3) && type != Constants.BOY) {
                    // A fresh activity is started with the new type, and finish removes the
                    // current one from the back stack.
                    Intent mIntent = new Intent(NamesActivity.this, NamesActivity.class);
                    mIntent.putExtra(Constants.TYPE, Constants.BOY);
                    startActivity(mIntent);
                    finish();
                } else if (e.getX() > (width / 3) && e.getX() < ((width / 3) * 2) && type != Constants.GIRL) {
                    Intent mIntent = new Intent(NamesActivity.this, NamesActivity.class);
                    mIntent.putExtra(Constants.TYPE, Constants.GIRL);
                    startActivity(mIntent);
                    finish();
                } else if (e.getX() > (width / 3) * 2 && type != Constants.FAVOURITE) {
                    Intent mIntent = new Intent(NamesActivity.this, NamesActivity.class);
                    mIntent.putExtra(Constants.TYPE, Constants.FAVOURITE);
                    startActivity(mIntent);
                    finish();
                }
            }

            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instance = this;
        // Theme is set before super.onCreate and setContentView so it applies to the inflated
        // views.
        ThemeSetter.setBestTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_names);

        // The launching intent must carry extras; if the TYPE key is absent, getInt returns 0.
        type = getIntent().getExtras().getInt(Constants.TYPE);

        // initViews must run first because initData writes to ivTop and listView.
        initViews();
        initData();

        // Create the interstitial.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

        // Banner
        AdView adView = (AdView) this.findViewById(R.id.adView);
// Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
// Start loading the ad in the background.
        adView.loadAd(adRequest);
        // Load the interstitial ad.
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
    }


    public void displayInterstitial() {
        // Does nothing if the ad is not loaded yet.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    public void displayInterstitialFullScreen() {
        if (interstitialFullScreen.isLoaded()) {
            interstitialFullScreen.show();
        }
    }

    /**
     * Lets outside code, for example through the static instance, change category without
     * restarting the activity.
     */
    public void setType(int type) {
        this.type = type;
        initData();

    }

    private void initData() {
        // A type matching no case keeps the previous image, array and size.
        switch (type) {
            case Constants.BOY: {
                ivTop.setImageResource(R.drawable.top_boys);
                arrayBabyNames = MainActivity.babynameBoysArray;
                arrayBabyNameSize = MainActivity.boysArrayK;
                break;
            }
            case Constants.GIRL: {
                ivTop.setImageResource(R.drawable.top_girls);
                arrayBabyNames = MainActivity.babynameGirlArray;
                arrayBabyNameSize = MainActivity.girlArrayK;
                break;
            }
            case Constants.FAVOURITE: {
                ivTop.setImageResource(R.drawable.top_favourites);
                arrayBabyNames = MainActivity.babynameFaveArray;
                arrayBabyNameSize = MainActivity.faveArrayK;
                break;
            }
        }

        if (type == Constants.FAVOURITE) {
            showFaces = true;
        } else {
            showFaces = false;
        }

        // The first call creates and attaches the adapter; later calls push new data into the same
        // adapter through setInformation.
        if (customViewAdapter == null) {
            customViewAdapter = new CustomViewAdapter(NamesActivity.this, arrayBabyNames, arrayBabyNameSize, showFaces);
            listView.setAdapter(customViewAdapter);
        } else {
            customViewAdapter.setInformation(
                    NamesActivity.this,
                    arrayBabyNames,
                    arrayBabyNameSize,
                    showFaces
            );

        }
    }

    private void initViews() {
        ivTop = (ImageView) findViewById(R.id.ivTop);
        // Category switching depends on this listener.
        ivTop.setOnTouchListener(imageTouchListener);


        listView = (ListView) findViewById(R.id.listView);

    }
}
