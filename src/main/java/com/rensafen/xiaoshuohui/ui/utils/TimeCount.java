/*
 * Turns a button into a 60-second countdown: start disables it, shows the seconds left each
 * second, then restores the get_code text and enables it again. The single shared instance holds
 * the view whose context formats the countdown text.
 */
package com.rensafen.xiaoshuohui.ui.utils;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import com.rensafen.xiaoshuohui.R;

/** The bound view gives the countdown texts their context. */
public class TimeCount {

    private static final TimeCount instance = new TimeCount();
    private View view;

    public static TimeCount getInstance() {
        return instance;
    }

    public void setActivity(View view) {
        // Shared by all callers, so the last view set is the one used.
        this.view = view;
    }

    public void start(Button button) {
        button.setEnabled(false);
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For example, 59,700 ms left shows 59 via integer division.
                button.setText(view.getContext().getString(R.string.count_down, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                button.setText(R.string.get_code);
                button.setEnabled(true);
            }
        }.start();
    }
}
