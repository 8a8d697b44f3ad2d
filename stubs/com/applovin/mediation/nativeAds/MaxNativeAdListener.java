// Stand-in for AppLovin MAX's MaxNativeAdListener.
package com.applovin.mediation.nativeAds;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public interface MaxNativeAdListener {
    void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad);

    void onNativeAdClicked(MaxAd ad);

    void onNativeAdLoadFailed(String adUnitId, MaxError error);
}
