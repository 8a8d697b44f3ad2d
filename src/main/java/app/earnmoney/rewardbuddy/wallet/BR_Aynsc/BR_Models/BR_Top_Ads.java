package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

public class BR_Top_Ads {
}
