/*
 * Lets the user pick people from the list returned by SendManage.lookMyAttention and hands the
 * picked ones back to the calling screen. Two ListViews each use a ChooseFingerAdapter: one shows
 * the full list, the other shows the entries whose nickname contains the typed text. Selection
 * lives on each AttentionData's state (1 for picked, 0 otherwise). That state is toggled by
 * event-bus events tagged "checkbox" carrying a personId, and both adapters are then refreshed.
 * The confirm button collects every entry with state 1 into the result intent under "list".
 */
package com.lordator.actor.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.plus.RequestParams;
import com.lordator.actor.R;
import com.lordator.actor.common.utils.CommUtils;
import com.lordator.actor.entity.AttentionData;
import com.lordator.actor.entity.ListData;
import com.lordator.actor.model.SendManage;
import com.lordator.actor.ui.BaseActivity;
import com.lordator.actor.ui.adapter.ChooseFingerAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 描述:选择手指
 */
public class ChooseFingerActivity extends BaseActivity implements  View.OnClickListener {
    /**
     * Replaced by the server list in onSuccess. Filtering, toggling and confirming all read it.
     * The search list holds the same objects, so a toggle in either view shows in both.
     */
    private List<AttentionData> mList;
    /**
     * The same list object given to mSearchAdapter. It is cleared and refilled in place on every
     * text change.
     */
    private List<AttentionData> mSearchList;
    private ListView mLv;
    private ImageView mBackIv;
    private TextView mTitleTv;
    private TextView mRightTv;
    private ChooseFingerAdapter mAdapter,mSearchAdapter;
    private ListView mSearchLv;
    private EditText mSearchEdt;
    private ImageView mSearchIv;

    @Override
    protected int initLayout() {
        return R.layout.home_activity_choose_finger;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        boundId();
        setOnclickListener();
        mTitleTv.setText(R.string.choose_finger);
        mRightTv.setText(R.string.sure);
        mAdapter = new ChooseFingerAdapter();
        mSearchList = new ArrayList<>();
        // Starts empty, so typing or confirming before the response arrives iterates over nothing.
        mList = new ArrayList<>();
        mSearchAdapter = new ChooseFingerAdapter();
        mSearchAdapter.setData(mSearchList);
        mSearchLv.setAdapter(mSearchAdapter);
        mLv.setAdapter(mAdapter);
        mSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty search box clears the results instead of listing everyone.
                if (s.length()>0){
                    mSearchList.clear();
                    for (int i = 0;i<mList.size();i++){
                        // indexOf > -1 is a case-sensitive substring test: typing "abc" matches a
                        // nickname "xabcy" but not "xABCy". Entries with a null or empty nickname
                        // never match.
                        if (mList.get(i).getPersonNickName() != null&& mList.get(i).getPersonNickName().length()>0&&
                                mList.get(i).getPersonNickName().indexOf(s.toString()) > -1) {
                            mSearchList.add(mList.get(i));
                        }
                    }
                }else {
                    mSearchList.clear();
                }
                mSearchAdapter.setData(mSearchList);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        showProgressBar("",true,true);
        // Only one request is sent, and its result is handled in onSuccess.
        SendManage.lookMyAttention(new RequestParams(),this);
    }

    @Override
    public void onSuccess(Object result, int actionId) {
        super.onSuccess(result, actionId);
        ListData listData = (ListData) result;
        // Swaps in a new list. States set on objects of an earlier list are not carried over.
        mList = listData.getMyAttentionToMeList();
        mAdapter.setData(mList);
    }

    private void boundId(){
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        mTitleTv =  (TextView) findViewById(R.id.comment_tv);
        mRightTv =  (TextView) findViewById(R.id.issue_tv);
        mSearchLv = (ListView) findViewById(R.id.search_lv);
        mLv = (ListView) findViewById(R.id.listview);
        mSearchEdt = (EditText) findViewById(R.id.search_edt);
        mSearchIv= (ImageView) findViewById(R.id.search_iv);
    }
    private void setOnclickListener(){
        mBackIv.setOnClickListener(this);
        mRightTv.setOnClickListener(this);
        mSearchIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_iv:
                CommUtils.hideSoftKeyboard(this);
                finish();
                break;
            case R.id.issue_tv:
                CommUtils.hideSoftKeyboard(this);
                List<AttentionData> selectedList = new ArrayList<>();
                // Selection is read from mList, not from the search list, so entries picked while
                // filtering are included as well.
                for (int i = 0;i<mList.size();i++){
                    if (mList.get(i).getState() == 1){
                        selectedList.add(mList.get(i));
                    }
                }
                Intent intent = new Intent();
                // selectedList is an ArrayList, which implements Serializable.
                intent.putExtra("list", (Serializable) selectedList);
                // Result code 0 is the value of Activity.RESULT_CANCELED, so the caller must read
                // the "list" extra rather than test for RESULT_OK.
                setResult(0,intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Toggles state between 0 and 1 for every entry whose personId equals the posted id. Any state
     * other than 0 becomes 0.
     */
    @Subscriber(tag = "checkbox")
    void checkbox(String id){
        for (int i = 0;i<mList.size();i++){
            if (mList.get(i).getPersonId().equals(id)){
                if (mList.get(i).getState() == 0){
                    mList.get(i).setState(1);
                }else {
                    mList.get(i).setState(0);
                }
            }
        }
        // Both adapters share the same AttentionData objects, so both must redraw to show the new
        // state.
        mSearchAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
    }
}
