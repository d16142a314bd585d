/*
 * Loads the Uri from the intent's data into a VideoView, and PreviewPreparedListener calls
 * startCountdown once the clip is ready. From then on CountdownRunnable drives the screen through
 * the handler and the two views, which are package-private for that reason.
 */
package com.garnevan.recovery.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import com.garnevan.recovery.R;

/**
 * Plays a few seconds of the video whose Uri is the intent's data, with a countdown.
 */
public class PreviewActivity extends Activity {
    /**
     * Every countdown tick goes through this one handler, so a single removeCallbacksAndMessages
     * call in onDestroy clears them all.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    VideoView vv_preview;
    TextView tv_countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        tv_countdown = findViewById(R.id.tv_countdown);
        vv_preview = findViewById(R.id.vv_preview);
        // The listener is set before the Uri, so it is already in place when preparing starts.
        vv_preview.setOnPreparedListener(new PreviewPreparedListener(this));
        vv_preview.setVideoURI(getIntent().getData());
    }

    // Called by PreviewPreparedListener once the clip is prepared and seeked.
    void startCountdown() {
        vv_preview.start();
        // The first tick is posted rather than run here, so "5" appears on the next pass of the
        // main looper, after playback has been started.
        handler.post(new CountdownRunnable(this));
    }

    @Override
    protected void onDestroy() {
        // A countdown left running would show its dialog on a closed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
