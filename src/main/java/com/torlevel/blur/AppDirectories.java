/*
 * Fixes the paths used by the export pipeline under external storage: the working folders, the
 * rendered video, the watermark image and the watermarked intermediate. Every field is computed
 * once, when the class is first used, so the app context must already be available at that moment.
 */
package com.torlevel.blur;

import android.os.Environment;

import java.io.File;

/**
 * Files and folders of the photo video maker on external storage.
 */
public class AppDirectories {

    /** The app folder (AppConfig.folderName). */
    public static final File rootFolder = new File(Environment.getExternalStorageDirectory(), AppConfig.folderName);

    /** The dot-folder HomeActivity rebuilds on every start. */
    public static final File hiddenFolder = new File(Environment.getExternalStorageDirectory(), "." + PhotoVideoApp.getAppContext().getPackageName());

    /** The editor's working folder inside the dot-folder; removed after a successful export. */
    public static final File tempDirectory = new File(hiddenFolder, "temp");

    /** The photos rendered by the editor: the input of the watermark stage. */
    public static final File videoFile = new File(tempDirectory, "video.mp4");

    /** The watermark.png HomeActivity copies into the app folder. */
    public static final File watermarkFile = new File(rootFolder, "watermark.png");

    /**
     * Output of the watermark stage and input of the final export. That stage does not overwrite,
     * so the file is deleted after a successful export (tempFile) and on the next start
     * (staleFile), in case an export did not finish.
     */
    public static final File watermarkedVideoFile = new File(rootFolder, "watermarked.mp4");
    /**
     * tempFile and staleFile are the very same File object as watermarkedVideoFile, so deleting
     * through any of the three names removes the one intermediate.
     */
    public static final File tempFile = watermarkedVideoFile;
    public static final File staleFile = watermarkedVideoFile;
}
