/*
 * A ViewPager whose page swiping can be switched off: while the flag is false, both touch hooks
 * return false before the pager sees the event, so drags neither get taken from child views nor
 * turn pages.
 */
package com.lanlevio.qianbiclass.baseView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止左右滑动的ViewPager
 */
public class NoScreenViewPager extends ViewPager {
    /**
     * Starts true, so the pager swipes normally until setCanScroll(false) is called; paging from
     * code is not affected.
     */
    private boolean mCanScroll = true;

    public NoScreenViewPager(Context context) {
        super(context);
    }

    public NoScreenViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mCanScroll && super.onTouchEvent(ev);
    }
}
