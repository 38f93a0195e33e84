/*
 * Keeps one banner, one interstitial and one native ad from the com.facebook.ads SDK in static
 * fields. Each load call fills a shared slot, and the matching show call uses it only once it has
 * loaded. Interstitials also gate navigation: showIntertstitialAdWithActivityFB queues an Intent,
 * the dismiss listener starts it, and a timestamp saved in the "intAddFB_V1" preferences keeps
 * full-screen ads at least inTimeBetweenFullAds seconds apart. Callers should run a load method
 * well before its show method, since no ad is displayed until one has loaded.
 */
package com.ds.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

public class AdUtils {
    private static String TAG = "AdUtils";
    /**
     * Its tag doubles as load state: null while pending, false after an error, true after a load;
     * both banner methods read it.
     */
    public static AdView adView_Banner_FB;
    public static NativeAd nativeAd_FB;
    public static InterstitialAd interstitialAd_FB;
    /**
     * Minimum gap in seconds between full-screen ads; isFullAdsTimePassed multiplies it by 1000 to
     * compare it with milliseconds.
     */
    public static int inTimeBetweenFullAds = 10;
    public static String LastFullAdsActionTime = "LastFULLAdsActionTime";
    /**
     * Intent queued to start after an interstitial; every caller shares it, and openActivity
     * clears it once started.
     */
    private static android.content.Intent intent;

