// Stand-in for the Facebook Audience Network SDK (no registry here serves it): only what AdUtils calls.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
