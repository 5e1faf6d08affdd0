/*
 * Replaces UsesPermission of the ecomm lib_comm helper library (ecomm.lib_comm.permission), which
 * no registry here serves. Creating one checks the permissions for the activity: when all are
 * granted, onTrue runs at once; otherwise they are requested from the user, and onTrue runs if the
 * answer grants them all; otherwise onFalse hears the refused ones, those refused for good
 * (never), and the granted ones (ingores).
 */
package ecomm.lib_comm.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class UsesPermission {

    private static final String FRAGMENT_TAG = "ecomm.lib_comm.permission.request";
    private static final int REQUEST_CODE = 0x5E;

    private final ArrayList<String> permissions;

    public UsesPermission(Activity activity, String... permissions) {
        this.permissions = new ArrayList<>(Arrays.asList(permissions));
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (Build.VERSION.SDK_INT >= 23
                    && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            onTrue(new ArrayList<>(this.permissions));
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.owner = this;
        fragment.missing = missing.toArray(new String[0]);
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /** All permissions asked for are granted. */
    protected abstract void onTrue(ArrayList<String> trues);

    /** Some permissions were refused; nothing is done by default. */
    protected void onFalse(ArrayList<String> falses, ArrayList<String> never, ArrayList<String> ingores) {
    }

    /** Asks for the missing permissions once added, and removes itself with the answer. */
    public static class RequestFragment extends Fragment {
        UsesPermission owner;
        String[] missing;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (owner == null) {
                // Re-created by the system without its request: nothing to ask.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || owner == null) {
                return;
            }
            boolean all = grantResults.length == permissions.length;
            for (int result : grantResults) {
                all &= result == PackageManager.PERMISSION_GRANTED;
            }
            UsesPermission request = owner;
            owner = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (all) {
                request.onTrue(new ArrayList<>(request.permissions));
                return;
            }
            ArrayList<String> falses = new ArrayList<>();
            ArrayList<String> never = new ArrayList<>();
            ArrayList<String> granted = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    falses.add(permissions[i]);
                    if (!shouldShowRequestPermissionRationale(permissions[i])) {
                        never.add(permissions[i]);
                    }
                }
            }
            request.onFalse(falses, never, granted);
        }
    }
}
