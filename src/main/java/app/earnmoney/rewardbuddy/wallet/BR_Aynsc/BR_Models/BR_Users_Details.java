/*
 * User record shared by the login and profile answers: an id, a token, names, email, mobile number
 * and earningPoint, all strings. The token here is separate from the userToken inherited by the
 * response models.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

public class BR_Users_Details {
    private String userId;
    private String userToken;
    private String firstName;
    private String lastName;
    private String emailId;
    private String mobileNumber;
    private String earningPoint;

    public String getUserId() {
        return userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getEarningPoint() {
        return earningPoint;
    }
}
