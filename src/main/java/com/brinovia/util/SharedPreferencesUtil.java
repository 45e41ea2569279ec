package com.brinovia.util;

import android.content.Context;

import com.brinovia.feasybeacon.logic.utils.PreferenceUtilKt;

/**
 * Int settings in the app's preferences file (logic/utils/PreferenceUtil.kt), 0 when unset.
 */
public class SharedPreferencesUtil {

    public static int getInt(Context context, String key) {
        return PreferenceUtilKt.getInt(context, key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        PreferenceUtilKt.putInt(context, key, value);
    }
}
