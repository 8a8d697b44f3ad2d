// Stand-in for the Youmi offerwall SDK's YoumiBaseActivity.
package net.youmi.overseas.android.base;

import android.app.Activity;

public class YoumiBaseActivity extends Activity {
}
