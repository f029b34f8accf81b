/*
 * Tests search from the home tab. A helper opens the search panel from the title bar, types a
 * query and fires the IME search action. The tests then follow the SearchActivity this starts.
 * They cover paging through results with a pull-up and the no_more marker, opening a result,
 * leaving search, and the panel collapsing when the home pager is dragged. They also cover
 * recovering after a failed pull-down refresh, a query with no match and an empty query's toast.
 */
package com.lanlevio.qianbiclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lanlevio.qianbiclass.main.MainActivity;
import com.lanlevio.qianbiclass.tabFirstpage.FPFragment;
import com.lanlevio.qianbiclass.tabFirstpage.SearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;

public class SearchTest extends AppTestCase {

    /** 在首页搜索框里输入并按搜索键 */
    private static EditText search(MainActivity main, String text) {
        main.findViewById(R.id.right1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The right1 button must show the static FPFragment.frameLayout panel once the queued work
        // has run.
        assertTrue(shown(FPFragment.frameLayout));
        EditText box = main.findViewById(R.id.search_editBox);
        box.requestFocus();
        shadowOf(main).setCurrentFocus(box);
        box.setText(text);
        // The search action goes to the box's editor action handling, which must both check for
        // empty input and start SearchActivity.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return box;
    }

    private static SearchActivity open(MainActivity main, String text) {
        search(main, text);
        Intent intent = started();
        // The query reaches SearchActivity as the typeName extra, which is also the field the
        // server's pageSearchVideo reads from the JSON body.
        assertEquals(text, intent.getStringExtra("typeName"));
        return start(SearchActivity.class, intent);
    }

    @Test
    public void searchListsMatchesPageByPage() {
        MainActivity main = startMain();
        SearchActivity activity = open(main, "的");
        assertEquals("的", text(activity.getWindow().getDecorView(), R.id.title));
        RecyclerView list = activity.findViewById(R.id.recyclerView5);
        // Six catalogue titles contain the query. With 5 rows on the first page, the server's
        // page() takes indices 0 to 4, and totalPageNums is (6+5-1)/5 = 2.
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        View first = item(list, 0);
        assertEquals("彩虹的世界真奇妙", text(first, R.id.video_name));
        assertEquals("25", text(first, R.id.videoPlayNumber));
        // The introduction is INVISIBLE, not GONE, so it keeps its space in the row.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.video_info).getVisibility());

        activity.findViewById(R.id.scroll).scrollTo(0, 100000);
        // The list is scrolled to its end first, and the negative pull there asks for the next
        // page. The next test uses +200 to refresh.
        pull(activity.findViewById(R.id.pullRefresh), -200);
        waitUntil(() -> list.getAdapter().getItemCount() == 6);
        // Page 2 brings only the sixth item, from index 5 onward, and since that is the last of 2
        // pages the no_more marker must show.
        assertTrue(shown(activity.findViewById(R.id.no_more)));

        item(list, 5).performClick();
        Intent intent = started();
        assertEquals("月亮的秘密", intent.getStringExtra("videoName"));
        // The result's load URL is built by the server from its video id, here 305.
        assertEquals("http://203.0.113.10:9000/LEXUE/watchVideo/?id=305", intent.getStringExtra("loadUrl"));
        activity.findViewById(R.id.left).performClick();
        assertTrue(activity.isFinishing());

        // 滑动页面，搜索框收起
        FPFragment.fpViewPager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, FPFragment.frameLayout.getVisibility());
        assertTrue(shown(FPFragment.searchBt));
    }

    @Test
    public void failedRefreshCanBePulledAgain() throws Exception {
        SearchActivity activity = open(startMain(), "的");
        RecyclerView list = activity.findViewById(R.id.recyclerView5);
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        View refresh = activity.findViewById(R.id.pullRefresh);
        mServer.stop();
        // With the server stopped, the refresh fails and must show no_net. startServer() then
        // brings a server back for the second pull, which must show the list again with 5 rows.
        pull(refresh, 200);
        waitUntil(() -> shown(activity.findViewById(R.id.no_net)));
        startServer();
        pull(refresh, 200);
        waitUntil(() -> shown(list) && list.getAdapter().getItemCount() == 5);

        // 下拉后答复未到：清空的列表不留旧行
        try (ServerSocket silent = silentServer()) {
            pull(refresh, 200);
            shadowOf(Looper.getMainLooper()).idle();
            // No answer has arrived, yet the list must have no child views, so it is emptied when
            // the refresh starts and not when data returns.
            assertEquals(0, list.getChildCount());
        }
    }

    @Test
    public void searchWithNoMatchShowsNoResult() {
        SearchActivity activity = open(startMain(), "恐龙蛋");
        waitUntil(() -> shown(activity.findViewById(R.id.no_result)));
        // No title contains the query, so the server sends an empty list with totalPageNums
        // (0+5-1)/5 = 0, and the adapter must stay at 0 rows.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView5)).getAdapter().getItemCount());
    }

    @Test
    public void emptySearchBoxToasts() {
        search(startMain(), "");
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        // Empty input must toast and start nothing.
        assertNull(started());
    }
}
