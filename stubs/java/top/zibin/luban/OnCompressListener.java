/*
 * Replacement for the Luban image compression library (top.zibin.luban), which no registry here
 * serves. Written from this project's callers: only what they use.
 */
package top.zibin.luban;

import java.io.File;

/** Hears, on the main thread, when compression starts, the file that results, or the failure. */
public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
