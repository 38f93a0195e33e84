// Stand-in for the Facebook Audience Network SDK (no registry here serves it): only what AdUtils calls.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
