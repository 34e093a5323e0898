/*
 * Asks the user to confirm deleting a picture, with a title line and two buttons whose texts are
 * set before showing. Either button notifies the listener with this dialog and then dismisses it.
 */
package com.lordator.actor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordator.actor.R;

/**
 * 删除图片的确认弹框
 */
public class DeletePicDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private OnDialogListener mOnDialogListener;

    private TextView mTitleTextView;
    private TextView mPositiveButton;
    private String mPositive;
    private String mTitle;
    private TextView mNegativeButton;
    private String mNegative;

    public DeletePicDialog(Context context) {
        super(context, R.style.dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_pic);
        findView();
        setListener();
        initView();
    }

    /**
     * Copies the stored strings once, so setters called after the dialog has been created do not
     * change what is shown.
     */
    private void initView() {
        mTitleTextView.setText(mTitle);
        mPositiveButton.setText(mPositive);
        mNegativeButton.setText(mNegative);
    }

    public void setTitleText(String title) {
        this.mTitle = title;
    }


    public void setPositiveText(String text) {
        this.mPositive = text;
    }

    public void setNegativeText(String text) {
        this.mNegative = text;
    }

    private void setListener() {
        mPositiveButton.setOnClickListener(this);
        mNegativeButton.setOnClickListener(this);
    }

    private void findView() {
        // The title text goes into the content view of this layout.
        mTitleTextView = (TextView) findViewById(R.id.content_tv);
        mPositiveButton = (TextView) findViewById(R.id.positive_btn);
        mNegativeButton = (TextView) findViewById(R.id.negative_btn);

    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.mOnDialogListener = onDialogListener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.positive_btn:
                // The dialog itself is passed so one listener can serve several dialogs. It is
                // dismissed right after the callback returns, and a listener must be set before
                // any click.
                mOnDialogListener.onPositiveButton(this);
                dismiss();
                break;
            case R.id.negative_btn:
                mOnDialogListener.onNegativeButton(this);
                dismiss();
                break;
            default:
                break;
        }

    }



    /**
     * Both callbacks receive the dialog whose button was pressed.
     */
    public interface OnDialogListener {
        void onPositiveButton(Dialog dialog);

        void onNegativeButton(Dialog dialog);
    }
}
