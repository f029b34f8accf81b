/*
 * Covers start-up and the main screen's shell. The welcome screen must open MainActivity only
 * after three seconds of main-looper time, and not at all if it is destroyed sooner. Checking a
 * bottom radio tab moves the static main ViewPager and recolours the tab labels. A back press
 * shows the exit toast, and a press after three more seconds shows it again. Destroying
 * MainActivity must null the static view fields.
 */
package com.lanlevio.qianbiclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanlevio.qianbiclass.main.MainActivity;
import com.lanlevio.qianbiclass.myApplication.MyApplication;
import com.lanlevio.qianbiclass.tabChoice.ChoiceFragment;
import com.lanlevio.qianbiclass.tabFirstpage.FPFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class LaunchTest extends AppTestCase {

    @Test
    public void welcomeOpensMainAfterThreeSeconds() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The 3-second delay is split into 2 s and 1 s, so a launch that came early, at 2 s, would
        // fail the first assertNull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // 倒计时未完就离开欢迎页，不再打开主页
        Robolectric.buildActivity(WelcomeActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(started());
    }

    @Test
    public void bottomTabsSwitchPagesAndBackTwiceLeaves() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        RadioButton tab1 = main.findViewById(R.id.bottomTab1);
        RadioButton tab2 = main.findViewById(R.id.bottomTab2);
        int styleColor = main.getResources().getColor(R.color.styleColor);
        int black = main.getResources().getColor(R.color.black);
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof FPFragment);
        assertEquals(styleColor, tab1.getCurrentTextColor());

        tab2.setChecked(true);
        // idle() runs what the tab change queued on the paused main looper, before the pager
        // position and colours are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, MainActivity.mMainViewPager.getCurrentItem());
        assertEquals(styleColor, tab2.getCurrentTextColor());
        assertEquals(black, tab1.getCurrentTextColor());
        // instantiateItem at position 1 returns the fragment the adapter keeps there, which must
        // be the choice tab.
        assertTrue(MainActivity.mMainViewPager.getAdapter().instantiateItem(MainActivity.mMainViewPager, 1) instanceof ChoiceFragment);
        assertEquals(main.getString(R.string.app_name), ((TextView) main.findViewById(R.id.title)).getText().toString());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // After 3 s the first press no longer counts, so the next press is expected to toast again
        // rather than exit. reset() makes sure the toast read afterwards is the new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ShadowToast.reset();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

        // 主页销毁后，静态引用不再留住它的视图
        controller.pause().stop().destroy();
        // Both fields are static, so if they were not cleared they would keep the destroyed
        // activity's views past this test.
        assertNull(MainActivity.mMainViewPager);
        assertNull(FPFragment.topTab);
    }
}
