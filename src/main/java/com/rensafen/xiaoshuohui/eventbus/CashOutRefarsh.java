/*
 * Empty event; the tests post it on EventBus to make the invite page reload.
 */
package com.rensafen.xiaoshuohui.eventbus;

public class CashOutRefarsh {
}
