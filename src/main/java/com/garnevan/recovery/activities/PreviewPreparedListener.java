/*
 * Seeks prepared preview media to a random point, then starts the activity's countdown.
 */
package com.garnevan.recovery.activities;

import android.media.MediaPlayer;

import java.util.Random;

class PreviewPreparedListener implements MediaPlayer.OnPreparedListener {
    final PreviewActivity activity;

    PreviewPreparedListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        int duration = mp.getDuration();
        // Milliseconds: a 12000 clip seeks within 0 to 6999, keeping five seconds to play.
        if(duration > 5000) {
            Random random = new Random();
            mp.seekTo(random.nextInt(duration - 5000));
        }

        activity.startCountdown();
    }
}
