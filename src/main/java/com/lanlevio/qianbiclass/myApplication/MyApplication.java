/*
 * Holds app-wide static state for the rest of the program: the application instance and context
 * captured in onCreate, a shared list of open activities, and two static string fields that other
 * classes set and read. onCreate must run before anything reads getInstance or getContext, and
 * before the toast paths below, since they need mContext. The login profile is persisted through
 * SharedPrefUtil under fixed key names: createSharedPreferences writes it all at once,
 * changeSharedPerferences updates one type-checked key, and readSharePreferences reads one back
 * with a per-key default.
 */
package com.lanlevio.qianbiclass.myApplication;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.lanlevio.qianbiclass.utils.SharedPrefUtil;
import com.lanlevio.qianbiclass.utils.net.AppContextUtil;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

	private static MyApplication sInstance;
	public static List<Activity> activities = new ArrayList<Activity>();
	public static Context mContext;
	public static String videoTypeId;
	public static String id;

	/**
	 * Returns whatever onCreate stored, so it is null until the Application has been created.
	 */
	public static synchronized MyApplication getInstance() {
		return sInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		mContext = this;
		// The context helpers are initialised before the analytics setup, so later code can use
		// AppContextUtil as soon as onCreate returns.
		AppContextUtil.init(this);
		//第三方统计
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		UMConfigure.setLogEnabled(true);
		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE,"");
		UMConfigure.setEncryptEnabled(true);
	}

	public static Context getContext() {
		return mContext;
	}

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Asks each registered activity that is not already finishing to finish; the list itself is
	 * not cleared here, so entries go away only through removeActivity.
	 */
	public static void finishAll() {
		for (Activity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * Writes all seven profile fields in one pass, using the same key names that
	 * changeSharedPerferences and readSharePreferences switch on.
	 */
	public static void createSharedPreferences(MyModel bean) {
		SharedPrefUtil.addString("mobile", bean.getMobile());
		SharedPrefUtil.addString("key", bean.getKey());
		SharedPrefUtil.addString("nickName", bean.getNickName());
		SharedPrefUtil.addString("sex", bean.getSex());
		SharedPrefUtil.addString("birth", bean.getBirth());
		SharedPrefUtil.addString("sessionId", bean.getSessionId());
		SharedPrefUtil.addBoolean("loginState", bean.isLogin());
	}

	@SuppressWarnings("unused")
	public static void changeSharedPerferences(String key, Object object) {
		switch (key) {
		case "mobile":
			if (object instanceof String) {
				SharedPrefUtil.addString("mobile", (String) object);
			} else {
				Toast.makeText(mContext, "变量值类型错误", Toast.LENGTH_SHORT).show();
			}
			break;
		case "key":
			if (object instanceof String) {
				SharedPrefUtil.addString("key", (String) object);
			} else {
				Toast.makeText(mContext, "变量值类型错误", Toast.LENGTH_SHORT).show();
			}
			break;
		case "nickName":
			if (object instanceof String) {
				SharedPrefUtil.addString("nickName", (String) object);
			} else {
				Toast.makeText(mContext, "变量值类型错误", Toast.LENGTH_SHORT).show();
			}
			break;
		case "sex":
			if (object instanceof String) {
				SharedPrefUtil.addString("sex", (String) object);
			} else {
				Toast.makeText(mContext, "变量值类型错误", Toast.LENGTH_SHORT).show();
			}
			break;
		case "birth":
			if (object instanceof String) {
				SharedPrefUtil.addString("birth", (String) object);
			} else {
				Toast.makeText(mContext, "变量值类型错误", Toast.LENGTH_SHORT).show();
			}
			break;
		case "sessionId":
			if (object instanceof String) {
				SharedPrefUtil.addString("sessionId", (String) object);
			} else {
				Toast.makeText(mContext, "变量值类型错误", Toast.LENGTH_SHORT).show();
			}
			break;
		case "loginState":
			if (object instanceof Boolean) {
				SharedPrefUtil.addBoolean("loginState", (boolean) object);
			} else {
				Toast.makeText(mContext, "变量值类型错误", Toast.LENGTH_SHORT).show();
			}
			break;
		case "isFirstIn":
			if (object instanceof Boolean) {
				SharedPrefUtil.addBoolean("isFirstIn", (boolean) object);
			} else {
				Toast.makeText(mContext, "变量值类型错误", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			Toast.makeText(mContext, "缓存中没有此变量", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@SuppressWarnings("unused")
	public static Object readSharePreferences(String key) {
		Object object = "";
		switch (key) {
		case "mobile":
			object = SharedPrefUtil.getString("mobile", "");
			break;
		case "key":
			object = SharedPrefUtil.getString("key", "");
			break;
		case "nickName":
			object = SharedPrefUtil.getString("nickName", "");
			break;
		case "sex":
			object = SharedPrefUtil.getString("sex", "男");
			break;
		case "birth":
			object = SharedPrefUtil.getString("birth", "未定义");
			break;
		case "sessionId":
			object = SharedPrefUtil.getString("sessionId", "");
			break;
		case "loginState":
			object = SharedPrefUtil.getBoolean("loginState", false);
			break;
		case "isFirstIn":
			object = SharedPrefUtil.getBoolean("isFirstIn", true);
			break;
		default:
			break;
		}
		return object;
	}

}
