/*
 * Shows the contact layout with its title set from resources, and closes itself when the back icon
 * is tapped.
 */
package com.lordator.actor.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordator.actor.R;
import com.lordator.actor.ui.BaseActivity;

/**
 * 联系我们
 */
public class ContactActivity extends BaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.contact_us);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() returns to the previous screen without handing anything back.
                finish();
            }
        });
    }
}
