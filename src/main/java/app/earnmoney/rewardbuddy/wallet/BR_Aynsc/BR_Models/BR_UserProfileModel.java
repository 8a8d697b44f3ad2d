/*
 * Profile answer: the common response fields plus one BR_Users_Details, the same type the login
 * answer uses.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

public class BR_UserProfileModel extends BR_ResponseModel {
    private BR_Users_Details userDetails;

    public BR_Users_Details getUserDetails() {
        return userDetails;
    }
}
