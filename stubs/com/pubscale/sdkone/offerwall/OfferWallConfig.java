// Stand-in for the PubScale offerwall SDK's OfferWallConfig: its settings are not used.
package com.pubscale.sdkone.offerwall;

import android.content.Context;
import android.graphics.Bitmap;

public class OfferWallConfig {
    public static class Builder {
        public Builder(Context context, String appId) {
        }

        public Builder setUniqueId(String uniqueId) {
            return this;
        }

        public Builder setLoaderBackgroundBitmap(Bitmap bitmap) {
            return this;
        }

        public Builder setLoaderForegroundBitmap(Bitmap bitmap) {
            return this;
        }

        public Builder setFullscreenEnabled(boolean fullscreen) {
            return this;
        }

        /**
         * Builds an empty config that keeps none of the context, app id or setter values, whereas
         * PubScale's builder puts them into the config it returns.
         */
        public OfferWallConfig build() {
            return new OfferWallConfig();
        }
    }
}
