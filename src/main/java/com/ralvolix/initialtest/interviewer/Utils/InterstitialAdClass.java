/*
 * Runs at application start to enable multidex, initialise the Mobile Ads SDK and preload one
 * interstitial ad held in a static field for other code to show. Once an ad is closed, a new
 * request reloads the same object. A failed load builds a new ad object and sends a fresh request.
 */
package com.ralvolix.initialtest.interviewer.Utils;

import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.ralvolix.initialtest.interviewer.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAdClass extends MultiDexApplication {

    /**
     * It is static so that any screen can reach it without a reference to the application, and it
     * stays null until loadInterestrial has run.
     */
    public static InterstitialAd mInterstitialAd;

    private static final String TAG = InterstitialAdClass.class.getSimpleName();
    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        MobileAds.initialize(this, getString(R.string.app_unit_id));
        loadInterestrial();

        Log.d(TAG, "onCreate: InterstitialAdClass");
    }

    public void loadInterestrial(){
        Log.d(TAG, "loadVideoAd: ");
         mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interestrial_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "onAdLoaded: ");
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdClosed: ");
                requestNewInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                loadInterestrial();
            }
        });

        requestNewInterstitial();
    }

    /**
     * Requires mInterstitialAd to have been created by loadInterestrial and loads a fresh request
     * into that same ad object.
     */
    public static void requestNewInterstitial() {
        Log.d(TAG, "requestNewInterstitial: ");
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }
}
