/*
 * Lets the user choose between two options and returns the choice to the caller. The first radio,
 * or its row, sets radioState to 0 and clears any chosen people. The second radio, or the choose
 * row, sets radioState to 1 and starts ChooseFingerActivity with request code 1. onActivityResult
 * stores the list that activity sends back and shows it in a four-column grid. The confirm text
 * sends "choiceState", plus "list" for the second option, and only finishes once the second option
 * has a non-empty list.
 */
package com.lordator.actor.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordator.actor.R;
import com.lordator.actor.common.utils.ViewUtils;
import com.lordator.actor.entity.AttentionData;
import com.lordator.actor.ui.BaseActivity;
import com.lordator.actor.ui.adapter.FingerWhoAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FingerWhoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBackIv;
    private TextView mTitleTv,mRightTv;
    private FingerWhoAdapter mAdapter;
    private RecyclerView mRecyclerView;
    //选择结果
    private List<AttentionData> selectedList;
    private RelativeLayout mChooseFingerRl,oneLayout;
    private RadioButton oneRadio,twoRadio;
    /**
     * 0 when the first radio is checked, 1 when the second is; sent back as the "choiceState"
     * extra.
     */
    private int radioState;
    @Override
    protected int initLayout() {
        return R.layout.home_activity_finger_who;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        boundId();
        setOnclickListener();
        mAdapter = new FingerWhoAdapter(this,null);
        // The chosen people are laid out four to a row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,4));
        mRecyclerView.setAdapter(mAdapter);
        mTitleTv.setText(R.string.finger_who);
        mRightTv.setText(R.string.sure);

    }

    private void boundId(){
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        // The title and confirm texts come from the comment_tv and issue_tv views of this layout.
        mTitleTv = (TextView) findViewById(R.id.comment_tv);
        mRightTv = (TextView) findViewById(R.id.issue_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        mChooseFingerRl = (RelativeLayout) findViewById(R.id.choose_finger_rl);
        oneRadio = (RadioButton) findViewById(R.id.public_rbt);
        twoRadio = (RadioButton) findViewById(R.id.finger_rbt);
        oneLayout = (RelativeLayout) findViewById(R.id.public_rl);
    }

    private void setOnclickListener(){
        mBackIv.setOnClickListener(this);
        mTitleTv.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        mChooseFingerRl.setOnClickListener(this);
        oneLayout.setOnClickListener(this);
        oneRadio.setOnClickListener(this);
        twoRadio.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.public_rl:
                radioState = 0;
                // Clearing empties the list object the adapter was last given, and setNewData then
                // redraws the grid with it.
                if(selectedList != null && selectedList.size()>0){
                    selectedList.clear();
                }
                mAdapter.setNewData(selectedList);
                // The two radios are checked and unchecked by hand, so exactly one stays on after
                // each click.
                oneRadio.setChecked(true);
                twoRadio.setChecked(false);
                break;
            case R.id.public_rbt:
                radioState = 0;
                if(selectedList != null){
                    selectedList.clear();
                }
                mAdapter.setNewData(selectedList);
                oneRadio.setChecked(true);
                twoRadio.setChecked(false);
                break;
            case R.id.choose_finger_rl:
                radioState = 1;
                oneRadio.setChecked(false);
                twoRadio.setChecked(true);
                // Checking the second radio comes before the pick starts, so the confirm text
                // treats it as chosen even when the pick returns nothing.
                Intent intent = new Intent(this,ChooseFingerActivity.class);
                startActivityForResult(intent,1);
                break;
            case R.id.finger_rbt:
                radioState = 1;
                oneRadio.setChecked(false);
                twoRadio.setChecked(true);
                Intent chooseIntent = new Intent(this,ChooseFingerActivity.class);
                startActivityForResult(chooseIntent,1);
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.issue_tv:
                // The radio states, not radioState, pick the branch, but every click handler sets
                // both together.
                if(oneRadio.isChecked()){
                    Intent resultIntent = new Intent();
                    // The first option returns only the state; no list is attached.
                    resultIntent.putExtra("choiceState",radioState);
                    setResult(0,resultIntent);
                    finish();
                }else if(twoRadio.isChecked()){
                    // The second option needs at least one person; an empty or missing list leaves
                    // the screen open and shows a toast.
                    if(selectedList != null && selectedList.size()>0){
                        Intent resultIntent = new Intent();
                        // selectedList is only ever assigned from a Serializable extra, so this
                        // cast holds.
                        resultIntent.putExtra("list", (Serializable) selectedList);
                        resultIntent.putExtra("choiceState",radioState);
                        setResult(0,resultIntent);
                        finish();
                    }else {
                        ViewUtils.showShortToast("请选择指定人");
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, for example when the pick screen is left with back, keeps the previous
        // selection.
        if(requestCode == 1 && data != null){
            selectedList = new ArrayList<>();
            // The list sent by ChooseFingerActivity under "list" becomes the current selection and
            // is shown in the grid.
            selectedList = (List<AttentionData>) data.getSerializableExtra("list");
            mAdapter.setNewData(selectedList);
        }
    }
}
