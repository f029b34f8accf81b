package com.lanlevio.qianbiclass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.lanlevio.qianbiclass.main.MainActivity;
import com.lanlevio.qianbiclass.utils.DataConstants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import lexue.LexueServer;

public class CheckVersionTest extends AppTestCase {

    private static MainActivity startWithStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return startMain();
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        // 版本文件和安装包只走 HTTPS：明文的路不通也能更新
        System.setProperty("http.proxyPort", "1");
        startWithStorage();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("1.0.1"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(DataConstants.SDPATH, "qianbiclass.apk");
        assertEquals(Uri.fromFile(apk), install.getData());
        assertArrayEquals(Files.readAllBytes(new File(LexueServer.DIR, "qianbiclass.apk").toPath()), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void grantingStorageChecksTheVersionOverHttps() {
        System.setProperty("http.proxyPort", "1");
        MainActivity main = startMain();
        main.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("1.0.1"));
    }

    @Test
    public void sameVersionShowsNothing() throws Exception {
        File dir = Files.createTempDirectory("version").toFile();
        Files.writeString(new File(dir, "version.xml").toPath(),
                "<update><version>" + BuildConfig.VERSION_CODE + "</version><name>1.0.0</name><url>x</url></update>");
        mServer.setVersionDir(dir);
        startWithStorage();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void storageDeniedForGoodAsksToOpenSettings() {
        MainActivity main = startMain();
        assertEquals(0, shadowOf(main).getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("需设置'存储'权限才可检测是否为最新版本", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = started();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.lanlevio.qianbiclass", settings.getData().toString());
    }
}
