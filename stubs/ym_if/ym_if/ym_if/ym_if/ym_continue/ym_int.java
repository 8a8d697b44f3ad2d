// Stand-in for the Youmi offerwall SDK's task dialog (ym_int).
package ym_if.ym_if.ym_if.ym_if.ym_continue;

import android.app.Activity;
import android.app.Dialog;

public class ym_int extends Dialog {
    public final Activity l;

    public ym_int(Activity activity) {
        super(activity);
        l = activity;
    }
}
