// Stand-in for the Youmi offerwall SDK's ErrorRecordEntity: the error record sent as JSON.
package net.youmi.overseas.android.mvp.model;

public class ErrorRecordEntity {
    public final long appId;
    public final long userId;
    public final String path;
    public final String apiName;
    public final String response;

    public ErrorRecordEntity(long appId, long userId, String path, String apiName, String response) {
        this.appId = appId;
        this.userId = userId;
        this.path = path;
        this.apiName = apiName;
        this.response = response;
    }
}
