package app.earnmoney.rewardbuddy.wallet;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "app.earnmoney.rewardbuddy.wallet";
}
