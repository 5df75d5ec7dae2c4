/*
 * Checks a set of runtime permissions through one shared, lazily created instance and answers
 * through a callback in the same call. When some are missing, it requests only those and reports a
 * refusal at once, before the user answers, so a later grant does not come back through this
 * callback.
 */
package com.bridetra.recode;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks runtime permissions: all granted passes, otherwise the missing ones are requested and
 * the check reports them refused for now.
 */
public class PermissionsUtils {
    /**
     * Passed to requestPermissions so the activity's permission-result handler can tell this
     * request apart from others.
     */
    private static final int REQUEST_CODE = 100;
    private static PermissionsUtils instance;

    public interface IPermissionsResult {
        void passPermissons();

        void forbitPermissons();
    }

    public static PermissionsUtils getInstance() {
        if (instance == null) {
            instance = new PermissionsUtils();
        }
        return instance;
    }

    /**
     * An empty array leaves missing empty, so passPermissons is called and nothing is requested.
     */
    public void checkPermissions(Activity activity, String[] permissions, IPermissionsResult result) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            result.passPermissons();
        } else {
            activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
            result.forbitPermissons();
        }
    }
}
