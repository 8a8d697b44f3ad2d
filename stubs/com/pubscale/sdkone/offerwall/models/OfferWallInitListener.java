// Stand-in for the PubScale offerwall SDK's OfferWallInitListener.
package com.pubscale.sdkone.offerwall.models;

import com.pubscale.sdkone.offerwall.models.errors.InitError;

public interface OfferWallInitListener {
    void onInitSuccess();

    void onInitFailed(InitError error);
}
