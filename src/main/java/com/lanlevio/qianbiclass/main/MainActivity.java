/*
 * Hosts two tabs, FPFragment and ChoiceFragment, in a ViewPager that is driven by a bottom
 * RadioGroup. Through BaseActivity's hook order, initViews finds the pager and the tab group and
 * builds the fragments and adapter. initData then checks and colors the first tab, and setListener
 * attaches the tab listener last. onCreate calls CommonUtil.upDate after all hooks have run. The
 * back key uses a press-twice-to-exit scheme, with a Handler that clears the exit flag after two
 * seconds.
 */
package com.lanlevio.qianbiclass.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanlevio.qianbiclass.R;
import com.lanlevio.qianbiclass.base.BaseActivity;
import com.lanlevio.qianbiclass.baseView.NoScreenViewPager;
import com.lanlevio.qianbiclass.tabChoice.ChoiceFragment;
import com.lanlevio.qianbiclass.tabFirstpage.FPFragment;
import com.lanlevio.qianbiclass.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private FragmentManager fm;
    private RadioButton rb;
    /**
     * Static so it can be reached without an instance. It is set in initViews and nulled in
     * onDestroy, so it is null before creation and after destruction. The same holds for
     * mMainViewPager.
     */
    public static RadioGroup bottomTab;
    private List<Fragment> fragmentList;
    public static NoScreenViewPager mMainViewPager;

    private FragmentAdapter fragmentAdapter = null;

    /**
     * True only during the two seconds after a first back press.
     */
    boolean isExit;

    /**
     * Any message resets the flag. The only message sent is the delayed one from exit().
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so all the setup hooks have already finished.
        CommonUtil.upDate(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //静态引用不再留住销毁的页面
        bottomTab = null;
        mMainViewPager = null;
    }

    @Override
    protected void bindXml() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void getIntentData() {
    }

    @Override
    protected void initViews() {
        mMainViewPager = findViewById(R.id.m_main_viewpager);
        // Page changes come only from onCheckedChanged calling setCurrentItem.
        mMainViewPager.setCanScroll(false);
        bottomTab = findViewById(R.id.bottomTab);

        initFragment();
        initAdapter();
    }


    @Override
    protected void initData() {
        fm = getSupportFragmentManager();
        // initData runs before setListener attaches the listener, so checking tab 0 here does not
        // reach onCheckedChanged. That is why the highlight color is applied by hand.
        rb = (RadioButton) bottomTab.getChildAt(0);
        rb.setChecked(true);
        rb.setTextColor(getResources().getColor(R.color.styleColor));
    }

    @Override
    protected void setListener() {
        bottomTab.setOnCheckedChangeListener(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // The back key never reaches super, so the activity is not finished by default. exit()
        // decides what happens instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private void initFragment() {
        fragmentList = new ArrayList<>();
        // List order sets the pager indexes: 0 is FPFragment and 1 is ChoiceFragment, matching the
        // setCurrentItem calls in onCheckedChanged.
        fragmentList.add(new FPFragment());
        fragmentList.add(new ChoiceFragment());
    }

    private void initAdapter() {
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        mMainViewPager.setAdapter(fragmentAdapter);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        if (group != null) {
            // Resets every child to black, then highlights the selected one. This requires each
            // child of the group to be a RadioButton, because of the cast. For example, tapping
            // bottomTab2 shows item 1, ChoiceFragment, and colors child 1.
            for (int i = 0; i < group.getChildCount(); i++) {
                ((RadioButton) bottomTab.getChildAt(i)).setTextColor(getResources().getColor(R.color.black));
            }
            switch (checkedId) {
                case R.id.bottomTab1:
                    // false switches the page without a smooth scroll.
                    mMainViewPager.setCurrentItem(0, false);
                    ((RadioButton) bottomTab.getChildAt(0)).setTextColor(getResources().getColor(R.color.styleColor));
                    break;
                case R.id.bottomTab2:
                    mMainViewPager.setCurrentItem(1, false);
                    ((RadioButton) bottomTab.getChildAt(1)).setTextColor(getResources().getColor(R.color.styleColor));
                    break;
            }
        }
    }

    /**
     * 退出程序
     */
    public void exit() {
        // The first press sets the flag, shows the toast and schedules a reset in 2000 ms. A press
        // within that window exits. For example, presses at 0 s and 1.5 s exit, while presses at 0
        // s and 2.5 s only show the toast again.
        if (!isExit) {
            isExit = true;
            showShortToast("再按一次退出程序");
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {

            // Sends the user to the launcher before System.exit(0) ends the process.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            System.exit(0);
        }
    }

}
