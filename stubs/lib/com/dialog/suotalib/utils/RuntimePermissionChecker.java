// Replacement for the SUOTA library (com.dialog.suotalib), written from its callers in this app.
package com.dialog.suotalib.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Checks runtime permissions and asks for the missing ones, showing a rationale first when the
 * system says so (or once, the one-time rationale). The answer goes to the callback registered for
 * the request code, with the denied permissions, or null when all were granted.
 */
public class RuntimePermissionChecker {

    public interface PermissionRequestCallback {
        void onPermissionRequestResult(int requestCode, String[] permissions, String[] denied);
    }

    private final Activity activity;
    private final Map<Integer, PermissionRequestCallback> callbacks = new HashMap<>();
    private int rationaleIcon;
    private String oneTimeRationale;
    private ActivityResultLauncher<String[]> launcher;
    private int pendingRequestCode;
    private String[] pendingPermissions;

    public RuntimePermissionChecker(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
        if (activity instanceof ComponentActivity)
            launcher = ((ComponentActivity) activity).registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> onResult());
    }

    public void setRationaleIcon(int drawableRes) {
        this.rationaleIcon = drawableRes;
    }

    /** A rationale shown once, before the next request. */
    public void setOneTimeRationale(String rationale) {
        this.oneTimeRationale = rationale;
    }

    public void registerPermissionRequestCallback(int requestCode, PermissionRequestCallback callback) {
        callbacks.put(requestCode, callback);
    }

    /** True when all are granted; otherwise asks for the missing ones and returns false. */
    public boolean checkPermissions(String[] permissions, int rationaleStringRes, int requestCode) {
        List<String> missing = missing(permissions);
        if (missing.isEmpty()) return true;
        String rationale = oneTimeRationale;
        oneTimeRationale = null;
        if (rationale == null && rationaleStringRes != 0) {
            for (String permission : missing)
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
                    rationale = activity.getString(rationaleStringRes);
        }
        String[] toRequest = missing.toArray(new String[0]);
        if (rationale == null) {
            request(toRequest, requestCode);
        } else {
            new AlertDialog.Builder(activity)
                    .setIcon(rationaleIcon)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> request(toRequest, requestCode))
                    .show();
        }
        return false;
    }

    private List<String> missing(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        return missing;
    }

    private void request(String[] permissions, int requestCode) {
        pendingRequestCode = requestCode;
        pendingPermissions = permissions;
        if (launcher != null)
            launcher.launch(permissions);
        else
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    private void onResult() {
        String[] permissions = pendingPermissions;
        if (permissions == null) return;
        pendingPermissions = null;
        List<String> denied = missing(permissions);
        PermissionRequestCallback callback = callbacks.get(pendingRequestCode);
        if (callback != null)
            callback.onPermissionRequestResult(pendingRequestCode, permissions, denied.isEmpty() ? null : denied.toArray(new String[0]));
    }
}
