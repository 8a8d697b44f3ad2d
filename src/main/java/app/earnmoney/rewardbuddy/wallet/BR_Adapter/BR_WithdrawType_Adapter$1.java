package app.earnmoney.rewardbuddy.wallet.BR_Adapter;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides the banner row's progress bar once the bitmap is ready. Returning false lets Glide still
 * place the image into the target.
 */
class BR_WithdrawType_Adapter$1 implements RequestListener<Bitmap> {
    public final BR_WithdrawType_Adapter.SavedHolder holder;

    @Override
    public final boolean onLoadFailed(@Nullable GlideException error, Object resource, Target<Bitmap> target, boolean isFirst) {
        // Returning false leaves failure handling to Glide, and the progress bar stays visible.
        return false;
    }

    @Override
    public final boolean onResourceReady(Bitmap bitmap, Object resource, Target<Bitmap> target, DataSource dataSrc, boolean isFirst) {
        this.holder.progressBar.setVisibility(8);
        return false;
    }

    public BR_WithdrawType_Adapter$1(BR_WithdrawType_Adapter.SavedHolder savedHolder) {
        this.holder = savedHolder;
    }
}
