package app.earnmoney.rewardbuddy.wallet.BR_Adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides the icon row's progress bar once the drawable is ready. Returning false lets Glide still
 * set the image into the target.
 */
class QuickTasksAdapter$1 implements RequestListener<Drawable> {
    public final QuickTasksAdapter.SavedHolder holder;

    public QuickTasksAdapter$1(QuickTasksAdapter.SavedHolder savedHolder) {
        this.holder = savedHolder;
    }

    @Override
    public final boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false leaves failure handling to Glide, and the progress bar stays visible.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSrc, boolean isFirstResource) {
        this.holder.progressBar.setVisibility(8);
        return false;
    }
}
