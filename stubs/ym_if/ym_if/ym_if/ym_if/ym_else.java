// Stand-in for the Youmi offerwall SDK's state holder (ym_else).
package ym_if.ym_if.ym_if.ym_if;

public class ym_else {
    private static final ym_else instance = new ym_else();
    public boolean i;

    public static ym_else a() {
        return instance;
    }
}
