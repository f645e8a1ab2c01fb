/*
 * Keeps at most one static progress dialog reference. Showing replaces the reference without
 * dismissing an earlier dialog; dismissing clears it, so a second dismiss does nothing.
 */
package com.rensafen.xiaoshuohui.ui.dialog;

import android.app.Activity;
import android.app.ProgressDialog;

import com.rensafen.xiaoshuohui.R;

public class WaitDialogUtils {

    private static ProgressDialog dialog;

    public static void showDialog(Activity activity) {
        dialog = ProgressDialog.show(activity, null, activity.getString(R.string.loading));
    }

    public static void dismissDialog() {
        if (dialog != null) dialog.dismiss();
        dialog = null;
    }
}
