/*
 * PreviewActivity.startCountdown posts one CountdownRunnable on the activity's main-looper
 * handler, and the runnable reposts itself each second, so a single instance carries secondsLeft
 * from tick to tick. On the last tick it reads the "Show preview dialog" preference, which it
 * shares with SkipPreviewClickListener: true shows the dialog, whose OK button goes to that
 * listener with this runnable, the inflated view and the preferences; false finishes the activity
 * at once.
 */
package com.garnevan.recovery.activities;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;

import com.garnevan.recovery.R;

/**
 * Shows the seconds left of the preview, from SECONDS down to 0, once a second. At 0 it stops the
 * video and shows the preview dialog, or closes the screen when the user turned the dialog off.
 */
class CountdownRunnable implements Runnable {
    /**
     * The first tick shows the start value before counting down, so 5 gives six ticks (5, 4, 3, 2,
     * 1, 0), and 0 appears five seconds after the first post.
     */
    static final int SECONDS = 5;

    final PreviewActivity activity;
    private int secondsLeft = SECONDS;

    CountdownRunnable(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tv_countdown.setText(String.valueOf(secondsLeft));
        if (secondsLeft > 0) {
            secondsLeft--;
            // Each tick reposts on the activity's own handler, so PreviewActivity.onDestroy's
            // removeCallbacksAndMessages(null) also cancels the tick still waiting.
            activity.handler.postDelayed(this, 1000);
            return;
        }

        activity.vv_preview.stopPlayback();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // A missing key counts as true, so the dialog shows until false is stored under this exact
        // key.
        if (preferences.getBoolean("Show preview dialog", true)) {
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_preview, null);
            // Because the dialog cannot be cancelled, Back cannot dismiss it; the positive button
            // is its only way out.
            new AlertDialog.Builder(activity)
                    .setView(view)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok,
                            new SkipPreviewClickListener(this, view, preferences))
                    .show();
        } else {
            activity.finish();
        }
    }
}
