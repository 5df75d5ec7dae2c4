/*
 * Provides one shared entry point that forwards ad calls to an interstitial helper and a
 * rewarded-video helper, both created in init. init must run before any other method, because the
 * helpers and the activity are set there and the other methods use them without null checks.
 * Readiness and capping answers come only from a network-connectivity check, and capping is its
 * negation. Placement IDs are only logged.
 */
package com.external;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bridetra.recode.ExUtils;

public class Ad {
    private static final String TAG = "Ad";

    private Activity activity = null;
    public static Ad instence;
    private InterstitialAd mInterstitialAd;
    private VideoAd mVideoAd;

    /**
     * Lazily creates the shared instance on the first call and returns the same one after that.
     */
    public static Ad getInstence(){
        Log.d(TAG, "Ad getInstence");
        if(instence == null){
            instence = new Ad();
        }

        return instence;
    }

    public void init(Context context){
        Log.d(TAG, "init now is debug mode.");
        // The cast throws ClassCastException if the given context is not an Activity.
        activity = (Activity) context;

        mInterstitialAd = new InterstitialAd();
        mInterstitialAd.init(activity);

        mVideoAd = new VideoAd();
        mVideoAd.init(activity);
    }

    public  void loadInterstitial(){
        Log.d(TAG, "loadInterstitial.");
        mInterstitialAd.loadAd();
    }

    public  void showInterstitial(){
        Log.d(TAG, "showInterstitial.");
        mInterstitialAd.showAd();
    }

    public  void showInterstitial(String placementId){
        Log.d(TAG, "showInterstitial:" + placementId);
        mInterstitialAd.showAd();
    }

    public boolean isInterstitialReady(){
        Log.d(TAG, "isInterstitialReady.");
        return ExUtils.isNetworkConnected(activity);
    }

    public boolean isInterstitialPlacementCapped(){
        Log.d(TAG, "isInterstitialPlacementCapped.");
        return !ExUtils.isNetworkConnected(activity);
    }

    public void showRewardedVideo(){
        Log.d(TAG, "showRewardedVideo.");
        mVideoAd.loadAd();
    }

    public void showRewardedVideo(String placementId){
        Log.d(TAG, "showRewardedVideo:" + placementId);
        mVideoAd.loadAd();
    }

    public boolean isRewardedVideoAvailable(){
        return ExUtils.isNetworkConnected(activity);
    }

    public boolean isRewardedVideoPlacementCapped(String placementId){
        return !ExUtils.isNetworkConnected(activity);
    }

    public void destroy(){
        mInterstitialAd.destroy();
        mVideoAd.destroy();
    }
}
