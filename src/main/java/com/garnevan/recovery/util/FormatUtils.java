/*
 * Turns millisecond durations and byte counts into short display strings.
 */
package com.garnevan.recovery.util;

import java.text.DecimalFormat;

public class FormatUtils {
    public static String formatDuration(long duration) {
        // Rounds to whole seconds: 61500 gives 62, shown as 01:02; minutes are not wrapped into
        // hours.
        int totalSeconds = Math.round(duration / 1000f);
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;

        return String.format("%02d:%02d", minutes, seconds);
    }

    public static String formatFileSize(long size) {
        String hrSize;

        if(size <= 0) {
            hrSize = "0";
        } else {
            final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
            // Powers of 1024: 1536 gives 1, so 1.5 kB; sizes of zero or less show a bare 0.
            int digitGroups = (int) (Math.log10(size)/Math.log10(1024));
            DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
            hrSize = decimalFormat.format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
        }

        return hrSize;
    }
}
