// Stand-in for the Google Mobile Ads SDK, which is not served here and has no ad network to reach.
// load() answers on the main thread with a stand-in ad; show() logs, as there is nothing to show.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    private final String adUnitId;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Never fails and ignores context and request, unlike the SDK, which may call
     * onAdFailedToLoad.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd(adUnitId)));
    }

    public void show(Activity activity) {
        Log.i("Ads", "Interstitial " + adUnitId + " shown over " + activity.getClass().getSimpleName());
    }
}
