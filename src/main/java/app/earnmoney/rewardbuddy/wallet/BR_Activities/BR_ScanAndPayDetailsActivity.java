/*
 * Requests payment details with BR_PaymentDetails_Async for "0". onPaymentDetailsReceived turns
 * each entry into two lines of text for BR_SimpleText_Adapter. A tap on a row looks up the same
 * entry by position and shows it in a dialog. That dialog's button is relabelled as help and opens
 * BR_FeedbackActivity with the entry's id and transaction id, plus its ticket id when it has one.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.earnmoney.rewardbuddy.wallet.BR_Adapter.BR_SimpleText_Adapter;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_PointHistoryModel;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_PaymentDetails_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's withdrawals and payments, newest first as the server sends them. A tap shows
 * the entry's transaction dialog, whose help button opens its ticket on the feedback screen.
 */
public class BR_ScanAndPayDetailsActivity extends AppCompatActivity {
    public RecyclerView paymentsRecycler;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BR_CommonMethods.setupActivity(this);
        setContentView(R.layout.br_activity_scan_and_pay_details);
        paymentsRecycler = findViewById(R.id.rvHistoryList);
        paymentsRecycler.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Only this first request is made; no further pages are loaded.
        new BR_PaymentDetails_Async(this, "0");
    }

    public final void onPaymentDetailsReceived(BR_PointHistoryModel model) {
        // Texts are built in data order, so row i matches getData().get(i), which the click
        // handler relies on.
        List<String> payments = new ArrayList<>();
        // getData must not be null here; an empty list gives an empty screen.
        for (BR_PointHistoryModel.History payment : model.getData()) {
            // Example: title Withdraw, 500 points and status Success give "Withdraw  500 points -
            // Success", with the transaction id and date on the second line.
            payments.add(payment.getTitle() + "  " + payment.getPoints() + " points - "
                    + payment.getStatus() + "\n"
                    + payment.getTxnId() + "  " + payment.getEntryDate());
        }
        // Binding is left to the parent class, and each bind sets a click listener for the bound
        // position.
        paymentsRecycler.setAdapter(new BR_SimpleText_Adapter(payments, this) {
            @Override
            public void onBindViewHolder(@NonNull SavedHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // The position is captured at each bind. The list isn't changed after the adapter
                // is set, so the position still matches its entry.
                holder.itemView.setOnClickListener(view -> showTransactionDialog(model.getData().get(position)));
            }
        });
    }

    public final void showTransactionDialog(BR_PointHistoryModel.History entry) {
        // Default theme, cancelable by default.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.br_dialog_notify);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(entry.getTitle());
        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(entry.getPoints() + " points - " + entry.getStatus()
                + "\nTransaction id " + entry.getTxnId() + "\n" + entry.getEntryDate());
        // The notify layout's OK button is reused as the help button.
        TextView help = dialog.findViewById(R.id.btnOk);
        help.setText("Need Help?");
        help.setOnClickListener(view -> {
            // Dismissed before the next screen starts, so it isn't left open over the list on
            // return.
            dialog.dismiss();
            Intent intent = new Intent(this, BR_FeedbackActivity.class).putExtra("title", "Need Help?")
                    .putExtra("withdrawId", entry.getId()).putExtra("transactionId", entry.getTxnId());
            // ticketId is added only when non-empty; otherwise the extra is absent rather than
            // empty.
            if (!BR_CommonMethods.isStringNullOrEmpty(entry.getTicketId())) {
                intent.putExtra("ticketId", entry.getTicketId());
            }
            startActivity(intent);
        });
        dialog.show();
    }
}
