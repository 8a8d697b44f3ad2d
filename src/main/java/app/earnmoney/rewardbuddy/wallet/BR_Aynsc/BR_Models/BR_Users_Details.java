package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

public class BR_Users_Details {
    private String userId;
    private String userToken;
    private String firstName;
    private String lastName;
    private String emailId;
    private String mobileNumber;
    private String profileImage;
    private String earningPoint;
    private String referralCode;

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

    public String getProfileImage() {
        return profileImage;
    }

    public String getEarningPoint() {
        return earningPoint;
    }

    public String getReferralCode() {
        return referralCode;
    }
}
