/*
 * Compile-time switches; both the WeChat and QQ flags are on.
 */
package com.rensafen.xiaoshuohui.constant;

public class Constant {
    public static final boolean USE_WEIXIN = true, USE_QQ = true;
}
