package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide listener that hides the progress bar once the image is ready. Returning false from both
 * callbacks lets Glide still update the target itself.
 */
class BR_WithdrawTypeListActivity$4 implements RequestListener<Drawable> {
    public final ProgressBar progressBar;

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object obj, Target target, boolean z) {
        // The progress bar is left visible when loading fails.
        return false;
    }

    public BR_WithdrawTypeListActivity$4(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final boolean onResourceReady(Drawable drawable, Object obj2, Target<Drawable> target, DataSource dataSource, boolean z) {
        progressBar.setVisibility(8);
        return false;
    }
}
