/*
 * Checks that the error reporter delivers a record to the server's /record endpoint with the SDK's
 * ids as numbers. The first report, made while userId is "user-42", must not arrive; only the
 * second, made after userId becomes "42", does. The test waits until the reporter's disposable is
 * disposed before it reads the server's records.
 */
package sdk.internal.core.base.network.record;

import static org.junit.Assert.assertEquals;

import app.earnmoney.rewardbuddy.wallet.ServerTest;

import com.google.gson.JsonObject;

import org.junit.Test;

import sdk.internal.core.base.SdkConfig;

public class ErrorRecordReporterTest extends ServerTest {

    @Test
    public void recordReachesServer() {
        ErrorRecordReporter reporter = new ErrorRecordReporter();
        SdkConfig.getInstance().appId = "7";
        SdkConfig.getInstance().userId = "user-42";
        reporter.reportEvent("offers", "timeout");
        SdkConfig.getInstance().userId = "42";
        reporter.reportEvent("tasks", "HTTP 500");
        waitFor("the answer", () -> reporter.disposable.isDisposed());

        assertEquals(1, server.records().size());
        JsonObject record = server.records().get(0);
        // appId was set as the string "7" but must arrive as a number.
        assertEquals(7, record.get("appId").getAsLong());
        assertEquals(42, record.get("userId").getAsLong());
        assertEquals("/v1/show_event_record", record.get("path").getAsString());
        assertEquals("tasks", record.get("apiName").getAsString());
        assertEquals("HTTP 500", record.get("response").getAsString());
    }
}
