/*
 * Base class of most answer models here, including the login, profile, task and history ones,
 * which inherit these five string fields. Its userToken is separate from
 * BR_Users_Details.userToken, so one answer can carry a token in both places.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

/**
 * What every decrypted answer of the server carries beside its own data.
 */
public class BR_ResponseModel {
    /**
     * Kept as text; callers compare the string rather than a number or boolean.
     */
    private String status;
    private String message;
    private String adFailUrl;
    private String userToken;
    private String tigerInApp;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getAdFailUrl() {
        return adFailUrl;
    }

    public String getUserToken() {
        return userToken;
    }

    public String getTigerInApp() {
        return tigerInApp;
    }
}
