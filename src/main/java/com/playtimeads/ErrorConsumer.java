/*
 * An RxJava error callback that prints the failure's stack trace and does nothing more.
 */
package com.playtimeads;

import io.reactivex.functions.Consumer;

/**
 * Receives a failed error-record post (case 4) and only prints it, like the reporter's own catch.
 */
public final class ErrorConsumer implements Consumer<Throwable> {

    public ErrorConsumer(int type) {
    }

    @Override
    public final void accept(Throwable error) {
        // The trace goes to standard error and nothing is rethrown, so the failure stops here.
        error.printStackTrace();
    }
}
