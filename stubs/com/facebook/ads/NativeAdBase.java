// Stand-in for the Facebook Audience Network SDK (no registry here serves it): only what AdUtils calls.
package com.facebook.ads;

public abstract class NativeAdBase extends LoadableAd {
    public enum MediaCacheFlag {
        ALL
    }

    private NativeAdListener listener;

    @Override
    AdListener listener() {
        return listener;
    }

    public void loadAd(MediaCacheFlag mediaCacheFlag) {
        // Flag ignored; the SDK uses it for media caching.
        loadAd();
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }
}
