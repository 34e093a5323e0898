/*
 * Builds a confirm dialog in one of three layouts chosen by the mode given to the constructor.
 * Mode 1 shows a progress bar with one button, mode 2 shows the message with one button, and any
 * other value shows the message with a positive and a negative button. Text setters only store
 * strings, which initView copies into the views when onCreate runs, so they must be called before
 * the dialog is first shown. Clicks go to one of two listener interfaces depending on which button
 * layout is visible.
 */
package com.lordator.actor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordator.actor.R;
import com.lordator.actor.common.widget.NumberProgressBar;

/**
 * 确认提示框
 */
public class AlertDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private int mDialogMode;
    private OnDialogListener mOnDialogListener;
    private TextView mDoneButton;
    private String mTitle;
    private String mDone;
    private TextView mPositiveButton;
    private String mPositive;
    private TextView mNegativeButton;
    private String mNegative;
    private NumberProgressBar mProgressBar;
    private TextView mTitleTextView;
    private TextView mMessageTextView;
    private View mProgressLayout;
    private String mMessage;
    private OnOneButtonDialogListener mOneButtonListener;

    /**
     * Leaves the mode at 0, so this dialog uses the two-button layout.
     */
    public AlertDialog(Context context) {
        super(context, R.style.dialog);
    }

    public AlertDialog(Context context, int dialogMode) {
        super(context, R.style.dialog);
        mContext = context;
        mDialogMode = dialogMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert);
        findView();
        setListener();
        initView();
    }


    private void findView() {
        mTitleTextView = (TextView) findViewById(R.id.dialog_title);
        mMessageTextView = (TextView) findViewById(R.id.dialog_content);
        mPositiveButton = (TextView) findViewById(R.id.positive_button);
        mNegativeButton = (TextView) findViewById(R.id.negative_button);
        mProgressLayout = findViewById(R.id.progress_layout);
        mDoneButton = (TextView) findViewById(R.id.ok_button);
    }

    private void setListener() {
        mPositiveButton.setOnClickListener(this);
        mNegativeButton.setOnClickListener(this);
        mDoneButton.setOnClickListener(this);
    }

    private void initView() {
        View twoButtonView = findViewById(R.id.two_button_view);
        View twoButton = findViewById(R.id.two_button);
        View oneButton = findViewById(R.id.one_button);

        View lineView = findViewById(R.id.line_view);

        mTitleTextView.setText(mTitle);
        mMessageTextView.setText(mMessage);

        // Mode 1 swaps the message for the progress area, and the single button shows the done
        // text.
        if (mDialogMode == 1) {
            mMessageTextView.setVisibility(View.GONE);
            mProgressLayout.setVisibility(View.VISIBLE);

            // The progress bar is only looked up in this mode, so setProgress works only for mode
            // 1 dialogs after onCreate has run.
            mProgressBar = (NumberProgressBar) findViewById(R.id.update_progressbar);
            mProgressBar.setOnProgressBarListener(new NumberProgressBar.OnProgressBarListener() {
                @Override
                public void onProgressChange(int current, int max) {
                }
            });

            oneButton.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);

            twoButton.setVisibility(View.GONE);
            twoButtonView.setVisibility(View.GONE);

            mDoneButton.setText(mDone);
        } else if (mDialogMode == 2) { //一个按钮
            // Mode 2 labels the single button with the positive text rather than the done text.
            mMessageTextView.setVisibility(View.VISIBLE);
            mProgressLayout.setVisibility(View.GONE);

            oneButton.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);

            twoButton.setVisibility(View.GONE);
            twoButtonView.setVisibility(View.GONE);

            mDoneButton.setText(mPositive);
        } else {
            // Every other mode, including the default 0, uses the two-button row and hides the
            // single button and its line.
            mMessageTextView.setVisibility(View.VISIBLE);
            mProgressLayout.setVisibility(View.GONE);

            twoButton.setVisibility(View.VISIBLE);
            twoButtonView.setVisibility(View.VISIBLE);

            oneButton.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);

            mPositiveButton.setText(mPositive);
            mNegativeButton.setText(mNegative);
        }
    }

    public void setTitleText(String title) {
        this.mTitle = title;
    }

    public void setMessageText(String msg) {
        this.mMessage = msg;
    }

    public void setPositiveText(String text) {
        this.mPositive = text;
    }

    public void setNegativeText(String text) {
        this.mNegative = text;
    }

    public void setDoneText(String text) {
        this.mDone = text;
    }

    /**
     * Passes straight to the progress bar, which exists only once a mode 1 dialog has been
     * created.
     */
    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The single button does not dismiss the dialog; the one-button listener decides what
            // happens next, and it must be set before this button is clicked.
            case R.id.ok_button:
                mOneButtonListener.onPositiveButton();
                break;
            case R.id.positive_button:
                // The positive button also leaves the dialog open, while the negative one closes
                // it after notifying the listener.
                mOnDialogListener.onPositiveButton();
                break;
            case R.id.negative_button:
                mOnDialogListener.onNegativeButton();
                dismiss();
                break;
            default:
                break;
        }
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.mOnDialogListener = onDialogListener;
    }

    public void setOnOneButtonDialogListener(OnOneButtonDialogListener listener) {
        mOneButtonListener = listener;
    }

    public interface OnOneButtonDialogListener {
        void onPositiveButton();
    }

    public interface OnDialogListener {
        void onPositiveButton();

        void onNegativeButton();
    }

    public interface OnDateTimeSetListener {
        void onDateTimeSet(int startTime, int year, int monthOfYear);
    }
}
