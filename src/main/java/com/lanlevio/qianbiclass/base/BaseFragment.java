/*
 * Base for fragments hosted by a BaseActivity. onAttach keeps the host in mActivity, and
 * onCreateView inflates the layout from getLayoutId into mRootView. It then runs the subclass
 * hooks getIntentData, initData, initViews and setListener in that fixed order before returning
 * the view.
 */
package com.lanlevio.qianbiclass.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public abstract class BaseFragment extends Fragment {
    protected BaseActivity mActivity;
    protected View mRootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a BaseActivity throws ClassCastException here.
        mActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        getIntentData();
        // initViews 里要用 initData 准备的数据
        initData();
        initViews();
        setListener();
        return mRootView;
    }

    protected abstract int getLayoutId();

    protected abstract void getIntentData();

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void setListener();

    public String getResString(int id) {
        return getResources().getString(id);
    }

    public void showShortToast(String message) {
        // Uses mActivity, which onAttach sets, so call this only while the fragment is attached.
        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
    }
}
