// Stand-in for the AdJump offerwall SDK.
package io.adjump.offerwall;

import android.content.Context;

import java.util.concurrent.Executor;

public class AdJump {
    // runs the init runnable on the calling thread
    public final Executor h = Runnable::run;
    // set once the init runnable has run
    public boolean g;

    public AdJump(Context context, String userId) {
    }

    public void a() {
    }

    public interface InitialisationListener {
        void a();
    }
}
