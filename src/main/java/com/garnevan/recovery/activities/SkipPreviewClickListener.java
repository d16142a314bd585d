/*
 * Dialog button handler that can switch the preview dialog off for good and then closes the
 * activity held by the countdown.
 */
package com.garnevan.recovery.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.garnevan.recovery.R;

class SkipPreviewClickListener implements DialogInterface.OnClickListener {
    final CountdownRunnable countdown;

    private final SharedPreferences preferences;
    private final View view;

    SkipPreviewClickListener(CountdownRunnable countdown, View view, SharedPreferences preferences) {
        this.countdown = countdown;
        this.view = view;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CheckBox cb_skip = view.findViewById(R.id.cb_skip);
        // An unchecked box leaves the stored preference as it is; commit writes synchronously
        // before the activity finishes.
        if (cb_skip.isChecked()) {
            preferences.edit().putBoolean("Show preview dialog", false).commit();
        }
        countdown.activity.finish();
    }
}
