/*
 * Shows a logout confirmation with a title, a message and two buttons. Title and message are
 * stored by their setters and copied into the views once in onCreate, so they must be set before
 * the dialog is first shown. The negative button notifies the listener and closes the dialog,
 * while the positive one only notifies, leaving closing to the listener.
 */
package com.lordator.actor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lordator.actor.R;

/**
 * 确认提示框
 */
public class LoginOutDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private OnDialogListener mOnDialogListener;
    private String mTitle;
    private String mDone;
    private Button mPositiveButton;
    private String mPositive;
    private Button mNegativeButton;
    private String mNegative;

    private TextView mTitleTextView;
    private TextView mMessageTextView;
    private String mMessage;
    private OnOneButtonDialogListener mOneButtonListener;

    /**
     * Both constructors inflate the same layout in onCreate; the second also stores the context.
     */
    public LoginOutDialog(Context context) {
        super(context, R.style.dialog);
    }

    public LoginOutDialog(Context context, int dialogMode) {
        super(context, R.style.dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_out);
        findView();
        setListener();
        initView();
    }


    private void findView() {
        mTitleTextView = (TextView) findViewById(R.id.dialog_title);
        mMessageTextView = (TextView) findViewById(R.id.dialog_content);
        mPositiveButton = (Button) findViewById(R.id.positive_button);
        mNegativeButton = (Button) findViewById(R.id.negative_button);
    }

    private void setListener() {
        mPositiveButton.setOnClickListener(this);
        mNegativeButton.setOnClickListener(this);
    }

    /**
     * Only the title and message reach the views here; the button labels come from the layout
     * itself.
     */
    private void initView() {
        mTitleTextView.setText(mTitle);
        mMessageTextView.setText(mMessage);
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.positive_button:
                // The dialog stays open after this callback, so the listener has to dismiss it if
                // it should close. A listener must be set before either button is clicked.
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

    /**
     * Both buttons use these callbacks. Neither receives the dialog, so the caller must keep its
     * own reference to dismiss it.
     */
    public interface OnDialogListener {
        void onPositiveButton();

        void onNegativeButton();
    }

    public interface OnDateTimeSetListener {
        void onDateTimeSet(int startTime, int year, int monthOfYear);
    }
}
