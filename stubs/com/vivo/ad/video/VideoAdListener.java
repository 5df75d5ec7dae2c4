/* Stand-in for the vivo ads SDK's rewarded-video listener (see VivoVideoAd). */
package com.vivo.ad.video;

public interface VideoAdListener {
    void onAdLoad();

    void onAdFailed(String errMsg);

    void onVideoStart();

    void onVideoCompletion();

    void onVideoClose(int playScale);

    void onVideoCloseAfterComplete();

    void onVideoError(String errMsg);

    void onFrequency();

    void onNetError(String errMsg);

    void onRequestLimit();
}
