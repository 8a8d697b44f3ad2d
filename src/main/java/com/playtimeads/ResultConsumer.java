/*
 * An RxJava success callback that logs whatever the server answered, at debug level under the
 * ErrorRecordReporter tag.
 */
package com.playtimeads;

import android.util.Log;

import io.reactivex.functions.Consumer;

import sdk.internal.core.base.network.record.ErrorRecordReporter;

/**
 * Receives the server's answer to an error record (case 16 of the reporter's calls) and logs it.
 */
public final class ResultConsumer implements Consumer<Object> {

    public ResultConsumer(ErrorRecordReporter reporter, int type) {
    }

    @Override
    public final void accept(Object answer) {
        // String concatenation turns a null answer into the text "null" instead of failing.
        Log.d("ErrorRecordReporter", "record answered: " + answer);
    }
}
