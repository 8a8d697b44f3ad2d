/*
 * Binds three labels, starts the profile request and wires the delete button; setUserProfileData
 * then fills the labels from the returned model, so the views must be bound before it is called.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_DeleteAccount_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_GetUserProfile_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_UserProfileModel;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_Users_Details;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.R;

/** The user's details and points from the server, and the delete-account button. */
public class BR_UserProfileActivity extends AppCompatActivity {
    public TextView nameText, emailText, pointsText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BR_CommonMethods.setupActivity(this);
        setContentView(R.layout.br_activity_profile_actvity);
        nameText = findViewById(R.id.tvName);
        emailText = findViewById(R.id.tvEmail);
        pointsText = findViewById(R.id.tvPoints);
        // Every tap starts a new delete request; nothing here blocks repeated taps.
        findViewById(R.id.layoutDeleteAccount).setOnClickListener(view -> new BR_DeleteAccount_Async(this));
        new BR_GetUserProfile_Async(this);
    }

    public final void setUserProfileData(BR_UserProfileModel model) {
        BR_Users_Details userDetails = model.getUserDetails();
        // First and last name are joined by one space, e.g. "A" and "B" show as "A B".
        nameText.setText(userDetails.getFirstName() + " " + userDetails.getLastName());
        emailText.setText(userDetails.getEmailId());
        pointsText.setText(userDetails.getEarningPoint());
    }
}
