/*
 * Robolectric tests of AdUtils's banner, interstitial and native ad helpers against ad classes
 * whose loads report success only when the main looper is idled. AdUtils keeps loaded ads and a
 * queued intent in static fields, so startApp resets them before each test, and deliver runs the
 * posted load callbacks. The tests pin the rules: showing does nothing until a load has arrived, a
 * recent full-ad time starts the intent at once, and a queued intent starts once, either when an
 * interstitial closes or when none is loaded.
 */
package com.ds.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.ds.reelvideodownloader.HomeActivity;
import com.ds.reelvideodownloader.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {
    private static final String ID = "placement";
    private Activity activity;
    private Intent next;

    @Before
    public void startApp() throws Exception {
        AdUtils.adView_Banner_FB = null;
        AdUtils.nativeAd_FB = null;
        AdUtils.interstitialAd_FB = null;
        // openOnAdDismiss(null) clears any intent a previous test queued.
        AdUtils.openOnAdDismiss(null);
        activity = Start.launch().get();
        // Pops any intent started during launch, so later checks see only this test's starts.
        shadowOf(activity).getNextStartedActivity();
        next = new Intent(activity, HomeActivity.class);
    }

    private static void deliver() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerIsShownOnlyOnceLoaded() {
        LinearLayout container = new LinearLayout(activity);
        AdUtils.loadBannerAdFB(activity, ID);
        AdUtils.showBannerAdFB(activity, container, ID);
        // Before deliver the load callback has not run, so showing adds nothing to the container.
        assertEquals(0, container.getChildCount());

        deliver();
        AdUtils.showBannerAdFB(activity, container, ID);
        assertSame(AdUtils.adView_Banner_FB, container.getChildAt(0));
    }

    @Test
    public void beforeTimeGatePassesIntentStartsAtOnce() {
        // Recording a full-ad action just now keeps the time gate closed, so the intent starts
        // directly and no interstitial is created.
        AdUtils.setCurrentFullADsActionTime(activity);
        AdUtils.showIntertstitialAdWithActivityFB(activity, next, ID);

        assertEquals(next, shadowOf(activity).getNextStartedActivity());
        assertNull(AdUtils.interstitialAd_FB);
    }

    @Test
    public void loadedInterstitialOpensQueuedIntentOnceOnDismiss() {
        AdUtils.loadIntertstitialAdFB(activity, ID);
        deliver();
        assertTrue(AdUtils.interstitialAd_FB.isAdLoaded());
        AdUtils.openOnAdDismiss(next);
        AdUtils.showIntertstitialAdWithActivityFB(activity, null, ID);

        assertEquals(next, shadowOf(activity).getNextStartedActivity());
        // Starting the queued intent also clears it, so a second read finds no further start.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(AdUtils.getLastFullAdsTimeAction(activity) > 0);
        // Showing the ad records a new time, which closes the gate again.
        assertFalse(AdUtils.isFullAdsTimePassed(activity));
    }

    @Test
    public void intentPassedAfterTimeGateOpensOnDismiss() {
        AdUtils.loadIntertstitialAdFB(activity, ID);
        deliver();
        AdUtils.showIntertstitialAdWithActivityFB(activity, next, ID);

        assertEquals(next, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutLoadedInterstitialQueuedIntentStartsAtOnce() {
        AdUtils.openOnAdDismiss(next);
        AdUtils.showIntertstitialAdFB(activity, ID);

        assertEquals(next, shadowOf(activity).getNextStartedActivity());
        // With no ad shown, the stored full-ad time stays 0.
        assertEquals(0, AdUtils.getLastFullAdsTimeAction(activity));

        deliver();
        AdUtils.showIntertstitialAdFB(activity, ID);
        // The first call emptied the queue, so nothing starts this time.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nativeAdRendersIntoContainerOnceLoaded() {
        LinearLayout container = new LinearLayout(activity);
        ProgressBar progress = new ProgressBar(activity);
        AdUtils.loadNative300AdFb(activity, ID);
        AdUtils.showNativeAdFB300(activity, container, progress, ID);
        assertEquals(0, container.getChildCount());
        assertEquals(View.VISIBLE, progress.getVisibility());

        deliver();
        AdUtils.showNativeAdFB300(activity, container, progress, ID);
        assertEquals(1, container.getChildCount());
        // Once the ad is rendered, the progress bar is hidden with GONE.
        assertEquals(View.GONE, progress.getVisibility());
    }
}
