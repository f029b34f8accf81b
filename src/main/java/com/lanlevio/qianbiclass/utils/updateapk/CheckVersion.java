/*
 * Reads an XML version file from a URL and, if it names a higher version code than the running
 * build, asks the user whether to update. startThread fetches and parses the file on a background
 * thread, then posts the dialog to the activity's UI thread. The dialog's confirm button starts a
 * second thread that saves the package and posts an install intent back to the UI thread. The
 * version fields are written by the first thread and read later by the dialog and the download, so
 * they carry state between these steps.
 */
package com.lanlevio.qianbiclass.utils.updateapk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.Xml;

import com.lanlevio.qianbiclass.BuildConfig;
import com.lanlevio.qianbiclass.utils.DataConstants;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 检查服务器上的版本，有新版本时提示下载安装
 */
public class CheckVersion {
    private Activity mActivity;
    private String mUrl;
    private int mVersionCode;
    private String mVersionName;
    private String mApkUrl;

    public CheckVersion(Activity activity, String url) {
        mActivity = activity;
        mUrl = url;
    }

    public void startThread() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    readVersion();
                    // Only a strictly higher code brings up the prompt. An equal or lower code, or
                    // any network or parse failure caught below, ends with at most a log line.
                    if (mVersionCode > BuildConfig.VERSION_CODE) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showUpdateDialog();
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.e("CheckVersion", "error==" + e);
                }
            }
        }).start();
    }

    //读取版本文件：version、name、url
    private void readVersion() throws Exception {
        try (InputStream in = new URL(mUrl).openStream()) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "utf-8");
            // Runs through every event to the end of the document. Tags other than version, name
            // and url are ignored, and a repeated tag overwrites the earlier value, so the last
            // one wins.
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    switch (parser.getName()) {
                        case "version":
                            // A non-numeric version text throws NumberFormatException, which
                            // reaches the catch in startThread, so no prompt is shown.
                            mVersionCode = Integer.parseInt(parser.nextText().trim());
                            break;
                        case "name":
                            mVersionName = parser.nextText().trim();
                            break;
                        case "url":
                            mApkUrl = parser.nextText().trim();
                            break;
                    }
                }
            }
        }
    }

    private void showUpdateDialog() {
        new AlertDialog.Builder(mActivity)
                .setTitle("版本更新")
                .setMessage("发现新版本 " + mVersionName + "，是否更新？")
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadApk();
                    }
                })
                .setNegativeButton("以后再说", null)
                .show();
    }

    //下载到DataConstants.SDPATH，交给安装程序
    private void downloadApk() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File dir = new File(DataConstants.SDPATH);
                    dir.mkdirs();
                    // The file takes the last path segment of the package URL; for example, a URL
                    // ending in /cut/qianbiclass.apk is saved as qianbiclass.apk under SDPATH.
                    final File apk = new File(dir, Uri.parse(mApkUrl).getLastPathSegment());
                    try (InputStream in = new URL(mApkUrl).openStream();
                         FileOutputStream out = new FileOutputStream(apk)) {
                        byte[] buffer = new byte[4096];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    } catch (Exception e) {
                        //下载不完整，不留半个安装包
                        apk.delete();
                        // Rethrowing hands the failure to the outer catch after the partial file
                        // is removed, so the install intent below is never started for a broken
                        // download.
                        throw e;
                    }
                    // The intent is built and started on the UI thread with
                    // FLAG_ACTIVITY_NEW_TASK, so the package installer opens in a task of its own.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mActivity.startActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    Log.e("CheckVersion", "download error==" + e);
                }
            }
        }).start();
    }
}
