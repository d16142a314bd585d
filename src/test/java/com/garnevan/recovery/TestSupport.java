/*
 * Test helpers that create files in RECOVERY_DIR: photo writes real PNG data, video writes a text
 * file and registers metadata for its path with Robolectric's shadow retriever, and text writes
 * plain content. events reads back the log lines that Tracker.send writes under Tracker.TAG. Each
 * creator calls recoveryDir first, so the folder exists before the file is opened.
 */
package com.garnevan.recovery;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;

import android.graphics.Bitmap;

import com.google.android.gms.analytics.Tracker;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

/** Writes the files that the tests put into RECOVERY_DIR, and reads the analytics events back. */
public class TestSupport {
    public static File recoveryDir() {
        File dir = new File(AppConstants.RECOVERY_DIR);
        // The result is ignored, since the folder may already exist.
        dir.mkdirs();
        return dir;
    }

    /** RECOVERY_DIR keeps one path for the whole run, so a test that lists it empties it first. */
    public static void emptyRecoveryDir() {
        // Deletes only the direct entries of the folder.
        for (File file : recoveryDir().listFiles()) {
            file.delete();
        }
    }

    public static File photo(String name, int width, int height) throws IOException {
        File file = new File(recoveryDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is always PNG, whatever the name says, so "small.jpg" or an unnamed file
            // still holds PNG bytes; quality 100 has no effect on lossless PNG.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static File video(String name, String durationMillis) throws IOException {
        // The file holds only the word "video"; it reads as a video only because the shadow
        // retriever answers for this exact absolute path, with the duration given and a fixed size
        // of 640x480.
        File file = text(name, "video");
        String path = file.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_DURATION, durationMillis);
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(path, METADATA_KEY_VIDEO_HEIGHT, "480");
        return file;
    }

    public static File text(String name, String content) throws IOException {
        File file = new File(recoveryDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes());
        }
        return file;
    }

    public static List<String> events() {
        // One "category: action" string per event, in the order logged. Robolectric resets
        // ShadowLog between tests, so each test sees only its own events.
        return ShadowLog.getLogsForTag(Tracker.TAG).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
