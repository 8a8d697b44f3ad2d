package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Same as the other icon listener: it hides the progress bar on success and leaves Glide to update
 * the target.
 */
class BR_WithdrawTypeListActivity$7 implements RequestListener<Drawable> {
    public final ProgressBar progressBar;

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object obj, Target target, boolean z) {
        return false;
    }

    public BR_WithdrawTypeListActivity$7(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public final boolean onResourceReady(Drawable drawable, Object obj2, Target<Drawable> target, DataSource dataSource, boolean z) {
        progressBar.setVisibility(8);
        return false;
    }
}
