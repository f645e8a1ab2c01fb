package com.rensafen.xiaoshuohui.utils;

import android.content.Context;

import java.util.Locale;

public class LanguageUtil {

    public static String getString(Context context, int id) {
        return context.getString(id);
    }

    /** "zh", "tw" for traditional Chinese, else the locale's language. */
    public static String getLANGUAGE(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale.getLanguage().equals("zh") && (locale.getCountry().equals("TW") || locale.getCountry().equals("HK"))) return "tw";
        return locale.getLanguage();
    }
}
