// Stand-in for the Facebook Audience Network SDK (no registry here serves it): only what AdUtils calls.
package com.facebook.ads;

import android.content.Context;

public class NativeAd extends NativeAdBase {
    /**
     * Ignores both arguments; the SDK keeps them.
     */
    public NativeAd(Context context, String placementId) {
    }
}
