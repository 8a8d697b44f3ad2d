/*
 * Click listener for the scan-and-pay confirmation dialog. Type 0 debounces taps against the
 * activity's shared startTime and checks connectivity. It then locks the amount and note inputs,
 * swaps the pay button and UPI icon for the progress views, sets processing, and creates
 * BR_ScanAndPay_Async from values read off the screen. Any other type shows an interstitial and
 * passes the dialog to DismissDialogOnAd.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;

import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_ScanAndPay_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_AdsUtils;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;

public final class ScanAndPayClickListener implements View.OnClickListener {
    public final BR_ScanAndPayActivity scanAndPayActivity;
    public final Dialog dialog;
    // 0 confirms the payment, anything else shows an ad before closing
    public final int type;

    public ScanAndPayClickListener(BR_ScanAndPayActivity scanAndPayActivity, Dialog dialog, int type) {
        this.type = type;
        this.scanAndPayActivity = scanAndPayActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                // Ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - scanAndPayActivity.startTime >= 1000) {
                    scanAndPayActivity.startTime = SystemClock.elapsedRealtime();
                    if (BR_CommonMethods.isNetworkAvailable(scanAndPayActivity)) {
                        dialog.dismiss();
                        // Inputs are locked and the pay button hidden before the request, so the
                        // values sent cannot be edited and the button cannot be tapped again while
                        // processing is true.
                        scanAndPayActivity.amountInput.setEnabled(false);
                        scanAndPayActivity.amountInput.setFocusable(false);
                        scanAndPayActivity.amountInput.invalidate();
                        scanAndPayActivity.noteInput.setEnabled(false);
                        scanAndPayActivity.noteInput.setFocusable(false);
                        scanAndPayActivity.noteInput.invalidate();
                        scanAndPayActivity.payNowButton.setVisibility(View.GONE);
                        scanAndPayActivity.upiIconView.setVisibility(View.INVISIBLE);
                        scanAndPayActivity.payProgress.setVisibility(View.VISIBLE);
                        scanAndPayActivity.payProgress.invalidate();
                        scanAndPayActivity.progressText.setVisibility(View.VISIBLE);
                        scanAndPayActivity.processing = true;
                        // Passes, in order, the UPI id, amount, points deducted, payee name, note
                        // and charges. Texts are trimmed and the numbers turned into strings with
                        // String.valueOf. The new object is not stored and no method is called on
                        // it here.
                        new BR_ScanAndPay_Async(scanAndPayActivity, scanAndPayActivity.upiIdText.getText().toString().trim(), scanAndPayActivity.amountInput.getText().toString().trim(), String.valueOf(scanAndPayActivity.pointsDeducted), scanAndPayActivity.nameText.getText().toString().trim(), scanAndPayActivity.noteInput.getText().toString().trim(), String.valueOf(scanAndPayActivity.charges));
                        return;
                    }
                    // Without network the dialog stays open and the inputs remain editable, so the
                    // user can retry.
                    BR_CommonMethods.showToast(scanAndPayActivity, "No internet connection");
                    return;
                }
                return;
            default:
                BR_AdsUtils.showInterstitialAd(scanAndPayActivity, new BR_ScanAndPayActivity.DismissDialogOnAd(dialog));
                return;
        }
    }
}
