/*
 * Tests FileUtils' folder creation, name building and copying, the two passes that tell photos and
 * videos apart, and the size rule for photos, together with FormatUtils. The files come from
 * TestSupport, whose photo content is always PNG, so the name alone decides the outcome wherever
 * content and name disagree.
 */
package com.garnevan.recovery.util;

import static com.garnevan.recovery.TestSupport.photo;
import static com.garnevan.recovery.TestSupport.text;
import static com.garnevan.recovery.TestSupport.video;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnevan.recovery.AppConstants;
import com.garnevan.recovery.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Test
    public void recoversFilesIntoRecoveryDir() throws Exception {
        File appDir = new File(AppConstants.RECOVERY_DIR);
        TestSupport.emptyRecoveryDir();
        // delete succeeds only on an empty folder, so the folder is emptied first;
        // ensureAppDirectory then has to create it.
        appDir.delete();
        FileUtils.ensureAppDirectory();
        assertTrue(appDir.isDirectory());

        File photo = photo("found.png", 400, 400);
        // The new name is digits plus the original extension.
        assertTrue(FileUtils.buildRecoveredName(photo).matches("\\d+\\.png"));
        // Files without an extension get an extension by content: .jpg for a photo, .mp4 for a
        // video, and none for other files.
        assertTrue(FileUtils.buildRecoveredName(photo("found-photo", 400, 400)).matches("\\d+\\.jpg"));
        assertTrue(FileUtils.buildRecoveredName(video("found-video", "3000")).matches("\\d+\\.mp4"));
        assertTrue(FileUtils.buildRecoveredName(text("notes", "neither")).matches("\\d+"));

        File copy = new File(appDir, FileUtils.buildRecoveredName(photo));
        FileUtils.copyFile(photo, copy);
        // The copy must match the source byte for byte.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void firstPassTakesFilesWithExtensionAndSecondPassTheRest() throws Exception {
        // The uppercase "PNG" still matches, since names are lowercased before the check.
        File photo = photo("a.PNG", 400, 400);
        File unnamedPhoto = photo("b", 400, 400);
        File video = video("c.mp4", "3000");
        File unnamedVideo = video("d", "3000");

        assertTrue(FileUtils.isPhotoFile(photo, true));
        // The second pass rejects files that have an extension, so no file is taken twice.
        assertFalse(FileUtils.isPhotoFile(photo, false));
        assertFalse(FileUtils.isPhotoFile(unnamedPhoto, true));
        assertTrue(FileUtils.isPhotoFile(unnamedPhoto, false));

        assertTrue(FileUtils.isVideoFile(video, true));
        assertFalse(FileUtils.isVideoFile(video, false));
        assertFalse(FileUtils.isVideoFile(unnamedVideo, true));
        assertTrue(FileUtils.isVideoFile(unnamedVideo, false));
    }

    @Test
    public void smallPhotosAreDecodableOnlyAsJpg() throws Exception {
        // With PNG content at a height of 400, 375 px wide fails and 376 px passes; the same size
        // passes when the name ends in .jpg.
        assertFalse(FileUtils.isDecodablePhoto(photo("small.png", 375, 400)));
        assertTrue(FileUtils.isDecodablePhoto(photo("small.jpg", 375, 400)));
        assertTrue(FileUtils.isDecodablePhoto(photo("large.png", 376, 400)));
        // Text under a .jpg name fails because it cannot be decoded.
        assertFalse(FileUtils.isDecodablePhoto(text("broken.jpg", "not a photo")));
    }

    @Test
    public void formatsDurationAndFileSize() {
        assertEquals("01:30", FormatUtils.formatDuration(89500));

        // 0 gives "0" with no unit; 1536 gives "1.5 kB", because 1536 / 1024 = 1.5.
        assertEquals("0", FormatUtils.formatFileSize(0));
        assertEquals("500 B", FormatUtils.formatFileSize(500));
        assertEquals("1.5 kB", FormatUtils.formatFileSize(1536));
    }
}
