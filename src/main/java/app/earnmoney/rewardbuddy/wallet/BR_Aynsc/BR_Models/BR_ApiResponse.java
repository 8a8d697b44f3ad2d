/*
 * Holds a server answer made of one string field, encrypt, read through getEncrypt.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models;

public class BR_ApiResponse {
    private String encrypt;

    public String getEncrypt() {
        return encrypt;
    }
}
