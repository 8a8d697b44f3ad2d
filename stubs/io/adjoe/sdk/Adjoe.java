// Stand-in for the Adjoe SDK: the app never runs in Adjoe's own process.
package io.adjoe.sdk;

public class Adjoe {
    public static boolean isAdjoeProcess() {
        return false;
    }
}
