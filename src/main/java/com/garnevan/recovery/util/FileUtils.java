/*
 * Decides whether a file is a usable photo or video, first by its name and then by actually
 * reading it, and supplies copy and naming helpers for recovered files. The is*File checks take a
 * withExtension flag, so one pass can cover files with a listed extension and another pass the
 * rest. buildRecoveredName relies on the same decode and metadata checks to choose a suffix.
 */
package com.garnevan.recovery.util;

import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.garnevan.recovery.AppConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class FileUtils {
    public static void ensureAppDirectory() {
        // mkdir creates only the last directory, so the parent of RECOVERY_DIR must already exist.
        File appDir = new File(AppConstants.RECOVERY_DIR);
        if(!appDir.exists()) {
            appDir.mkdir();
        }
    }

    /**
     * Copies in 1024-byte chunks until read reports no more data; try-with-resources closes both
     * streams even when a read or write fails, and the IOException reaches the caller.
     */
    public static void copyFile(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
    }

    public static boolean hasPhotoExtension(File file) {
        boolean photoExtension = false;
        String fileName = file.getName().toLowerCase(Locale.US);
        for (String s : AppConstants.PHOTO_EXTENSIONS) {
            if (fileName.endsWith(s)) {
                photoExtension = true;
                break;
            }
        }
        return photoExtension;
    }

    // Only files whose extension presence matches the flag are checked further
    public static boolean isPhotoFile(File file, boolean withExtension) {
        // XOR is true when extension presence and the flag disagree, for example a.jpg with
        // withExtension false, and then the costly decode is skipped.
        return hasPhotoExtension(file) ^ withExtension ? false : isDecodablePhoto(file);
    }

    public static boolean hasVideoExtension(File file) {
        boolean videoExtension = false;
        String fileName = file.getName().toLowerCase(Locale.UK);
        for (String s : AppConstants.VIDEO_EXTENSIONS) {
            if (fileName.endsWith(s)) {
                videoExtension = true;
                break;
            }
        }
        return videoExtension;
    }

    public static boolean isVideoFile(File file, boolean withExtension) {
        return hasVideoExtension(file) ^ withExtension ? false : isPlayableVideo(file);
    }

    public static boolean isDecodablePhoto(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read for width and height, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        // check if file is decodable
        boolean isDecodable = !(options.outWidth < 1 || options.outHeight < 1);

        //check if file size is bigger than 375x400
        boolean isBigEnough = file.getName().toLowerCase(Locale.US).endsWith("jpg") ||
                options.outWidth * options.outHeight > 150000;

        // Example: a 300x400 image is 120000 pixels, so it passes only if its name ends in jpg.
        return isDecodable && isBigEnough;
    }

    public static boolean isPlayableVideo(File file) {
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        try {
            metaRetriever.setDataSource(file.getAbsolutePath());
            // All three keys must be present. An unreadable path makes setDataSource throw, which
            // is caught below as false, and finally releases the retriever on every path.
            return metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) != null &&
                    metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) != null &&
                    metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            release(metaRetriever);
        }
    }

    /** Frees the retriever's native resources. From API 29 on, release declares an IOException. */
    public static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (IOException e) {
            // The retriever is not used again either way
        }
    }

    public static String buildRecoveredName(File file) {
        // The base is the current time in milliseconds. Photo is tested before video, a matching
        // listed extension is kept after a dot, otherwise .jpg or .mp4 is added, and a file that
        // is neither gets no suffix.
        String name = System.currentTimeMillis() + "";
        if (isDecodablePhoto(file)) {
            boolean hasExtension = false;
            String fileName = file.getName().toLowerCase(Locale.US);
            for (String s : AppConstants.PHOTO_EXTENSIONS) {
                if (fileName.endsWith(s)) {
                    name = name + "." + s;
                    hasExtension = true;
                    break;
                }
            }

            if (!hasExtension) {
                name += ".jpg";
            }
        } else if (isPlayableVideo(file)) {
            boolean hasExtension = false;
            String fileName = file.getName().toLowerCase(Locale.US);
            for (String s : AppConstants.VIDEO_EXTENSIONS) {
                if (fileName.endsWith(s)) {
                    name = name + "." + s;
                    hasExtension = true;
                    break;
                }
            }

            if (!hasExtension) {
                name += ".mp4";
            }
        }
        return name;
    }
}
