/*
 * Builds a sign-in request from the four text fields and hands it to BR_SignIn_Async when the
 * login button is pressed. The fields are read at tap time, as typed and untrimmed, and the
 * profile image is always sent as an empty string.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_Request_Model;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_SignIn_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.R;

/**
 * Sign-in: the account's first name, last name and e-mail (Google sign-in is not rebuilt) beside the
 * referral code, sent by BR_SignIn_Async.
 */
public class BR_LoginActivity extends AppCompatActivity {
    /**
     * Looked up once in onCreate and read again on every tap.
     */
    public EditText firstNameInput, lastNameInput, emailInput, referralCodeInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BR_CommonMethods.setupActivity(this);
        setContentView(R.layout.br_activity_sign_in);
        firstNameInput = findViewById(R.id.etFirstName);
        lastNameInput = findViewById(R.id.etLastName);
        emailInput = findViewById(R.id.etEmail);
        referralCodeInput = findViewById(R.id.etReferralCode);
        ((AppCompatButton) findViewById(R.id.btnLogin)).setOnClickListener(view -> {
            // A new request is made on each tap, so repeated taps send separate requests.
            BR_Request_Model requestModel = new BR_Request_Model();
            requestModel.setFirstName(firstNameInput.getText().toString());
            requestModel.setLastName(lastNameInput.getText().toString());
            requestModel.setEmailId(emailInput.getText().toString());
            requestModel.setProfileImage("");
            requestModel.setReferralCode(referralCodeInput.getText().toString());
            new BR_SignIn_Async(this, requestModel);
        });
    }
}
