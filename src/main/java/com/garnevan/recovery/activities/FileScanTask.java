package com.garnevan.recovery.activities;

import android.os.AsyncTask;
import android.view.View;

import com.garnevan.recovery.AppConstants;
import com.garnevan.recovery.R;
import com.garnevan.recovery.util.FileUtils;

import java.io.File;

/**
 * Scans RECOVERY_DIR in the background and hands each match to the main thread, which appends it to
 * the activity's lists and refreshes the grid.
 */
class FileScanTask extends AsyncTask<Void, Object, Void> {
    final RecoveredFileActivity activity;
    private boolean extensionPass;

    public FileScanTask(RecoveredFileActivity activity, boolean extensionPass) {
        this.activity = activity;
        this.extensionPass = extensionPass;
    }

    @Override
    protected Void doInBackground(Void... params) {
        File appDir = new File(AppConstants.RECOVERY_DIR);
        if(appDir.exists()) {
            for (File file : appDir.listFiles()) {
                if(FileUtils.isPhotoFile(file, extensionPass)) {
                    // The file and its photo/video flag are handed on together, keeping both lists
                    // the same length for the adapter and click listener.
                    // One update per accepted file, so the grid fills in while the scan runs.
                    publishProgress(file, true);
                } else if (FileUtils.isVideoFile(file, extensionPass)){
                    publishProgress(file, false);
                }
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        // The lists change only here, on the main thread, where the adapter reads them.
        activity.recoveredFiles.add((File) values[0]);
        activity.photoFlags.add((Boolean) values[1]);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        activity.adapter.notifyDataSetChanged();
        // First pass handles files with a known extension, the second pass the rest
        if(extensionPass) {
            // The empty-folder message waits for the second pass and shows only if neither pass
            // found anything.
            new FileScanTask(activity, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else if(activity.recoveredFiles.size() == 0) {
            activity.findViewById(R.id.tv_no_file).setVisibility(View.VISIBLE);
        }
    }
}
