/*
 * Extends the standard player so the thumbnail stretches to fill its view, and so that, when a
 * part finishes, control passes to PlayVideoActivity in place of the standard complete UI. That
 * activity starts the next part in the current screen mode, normal or fullscreen, and any other
 * screen mode does nothing.
 */
package com.lanlevio.qianbiclass.playVideo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayerStandard;

public class ZJVideoPlayer extends JZVideoPlayerStandard {

    public ZJVideoPlayer(Context context) {
        super(context);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }


    public ZJVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();

    }

    @Override
    public void changeUiToComplete() {
        switch (currentScreen) {
            case SCREEN_WINDOW_NORMAL:
                Log.e("notfull", "fff");
                PlayVideoActivity.play_normal();
                break;
            case SCREEN_WINDOW_FULLSCREEN:
                Log.e("full", "fff");
                PlayVideoActivity.play_fullScreen();
                break;
        }
    }
}
