/*
 * Fills RECOVERY_DIR, launches the grid and checks which files it lists, how the cells look, and
 * the intents and events a tap gives. The scan runs in place and its results arrive when the main
 * looper idles; the last test instead runs the scan on a separate thread to show that its results
 * still wait for the main looper.
 */
package com.garnevan.recovery.activities;

import static com.garnevan.recovery.TestSupport.events;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.garnevan.recovery.R;
import com.garnevan.recovery.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecoveredFileActivityTest {
    @Before
    public void setUp() {
        // RECOVERY_DIR is shared across tests, so files left over from other tests would change
        // the counts.
        TestSupport.emptyRecoveryDir();
        // Both scan passes run in place; their results reach the grid when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static RecoveredFileActivity launch() {
        RecoveredFileActivity activity = Robolectric.buildActivity(RecoveredFileActivity.class).setup().get();
        // Lets the scan results posted to the main thread reach the adapter.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Intent tap(RecoveredFileActivity activity, GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, 0);
        // getNextStartedActivity removes the intent it returns, so each tap yields its own intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsPhotosAndVideosAndOpensThem() throws Exception {
        File photo = TestSupport.photo("photo.png", 400, 400);
        // Without an extension only the second pass finds it; 89500 ms is 89.5 s, shown as
        // "01:30".
        File video = TestSupport.video("clip", "89500");
        TestSupport.text("notes.txt", "neither");

        RecoveredFileActivity activity = launch();
        GridView grid = activity.findViewById(R.id.gv_files);
        // Two cells, because notes.txt is neither a photo nor a video and is left out.
        assertEquals(2, grid.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_file).getVisibility());
        // INVISIBLE rather than GONE hides the video overlay on the photo cell.
        assertEquals(View.INVISIBLE, grid.getChildAt(0).findViewById(R.id.ll_video).getVisibility());
        View videoCell = grid.getChildAt(1);
        assertEquals(View.VISIBLE, videoCell.findViewById(R.id.ll_video).getVisibility());
        assertEquals("01:30", ((TextView) videoCell.findViewById(R.id.tv_duration)).getText().toString());

        Intent openPhoto = tap(activity, grid, 0);
        assertEquals(Intent.ACTION_VIEW, openPhoto.getAction());
        assertEquals(Uri.fromFile(photo), openPhoto.getData());
        assertEquals("image/*", openPhoto.getType());
        Intent openVideo = tap(activity, grid, 1);
        assertEquals(Uri.fromFile(video), openVideo.getData());
        assertEquals("video/*", openVideo.getType());
        // Events come in tap order: the photo first, then the video.
        assertEquals(List.of("OPEN: Open photo", "OPEN: Open video"), events());
    }

    @Test
    public void showsMessageWhenNothingWasRecovered() {
        RecoveredFileActivity activity = launch();

        // With an empty folder the grid shows the no-file message.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_file).getVisibility());
    }

    @Test
    public void scanHandsFilesToTheGridOnTheMainThread() throws Exception {
        TestSupport.photo("photo.png", 400, 400);
        List<Runnable> scans = new ArrayList<>();
        // Collects the scan runnables instead of running them, so the test decides on which thread
        // they run.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        RecoveredFileActivity activity = Robolectric.buildActivity(RecoveredFileActivity.class).setup().get();

        // Runs only the first pass, which is enough here because photo.png has an extension.
        Thread scan = new Thread(scans.remove(0));
        scan.start();
        scan.join();
        // The scan thread has finished, yet the adapter is still empty, so the results have to
        // pass through the main looper.
        assertEquals(0, activity.adapter.getCount());
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.adapter.getCount());
    }
}
