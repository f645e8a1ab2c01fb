/*
 * Checks for external-storage write permission and, when ask is true and it is missing, requests
 * it with request code 1. The result reflects the state before any request, so callers get false
 * until the user grants it and they call again.
 */
package com.rensafen.xiaoshuohui.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

public class PublicDialog {

    public static boolean isHasPermission(Activity activity, boolean ask) {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        boolean has = ActivityCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        if (!has && ask) ActivityCompat.requestPermissions(activity, new String[]{permission}, 1);
        return has;
    }
}
