package com.external;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.vivo.mobilead.video.VivoVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import testsupport.App;
import testsupport.AppTest;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AdTest extends AppTest {

    @Before
    public void launch() {
        App.launch(server);
    }

    /** What Unity's "IronSourceEvents" object received, as "method(message)". */
    private static List<String> unityEvents() {
        // Keeps only lines sent to IronSourceEvents and strips that prefix, so
        // "IronSourceEvents.onRewardedVideoAdClosed()" becomes "onRewardedVideoAdClosed()".
        return App.logs("Unity").stream().filter(m -> m.startsWith("IronSourceEvents."))
                .map(m -> m.substring("IronSourceEvents.".length())).collect(java.util.stream.Collectors.toList());
    }

    private static void networkOff() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, getActiveNetworkInfo returns null, which the later
        // assertions expect the ad code to read as being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void interstitialShowsAndReportsClickAndClose() {
        Ad.getInstence().showInterstitial();
        assertEquals(Arrays.asList("onInterstitialAdShowSucceeded()"), unityEvents());
        App.click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("onInterstitialAdShowSucceeded()", "onInterstitialAdClicked()", "onInterstitialAdClosed()"),
                unityEvents());

        Ad.getInstence().showInterstitial("menu");
        App.click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("onInterstitialAdClosed()", unityEvents().get(unityEvents().size() - 1));
        Ad.getInstence().loadInterstitial();
        // Three events from the first show plus shown and closed from the second give 5, so
        // loadInterstitial is expected to report nothing.
        assertEquals(5, unityEvents().size());
    }

    @Test
    public void rewardedVideoRewardsOnlyWhenWatchedToTheEnd() {
        Ad.getInstence().showRewardedVideo();
        assertEquals(Arrays.asList("onRewardedVideoAdOpened()", "onRewardedVideoAdStarted()"), unityEvents());
        // Advancing the looper by the full video length that VivoVideoAd declares lets the video
        // reach its end before the dialog is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VivoVideoAd.VIDEO_MS));
        assertEquals("onRewardedVideoAdEnded()", unityEvents().get(2));
        App.click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("onRewardedVideoAdRewarded({\"placement_reward_amount\":1,"
                        + "\"placement_reward_name\":\"test\",\"placement_name\":\"test\"})", "onRewardedVideoAdClosed()"),
                unityEvents().subList(3, 5));

        Ad.getInstence().showRewardedVideo("shop");
        // This run is closed after three seconds, and the expected slice from 5 to 8 holds no
        // ended or rewarded event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        App.click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("onRewardedVideoAdOpened()", "onRewardedVideoAdStarted()",
                "onRewardedVideoAdClosed()"), unityEvents().subList(5, 8));
        assertEquals(8, unityEvents().size());

        // A fresh VideoAd reporting an error is expected to surface as a failed show, the ninth
        // event at index 8.
        VideoAd video = new VideoAd();
        video.onVideoError("decoder failed");
        assertEquals("onRewardedVideoAdShowFailed()", unityEvents().get(8));
    }

    @Test
    public void withoutNetworkAdsFailAndReadinessFollowsTheNetwork() {
        Ad ad = Ad.getInstence();
        assertTrue(ad.isInterstitialReady() && ad.isRewardedVideoAvailable());
        assertFalse(ad.isInterstitialPlacementCapped() || ad.isRewardedVideoPlacementCapped("shop"));
        networkOff();
        assertFalse(ad.isInterstitialReady() || ad.isRewardedVideoAvailable());
        assertTrue(ad.isInterstitialPlacementCapped() && ad.isRewardedVideoPlacementCapped("shop"));

        ad.showInterstitial();
        ad.showRewardedVideo();
        assertEquals(Arrays.asList("onInterstitialAdLoadFailed(network unavailable)", "onRewardedVideoAdShowFailed()"), unityEvents());

        // With no current Unity activity, a further show adds nothing, so the count stays at the
        // two events above.
        UnityPlayer.currentActivity = null;
        ad.showRewardedVideo();
        assertEquals(2, unityEvents().size());
    }
}
