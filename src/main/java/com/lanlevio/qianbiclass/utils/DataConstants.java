/*
 * Shared constants: preference key strings, paging defaults, the app's storage directory and
 * permission groups for saving, recording and taking photos.
 */
package com.lanlevio.qianbiclass.utils;

import android.Manifest;
import android.os.Environment;

public class DataConstants {
    /**
     * Preference key strings; the code that writes a value and the code that reads it must use the
     * same constant.
     */
    public static final String ISLOGIN="loginState";
    public static final String ISFIRSTIN="isFirstIn";
    public static final String KEY="key";
    public static final String SESSIONID="sessionId";
    public static final String MOBILE="mobile";
    public static final String NICKNAME="nickName";
    public static final String SEX="sex";
    public static final String BIRTH="birth";

    /**
     * These are mutable statics, so a change made anywhere is seen app-wide.
     */
    public static int VISIBLE_THRESHOLD=2;
    public static int PAGENUM=1;
    public static int PAGESIZE=5;

    //存放路径
    public static String SDPATH= Environment.getExternalStorageDirectory().getAbsolutePath() + "/qianbiclass";//数据存放目录

    //各种需要的权限
    public static String[] SAVE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS};
    /**
     * Each group pairs storage read and write with the permission its feature adds: audio
     * recording here and camera in the next.
     */
    public static String[] RECORD_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO};
    public static String[] PHOTO_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};


}
