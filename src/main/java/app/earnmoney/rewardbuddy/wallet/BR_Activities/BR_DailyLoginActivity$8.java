package app.earnmoney.rewardbuddy.wallet.BR_Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import app.earnmoney.rewardbuddy.wallet.BR_Utils.BR_CommonMethods;

import com.airbnb.lottie.LottieAnimationView;

class BR_DailyLoginActivity$8 extends AnimatorListenerAdapter {
    public final TextView textView;
    public final String text;
    public final LottieAnimationView animationView;

    /**
     * Once the animation ends, its view is set to GONE and so removed from layout.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        animationView.setVisibility(View.GONE);
    }

    /**
     * The text is typed out only from this two-argument overload. The one-argument overload below
     * adds nothing beyond super.
     */
    @Override
    public final void onAnimationStart(Animator animator, boolean reverse) {
        super.onAnimationStart(animator, reverse);
        BR_CommonMethods.typeText(textView, text);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
    }

    public BR_DailyLoginActivity$8(TextView textView, String text, LottieAnimationView animationView) {
        this.textView = textView;
        this.text = text;
        this.animationView = animationView;
    }
}