    // Facebook
    public static void loadBannerAdFB(final Context context, String fb_id) {
        // Reload unless a banner has already loaded successfully
        if (adView_Banner_FB == null || adView_Banner_FB.getTag() == null || !(adView_Banner_FB.getTag() instanceof Boolean) || !((Boolean) adView_Banner_FB.getTag())) {
            // A fresh AdView is built for each retry, so a banner that failed is dropped rather
            // than loaded again.
            adView_Banner_FB = new AdView(context, fb_id, AdSize.BANNER_HEIGHT_50);
            adView_Banner_FB.loadAd();
            adView_Banner_FB.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    adView_Banner_FB.setTag(false);
                    Log.e(TAG, "loadBannerAdFB-adError: ");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    adView_Banner_FB.setTag(true);
                    Log.e(TAG, "loadBannerAdFB-onAdLoaded: ");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e(TAG, "loadBannerAdFB-onAdClicked: ");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.e(TAG, "loadBannerAdFB-onLoggingImpression: ");
                }
            });
        }
    }

    public static void showBannerAdFB(Activity activity, LinearLayout container, String fbId) {
        if (adView_Banner_FB != null && adView_Banner_FB.getTag() != null && adView_Banner_FB.getTag() instanceof Boolean && (Boolean) adView_Banner_FB.getTag()) {
            // A View can have only one parent, so the banner is detached from any earlier
            // container before it joins this one; otherwise addView throws.
            if (adView_Banner_FB.getParent() != null) {
                ((ViewGroup) adView_Banner_FB.getParent()).removeView(adView_Banner_FB);
            }
            container.addView(adView_Banner_FB);
            // With the tag still true, the check in loadBannerAdFB finds a loaded banner and
            // builds no new one.
            loadBannerAdFB(activity.getApplicationContext(), fbId);
        }
    }

    //Full_Ads ------------------------------------------------------
    public static void loadIntertstitialAdFB(Context context, String fb_id) {
        // The interstitial object is built once and reused; later calls request a load only when
        // isAdLoaded reports false.
        if (interstitialAd_FB == null) {
            interstitialAd_FB = new InterstitialAd(context, fb_id);
        }

        if (!interstitialAd_FB.isAdLoaded()) {
            interstitialAd_FB.loadAd();
        }
        // Each call replaces the listener, so the context from the latest call is the one a
        // dismiss uses to start the queued intent and record the time.
        interstitialAd_FB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "requestIntertstitialAdFB-onInterstitialDisplayed: ");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAG, "requestIntertstitialAdFB-onInterstitialDismissed: ");
                openActivity(context);
                // The time is stamped only on dismiss, so the gap counts from when the user closed
                // the ad, not from when it was shown.
                setCurrentFullADsActionTime(context);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "requestIntertstitialAdFB-onError: ");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "requestIntertstitialAdFB-onAdLoaded: ");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(TAG, "requestIntertstitialAdFB-onAdClicked: ");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(TAG, "requestIntertstitialAdFB-onLoggingImpression: ");
            }
        });
    }

    public static void showIntertstitialAdFB(Activity activity, String fb_id) {
        // Uses a fixed 10000 ms gap; within it the method returns at once and leaves any queued
        // intent in place.
        if (System.currentTimeMillis() - getLastFullAdsTimeAction(activity) > 1000 * 10) {
            if (interstitialAd_FB != null && interstitialAd_FB.isAdLoaded()) {
                System.out.println("LOG - :Show FB Ads Called and loaded");
                // Only show() is posted to the UI thread; the reload call below runs on the
                // calling thread right away. Its listener opens the queued intent on dismiss, so it
                // keeps the activity: an application context can't start one without a new task.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAd_FB.show();
                    }
                });

                loadIntertstitialAdFB(activity, fb_id);
            } else {
                // With no loaded ad, the queued intent is started here and cleared, so a later
                // dismiss doesn't open it a second time.
                if (intent != null) {
                    System.out.println("LOG - :Show FB Ads Called no ads loaded Start MainActivity");

                    openActivity(activity);
                }
                loadIntertstitialAdFB(activity, fb_id);
            }
        }
    }


    //Activity
    public static void showIntertstitialAdWithActivityFB(Activity activity, android.content.Intent intent, String fb_id) {
        // Inside the gap no ad is tried: the intent starts directly and nothing is queued.
        // Example: last dismiss at t=0 ms and a call at t=8000 ms; 8000 is not above 10000, so
        // this branch runs.
        if (!isFullAdsTimePassed(activity)) {
            if (intent != null) {
                activity.startActivity(intent);
            }
            return;
        }
        // The intent is queued to open when the ad is dismissed, or at once when none is loaded.
        if (intent != null) {
            openOnAdDismiss(intent);
        }
        showIntertstitialAdFB(activity, fb_id);

    }


    /**
     * Starts the queued intent and then clears it, so each queued intent opens at most once; with
     * nothing queued or a null context it does nothing.
     */
    public static void openActivity(Context context) {
        if (getMyIntent() != null && context != null) {
            context.startActivity(getMyIntent());
            openOnAdDismiss(null);
        }
    }

    private static Intent getMyIntent() {
        return intent;
    }

    public static void openOnAdDismiss(android.content.Intent intent) {
        AdUtils.intent = intent;
    }


    public static boolean isFullAdsTimePassed(Context context) {


        // With no stored time the saved value is 0, so dif is the whole epoch time in milliseconds
        // and the check passes on first use.
        long dif = System.currentTimeMillis() - getLastFullAdsTimeAction(context);

        if (dif > (AdUtils.inTimeBetweenFullAds * 1000)) {

            return true;
        } else {

            System.out.println("LOG - :" + "UTl TADS " + dif + "  " + 1000 * 60 * AdUtils.inTimeBetweenFullAds);
        }


        return false;
    }

    static public long getLastFullAdsTimeAction(Context context) {
        try {
            // Read failures are logged and turned into 0, which makes every gap check pass.
            SharedPreferences sp_intAddOrApi = context.getSharedPreferences("intAddFB_V1", Context.MODE_PRIVATE);
            return sp_intAddOrApi.getLong(LastFullAdsActionTime, 0);
        } catch (Exception es) {
            es.printStackTrace();
        }

        return 0L;
    }

    public static void setCurrentFullADsActionTime(Context context) {

        try {

            SharedPreferences sp_intAddOrApi = context.getSharedPreferences("intAddFB_V1", Context.MODE_PRIVATE);

            SharedPreferences.Editor edits = sp_intAddOrApi.edit();

            edits.putLong(LastFullAdsActionTime, System.currentTimeMillis());
            // commit writes synchronously, so the new time is stored before the next gap check
            // reads it.
            edits.commit();

        } catch (Exception es) {
            es.printStackTrace();
        }

    }

    //Facebook ------------------------------------------------------
    public static void loadNative300AdFb(Context context, String fb_id) {
        // Only the first call creates and loads the native ad; once the field is set, later calls
        // return at once, even if that load failed.
        if (nativeAd_FB == null) {
            nativeAd_FB = new NativeAd(context, fb_id);
            if (!nativeAd_FB.isAdLoaded()) {
                // MediaCacheFlag.ALL asks the SDK to cache all of the ad's media during the load.
                nativeAd_FB.loadAd(NativeAdBase.MediaCacheFlag.ALL);
            }
            nativeAd_FB.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    Log.e("AdUtils:Native", "adError: " + error.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("AdUtils:Native", "ad: " + ad.toString());
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e("AdUtils:Native", "ad: " + ad.toString());
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.e("AdUtils:Native", "ad: " + ad.toString());
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                    Log.e("AdUtils:Native", "ad: " + ad.toString());
                }
            });
        }
    }

    public static void showNativeAdFB300(final Activity activity, LinearLayout container, ProgressBar pb_loading, String fb_id) {
        if (nativeAd_FB != null && nativeAd_FB.isAdLoaded()) {
            // Clearing the container first keeps repeated calls from stacking several ad views.
            container.removeAllViews();
            View nativeAdView = NativeAdView.render(activity, nativeAd_FB, NativeAdView.Type.HEIGHT_300, null);
            container.addView(nativeAdView);
            // The progress bar is hidden only after a loaded ad is rendered; while none is loaded
            // it stays as the caller left it.
            pb_loading.setVisibility(View.GONE);
        }
    }


}
