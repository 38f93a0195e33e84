// Stand-in for the Facebook Audience Network SDK (no registry here serves it): only what AdUtils calls.
package com.facebook.ads;

import android.content.Context;

/** show() reports the ad displayed and then closed at once. */
public class InterstitialAd extends LoadableAd {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    @Override
    AdListener listener() {
        return listener;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Dismisses at once; the SDK waits for the user.
     */
    public void show() {
        listener.onInterstitialDisplayed(this);
        setAdLoaded(false);
        listener.onInterstitialDismissed(this);
    }
}
