/*
 * Static helpers shared across screens: starting the version check once storage-write permission
 * is granted, opening a settings screen for autostart, fetching the course order state, checking
 * phone numbers, encoding bitmaps as Base64, and showing a single result dialog. The dialog, its
 * root layout and its text view are kept in static fields. So showPicDialog must run before
 * changeDialogTextView, dialogDismiss or clickPicDialogDismiss, and each new dialog replaces the
 * one those methods act on. getOrderState hands a MyCallableThread task to a one-thread pool and
 * waits for its reply. jumpToPlayVideo either opens the player with its extras or, when offline,
 * shows the dialog and makes it close on tap.
 */
package com.lanlevio.qianbiclass.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevio.qianbiclass.R;
import com.lanlevio.qianbiclass.base.BaseActivity;
import com.lanlevio.qianbiclass.myApplication.MyApplication;
import com.lanlevio.qianbiclass.playVideo.PlayVideoActivity;
import com.lanlevio.qianbiclass.utils.net.NetUtils;
import com.lanlevio.qianbiclass.utils.updateapk.CheckVersion;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class CommonUtil {

    /**
     * Set by showPicDialog and read by the later dialog methods; they refer only to the most
     * recently built dialog.
     */
    private static TextView textView;
    private static AlertDialog dialog;
    private static FrameLayout frameLayout;
    public static final String BAD_NET = "err: Network is unreachable";
    /**
     * Order-state strings; getOrderState's own failure value "-2" lies outside this set, so a
     * local failure can be told apart from any of them.
     */
    public static final String ORDERING = "0";//缴费中
    public static final String NOT_ORDER = "1";//未缴费
    public static final String ABNORMAL = "-1";//异常


    //请求更新
    public static void upDate(Activity activity) {
        Log.e("update", "update");
        int check = ActivityCompat.checkSelfPermission(MyApplication.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);//读取文件权限
        if (check != PackageManager.PERMISSION_GRANTED) {
            // Request code 0. When permission is missing, this call only asks for it and no
            // version check starts, so upDate has to be called again after the grant.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            //初次安装时,获取权限对话框
        } else {
            // The address of the version file is handed to CheckVersion, and startThread begins
            // the check.
            CheckVersion cv = new CheckVersion(activity, "https://203.0.113.1:9000/Enjoy/version/version.xml");
            cv.startThread();
        }
    }
    /**
     * vivo、oppo  允许app自启动的跳转，都没有时打开应用详情设置
     */

    public static void getAppDetailSettingIntent(Context context) {
        // Tries the launch intent of one vendor security app, then another's; a null intent means
        // that package has no launchable entry, and the next option is tried.
        Intent appIntent = context.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
        Log.e("appIntent", "" + appIntent);
        if (appIntent != null) {
            context.startActivity(appIntent);
        } else {
            appIntent = context.getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
            Log.e("appIntent", "" + appIntent);
            if (appIntent != null) {
                context.startActivity(appIntent);
            } else {
                // Fallback to the system app-details page for this package; NEW_TASK is set
                // because context need not be an activity.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The branches split at API 9 and API 8, so every version takes one of them: the
                // public details action from API 9 on, and the settings class named directly
                // before that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
                }
                context.startActivity(intent);
            }
        }
    }
    /**
     * 返回课程状态
     */

    public static String getOrderState() {
        // A fresh one-thread pool is made on each call, and f.get() blocks the caller until the
        // request finishes, so the call lasts as long as the network round trip.
        ExecutorService pool = Executors.newFixedThreadPool(1);
        //定义一个任务,向服务提交一个实现了Callable的实例即可
        MyCallableThread myCallableThread = new MyCallableThread(1);
        Future f = pool.submit(myCallableThread);
        try {
            String o = f.get().toString();
            pool.shutdown();
            return o;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // Reached only when the wait is interrupted or the task throws; the pool is still shut
        // down, and "-2" marks the failure.
        pool.shutdown();
        return "-2";
    }

    /**
     * 限制手机号码
     *
     * @param mobile
     * @return
     */
    public static boolean isTeleNum(String mobile) {
        // 1开头，第二三位为指定号段，后接8位数字
        String regex = "1((33)|(49)|(53)|(70)|(73)|(77)|(80)|(81)|(89))\\d{8}";
        // mobile must not be null, and the whole string must match, 11 digits in all:
        // "13312345678" passes (1, 33, eight digits), while "13012345678" fails because 30 is not
        // in the list.
        return mobile.matches(regex);
    }

    /**
     * 将Bitmap byte[]转换成String
     *
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            // A null bitmap yields null with nothing encoded.
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG at quality 100; JPEG keeps no alpha channel, so any transparency is lost.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//包装类
                baos.flush();
                baos.close();
                byte[] bitmapByte = baos.toByteArray();//真正执行的
                // Base64.DEFAULT inserts line breaks into long output, so the returned string
                // spans several lines.
                result = Base64.encodeToString(bitmapByte, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Overload in which a tap outside the dialog cancels it.
     */
    public static void showPicDialog(BaseActivity activity, boolean isResult, String result) {
        showPicDialog(activity, isResult, result, true);
    }

    public static void showPicDialog(BaseActivity activity, boolean isResult, String result, boolean canTouchClose) {
        frameLayout = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.public_dialog1, null);
        dialog = new AlertDialog.Builder(activity).create();
        // An empty ColorDrawable is transparent, so only the inflated layout's own images show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());//让dialog背景为透明
        dialog.show();
        // Applied after show(), on the dialog that is already visible.
        dialog.setCanceledOnTouchOutside(canTouchClose);//设置点击弹框区域外是否可取消
        //设置背景透明度
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The screen behind the dialog is dimmed to 30%.
        lp.dimAmount = 0.3f;
        dialog.getWindow().setAttributes(lp);
        ImageView bg_dialog = frameLayout.findViewById(R.id.bg_dialog);
        textView = frameLayout.findViewById(R.id.text);
        // Only the image differs between success and failure; the text is set the same way in
        // both.
        if (isResult) {
            bg_dialog.setImageResource(R.mipmap.dialog_yes);
            textView.setText(result);
        } else {
            bg_dialog.setImageResource(R.mipmap.dialog_no);
            textView.setText(result);
        }
        // Content is set after show() so this layout replaces the content the dialog installs as
        // it is shown.
        dialog.getWindow().setContentView(frameLayout);
    }

    /**
     * Needs a prior showPicDialog, since the static fields are null until then; it changes the
     * text of the current dialog and applies its layout again.
     */
    public static void changeDialogTextView(String text) {
        textView.setText(text);
        dialog.getWindow().setContentView(frameLayout);
    }

    public static void dialogDismiss() {
        // Closes only the dialog most recently built by showPicDialog.
        dialog.dismiss();
    }

    /**
     * 在外部添加短信或者网络弹窗时，可以调用此点击消失
     */

    public static void clickPicDialogDismiss(boolean isShow) {
        // With false nothing changes; with true, a tap anywhere on the dialog's layout closes it,
        // on top of the outside-tap cancel.
        if (isShow) {
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * 判断网络状态 进行页面跳转
     *
     * @param activity
     * @param videoName
     * @param loadUrl
     */
    public static void jumpToPlayVideo(BaseActivity activity, String videoName, String loadUrl) {
        // Starts playback at part 0 with play time "0".
        jumpToPlayVideo(activity, videoName, loadUrl, 0, "0");
    }

    /**
     * 判断网络状态 进行页面跳转
     *
     * @param activity
     * @param videoName
     * @param loadUrl
     */
    public static void jumpToPlayVideo(BaseActivity activity, String videoName, String loadUrl, int part, String videoPlayTime) {
        // When offline, no activity starts; the failure dialog is shown instead and made to close
        // on tap.
        if (NetUtils.isNetworkConnected()) {
            Intent intent = new Intent(activity, PlayVideoActivity.class);
            intent.putExtra("videoName", videoName);
            intent.putExtra("loadUrl", loadUrl);
            // part is sent as an int and videoPlayTime as a String under these keys.
            intent.putExtra("part", part);
            intent.putExtra("videoPlayTime", videoPlayTime);
            activity.startActivity(intent);
        } else {
            showPicDialog(activity, false, "网络连接错误，请检查网络状态");
            clickPicDialogDismiss(true);
        }

    }


}
