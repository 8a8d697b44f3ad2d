// Stand-in for the Youmi offerwall SDK's TaskEntity.
package net.youmi.overseas.android.mvp.model;

public class TaskEntity {
    private String id;

    public String getId() {
        return id;
    }
}
