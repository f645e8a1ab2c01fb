/*
 * Shows the activity rules in an alert dialog. The rules are stored as one string in the fragment
 * arguments, so the dialog keeps its text when it is recreated.
 */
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

    /**
     * Needed so the fragment manager can re-create the dialog after recreation; the text then
     * comes from the restored arguments.
     */
    public WelfareInviteRuleDialogFragment() {
    }

    public WelfareInviteRuleDialogFragment(Activity activity, List<String> rules) {
        setArguments(new Bundle());
        // Joined with blank lines: ["Paid once per friend.", "Cash out from 10.00."] becomes those
        // two sentences separated by "\n\n". A null list gives an empty message.
        getArguments().putString("rules", rules == null ? "" : TextUtils.join("\n\n", rules));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.rules).setMessage(getArguments().getString("rules"))
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
