// Stand-in for the Facebook Audience Network SDK (no registry here serves it): only what AdUtils calls.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }

    /** Returns a plain view standing for the rendered ad. */
    public static View render(Context context, NativeAd nativeAd, Type type, Object attributes) {
        // Ignores the ad; the SDK renders its content.
        return new View(context);
    }
}
