/*
 * Main data answer. It adds point values, several show/hide flags kept as strings, one int limit,
 * two BR_Exit_Dialog objects and a list of BR_Home_Data_Item quick tasks to the common response
 * fields. Only maxWithdrawScanPay is numeric, so it reads 0 when absent, while every other field
 * reads null.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

import java.util.List;

public class BR_MainResponseModel extends BR_ResponseModel {
    private String earningPoint;
    private String pointValue;
    /**
     * The is-prefixed fields are text flags, not booleans; callers compare their string values.
     */
    private String isShowSurvey;
    private String isShowAdjump;
    private String isShowPubScale;
    private String lovinNativeID;
    private int maxWithdrawScanPay;
    private String poweredByScanAndImage;
    private String isTaskVisible;
    private String isTaskVisibleScreenNo;
    /**
     * exitDialog and homeDialog share the BR_Exit_Dialog type, so both carry the same five string
     * fields.
     */
    private BR_Exit_Dialog exitDialog;
    private BR_Exit_Dialog homeDialog;
    private List<BR_Home_Data_Item> quickTasks;

    public String getEarningPoint() {
        return earningPoint;
    }

    public String getPointValue() {
        return pointValue;
    }

    public String getIsShowSurvey() {
        return isShowSurvey;
    }

    public String getIsShowAdjump() {
        return isShowAdjump;
    }

    public String getIsShowPubScale() {
        return isShowPubScale;
    }

    public String getLovinNativeID() {
        return lovinNativeID;
    }

    public int getMaxWithdrawScanPay() {
        return maxWithdrawScanPay;
    }

    public String getPoweredByScanAndImage() {
        return poweredByScanAndImage;
    }

    public String getIsTaskVisible() {
        return isTaskVisible;
    }

    public String getIsTaskVisibleScreenNo() {
        return isTaskVisibleScreenNo;
    }

    public BR_Exit_Dialog getExitDialog() {
        return exitDialog;
    }

    public BR_Exit_Dialog getHomeDialog() {
        return homeDialog;
    }

    public List<BR_Home_Data_Item> getQuickTasks() {
        return quickTasks;
    }
}
