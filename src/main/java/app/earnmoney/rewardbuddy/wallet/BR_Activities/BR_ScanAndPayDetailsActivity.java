package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.os.Bundle;
import android.view.View;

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
 * Lists the user's scan-and-pay payments, newest first as the server sends them.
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
        new BR_PaymentDetails_Async(this, "1");
    }

    public final void onPaymentDetailsReceived(BR_PointHistoryModel model) {
        List<String> payments = new ArrayList<>();
        for (BR_PointHistoryModel.History payment : model.getData()) {
            payments.add("₹ " + payment.getAmount() + " to " + payment.getUpiId() + " - "
                    + payment.getStatus() + "\n"
                    + payment.getTxnId() + "  " + payment.getEntryDate());
        }
        paymentsRecycler.setAdapter(new BR_SimpleText_Adapter(payments, this));
    }
}
