/*
 * Shows the guide layout and, when the start button is tapped, opens the home screen.
 */
package com.lordator.actor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lordator.actor.R;
import com.lordator.actor.ui.BaseActivity;

/**
 * 引导页, shown on the first launch only.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected int initLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        findViewById(R.id.start_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, HomeActivity.class));
                // Finishing removes the guide from the back stack, so pressing back on the home
                // screen does not return here.
                finish();
            }
        });
    }
}
