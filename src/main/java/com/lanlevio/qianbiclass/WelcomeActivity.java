/*
 * Shows the welcome layout and opens the main screen three seconds after creation.
 * BaseActivity.onCreate binds the layout and runs the empty setup hooks first; this onCreate then
 * checks the storage permission and starts the timer. The timer's onFinish launches MainActivity,
 * and onDestroy cancels the timer so that leaving the page early stops the launch.
 */
package com.lanlevio.qianbiclass;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanlevio.qianbiclass.base.BaseActivity;
import com.lanlevio.qianbiclass.main.MainActivity;

//欢迎页
public class WelcomeActivity extends BaseActivity {

    private ViewPager viewPager;
    private RadioButton rb;
    private RadioGroup radioGroup;
    private ImageView start;
    private ImageView start_go;

    /**
     * Counts down 3000 ms in 1000 ms ticks. onTick is empty, so only onFinish, about three seconds
     * after start(), has any effect.
     */
    MyCountDownTimer myCountDownTimer=new MyCountDownTimer(3000,1000);

    @Override
    protected void bindXml() {
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Started after super.onCreate, so the layout is already bound and mActivity is set when
        // the timer runs.
        myCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //离开欢迎页后不再跳转
        myCountDownTimer.cancel();
    }

    @Override
    protected void getIntentData() {

    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void setListener() {
    }

    private class MyCountDownTimer extends CountDownTimer{
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // mActivity was assigned in BaseActivity.onCreate before the timer started, so it is
            // non-null here.
            Intent intent=new Intent(mActivity, MainActivity.class);
            startActivity(intent);
        }
    }


}
