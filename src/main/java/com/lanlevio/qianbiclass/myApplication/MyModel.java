/*
 * Holds one user's account data with getters only. No code here assigns the fields, so a new
 * instance gives null for every string and false from isLogin.
 */
package com.lanlevio.qianbiclass.myApplication;

/**
 * 用户信息
 */
public class MyModel {

    private String mobile;
    private String key;
    private String nickName;
    private String sex;
    private String birth;
    private String sessionId;
    private boolean loginState;

    public String getMobile() {
        return mobile;
    }

    public String getKey() {
        return key;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getBirth() {
        return birth;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isLogin() {
        return loginState;
    }
}
