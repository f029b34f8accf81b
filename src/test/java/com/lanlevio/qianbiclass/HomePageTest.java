/*
 * Drives the first tab of the main screen against the LexueServer held in mServer. The first test
 * checks the five top tabs and waits for the home page's three video lists to fill. It then checks
 * each row's name and labels, and that labels are cleared when a row is rebound to another
 * position. It also checks that the three-page banner turns on the main looper's clock, and that
 * tapping a row starts PlayVideoActivity with that row's name and URL. The second test stops the
 * server before the page loads and expects the no-network view. It then puts a new server behind
 * the JVM's HTTP proxy port and checks that the reload button fills the page.
 */
package com.lanlevio.qianbiclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.androidkun.xtablayout.XTabLayout;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lanlevio.qianbiclass.main.MainActivity;
import com.lanlevio.qianbiclass.playVideo.PlayVideoActivity;
import com.lanlevio.qianbiclass.tabFirstpage.FpFpConst;
import com.lanlevio.qianbiclass.tabFirstpage.FpFpFragment;

import org.junit.Test;

import java.time.Duration;

import lexue.LexueServer;

public class HomePageTest extends AppTestCase {

    @Test
    public void homePageShowsBannerGridsAndOpensVideos() {
        MainActivity main = startMain();
        XTabLayout topTab = main.findViewById(R.id.topTab);
        assertEquals(5, topTab.getTabCount());
        for (int i = 0; i < 5; i++) {
            // The expected titles are read from R.string.tab1 plus i, so this relies on the five
            // tab strings having consecutive resource ids.
            assertEquals(main.getString(R.string.tab1 + i), topTab.getTabAt(i).getText().toString());
        }
        View page = page(main, FpFpFragment.class, 0);
        waitUntil(() -> shown(page.findViewById(R.id.firstPage_firstPage_scrollView)));
        assertFalse(shown(page.findViewById(R.id.no_net)));

        RecyclerView daily = page.findViewById(R.id.recyclerView);
        RecyclerView hot = page.findViewById(R.id.recyclerView2);
        RecyclerView guess = page.findViewById(R.id.recyclerView3);
        // The server's newShowMain answer carries home entries 0 to 3 as dailyRecommand and 4 to 7
        // as hotPlay, and showMain carries entries 8 to 11. That is why VIDEO_NAME index i, i+4
        // and i+8 line up with the daily, hot and guess rows. Waiting on guess row 0 covers the
        // second request.
        waitUntil(() -> FpFpConst.VIDEO_NAME[8].equals(text(item(guess, 0), R.id.video_name)));
        for (int i = 0; i < 4; i++) {
            assertEquals(FpFpConst.VIDEO_NAME[i], text(item(daily, i), R.id.video_name));
            assertEquals(FpFpConst.VIDEO_NAME[i + 4], text(item(hot, i), R.id.video_name));
            assertEquals(FpFpConst.VIDEO_NAME[i + 8], text(item(guess, i), R.id.video_name));
        }
        // 标签来自服务器：265 精选且新，263 只精选
        View first = item(daily, 0);
        View second = item(daily, 1);
        assertTrue(shown(first.findViewById(R.id.lable_choice)) && shown(first.findViewById(R.id.lable_new)));
        assertTrue(shown(second.findViewById(R.id.lable_choice)) && !shown(second.findViewById(R.id.lable_new)));
        assertEquals(FpFpConst.VIDEO_INFO[0], text(first, R.id.video_introduction));
        // 行复用给别的视频时，去掉不属于它的标签
        RecyclerView.ViewHolder row = daily.findViewHolderForAdapterPosition(0);
        // Row 0's holder is rebound to position 2, and the choice label it showed for position 0
        // must now be hidden by the adapter's bind.
        daily.getAdapter().bindViewHolder(row, 2);
        assertFalse(shown(row.itemView.findViewById(R.id.lable_choice)));
        row = hot.findViewHolderForAdapterPosition(0);
        hot.getAdapter().bindViewHolder(row, 2);
        assertFalse(shown(row.itemView.findViewById(R.id.lable_choice)) || shown(row.itemView.findViewById(R.id.lable_new)));
        row = guess.findViewHolderForAdapterPosition(2);
        // Guess row 2 carries the only label, so rebinding its holder to position 0 checks that
        // the label is cleared as well as set.
        assertTrue(shown(row.itemView.findViewById(R.id.lable_only)));
        guess.getAdapter().bindViewHolder(row, 0);
        assertFalse(shown(row.itemView.findViewById(R.id.lable_only)));

        // 轮播图三页，每 3 秒翻一页
        ConvenientBanner banner = page.findViewById(R.id.convenientBanner);
        // Child 0 of the banner is taken as its ViewPager and child 1 as a ViewGroup with one view
        // per page, so both counts must be 3.
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) banner.getChildAt(1)).getChildCount());
        int current = pager.getCurrentItem();
        // Advancing the paused main looper by exactly 3 seconds must turn one page. The modulo
        // covers the wrap: from page 2 the expected page is (2+1)%3 = 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals((current + 1) % 3, pager.getCurrentItem());

        item(hot, 1).performClick();
        Intent intent = started();
        assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
        // Hot row 1 is home entry 5, so its name and load URL both come from index 5 of FpFpConst.
        assertEquals(FpFpConst.VIDEO_NAME[5], intent.getStringExtra("videoName"));
        assertEquals(FpFpConst.LOAD_URL[5], intent.getStringExtra("loadUrl"));
    }

    @Test
    public void serverDownShowsNoNetAndReloadFillsThePage() throws Exception {
        // The server is stopped before startMain, so the page's first request fails.
        mServer.stop();
        MainActivity main = startMain();
        View page = page(main, FpFpFragment.class, 0);
        waitUntil(() -> shown(page.findViewById(R.id.no_net)));
        assertFalse(shown(page.findViewById(R.id.firstPage_firstPage_scrollView)));

        // A new LexueServer is built because stop() closed the old one's listeners. Its start()
        // returns the port that http.proxyPort must name for the app's requests to reach it.
        mServer = new LexueServer();
        System.setProperty("http.proxyPort", String.valueOf(mServer.start()));
        page.findViewById(R.id.reload).performClick();
        waitUntil(() -> shown(page.findViewById(R.id.firstPage_firstPage_scrollView)));
        assertFalse(shown(page.findViewById(R.id.no_net)));
    }
}
