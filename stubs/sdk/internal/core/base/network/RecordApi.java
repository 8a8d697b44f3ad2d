// Stand-in for the Youmi offerwall SDK's RecordApi: posts records to the API server's record endpoint.
package sdk.internal.core.base.network;

import app.earnmoney.rewardbuddy.wallet.BR_Network.BR_ApiClient;

import com.google.gson.Gson;

import java.io.IOException;

import io.reactivex.Observable;

import net.youmi.overseas.android.mvp.model.ErrorRecordEntity;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RecordApi {
    private static final RecordApi instance = new RecordApi();
    private final OkHttpClient client = new OkHttpClient();

    public static RecordApi getInstance() {
        return instance;
    }

    /**
     * Sends the record as JSON when subscribed to, and emits the server's answer body.
     */
    public Observable<String> postErrorRecord(ErrorRecordEntity record) {
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder()
                    .url(BR_ApiClient.getBaseUrl() + "record")
                    .post(RequestBody.create(MediaType.get("application/json"), new Gson().toJson(record)))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("record refused: HTTP " + response.code());
                }
                return response.body().string();
            }
        });
    }
}
