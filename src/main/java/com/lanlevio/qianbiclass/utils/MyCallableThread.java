/*
 * Runs one server request, chosen by the code passed to the constructor, and is meant to be
 * submitted to an executor as CommonUtil.getOrderState does. Requests read the stored mobile
 * number from preferences and the current video id or type id from static fields of MyApplication,
 * then post them as form parameters. Each returns the reply text, or "-2" when the id it needs is
 * null. Codes with no case, SET_HEAD among them, return null.
 */
package com.lanlevio.qianbiclass.utils;

import android.util.Log;

import com.lanlevio.qianbiclass.myApplication.MyApplication;
import com.lanlevio.qianbiclass.utils.net.HttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class MyCallableThread implements Callable {
    /**
     * Request code that call() matches against the constants below.
     */
    int name;
    public static final int CHECK_ORDER_STATE = 1;
    public static final int SET_HEAD = 2;
    public static final int DELETE_HIS = 3;
    public static final int DELETE_COL = 4;
    public static final int ADD_PLAYNUM = 5;

    public MyCallableThread(int name) {
        this.name = name;
    }

    @Override
    public Object call() throws Exception {
        String strResult = null;
        Map<String, String> params = new HashMap<>();
        switch (name) {
            case CHECK_ORDER_STATE:
                // Mobile number saved under DataConstants.MOBILE, sent as the mobile parameter.
                String mobile = (String) MyApplication.readSharePreferences(DataConstants.MOBILE);
                params.put("mobile", mobile);
                strResult = HttpUtils.submitPostData("http://203.0.113.1:9000/QZY/CheckOrderStatus", params, "utf-8");
                Log.e("Check_orderResult", strResult);

                break;
            case DELETE_HIS:
                // Without a current video id, no request is made and "-2" is returned.
                if (MyApplication.id != null) {
                    mobile = (String) MyApplication.readSharePreferences(DataConstants.MOBILE);
                    params.put("mobile", mobile);
                    params.put("id", MyApplication.id);
                    strResult = HttpUtils.submitPostData("http://203.0.113.2:9000/LEXUE/removeHistory", params, "utf-8");
                    Log.e("Check_deleteResult3", strResult);
                } else {
                    Log.e("视频id===", "为空");
                    return "-2";
                }
                break;
            case DELETE_COL:
                if (MyApplication.videoTypeId != null) {
                    mobile = (String) MyApplication.readSharePreferences(DataConstants.MOBILE);
                    params.put("mobile", mobile);
                    params.put("videoTypeId", MyApplication.videoTypeId);
                    strResult = HttpUtils.submitPostData("http://203.0.113.2:9000/LEXUE/delCollection", params, "utf-8");
                    Log.e("Check_deleteResult4", strResult);
                    // Only this case reads the reply: a body containing "result":"0" gives "0",
                    // and anything else gives "-2".
                    if (strResult.contains("\"result\":\"0\""))
                        return "0";
                    return "-2";

                } else {
                    Log.e("视频typeId===", "为空");
                    return "-2";
                }

            case ADD_PLAYNUM:

                // Sends only the video id, with no mobile number.
                if (MyApplication.id != null) {
                    params.put("id", MyApplication.id);
                    strResult = HttpUtils.submitPostData("http://203.0.113.2:9000/LEXUE/addPlayTimes", params, "utf-8");
                    Log.e("Check_deleteResult5", strResult);
                } else {
                    Log.e("视频id===", "为空");
                    return "-2";
                }

                break;
            default:


                break;
        }


        // Raw reply text for CHECK_ORDER_STATE, DELETE_HIS and ADD_PLAYNUM; null for codes with no
        // case.
        return strResult;
    }
}
