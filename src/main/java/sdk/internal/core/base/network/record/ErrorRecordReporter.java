/*
 * Posts an error record carrying the configured app and user ids plus a caller's API name and
 * response; the subscription is kept in a shared field.
 */
package sdk.internal.core.base.network.record;

import android.text.TextUtils;

import com.playtimeads.ErrorConsumer;
import com.playtimeads.ResultConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.youmi.overseas.android.mvp.model.ErrorRecordEntity;

import sdk.internal.core.base.SdkConfig;
import sdk.internal.core.base.network.RecordApi;

public class ErrorRecordReporter {
    /**
     * Each reportEvent call overwrites this, so only the latest subscription stays reachable.
     */
    public Disposable disposable;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ErrorRecordReporter() {
    }

    public final void reportEvent(String apiName, String response){
        try {
            // Empty or null ids become 0; a non-numeric id makes parseLong throw, and the catch
            // below then skips the post.
            long appId = (!TextUtils.isEmpty(SdkConfig.getInstance().appId)) ? Long.parseLong(SdkConfig.getInstance().appId) : 0;
            long userId = (!TextUtils.isEmpty(SdkConfig.getInstance().userId)) ? Long.parseLong(SdkConfig.getInstance().userId) : 0;
            ErrorRecordEntity body =  new ErrorRecordEntity(appId, userId, "/v1/show_event_record", apiName, response);

            // The request runs on an IO thread, and its result or error arrives on the Android
            // main thread.
            disposable = RecordApi.getInstance().postErrorRecord(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ResultConsumer(this, 16), new ErrorConsumer(4));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
