/*
 * Login answer: the common response fields plus one BR_Users_Details, which is null when the
 * answer has none.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

public class BR_Login_Response_Model extends BR_ResponseModel {
    private BR_Users_Details userDetails;

    public BR_Users_Details getUserDetails() {
        return userDetails;
    }
}
