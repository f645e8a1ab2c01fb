package com.rensafen.xiaoshuohui.utils;

public class RegularUtils {

    /** A phone number without its area code. */
    public static boolean isMobile(String number) {
        return number.matches("[0-9]{6,14}");
    }

    public static boolean checkEmail(String email) {
        return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
