// Replacement for the SUOTA library (com.dialog.suotalib), written from its callers in this app.
package com.dialog.suotalib.global;

import android.os.Build;

public class SuotaLibConfig {

    /** With scoped storage (Android 10+) no storage permission is asked before scanning. */
    public static boolean SCOPED_STORAGE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
}
