/*
 * Tests the cached user record, the delete calls for collections and history, phone-number checks
 * and bitmap encoding. Each test runs against the per-test server from AppTestCase, so the network
 * calls are answered locally.
 */
package com.lanlevio.qianbiclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.google.gson.Gson;
import com.lanlevio.qianbiclass.myApplication.MyApplication;
import com.lanlevio.qianbiclass.myApplication.MyModel;
import com.lanlevio.qianbiclass.utils.CommonUtil;
import com.lanlevio.qianbiclass.utils.MyCallableThread;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class AccountTest extends AppTestCase {
    private static final String MOBILE = "13312345678";

    @Test
    public void userCacheKeepsValuesWithDefaultsAndRejectsBadOnes() {
        // Gson's fromJson parses leniently, so the unquoted keys and single quotes are accepted.
        // Fields left out of the JSON, such as sex, birth and isFirstIn, are expected to read back
        // as their defaults.
        MyModel user = new Gson().fromJson("{mobile:'" + MOBILE + "', key:'k1', nickName:'豆豆', sessionId:'s1', loginState:true}", MyModel.class);
        MyApplication.createSharedPreferences(user);
        assertEquals(MOBILE, MyApplication.readSharePreferences("mobile"));
        assertEquals("豆豆", MyApplication.readSharePreferences("nickName"));
        assertEquals(true, MyApplication.readSharePreferences("loginState"));
        assertEquals("男", MyApplication.readSharePreferences("sex"));
        assertEquals("未定义", MyApplication.readSharePreferences("birth"));
        assertEquals(true, MyApplication.readSharePreferences("isFirstIn"));

        MyApplication.changeSharedPerferences("isFirstIn", false);
        assertEquals(false, MyApplication.readSharePreferences("isFirstIn"));
        // Writing an int into the string entry is expected to be refused with a toast and leave
        // the nickname unchanged. An unknown key such as age gets a different toast.
        MyApplication.changeSharedPerferences("nickName", 3);
        assertEquals("变量值类型错误", ShadowToast.getTextOfLatestToast());
        assertEquals("豆豆", MyApplication.readSharePreferences("nickName"));
        MyApplication.changeSharedPerferences("age", "3");
        assertEquals("缓存中没有此变量", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountCallsReachTheServer() throws Exception {
        MyApplication.changeSharedPerferences("mobile", MOBILE);
        assertEquals(CommonUtil.NOT_ORDER, CommonUtil.getOrderState());

        MyApplication.videoTypeId = "2";
        // The first delete of the collected item is expected to return "0". Repeating it, or
        // running it with videoTypeId null, returns "-2".
        assertEquals("0", new MyCallableThread(MyCallableThread.DELETE_COL).call());
        assertEquals("-2", new MyCallableThread(MyCallableThread.DELETE_COL).call());
        MyApplication.videoTypeId = null;
        assertEquals("-2", new MyCallableThread(MyCallableThread.DELETE_COL).call());

        MyApplication.id = "60";
        assertTrue(new MyCallableThread(MyCallableThread.DELETE_HIS).call().toString().contains("\"result\":\"0\""));
        // The server's history for this number is expected to hold only 265 afterwards.
        assertEquals(Arrays.asList(265), mServer.history(MOBILE));
    }

    @Test
    public void phoneNumbersAndPictureEncoding() {
        assertTrue(CommonUtil.isTeleNum("13312345678"));
        assertTrue(CommonUtil.isTeleNum("18912345678"));
        // The 133 and 189 prefixes are expected to pass, while the 134 prefix and a ten-digit
        // number are rejected.
        assertFalse(CommonUtil.isTeleNum("13412345678"));
        assertFalse(CommonUtil.isTeleNum("1331234567"));

        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        byte[] jpeg = Base64.decode(CommonUtil.bitmapToBase64(bitmap), Base64.DEFAULT);
        // Every JPEG stream starts with the bytes FF D8, so these checks show that the Base64 text
        // decodes to a JPEG. A null bitmap is expected to give null.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        assertNull(CommonUtil.bitmapToBase64(null));
    }
}
