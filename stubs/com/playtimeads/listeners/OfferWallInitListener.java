// Stand-in for the PlaytimeAds SDK's OfferWallInitListener.
package com.playtimeads.listeners;

public interface OfferWallInitListener {
    void onInitSuccess();

    void onAlreadyInitializing();

    void onInitFailed(String errorMessage);
}
