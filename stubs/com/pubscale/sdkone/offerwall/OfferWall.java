// Stand-in for the PubScale offerwall SDK: init reports success.
package com.pubscale.sdkone.offerwall;

import com.pubscale.sdkone.offerwall.models.OfferWallInitListener;

public class OfferWall {
    public static void destroy() {
    }

    public static void init(OfferWallConfig config, OfferWallInitListener listener) {
        listener.onInitSuccess();
    }
}
