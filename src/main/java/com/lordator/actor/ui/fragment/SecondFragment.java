/*
 * Shows the fragment_second layout and sets its paddingView height to the status bar height from
 * CommUtils. This pushes the rest of the content below the status bar.
 */
package com.lordator.actor.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.lordator.actor.R;
import com.lordator.actor.common.utils.CommUtils;
import com.lordator.actor.ui.BaseFragment;

public class SecondFragment extends BaseFragment {

    @Override
    protected int initLayout() {
        return R.layout.fragment_second;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        View paddingView = view.findViewById(R.id.paddingView);
        ViewGroup.LayoutParams params = paddingView.getLayoutParams();
        params.height = CommUtils.getStatusBarHeight(getActivity());
    }
}
