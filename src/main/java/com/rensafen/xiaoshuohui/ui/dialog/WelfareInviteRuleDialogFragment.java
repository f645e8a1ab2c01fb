package com.rensafen.xiaoshuohui.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.rensafen.xiaoshuohui.R;

import java.util.List;

public class WelfareInviteRuleDialogFragment extends DialogFragment {

    private final Activity activity;
    private final List<String> rules;

    public WelfareInviteRuleDialogFragment(Activity activity, List<String> rules) {
        this.activity = activity;
        this.rules = rules;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(activity).setTitle(R.string.rules).setMessage(rules == null ? "" : TextUtils.join("\n\n", rules))
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
