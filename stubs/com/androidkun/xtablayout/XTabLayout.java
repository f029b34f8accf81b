/*
 * Stand-in for the XTabLayout library (com.androidkun:XTabLayout), which no registry serves.
 * XTabLayout is a TabLayout variant: this one hands all the work on to the support design library's TabLayout.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class XTabLayout extends TabLayout {

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
