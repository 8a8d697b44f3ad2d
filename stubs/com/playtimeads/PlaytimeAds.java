// Stand-in for the PlaytimeAds offerwall SDK: init reports success.
package com.playtimeads;

import android.content.Context;

import com.playtimeads.listeners.OfferWallInitListener;

public class PlaytimeAds {
    private static final PlaytimeAds instance = new PlaytimeAds();

    public static PlaytimeAds getInstance() {
        return instance;
    }

    public void destroy() {
    }

    public void init(Context context, String appId, String userId, OfferWallInitListener listener) {
        // This never fails or waits, unlike the SDK.
        listener.onInitSuccess();
    }
}
