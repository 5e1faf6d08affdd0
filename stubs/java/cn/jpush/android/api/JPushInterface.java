/*
 * Stands in for JPushInterface of the JPush SDK (cn.jpush.android.api), which no registry here
 * serves; push needs the vendor's servers and a registered device. This stand-in registers
 * nothing: init leaves the device unregistered, so no message ever arrives, and tags are not sent
 * anywhere. Each call is logged when debug mode is on.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {

    private static final String TAG = "JPushStandIn";
    private static boolean debug;

    public static void setDebugMode(boolean enabled) {
        debug = enabled;
    }

    public static void init(Context context) {
        if (debug) {
            Log.d(TAG, "init: push is not available here, the device stays unregistered");
        }
    }

    /** Unregistered, so the tags go nowhere. */
    public static void addTags(Context context, int sequence, Set<String> tags) {
        if (debug) {
            Log.d(TAG, "addTags #" + sequence + " " + tags + ": not registered, not sent");
        }
    }
}
