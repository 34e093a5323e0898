/*
 * Shows a countdown on a button. start disables the button, and the CountDownTimer rewrites its
 * label on each step. onFinish re-enables it and restores the label captured at construction.
 */
package com.lordator.actor.common.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Disables a button and counts down on it ("60s", "59s", ...), then restores it.
 */
public class CountDownUtil {
    private Button mButton;
    private CharSequence mText;
    private CountDownTimer mTimer;

    public CountDownUtil(Button button, int totalSeconds, int stepSeconds) {
        mButton = button;
        mText = button.getText();
        mTimer = new CountDownTimer(totalSeconds * 1000L, stepSeconds * 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds the remaining time up, e.g. 59001 ms shows "60s" and 1 ms shows "1s".
                mButton.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                mButton.setEnabled(true);
                mButton.setText(mText);
            }
        };
    }

    public void start() {
        mButton.setEnabled(false);
        mTimer.start();
    }
}
