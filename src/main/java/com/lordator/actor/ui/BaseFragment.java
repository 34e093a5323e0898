/*
 * Base for fragments whose host activity implements BackHandleInterface. onCreate throws
 * ClassCastException when the host does not, and onStart reports this fragment to the host through
 * setSelectedFragment. onCreateView inflates initLayout once and keeps it in view. Only on that
 * first inflation does it register with EventBus, bind views and run initView then initData; later
 * calls return the kept view. startFragment puts fragments into the tab content container, reusing
 * an instance found by its class's simple name as tag.
 */
package com.lordator.actor.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lordator.actor.R;
import com.lordator.actor.common.AppContext;
import com.lordator.actor.common.constant.AppErrorCode;
import com.lordator.actor.common.utils.PackUtils;
import com.lordator.actor.common.utils.PersistentUtil;
import com.lordator.actor.common.utils.ViewUtils;
import com.lordator.actor.entity.AccountData;
import com.lordator.actor.model.ReqListener;
import com.lordator.actor.ui.activity.LoginActivity;

import org.simple.eventbus.EventBus;

public class BaseFragment extends Fragment implements ReqListener {

    protected final String TAG = getClass().getSimpleName();
    protected Dialog mProgressDialog;
    /**
     * Holds the inflated root; onDestroyView does not clear it, so a fragment shown again reuses
     * it without running the setup again.
     */
    protected View view = null;
    protected LayoutInflater mInflater;
    protected PackUtils mPackTip;
    protected BackHandleInterface mBackHandleInterface;
    protected Activity mHostActivity;
    protected Context mContext;


    public interface BackHandleInterface {

        void setSelectedFragment(BaseFragment selectedFragment);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The context and host are read before super.onCreate, so both are set before any later
        // callback.
        mContext = AppContext.getInstance().getContext();
        mHostActivity = getActivity();

        super.onCreate(savedInstanceState);
        if (!(getActivity() instanceof BackHandleInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandleInterface");
        } else {
            this.mBackHandleInterface = (BackHandleInterface) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        // When initLayout returns 0, the initial null view is returned and nothing is registered
        // or bound.
        if (initLayout() != 0 && view == null) {
            view = inflater.inflate(initLayout(), container, false);

            EventBus.getDefault().register(this);

            ButterKnife.bind(this, view);
            initView(view);
            initData();
            return view;
        } else {
            return view;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the most recently started fragment is the one reported to the
        // host.
        mBackHandleInterface.setSelectedFragment(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected View inflateView(int resId) {
        return mInflater.inflate(resId, null);
    }

    protected int initLayout() {
        return 0;
    }

    protected void initView(View v) {
    }

    protected void initData() {
    }

    public boolean onBackPressed() {
        // Returns false when bindDoubleClickExit was never called; otherwise it returns what
        // doubleClickExit returns.
        return mPackTip != null ? mPackTip.doubleClickExit() : false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The dialog is hidden before teardown so it does not outlive the fragment.
        hideProgressBar();
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        ButterKnife.unbind(this);
    }

    protected void showProgressBar(int messageId) {
        String message = getString(messageId);
        showProgressBar(message, true, true);
    }

    protected void showProgressBar(String messageStr, boolean isCancel, boolean isTransparent) {
        hideProgressBar();
        mProgressDialog = ViewUtils.showProgressDialog(getActivity(), isCancel, isTransparent, messageStr);
        mProgressDialog.show();
    }

    protected void hideProgressBar() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void startFragment(Class<? extends Fragment> fragmentClass, Bundle args) {
        String tag = fragmentClass.getSimpleName();
        // The tag is the simple class name, so one instance per class is found and reused.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(tag);
        boolean isFragmentExist = true;

        if (fragment == null) {
            isFragmentExist = false;
            try {
                fragment = fragmentClass.newInstance();
                // An empty Bundle is set so getArguments() is non-null when args are merged below.
                fragment.setArguments(new Bundle());
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }

        // An already added fragment is left as is, and args are ignored.
        if (!fragment.isAdded()) {
            if (args != null && !args.isEmpty()) {
                // Keys in args overwrite existing ones: arguments {id=1} merged with {id=2} give
                // id=2.
                fragment.getArguments().putAll(args);
            }

            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            // A reused fragment already carries its tag, so it is replaced without one; a new
            // fragment gets the tag here.
            if (isFragmentExist) {
                ft.replace(android.R.id.tabcontent, fragment);
            } else {
                ft.replace(android.R.id.tabcontent, fragment, tag);
            }
            // The back-stack entry is named by the tag, so popBackStack undoes this replace.
            ft.addToBackStack(tag);
            ft.commit();
        }
    }

    public final void bindDoubleClickExit() {
        mPackTip = new PackUtils(mHostActivity);
    }

    public void popBackStack() {
        getActivity().getSupportFragmentManager().popBackStack();
    }


    /**
     * Unlike the activity base, this does not hide the progress dialog; subclasses must do that
     * themselves.
     */
    @Override
    public void onSuccess(Object result, int actionId) {

    }

    @Override
    public void onFailure(int errorCode, String errorMsg, int actionId) {
        // A freshly constructed AccountData overwrites the stored login before the host activity
        // starts LoginActivity.
        if (errorCode == AppErrorCode.other_login) {
            AccountData accountData = new AccountData();
            PersistentUtil.saveLoginData(getActivity(), accountData);
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);

            ViewUtils.showShortToast("您已在别的地方登录，请重新登录");
        } else {
            ViewUtils.showShortToast(R.string.server_error);
        }
    }
}
