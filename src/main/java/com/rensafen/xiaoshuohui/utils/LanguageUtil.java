/*
 * Wraps string lookup and reports the device language as a short code: Traditional Chinese for
 * Taiwan becomes "tw", other locales give their language, such as "zh" for zh-CN or "en" for
 * en-US.
 */
package com.rensafen.xiaoshuohui.utils;

import android.content.Context;

import java.util.Locale;

public class LanguageUtil {

    public static String getString(Context context, int id) {
        return context.getString(id);
    }

    public static String getLANGUAGE(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale.getLanguage().equals("zh") && locale.getCountry().equals("TW")) return "tw";
        return locale.getLanguage();
    }
}
