/*
 * Tests the category tab of the first page and the pull-to-refresh layout. One test pages through
 * a category's videos by pulling up, reloads by pulling down and opens a video. Another stops and
 * restarts the server to show that a failed refresh can be retried. The third drives
 * PullToRefreshLayout directly to pin down when its callbacks fire.
 */
package com.lanlevio.qianbiclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanlevio.qianbiclass.main.MainActivity;
import com.lanlevio.qianbiclass.tabFirstpage.FPFragment;
import com.lanlevio.qianbiclass.tabFirstpage.FPOthersFragment;
import com.lanlevio.qianbiclass.utils.pushRefresh.BaseRefreshListener;
import com.lanlevio.qianbiclass.utils.pushRefresh.PullToRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

public class CategoryTest extends AppTestCase {

    @Test
    public void categoryTabPagesThroughItsVideos() {
        MainActivity main = startMain();
        FPFragment.topTab.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, FPFragment.fpViewPager.getCurrentItem());
        View page = page(main, FPOthersFragment.class, 0);
        RecyclerView list = page.findViewById(R.id.recyclerView5);
        // The first page is expected to hold 5 videos, and waitUntil runs the looper until the
        // network thread delivers them.
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        View first = item(list, 0);
        assertEquals("狮子哭了", text(first, R.id.video_name));
        assertEquals("强壮的小狮子流下悔恨的泪水", text(first, R.id.video_info));
        assertEquals("30", text(first, R.id.videoPlayNumber));
        assertTrue(shown(first.findViewById(R.id.lable_choice)));
        assertFalse(shown(first.findViewById(R.id.lable_new)));

        // 上拉加载第 2、3 页；第 3 页是最后一页
        View refresh = page.findViewById(R.id.pullRefresh);
        // Scrolling far past the end leaves the content at its bottom before the pull-up.
        page.findViewById(R.id.scroll).scrollTo(0, 100000);
        pull(refresh, -200);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertFalse(shown(page.findViewById(R.id.no_more)));
        page.findViewById(R.id.scroll).scrollTo(0, 100000);
        pull(refresh, -200);
        // Pages of 5, 5 and 1 give 10 rows, then 11. The short last page is expected to show the
        // no-more marker, and a further pull leaves 11.
        waitUntil(() -> list.getAdapter().getItemCount() == 11);
        assertTrue(shown(page.findViewById(R.id.no_more)));
        pull(refresh, -200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(11, list.getAdapter().getItemCount());

        // 下拉从第 1 页重新加载
        page.findViewById(R.id.scroll).scrollTo(0, 0);
        // Scrolling back to the top first makes the drag a pull-down, which is expected to go back
        // to the first 5 rows and hide the marker.
        pull(refresh, 200);
        waitUntil(() -> list.getAdapter().getItemCount() == 5 && !shown(page.findViewById(R.id.no_more)));

        item(list, 0).performClick();
        Intent intent = started();
        assertEquals("狮子哭了", intent.getStringExtra("videoName"));
        assertEquals("http://203.0.113.10:9000/LEXUE/watchVideo/?id=263", intent.getStringExtra("loadUrl"));
    }

    @Test
    public void failedRefreshCanBePulledAgain() throws Exception {
        MainActivity main = startMain();
        FPFragment.topTab.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        View page = page(main, FPOthersFragment.class, 0);
        RecyclerView list = page.findViewById(R.id.recyclerView5);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        // With the server stopped, the refresh is expected to show the no-network view. Calling
        // startServer again builds a fresh server and resets the proxy ports.
        mServer.stop();
        pull(page.findViewById(R.id.pullRefresh), 200);
        waitUntil(() -> shown(page.findViewById(R.id.no_net)));
        startServer();
        pull(page.findViewById(R.id.pullRefresh), 200);
        waitUntil(() -> shown(list) && list.getAdapter().getItemCount() == 5);

        // 下拉后答复未到：清空的列表不留旧行
        try (ServerSocket silent = silentServer()) {
            pull(page.findViewById(R.id.pullRefresh), 200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, list.getChildCount());
        }
    }

    @Test
    public void pullDownRefreshesAndPullUpLoadsOnlyWhileAllowed() {
        final int[] calls = new int[2];
        PullToRefreshLayout layout = new PullToRefreshLayout(RuntimeEnvironment.getApplication());
        layout.addView(new View(RuntimeEnvironment.getApplication()));
        layout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                calls[0]++;
            }

            @Override
            public void loadMore() {
                calls[1]++;
            }
        });
        // The second pull-down is expected to be ignored while the first refresh is still open,
        // and so is a pull-up.
        pull(layout, 200);
        pull(layout, 200);
        assertEquals(1, calls[0]);
        pull(layout, -200);
        assertEquals(0, calls[1]);
        layout.finishRefresh();
        // A 2-pixel pull is expected to fire neither callback, as the later counts confirm.
        pull(layout, 2);
        pull(layout, -200);
        assertEquals(1, calls[1]);
        layout.finishLoadMore();
        // With load-more switched off, a pull-up is expected to leave both counts unchanged.
        layout.setCanLoadMore(false);
        pull(layout, -200);
        assertEquals(1, calls[1]);
        assertEquals(1, calls[0]);
    }
}
