/*
 * Holds the recovery folder path, fixed once when the class loads, and the extension lists that
 * decide which file names count as photos or videos.
 */
package com.garnevan.recovery;

import android.os.Environment;

public class AppConstants {
    // One folder directly in external storage: ensureAppDirectory makes only this last folder.
    public static final String RECOVERY_DIR =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/RecoveredFiles";

    // Lowercase and without the dot, as FileUtils matches them against lowercased names.
    public static final String[] PHOTO_EXTENSIONS = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    public static final String[] VIDEO_EXTENSIONS = {"mp4", "3gp", "mkv", "webm"};
}
