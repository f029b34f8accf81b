/*
 * Reads and writes booleans and strings in one private preferences file named config. Any method
 * opens it from MyApplication.mContext on first use and keeps it in a static field. Writes use
 * commit(), so each value is stored before the method returns.
 */
package com.lanlevio.qianbiclass.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanlevio.qianbiclass.myApplication.MyApplication;

public class SharedPrefUtil {


    private static final String SHAREDPREF_FILENAME = "config";
    private static SharedPreferences mSharedPref = null;
    
    public static void addBoolean(String key, boolean value) {
    	// MyApplication.mContext must be set before the first call to any method here.
    	if (mSharedPref == null) {
    		mSharedPref = MyApplication.mContext.getSharedPreferences( SHAREDPREF_FILENAME, Context.MODE_PRIVATE );
    	}
    	mSharedPref.edit().putBoolean( key, value ).commit();
    }
    public static boolean getBoolean(String key, boolean defValue) {
    	if (mSharedPref == null) {
    		mSharedPref = MyApplication.mContext.getSharedPreferences(SHAREDPREF_FILENAME, Context.MODE_PRIVATE);
    	}
    	// defValue is returned when the key is absent.
    	return mSharedPref.getBoolean(key, defValue);
    }

    public static void addString(String key, String value) {
    	if (mSharedPref == null) {
    		mSharedPref = MyApplication.mContext.getSharedPreferences(SHAREDPREF_FILENAME, Context.MODE_PRIVATE);
    	}
    	mSharedPref.edit().putString(key, value).commit();
    }
    
    public static String getString(String key, String defValue) {
    	if (mSharedPref == null) {
    		mSharedPref = MyApplication.mContext.getSharedPreferences( SHAREDPREF_FILENAME, Context.MODE_PRIVATE );
    	}
    	mSharedPref.getAll().toString();
    	return mSharedPref.getString(key, defValue);
    }
}
