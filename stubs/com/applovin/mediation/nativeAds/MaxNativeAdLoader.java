// Stand-in for AppLovin MAX's MaxNativeAdLoader: the ad network never fills.
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // This fails at once, on the calling thread; MAX answers only after a network load.
        listener.onNativeAdLoadFailed(adUnitId, new MaxError() {
        });
    }

    /** Releases a loaded ad; none is ever loaded here. */
    public void destroy(MaxAd nativeAd) {
    }

    /** Releases the loader. */
    public void destroy() {
    }
}
