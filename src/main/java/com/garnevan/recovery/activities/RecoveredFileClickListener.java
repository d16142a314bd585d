package com.garnevan.recovery.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.garnevan.recovery.util.AnalyticsTracker;

import java.io.File;

class RecoveredFileClickListener implements AdapterView.OnItemClickListener {
    final RecoveredFileActivity activity;

    RecoveredFileClickListener(RecoveredFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // recoveredFiles and photoFlags are parallel lists, so one position must index the same
        // item in both.
        File file = activity.recoveredFiles.get(position);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // photoFlags holds true for photos and false for videos, as FileScanTask adds them. That
        // choice sets the MIME type and the event label.
        if (activity.photoFlags.get(position)) {
            intent.setDataAndType(Uri.fromFile(file), "image/*");
            AnalyticsTracker.trackEvent(activity, "OPEN", "Open photo");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "video/*");
            AnalyticsTracker.trackEvent(activity, "OPEN", "Open video");
        }
        activity.startActivity(intent);
    }
}
