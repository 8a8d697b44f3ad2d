/*
 * Home screen. It reads HomeData once in onCreate, lists the quick tasks and shows the popup, and
 * asks for the wallet balance again every time the screen resumes. A tap on a quick task opens the
 * screen that the item names through BR_CommonMethods.openScreen, and the popup's OK button is
 * handled by MultiActionClickListener with code 1.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.earnmoney.rewardbuddy.wallet.BR_Adapter.QuickTasksAdapter;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Get_WalletBalance_Async;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_Home_Data_Item;
import app.earnmoney.rewardbuddy.wallet.BR_Aynsc.BR_Models.BR_MainResponseModel;
import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;
import app.earnmoney.rewardbuddy.wallet.R;

import com.google.gson.Gson;
import com.playtimeads.HexBuilders;

/**
 * Home: the user's points, the quick tasks of HomeData (each opens its screen) and HomeData's popup
 * if it has one.
 */
public class BR_HomeActivity extends AppCompatActivity {
    /**
     * Never written here; onCreate only looks it up.
     */
    public TextView tvPoints;
    public BR_MainResponseModel homeData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BR_CommonMethods.setupActivity(this);
        setContentView(R.layout.br_activity_main);
        homeData = (BR_MainResponseModel) HexBuilders.fromJson("HomeData", new Gson(), BR_MainResponseModel.class);
        tvPoints = findViewById(R.id.tvPoints);
        // When there are no quick tasks, the list gets neither a layout manager nor an adapter and
        // shows nothing.
        if (homeData.getQuickTasks() != null) {
            RecyclerView quickTasksList = findViewById(R.id.rvList);
            quickTasksList.setLayoutManager(new LinearLayoutManager(this));
            quickTasksList.setAdapter(new QuickTasksAdapter(homeData.getQuickTasks(), this, position -> {
                // Looks the item up in homeData at tap time by adapter position; the adapter was
                // given this same list.
                BR_Home_Data_Item item = homeData.getQuickTasks().get(position);
                // Passes null for the two arguments the quick tasks don't supply; the give-away
                // screen passes empty strings instead.
                BR_CommonMethods.openScreen(this, item.getScreenNo(), item.getTitle(), item.getUrl(), null, null, item.getIcon());
            }));
        }
        if (homeData.getHomeDialog() != null) {
            // Uses the default dialog theme, unlike the full-screen light dialogs elsewhere, and
            // stays cancelable.
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.br_dialog_homepopup);
            ((TextView) dialog.findViewById(R.id.txtTitle)).setText(homeData.getHomeDialog().getTitle());
            ((AppCompatButton) dialog.findViewById(R.id.btnOk)).setOnClickListener(new MultiActionClickListener(1, this, dialog));
            // Shown each time onCreate runs, so a recreated activity shows it again.
            dialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs in onResume rather than onCreate, so the balance is fetched again after the user
        // returns from any other screen.
        new BR_Get_WalletBalance_Async(this);
    }
}
