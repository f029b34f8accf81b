/*
 * Starts the app from its launcher entry instead of naming an activity. It asks the package
 * manager for the launch intent, builds that activity, and moves the paused main looper's clock
 * forward rather than sleeping. It then follows the activity the welcome screen started into
 * MainActivity and renders the window once the first page is shown.
 */
package com.lanlevio.qianbiclass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lanlevio.qianbiclass.tabFirstpage.FpFpFragment;
import com.lanlevio.qianbiclass.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * 应用的启动（不在默认测试里）：Robolectric 做宿主的事——替身服务器和代理由 AppTestCase 备好，
 * 打开清单里的启动页，欢迎页 3 秒后进入主页，首页加载完后把主页存为 target/main-screen.png
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        // The launch intent's component names the launcher class as a string, so it is loaded by
        // reflection; that is why the unchecked cast is suppressed.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity welcome = Robolectric.buildActivity(launcher, launch).setup().get();
        // Advancing the looper clock runs the welcome screen's delayed messages at once, with no
        // real wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainActivity main = start(MainActivity.class, shadowOf(welcome).getNextStartedActivity());
        View page = page(main, FpFpFragment.class, 0);
        waitUntil(() -> shown(page.findViewById(R.id.firstPage_firstPage_scrollView)));
        // One more simulated second lets work posted after the scroll view appears settle before
        // the screen is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. NATIVE graphics mode makes draw() paint
        // real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
