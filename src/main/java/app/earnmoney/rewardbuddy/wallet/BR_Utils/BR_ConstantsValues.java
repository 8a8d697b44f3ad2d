/*
 * Groups three empty nested marker interfaces inside a constants holder class.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Utils;

/**
 * Constants values
 */
public class BR_ConstantsValues {
    public interface RewardDataType {
    }

    public interface HomeDataType {
    }

    public interface HistoryType {
    }
}
