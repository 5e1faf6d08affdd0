/*
 * Replacement for the AndroidQuick library (la.xiong.androidquick), which no registry here
 * serves. Written from this project's callers: only what they use.
 */
package la.xiong.androidquick.tool;

import android.content.Context;

import java.io.File;

/** Folders the app writes files to. */
public class FileUtil {

    private FileUtil() {
    }

    /** The folder cropped images are written to (made when missing), in the app's cache. */
    public static String getImageCropCachePath(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, "crop");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
