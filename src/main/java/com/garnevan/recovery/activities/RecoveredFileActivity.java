/*
 * Sizes the grid cells from the screen width, binds RecoveredFileAdapter to the lists held here,
 * and starts FileScanTask on the thread pool. The scan fills the parallel recoveredFiles and
 * photoFlags lists and the durations map, and it hands its results to the grid on the main thread.
 * Taps go to RecoveredFileClickListener.
 */
package com.garnevan.recovery.activities;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.GridView;

import com.garnevan.recovery.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Launcher screen: a grid of the photos and videos in RECOVERY_DIR. Tapping a cell opens the file.
 */
public class RecoveredFileActivity extends Activity {
    private static final int COLUMNS = 3;

    // Parallel lists filled by FileScanTask: photoFlags holds true for a photo, false for a video.
    final List<File> recoveredFiles = new ArrayList<>();
    final List<Boolean> photoFlags = new ArrayList<>();
    /**
     * Keyed by File, so a lookup matches only a File with the same path.
     */
    final Map<File, String> durations = new HashMap<>();
    RecoveredFileAdapter adapter;
    int thumbSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovered_file);

        // Integer division drops the remainder: a screen 1080 px wide gives 360 px cells, and one
        // 1081 px wide also gives 360 px.
        thumbSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        adapter = new RecoveredFileAdapter(this, this);
        GridView gv_files = findViewById(R.id.gv_files);
        gv_files.setAdapter(adapter);
        gv_files.setOnItemClickListener(new RecoveredFileClickListener(this));

        // THREAD_POOL_EXECUTOR keeps the scan off the main thread; true selects the first pass,
        // which the tests show matches files by their extension.
        new FileScanTask(this, true).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
