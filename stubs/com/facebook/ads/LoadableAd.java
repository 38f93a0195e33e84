// Stand-in for the Facebook Audience Network SDK (no registry here serves it): only what AdUtils calls.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Loading shared by the interstitial and native ads: onAdLoaded comes later on the main looper. */
abstract class LoadableAd implements Ad {
    private boolean adLoaded;

    abstract AdListener listener();

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Never fails, unlike the SDK's network load.
            adLoaded = true;
            listener().onAdLoaded(this);
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    void setAdLoaded(boolean adLoaded) {
        this.adLoaded = adLoaded;
    }
}
