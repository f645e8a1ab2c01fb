package com.rensafen.xiaoshuohui.eventbus;

/** Posted on EventBus after a cash-out, so the invite page reloads. */
public class CashOutRefarsh {
}
