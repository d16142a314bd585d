/*
 * Checks both ways RateActivity ends, using the event log: a Close click logs "Close", finishes
 * the activity and keeps the later timeout silent, while waiting logs "Timeout" and finishes.
 */
package com.garnevan.recovery.activities;

import static com.garnevan.recovery.TestSupport.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garnevan.recovery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RateActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test gets a fresh activity, and setup()
     * posts its timeout at build time.
     */
    private final RateActivity activity = Robolectric.buildActivity(RateActivity.class).setup().get();

    @Test
    public void closeLogsCloseFinishesAndSilencesTheTimeout() {
        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(List.of("RATE ACTIVITY: Close"), events());

        // Advancing exactly TIMEOUT_MILLIS makes the still-queued timeout task due; the unchanged
        // list shows it did nothing after Close.
        ShadowLooper.idleMainLooper(RateActivity.TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        assertEquals(List.of("RATE ACTIVITY: Close"), events());
    }

    @Test
    public void timeoutLogsTimeoutAndFinishes() {
        // Idling exactly 5000 ms is enough, so the timeout fires no later than TIMEOUT_MILLIS.
        ShadowLooper.idleMainLooper(RateActivity.TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
        assertEquals(List.of("RATE ACTIVITY: Timeout"), events());
    }
}
