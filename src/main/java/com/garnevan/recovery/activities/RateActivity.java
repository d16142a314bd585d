/*
 * Ends on whichever comes first: a Close click, handled by RateCloseClickListener, or
 * RateTimeoutTask after TIMEOUT_MILLIS. Both get this activity, and the shared closed flag keeps
 * the timeout from acting a second time.
 */
package com.garnevan.recovery.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.garnevan.recovery.R;

/**
 * Asks the user to rate the app. The screen ends on Close or, failing that, after TIMEOUT_MILLIS.
 */
public class RateActivity extends Activity {
    static final long TIMEOUT_MILLIS = 5000;

    // Set by RateCloseClickListener, so that RateTimeoutTask does nothing after Close.
    boolean closed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate);

        findViewById(R.id.btn_close).setOnClickListener(new RateCloseClickListener(this));
        // The handler is not kept, so this task is never removed and still runs after Close; that
        // is why the closed flag is needed.
        new Handler(Looper.getMainLooper()).postDelayed(new RateTimeoutTask(this), TIMEOUT_MILLIS);
    }

    void finishRate() {
        finish();
    }
}
