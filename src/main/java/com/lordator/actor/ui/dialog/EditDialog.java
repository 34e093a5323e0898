/*
 * Presents a menu of actions: reply, mark as correct answer, delete and report. The string passed
 * to the first constructor decides whether the mark-correct entry and its divider are shown. Each
 * entry forwards to the matching listener method before the dialog closes.
 */
package com.lordator.actor.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordator.actor.R;

/**
 * 编辑操作弹框
 */
public class EditDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private OnDialogListener mOnDialogListener;
    /**
     * "0" hides the mark-correct entry and "1" shows it. The second constructor leaves this null,
     * so the layout's default visibility stays.
     */
    private String state;
    private TextView mReplyTv, mTrueTv, mDeleteTv, mReportTv;
    private View view;

    public EditDialog(Context context, String answer) {
        super(context, R.style.dialog);
        state = answer;
    }

    public EditDialog(Context context, int dialogMode) {
        super(context, R.style.dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit);
        findView();
        setListener();
        initView();

        // The comparisons start from the constant, so a null state simply matches neither branch.
        if("0".equals(state)){
            mTrueTv.setVisibility(View.GONE);
            // The divider view is hidden together with the entry so no stray line remains.
            view.setVisibility(View.GONE);
        }else if("1".equals(state)){
            mTrueTv.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }
    }


    private void findView() {
        mReplyTv = (TextView) findViewById(R.id.reply_tv);
        mTrueTv = (TextView) findViewById(R.id.true_tv);
        mDeleteTv = (TextView) findViewById(R.id.delete_tv);
        mReportTv = (TextView) findViewById(R.id.report_tv);
        view = findViewById(R.id.view);
    }

    private void setListener() {
        mReplyTv.setOnClickListener(this);
        mTrueTv.setOnClickListener(this);
        mDeleteTv.setOnClickListener(this);
        mReportTv.setOnClickListener(this);
    }

    private void initView() {
    }

    @Override
    public void onClick(View v) {
        // Every entry calls the listener first and then dismisses, so the listener must be set
        // before the dialog is shown.
        switch (v.getId()) {
            case R.id.reply_tv:
                mOnDialogListener.onReply();
                dismiss();
                break;
            case R.id.true_tv: // 正确答案
                mOnDialogListener.onTrue();
                dismiss();
                break;
            case R.id.delete_tv: // 删除问题
                mOnDialogListener.onDelete();
                dismiss();
                break;
            case R.id.report_tv: // 举报反馈
                mOnDialogListener.onReport();
                dismiss();
                break;

        }
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.mOnDialogListener = onDialogListener;
    }

    public interface OnDialogListener {

        void onReply(); // 回复

        void onTrue(); // 正确答案

        void onDelete(); // 删除问题

        void onReport(); // 举报反馈

    }
}
