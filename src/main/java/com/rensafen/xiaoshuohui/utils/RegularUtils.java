/*
 * Checks input by regular expression: a mobile number must be 6 to 14 digits only, and an email
 * needs a dotted domain.
 */
package com.rensafen.xiaoshuohui.utils;

public class RegularUtils {

    public static boolean isMobile(String number) {
        return number.matches("[0-9]{6,14}");
    }

    public static boolean checkEmail(String email) {
        return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }
}
