/*
 * Tests the update check that MainActivity runs once it has storage access, and what happens when
 * access is denied. The tests swap in their own version.xml through setVersionDir, grant or deny
 * WRITE_EXTERNAL_STORAGE through Robolectric, and look at the latest AlertDialog and the intents
 * the app started. Where the HTTP proxy port is set to 1, plain HTTP cannot connect, so a passing
 * update there shows the check used the HTTPS tunnel.
 */
package com.lanlevio.qianbiclass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;

import lexue.LexueServer;

public class CheckVersionTest extends AppTestCase {

    /**
     * Granting the permission before the activity starts is expected to let MainActivity run the
     * version check at once.
     */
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
        // The server's default version file is expected to name version 1.0.1.
        assertTrue(shadowOf(dialog).getMessage().toString().contains("1.0.1"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = started();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(DataConstants.SDPATH, "qianbiclass.apk");
        assertEquals(Uri.fromFile(apk), install.getData());
        // The saved file must match the server's package byte for byte, so a truncated copy fails
        // here.
        assertArrayEquals(Files.readAllBytes(new File(LexueServer.DIR, "qianbiclass.apk").toPath()), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void brokenDownloadLeavesNoPartialApk() throws Exception {
        File dir = Files.createTempDirectory("version").toFile();
        Files.writeString(new File(dir, "version.xml").toPath(),
                "<update><version>9</version><name>9.0</name><url>http://203.0.113.10:9000/cut/qianbiclass.apk</url></update>");
        mServer.setVersionDir(dir);
        File apk = new File(DataConstants.SDPATH, "qianbiclass.apk");
        // Removes any copy left by an earlier test, so the final exists() check sees only this
        // run's result.
        apk.delete();
        startWithStorage();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        try (ServerSocket cut = silentServer()) {
            // 发出一点安装包就断开
            Thread server = new Thread(() -> {
                try (Socket socket = cut.accept()) {
                    // Promises 1000 bytes but sends 4, then waits 300 ms. The socket then closes
                    // with linger 0, which resets the connection, so the client's read fails
                    // instead of reaching a clean end.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\nhalf".getBytes());
                    Thread.sleep(300);
                    socket.setSoLinger(true, 0);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            server.start();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // This wait only covers the server side; the sleep below gives the download thread
            // time to fail and delete its file.
            waitUntil(() -> !server.isAlive());
        }
        Thread.sleep(500);
        assertFalse(apk.exists());
        assertNull(started());
    }

    @Test
    public void grantingStorageChecksTheVersionOverHttps() {
        System.setProperty("http.proxyPort", "1");
        MainActivity main = startMain();
        // Calls the permission callback directly, as the system would after the user grants
        // access.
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
        // The real sleep lets the background check finish. Advancing the looper then creates any
        // dialog it posted, so the null check is meaningful.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void storageDeniedForGoodAsksToOpenSettings() {
        MainActivity main = startMain();
        // MainActivity is expected to ask for storage with request code 0 when it starts.
        assertEquals(0, shadowOf(main).getLastRequestedPermission().requestCode);
        // 只拒绝了这一次，下次还会再问：不提示去设置
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        main.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // With the rationale off, a denial counts as a permanent refusal, and only this case is
        // expected to bring up the dialog that points to settings.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        main.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("需设置'存储'权限才可检测是否为最新版本", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = started();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The button is expected to open the system settings page with this package's details.
        assertEquals("package:com.lanlevio.qianbiclass", settings.getData().toString());
    }
}
