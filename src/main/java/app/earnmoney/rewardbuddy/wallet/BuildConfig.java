package app.earnmoney.rewardbuddy.wallet;

public final class BuildConfig {}
