/*
 * Base for the app's screens. onCreate enables Umeng encryption, registers the activity with
 * MyApplication, and sets up the status bar. It then calls five abstract hooks in a fixed order:
 * bindXml, getIntentData, initViews, initData, setListener. onResume and onPause report to
 * MobclickAgent, and onDestroy undoes the registration. onRequestPermissionsResult handles request
 * codes 0 to 3: a storage grant starts a version check, and a denial shows a dialog that leads to
 * app settings or shows a toast. Helpers cover toasts, resource lookups and screen size.
 */
package com.lanlevio.qianbiclass.base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.lanlevio.qianbiclass.myApplication.MyApplication;
import com.lanlevio.qianbiclass.utils.CommonUtil;
import com.lanlevio.qianbiclass.utils.updateapk.CheckVersion;

public abstract class BaseActivity extends AppCompatActivity {
    protected BaseActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so encryption is switched on before any other setup in
        // this method runs.
        UMConfigure.setEncryptEnabled(true);
        super.onCreate(savedInstanceState);
        Log.e("BaseActivity------",getClass().getSimpleName());
        // Assigned before the hooks run, so subclasses can use mActivity inside them and in
        // anything they start from them.
        mActivity =this;
        // Paired with removeActivity in onDestroy.
        MyApplication.getInstance().addActivity(this);
        //透明状态栏
        Window window=getWindow();
        //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = window.getDecorView();
        //布局延伸到状态栏下方
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);

        // Order matters: bindXml must set the content view before initViews calls findViewById.
        // initData may use views found in initViews, and setListener runs last, so state set in
        // initData does not fire listeners.
        bindXml();
        getIntentData();
        initViews();
        initData();
        setListener();
    }

    protected abstract void bindXml();

    protected abstract void getIntentData();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void setListener();

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so that analytics sees each foreground period start and end.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.removeActivity(this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("hh","hh");
        //权限被拒绝后提示弹框的按钮监听
        DialogInterface.OnClickListener listener1=new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        //点击 是，马上设置
                        Log.e("点击","马上设置");
                        CommonUtil.getAppDetailSettingIntent(MyApplication.getContext());
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        //点击 否 暂不设置
                        Log.e("点击","稍后设置");
                        break;
                }
            }
        };

        // Code 0 is the storage request. The version check runs only when every result in
        // grantResults is granted.
        if(requestCode == 0){//读取存储
            Log.e("hh","hh1");
            if (verifyPermissions(grantResults)) { //允许后，读取后台版本
                CheckVersion cv = new CheckVersion(this, "https://203.0.113.10:9000/Enjoy/version/version.xml");
                cv.startThread();
            } else {
                // 一直被禁止了，给出弹框提示
                if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    Log.e("长期禁止","");
                    AlertDialog.Builder isExit = new AlertDialog.Builder(BaseActivity.this);
                    isExit.setTitle("提示");
                    isExit.setMessage("需设置'存储'权限才可检测是否为最新版本");
                    isExit.setPositiveButton("马上设置", listener1);
                    isExit.setNegativeButton("稍后设置",listener1);
                    isExit.show();
                }
            }
        }else if(requestCode == 1){
            Log.e("hh","hh1");
            if(!verifyPermissions(grantResults)){
                // Code 1, phone state: a permanent denial gets the settings dialog, and an
                // ordinary denial gets a toast.
                if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)){
                    Log.e("长期禁止","");
                    AlertDialog.Builder isExit = new AlertDialog.Builder(BaseActivity.this);
                    isExit.setTitle("提示");
                    isExit.setMessage("需设置读取'本机识别码'权限才可以继续订购");
                    isExit.setPositiveButton("马上设置", listener1);
                    isExit.setNegativeButton("稍后设置",listener1);
                    isExit.show();
                }else{
                    showShortToast("权限不允许无法订购");
                }
            }
        }else if(requestCode == 2){
            if(!verifyPermissions(grantResults)){
                // Codes 2 and 3 check storage and microphone together. The dialog appears if
                // either permission reports no rationale. The toast appears only when both still
                // allow asking again.
                if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)||
                        !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)){
                    Log.e("没有长期禁止","");
                    AlertDialog.Builder isExit = new AlertDialog.Builder(BaseActivity.this);
                    isExit.setTitle("提示");

                    isExit.setMessage("需同时设置'存储'和'麦克风'权限才可以继续使用");
                    isExit.setPositiveButton("马上设置", listener1);
                    isExit.setNegativeButton("稍后设置",listener1);
                    isExit.show();
                }else{
                    showShortToast("权限不允许导致无法分享");
                }
            }

        }else if(requestCode == 3){
            if(!verifyPermissions(grantResults)){
                if(!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)||
                        !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)){
                    Log.e("长期禁止","");

                    AlertDialog.Builder isExit = new AlertDialog.Builder(BaseActivity.this);
                    isExit.setTitle("提示");
                    isExit.setMessage("需同时设置'存储'和'麦克风'权限才可以继续使用");
                    isExit.setPositiveButton("马上设置", listener1);
                    isExit.setNegativeButton("稍后设置",listener1);
                    isExit.show();
                }else{
                    Toast.makeText(this, "权限不允许导致无法分享", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * 权限判断
     */
    private boolean verifyPermissions(int[] grantResults) {
        // 授权的话结果全为0
        for (int result : grantResults) {
            // Returns false at the first non-granted entry. For example, {0, -1} fails on the
            // second element. An empty array returns true.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void showLongToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showShortToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public String getResString(int id) {
        return getResources().getString(id);
    }

    public int getResColor(int id) {
        return getResources().getColor(id);
    }

    /**
     * @return 获取屏幕的高度
     */
    public int getScreenHight() {
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Fills the metrics from the default display, so the value is in pixels. getScreenWidth
        // works the same way.
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * @return 获取屏幕的宽度
     */
    public int getScreenWidth() {
        WindowManager manager = getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
