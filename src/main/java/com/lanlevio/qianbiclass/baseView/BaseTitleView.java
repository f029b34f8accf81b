/*
 * A plain View subclass that has only the single-Context constructor and no drawing or layout of
 * its own.
 */
package com.lanlevio.qianbiclass.baseView;

import android.content.Context;
import android.view.View;

/**
 * 头部
 */
public class BaseTitleView extends View {
    public BaseTitleView(Context context) {
        super(context);
    }

}
