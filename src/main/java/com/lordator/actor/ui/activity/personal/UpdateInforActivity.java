/*
 * Edits one text value and returns it to the caller. The caller passes "state", a code from 1 to 6
 * that picks the title and, for 1, 2 and 4, a 10-character limit, and "context", the current text
 * shown for editing. Save puts the edited text into the same intent as "name", sets it as the
 * result and finishes. Back only finishes, so no result data is set.
 */
package com.lordator.actor.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordator.actor.R;
import com.lordator.actor.common.utils.CommUtils;
import com.lordator.actor.ui.BaseActivity;

public class UpdateInforActivity extends BaseActivity{
    private TextView mTitleTv,rightTv;
    private ImageView backImg;
    private EditText nameEdt;

    @Override
    protected int initLayout() {
        return R.layout.activity_updateinfor;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The views must be found before anything below sets text or listeners on them.
        boundId();

        rightTv.setText(R.string.save);

        // "state" must be present: a missing extra makes state null and the equals call below
        // throws. A code outside 1 to 6 leaves the title unset and adds no length limit.
        String state = getIntent().getStringExtra("state");
        String currentText = getIntent().getStringExtra("context");

        nameEdt.setText(currentText);
        // Puts the cursor after the existing text, so typing continues at its end.
        nameEdt.setSelection(nameEdt.getText().length());

        CommUtils.showSoftKeyboard(rightTv);
        if (state.equals("1")){//姓名
            mTitleTv.setText(R.string.update_name);
            // Filters are set after setText, so the limit applies to later edits and does not
            // shorten the text already placed. For example, an 11-character name stays 11 until
            // edited, and typing then adds nothing.
            nameEdt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10)});
        }else if (state.equals("2")){//昵称
            mTitleTv.setText(R.string.update_nickname);
            nameEdt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10)});

        }else if (state.equals("3")){
            mTitleTv.setText(R.string.update_id);
        }else if (state.equals("4")){//职业
            mTitleTv.setText(R.string.update_job);
            nameEdt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10)});

        }else if (state.equals("5")){//地址
            mTitleTv.setText(R.string.update_address);
        }else if (state.equals("6")) {//星座
            mTitleTv.setText(R.string.update_constellation);
        }

        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommUtils.hideSoftKeyboard(UpdateInforActivity.this);
                Intent i = getIntent();
                // The text goes back as "name" in the intent that started this screen, so the
                // caller's own extras come back with it.
                i.putExtra("name", nameEdt.getText().toString());
                // The result code is 0, the same value as Activity.RESULT_CANCELED, which back
                // also yields. A caller can tell save from back by whether result data with "name"
                // is present.
                UpdateInforActivity.this.setResult(0,i);
                UpdateInforActivity.this.finish();
            }
        });
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommUtils.hideSoftKeyboard(UpdateInforActivity.this);
                UpdateInforActivity.this.finish();
            }
        });
    }

    /**
     * The title uses the comment_tv view and the save action the issue_tv view of this layout.
     */
    private void boundId() {
        mTitleTv = (TextView) findViewById(R.id.comment_tv);
        backImg = (ImageView) findViewById(R.id.back_iv);
        rightTv = (TextView) findViewById(R.id.issue_tv);
        nameEdt = (EditText) findViewById(R.id.name_edt);
    }

}
