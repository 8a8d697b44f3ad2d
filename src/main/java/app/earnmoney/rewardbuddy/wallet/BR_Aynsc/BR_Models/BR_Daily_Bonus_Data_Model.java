package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

public class BR_Daily_Bonus_Data_Model {
}
