/*
 * Replacement for the AndroidQuick library (la.xiong.androidquick), which no registry here
 * serves. Written from this project's callers: only what they use.
 */
package la.xiong.androidquick.ui.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import la.xiong.androidquick.ui.base.QuickActivity;

/**
 * Runtime permissions through ActivityCompat: checks, asks (after the screen's explaining dialog
 * when the system advises one), reads the answer, and leads to the app's settings page when a
 * permission was refused for good.
 */
public class EasyPermissions {

    private static final String TAG = "EasyPermissions";

    /** Handed to a screen's dialog; onGranted() goes on with what the dialog was about. */
    public interface DialogCallback {
        void onGranted();
    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * All granted: callback.hasPermission at once. Otherwise the system is asked for perms under
     * requestCode; when it advises explaining first, the screen's dialog of type dialogType comes
     * before, and the request goes out when that dialog calls onGranted().
     */
    public static void requestPermissions(final Activity activity, int dialogType, final int requestCode,
                                          final String[] perms, QuickActivity.PermissionCallback callback) {
        if (hasPermissions(activity, perms)) {
            callback.hasPermission(new ArrayList<>(Arrays.asList(perms)));
            return;
        }
        boolean explainFirst = false;
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                explainFirst = true;
                break;
            }
        }
        if (explainFirst) {
            callback.showDialog(dialogType, new DialogCallback() {
                @Override
                public void onGranted() {
                    ActivityCompat.requestPermissions(activity, perms, requestCode);
                }
            });
        } else {
            ActivityCompat.requestPermissions(activity, perms, requestCode);
        }
    }

    /**
     * Sorts the system's answer: all granted goes to hasPermission and then to the receiver's
     * methods marked {@link AfterPermissionGranted} with requestCode; otherwise noPermission, telling
     * whether a denied one may no longer be asked for.
     */
    public static void onRequestPermissionsResult(Activity receiver, int requestCode, String[] permissions,
                                                  int[] grantResults, QuickActivity.PermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty() && !granted.isEmpty()) {
            callback.hasPermission(granted);
            runAnnotatedMethods(receiver, requestCode);
            return;
        }
        boolean permanentlyDenied = false;
        for (String perm : denied) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(receiver, perm)) {
                permanentlyDenied = true;
                break;
            }
        }
        callback.noPermission(denied, granted, permanentlyDenied);
    }

    /**
     * Leads to this app's page in the system settings: through the screen's dialog of type
     * dialogType (for the callback it gave with requestCode), or at once when it gave none. The
     * settings page is opened for result settingsRequestCode.
     */
    public static void goSettingsPermissions(final Activity activity, int dialogType, int requestCode,
                                             final int settingsRequestCode) {
        DialogCallback openSettings = new DialogCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivityForResult(intent, settingsRequestCode);
            }
        };
        QuickActivity.PermissionCallback callback = null;
        if (activity instanceof QuickActivity) {
            callback = ((QuickActivity) activity).getPermissionCallback(requestCode);
        }
        if (callback != null) {
            callback.showDialog(dialogType, openSettings);
        } else {
            openSettings.onGranted();
        }
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        for (Class<?> c = receiver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                AfterPermissionGranted mark = method.getAnnotation(AfterPermissionGranted.class);
                if (mark == null || mark.value() != requestCode) {
                    continue;
                }
                if (method.getParameterTypes().length != 0) {
                    throw new IllegalStateException(method.getName() + " is marked @AfterPermissionGranted but takes arguments");
                }
                try {
                    method.setAccessible(true);
                    method.invoke(receiver);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    Log.e(TAG, "running " + method.getName() + " after the grant failed", e);
                }
            }
        }
    }
}
