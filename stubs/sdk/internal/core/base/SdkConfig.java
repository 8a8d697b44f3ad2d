// Stand-in for the Youmi offerwall SDK's SdkConfig: the app and user ids its records carry.
package sdk.internal.core.base;

public class SdkConfig {
    private static final SdkConfig instance = new SdkConfig();
    public String appId;
    public String userId;

    public static SdkConfig getInstance() {
        return instance;
    }
}
