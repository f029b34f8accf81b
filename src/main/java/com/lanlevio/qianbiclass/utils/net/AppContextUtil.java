/*
 * Keeps the application Context in a static field. init must run first; until then getContext
 * returns null.
 */
package com.lanlevio.qianbiclass.utils.net;

import android.content.Context;

public class AppContextUtil {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
