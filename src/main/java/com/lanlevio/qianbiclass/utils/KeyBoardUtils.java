/*
 * Hides the soft keyboard for the focused view of an activity, caching the input method manager in
 * a static field after the first lookup.
 */
package com.lanlevio.qianbiclass.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtils {
    private static InputMethodManager manager;
    public static void hideInput(Context context)
    {
        if(manager==null)
            manager=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // context must be an Activity with a focused view; otherwise the cast or getCurrentFocus()
        // fails.
        manager.hideSoftInputFromWindow(((Activity)context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


}
