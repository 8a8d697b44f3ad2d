/*
 * Reads a scanned UPI payment URI from the launching intent, keeps the payee name and the amount,
 * and asks BR_ValidateUpi_Async to check the payee id. onValidateUpiResponse either forwards the
 * validated id, the kept values and the server's limits and extras to BR_ScanAndPayActivity and
 * then finishes, or shows the server's message in a notice that can't be cancelled.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_GiveAwayModel;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_ValidateUpi_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.R;

/**
 * Scanner screen. The camera is a device: the scanned text, a "upi://pay?pa=...&pn=...&am=..."
 * URI, arrives as the intent's data. The payee's UPI id is validated before the pay form opens.
 */
public class BR_ScanActivity extends AppCompatActivity {
    public String name;
    /**
     * Whole units only: am is parsed as a double and truncated, so am=149.99 becomes 149. It stays
     * 0 when am is missing or empty.
     */
    public int paymentAmount = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BR_CommonMethods.setupActivity(this);
        setContentView(R.layout.br_activity_scan);
        Uri scanned = getIntent().getData();
        // Without intent data, no validation starts and the screen stays as laid out.
        if (scanned != null) {
            // When pn is absent, name stays null and null is passed on to the pay form.
            name = scanned.getQueryParameter("pn");
            if (!BR_CommonMethods.isStringNullOrEmpty(scanned.getQueryParameter("am"))) {
                // A non-numeric am makes parseDouble throw NumberFormatException.
                paymentAmount = (int) Double.parseDouble(scanned.getQueryParameter("am"));
            }
            // pa is sent as found, or null if it is missing.
            new BR_ValidateUpi_Async(this, scanned.getQueryParameter("pa"));
        }
    }

    public final void onValidateUpiResponse(BR_GiveAwayModel model) {
        if (model.getStatus().equals("1")) {
            Intent intent = new Intent(this, BR_ScanAndPayActivity.class);
            // The forwarded UPI id is the one from the reply, not the raw pa value.
            intent.putExtra("upiId", model.getUpiId());
            intent.putExtra("name", name);
            intent.putExtra("charges", model.getCharges());
            intent.putExtra("minPayAmount", model.getMinPayAmount());
            intent.putExtra("paymentAmount", paymentAmount);
            intent.putExtra("minPayAmountForCharges", model.getMinPayAmountForCharges());
            intent.putExtra("upiImage", model.getUpiImage());
            intent.putExtra("topAds", model.getTopAds());
            intent.putExtra("homeNote", model.getHomeNote());
            startActivity(intent);
            // Finishing removes the scanner from the back stack, so going back from the pay form
            // skips it.
            finish();
        } else {
            Dialog dialog = new Dialog(this, android.R.style.Theme_Light);
            dialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.br_dialog_notify);
            // Not cancelable, so the OK button is the only way out.
            dialog.setCancelable(false);
            ((TextView) dialog.findViewById(R.id.tvTitle)).setText(getString(R.string.app_name));
            ((TextView) dialog.findViewById(R.id.tvMessage)).setText(model.getMessage());
            dialog.findViewById(R.id.btnOk).setOnClickListener(new MultiActionClickListener(2, this, dialog));
            dialog.show();
        }
    }
}
