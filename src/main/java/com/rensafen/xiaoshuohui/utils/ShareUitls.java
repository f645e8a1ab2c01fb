/*
 * Reads and writes one private preferences file. apply updates memory at once and writes to disk
 * in the background. The keys used here include token and PHONE_AREA_CODE.
 */
package com.rensafen.xiaoshuohui.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareUitls {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("xiaoshuohui", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}
