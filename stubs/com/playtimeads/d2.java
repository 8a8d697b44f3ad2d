// Stand-in for the AdJump SDK's init runnable (com.playtimeads.d2): marks AdJump initialised and calls the listener.
package com.playtimeads;

import io.adjump.offerwall.AdJump;

public final class d2 implements Runnable {
    private final AdJump adJump;
    private final AdJump.InitialisationListener listener;

    public d2(AdJump adJump, AdJump.InitialisationListener listener, int type) {
        this.adJump = adJump;
        this.listener = listener;
    }

    @Override
    public void run() {
        adJump.g = true;
        listener.a();
    }
}
