// Replacement for the SUOTA library (com.dialog.suotalib), written from its callers in this app.
package com.dialog.suotalib.suota;

import android.os.Environment;

import java.io.File;

public class SuotaFile {

    /** Where firmware images are looked for in shared storage. */
    public static final String FILE_DIRECTORY = "Suota";

    /** Creates the firmware directory in shared storage; true when it exists afterwards. */
    public static boolean createDirectory() {
        File directory = new File(Environment.getExternalStorageDirectory(), FILE_DIRECTORY);
        return directory.isDirectory() || directory.mkdirs();
    }
}
