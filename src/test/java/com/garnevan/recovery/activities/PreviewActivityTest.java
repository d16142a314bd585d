/*
 * Drives PreviewActivity without real playback. preview builds the activity from an intent,
 * prepares a shadow MediaPlayer of the given length, and calls the VideoView's stored prepared
 * listener directly. Idling the main looper then runs the countdown ticks. The tests check the
 * start position, the dialog at 0, and that the stored skip choice makes the next preview finish
 * without showing a dialog.
 */
package com.garnevan.recovery.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.garnevan.recovery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    /**
     * The same string feeds the intent, the shadow media info and the player, so all three refer
     * to one source.
     */
    private static final String VIDEO = "file:///sdcard/RecoveredFiles/clip.mp4";

    private PreviewActivity activity;

    /** Starts the preview of VIDEO and has its VideoView report a prepared clip of that length. */
    private MediaPlayer preview(int durationMillis) throws Exception {
        activity = Robolectric.buildActivity(PreviewActivity.class, new Intent().setData(Uri.parse(VIDEO))).setup().get();
        // The media info is registered before setDataSource and prepare, which look this source
        // up.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(durationMillis, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(VIDEO);
        player.prepare();

        ShadowVideoView videoView = shadowOf(activity.vv_preview);
        assertEquals(VIDEO, videoView.getVideoURIString());
        // The shadow VideoView never prepares anything itself, so the test calls the listener it
        // holds, which leads to startCountdown.
        videoView.getOnPreparedListener().onPrepared(player);
        // Runs the first posted tick; later ticks wait for the clock to move.
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowVideoView.START, videoView.getCurrentVideoState());
        return player;
    }

    // Each frame drawn moves the looper's clock on a little, so the ticks land a bit late.
    private static void letCountdownEnd() {
        // SECONDS + 1 = 6 s: the ticks are due at 0 to 5 s, and the extra second covers the drift.
        ShadowLooper.idleMainLooper(CountdownRunnable.SECONDS + 1, TimeUnit.SECONDS);
    }

    @Test
    public void longClipStartsBeforeItsLastFiveSecondsAndEndsWithDialog() throws Exception {
        // For a 20000 ms clip the start must come before 15000, so more than five seconds remain
        // when the countdown starts.
        assertTrue(preview(20000).getCurrentPosition() < 15000);
        letCountdownEnd();
        assertEquals("0", activity.tv_countdown.getText().toString());
        assertEquals(ShadowVideoView.STOP, shadowOf(activity.vv_preview).getCurrentVideoState());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The activity does not finish while the dialog is up, since the dialog branch does not
        // call finish.
        assertFalse(activity.isFinishing());

        ((CheckBox) dialog.findViewById(R.id.cb_skip)).setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets anything the click posted run before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("Show preview dialog", true));

        // A fresh activity reads the preference stored above, so it takes the branch that finishes
        // at once.
        preview(20000);
        letCountdownEnd();
        assertTrue(activity.isFinishing());
        // The latest dialog is still the old one, which proves no second dialog was shown.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void shortClipPlaysFromStart() throws Exception {
        // A clip exactly SECONDS long (5000 ms) starts at position 0.
        assertEquals(0, preview(5000).getCurrentPosition());
    }
}
