/*
 * Releases a MediaPlayer's resources as soon as its playback completes, acting as its completion
 * listener.
 */
package app.earnmoney.rewardbuddy.wallet.BR_Aynsc;

import android.media.MediaPlayer;

class ReleasePlayerOnCompletion implements MediaPlayer.OnCompletionListener {

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }
}
