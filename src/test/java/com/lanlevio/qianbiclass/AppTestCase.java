/*
 * A base class that gives every Robolectric test a new LexueServer before it runs and stops it
 * afterwards. It points the JVM's http and https proxy properties at that server. The static
 * helpers drive the app on Robolectric's paused main looper: they start activities, find fragment
 * views, lay out list items, read texts, simulate pulls and collect launched intents. waitUntil
 * connects the real network threads to that looper by running queued main-thread messages while
 * real time passes.
 */
package com.lanlevio.qianbiclass;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.lanlevio.qianbiclass.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import lexue.LexueServer;

/**
 * 每个测试都有自己的 LEXUE 替身服务器；应用的请求经 JVM 的 HTTP 代理设置到达它
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected LexueServer mServer;

    @Before
    public void startServer() throws Exception {
        mServer = new LexueServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The port from start() takes plain HTTP, while HTTPS goes to tunnelPort(), so both kinds
        // of request reach the same server.
        System.setProperty("http.proxyPort", String.valueOf(mServer.start()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(mServer.tunnelPort()));
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    /** 此后的 HTTP 请求都到一个收下却不作答的服务器，直到关掉它 */
    public static ServerSocket silentServer() throws IOException {
        // Port 0 picks a free port. Connections wait in the backlog of 50 without being read, so
        // requests hang until they time out or the socket closes. Only the HTTP proxy port moves;
        // HTTPS still reaches mServer.
        ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
        return silent;
    }

    /** 处理主线程的消息，直到条件成立 */
    public static void waitUntil(BooleanSupplier condition) {
        // Fails after 10 seconds of real time. The 10 ms sleep gives background threads time to
        // post results, which the next idle() then runs.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static <T extends android.app.Activity> T start(Class<T> activityClass, Intent intent) {
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        // Runs the messages queued during setup, so the activity's posted work is done before the
        // test inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static MainActivity startMain() {
        return start(MainActivity.class, null);
    }

    /** 主页里第 index 个该类的 fragment 的视图 */
    public static View page(MainActivity main, Class<?> fragmentClass, int index) {
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // index counts down only on matching fragments, so 0 picks the first match and 1 the
            // second. No match throws AssertionError.
            if (fragmentClass.isInstance(fragment) && index-- == 0) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + fragmentClass.getSimpleName());
    }

    public static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** 让列表把所有项布局出来，返回第 position 项 */
    public static View item(RecyclerView list, int position) {
        // A width of 1080 px and an unbounded height lay out every item, so none is left out.
        // findViewHolderForAdapterPosition only finds items that have been laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /** 拉动后停一下再松手（不甩动）：dy 为正是下拉，为负是上拉 */
    public static void pull(View layout, int dy) {
        // The finger moves once, then is held still until time 1000 before ACTION_UP, so no fling
        // speed builds up.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 300 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, 100, 300 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
    }

    /** 最近一次启动的页面（跳过主页启动时的存储权限请求） */
    public static Intent started() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()));
        return intent;
    }
}
