/*
 * Shows the about-us screen with a back button and a phone number. Tapping the number opens a
 * confirmation dialog, and confirming opens the phone dialer with that number filled in.
 */
package com.lordator.actor.ui.activity.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordator.actor.R;
import com.lordator.actor.ui.BaseActivity;
import com.lordator.actor.ui.dialog.LoginOutDialog;

/**
 * 关于我们
 */

public class AbortUsActivity extends BaseActivity {
    private TextView mTitleTv;
    private TextView mPhoneTv;
    private ImageView backImg;

    @Override
    protected int initLayout() {
        return R.layout.layout_abortus;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mPhoneTv = (TextView) findViewById(R.id.phone_tv);
        backImg = (ImageView) findViewById(R.id.back_iv);
        mTitleTv.setText(R.string.about_us);


        // The back image closes this screen.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mPhoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final LoginOutDialog phoneDialog = new LoginOutDialog(AbortUsActivity.this);
                // In this dialog the negative button carries the confirm label and the positive
                // button the cancel label, so onNegativeButton is the one that dials.
                phoneDialog.setNegativeText("确定");
                phoneDialog.setPositiveText("取消");
                phoneDialog.setMessageText("确定拨打电话 "+ mPhoneTv.getText().toString()+" 吗");
                phoneDialog.setOnDialogListener(new LoginOutDialog.OnDialogListener() {
                    @Override
                    public void onPositiveButton() {
                        phoneDialog.dismiss();
                    }

                    @Override
                    public void onNegativeButton() {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call; the number is read from the text view at the moment the
                        // button is pressed.
                        Intent intent =new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ mPhoneTv.getText().toString()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                phoneDialog.show();
            }
        });
    }
}
