/*
 * Serializable so it can travel as the "invite_info" intent extra; link becomes the QR code, and
 * title and my_code fill the card texts.
 */
package com.rensafen.xiaoshuohui.model;

import java.io.Serializable;

public class ShareBean implements Serializable {
    public String title, link, qr_code, my_code;
}
