/*
 * Watches vertical drags over the first child. onInterceptTouchEvent records the down position and
 * claims the gesture once pullDirection sees a pull past the touch slop at an edge. onTouchEvent
 * then shifts the child by half the drag and, on release, calls refresh or loadMore on the
 * listener. mRefreshing and mLoadingMore block further requests until finishRefresh or
 * finishLoadMore clears them, so the listener must call the matching one when its work ends.
 */
package com.lanlevio.qianbiclass.utils.pushRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 包住可滚动的内容：在顶部下拉刷新，在底部上拉加载更多
 */
public class PullToRefreshLayout extends FrameLayout {
    private BaseRefreshListener mRefreshListener;
    /**
     * When false, only pull-up is disabled; pull-down refresh still works.
     */
    private boolean mCanLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mDownY;
    private int mTouchSlop;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        mRefreshListener = refreshListener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    public void finishRefresh() {
        mRefreshing = false;
    }

    public void finishLoadMore() {
        mLoadingMore = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the rest of the gesture from the child, so onTouchEvent
                // receives the following moves.
                return pullDirection(ev.getY() - mDownY) != 0;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // For example, a 200px drag down at the top moves the content by 100px. A drag
                // that is not a pull leaves it at 0.
                getChildAt(0).setTranslationY(pullDirection(dy) == 0 ? 0 : dy / 2);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getChildAt(0).setTranslationY(0);
                // ACTION_CANCEL counts as no pull, so a cancelled gesture only resets the offset.
                int direction = ev.getAction() == MotionEvent.ACTION_UP ? pullDirection(dy) : 0;
                // Only one of refresh and load-more runs at a time; a pull while either is active
                // is ignored. setRefreshListener must have been called before a pull completes.
                if (direction < 0 && !mRefreshing && !mLoadingMore) {
                    mRefreshing = true;
                    mRefreshListener.refresh();
                } else if (direction > 0 && !mRefreshing && !mLoadingMore) {
                    mLoadingMore = true;
                    mRefreshListener.loadMore();
                }
                break;
        }
        return true;
    }

    /**
     * @return -1 顶部下拉，1 底部上拉，0 不是拉动
     */
    private int pullDirection(float dy) {
        View content = getChildAt(0);
        // canScrollVertically(-1) being false means the content is already at its top, so only
        // then does a downward drag beyond the slop count as a pull.
        if (dy > mTouchSlop && !content.canScrollVertically(-1)) {
            return -1;
        }
        // Mirrors the top case at the bottom, and counts only while load-more is allowed.
        if (dy < -mTouchSlop && mCanLoadMore && !content.canScrollVertically(1)) {
            return 1;
        }
        return 0;
    }
}
