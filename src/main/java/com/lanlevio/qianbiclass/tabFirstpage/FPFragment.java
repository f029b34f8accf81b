/*
 * Builds the home tab: a title bar with a search icon, a search box that folds open and shut, and
 * a tab strip linked to a view pager. The first page is an FpFpFragment and every later page is an
 * FPOthersFragment. initData picks the tab names, and initViews then creates the pages and the
 * adapter in that order before linking the tabs to the pager. The box, icon, pager and tab strip
 * are held in static fields so the static searchDisappear can collapse the box when other
 * fragments scroll. onDestroyView clears those fields, which is why searchDisappear checks them
 * for null. Submitting text from the keyboard opens SearchActivity with that text.
 */
package com.lanlevio.qianbiclass.tabFirstpage;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.lanlevio.qianbiclass.R;
import com.lanlevio.qianbiclass.base.BaseActivity;
import com.lanlevio.qianbiclass.base.BaseFragment;
import com.lanlevio.qianbiclass.baseView.NoScreenViewPager;
import com.lanlevio.qianbiclass.main.FragmentAdapter;
import com.lanlevio.qianbiclass.utils.KeyBoardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @名称：课堂-首页
 * @描述： 首页
 */

public class FPFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Public and static so the static searchDisappear, also called from other fragments, can show
     * the icon again when the box closes.
     */
    public static ImageView searchBt;
    private TextView title;
    private EditText searchEditBox;
    private List<Fragment> fragmentList;
    /**
     * Length in milliseconds shared by the open animation in onClick and the close animation in
     * searchDisappear, so both take half a second.
     */
    private static final int SEARTCH_TIME = 500;

    /**
     * Container of the search box; static so searchDisappear can read its visibility and animate
     * it.
     */
    public static FrameLayout frameLayout;
    public static NoScreenViewPager fpViewPager;
    public static XTabLayout topTab;
    private FragmentManager fm;
    private FragmentAdapter fragmentAdapter = null;
    private ImageView historyBt;
    private String[] tabNameArray;
    /**
     * Two tab name sets, one of five names and one of six; tabNameArray points at whichever is in
     * use.
     */
    private String[] tabNameArray_nolearn = null;
    private String[] tabNameArray_includelearn = null;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_firstpage;
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void initData() {
        tabNameArray_nolearn = new String[]{getResString(R.string.tab1),
                getResString(R.string.tab2),
                getResString(R.string.tab3),
                getResString(R.string.tab4),
                getResString(R.string.tab5)};
        tabNameArray_includelearn = new String[]{getResString(R.string.tab1),
                getResString(R.string.tab2),
                getResString(R.string.tab3),
                getResString(R.string.tab4),
                getResString(R.string.tab5),
                getResString(R.string.tab6)};
        // The chosen set's length fixes the page count: initFragment builds one fragment per name,
        // so five names give five pages.
        tabNameArray = tabNameArray_nolearn;
    }

    @Override
    protected void initViews() {
        searchBt = mRootView.findViewById(R.id.right1);
        title = mRootView.findViewById(R.id.title);
        title.setText(getResString(R.string.app_name));
        frameLayout = mRootView.findViewById(R.id.search_box);
        searchEditBox = mRootView.findViewById(R.id.search_editBox);
        topTab = mRootView.findViewById(R.id.topTab);
        fpViewPager = mRootView.findViewById(R.id.firstPage_ViewPager);

        // Must run before initAdapter, which passes fragmentList to the adapter; both read
        // tabNameArray, so it must already hold the names set in initData.
        initFragment();
        initAdapter();

        // Adds one tab per name; the adapter gets the same names through setName, so titles and
        // pages stay in step by index.
        for (String tabName : tabNameArray) {
            Log.e("tabName", tabName);
            topTab.addTab(topTab.newTab()
                    .setText(tabName)
            );
        }
        //将Tablayout和ViewPager链接起来
        topTab.setupWithViewPager(fpViewPager);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //静态引用不再留住销毁的页面
        searchBt = null;
        frameLayout = null;
        fpViewPager = null;
        topTab = null;
    }

    @Override
    protected void setListener() {
        searchBt.setOnClickListener(this);
        searchEditBox.setOnEditorActionListener(this);
        // Any drag on the pager collapses an open search box. Returning false leaves the event
        // unconsumed, so the pager still swipes.
        fpViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        searchDisappear(mActivity);
                        break;
                }

                return false;
            }
        });
    }

    /***
     * 点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Only the search icon is handled; any other view id does nothing.
        switch (view.getId()) {
            case R.id.right1:
                //显示输入框
                frameLayout.setVisibility(View.VISIBLE);
                searchBt.setVisibility(View.GONE);
                //根据拓展量出现动画
                ObjectAnimator am1 = ObjectAnimator.ofFloat(frameLayout, "scaleY", 0, 1);
                ObjectAnimator am2 = ObjectAnimator.ofFloat(frameLayout, "translationY", -40, 0);
                AnimatorSet set2 = new AnimatorSet();
                set2.play(am1).with(am2);
                set2.setDuration(SEARTCH_TIME);
                set2.start();

                set2.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                break;
        }
    }

    private void initFragment() {
        fragmentList = new ArrayList<>();
        // Index 0 becomes the fixed first page; every later index i gets an FPOthersFragment with
        // higherId i. With five tabs, that gives higherIds 1 to 4.
        for (int i = 0; i < tabNameArray.length; i++) {
            if (i == 0) { //首页
                fragmentList.add(new FpFpFragment());
            } else {
                FPOthersFragment fp=new FPOthersFragment();
                fp.setHigherId(i);
                fragmentList.add(fp);
            }
        }
    }

    private void initAdapter() {
        // Pages are managed by the activity's support fragment manager, and the adapter receives
        // the tab names so it can supply page titles.
        fragmentAdapter = new FragmentAdapter(getActivity().getSupportFragmentManager(), fragmentList);
        fragmentAdapter.setName(tabNameArray);
        fpViewPager.setAdapter(fragmentAdapter);

    }

    /**
     * 搜索框监听
     *
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Acts only on the keyboard's search action. The method returns false every time, so the
        // event is never reported as consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyBoardUtils.hideInput(mActivity);
            Log.e("textView", v.getText() + "");
            // Blank input only shows a toast. Otherwise the text goes to SearchActivity under the
            // extra key "typeName".
            if ((v.getText() + "").isEmpty()) {
                Log.e("textView", "textView");
                showShortToast("输入不能为空");
            } else {
                Intent intent = new Intent(mActivity, SearchActivity.class);
                intent.putExtra("typeName", v.getText() + "");
                mActivity.startActivity(intent);
            }
        }
        return false;
    }

    /**
     * 搜索框消失动画
     *
     */
    public static void searchDisappear(final BaseActivity activity) {
        if (frameLayout != null && searchBt != null) {
            if (frameLayout.getVisibility() == View.VISIBLE) {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(frameLayout.getWindowToken(), 0);
                ObjectAnimator am1 = ObjectAnimator.ofFloat(frameLayout, "scaleY", 1, 0);
                ObjectAnimator am2 = ObjectAnimator.ofFloat(frameLayout, "translationY", 0, -40);

                AnimatorSet set1 = new AnimatorSet();
                set1.play(am2).with(am1);
                //设置动画时间
                set1.setDuration(SEARTCH_TIME);
                set1.start();

                set1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    // Visibility changes wait until the end, so the box stays on screen while it
                    // shrinks.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //隐藏搜索框
                        frameLayout.setVisibility(View.GONE);
                        //显示搜索图标
                        searchBt.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        }
    }


}
