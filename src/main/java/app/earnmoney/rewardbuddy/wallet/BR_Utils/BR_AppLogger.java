/*
 * Declares an empty logger class with no fields or methods.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Utils;

public class BR_AppLogger {
}
