/*
 * Static helpers that pass IM login and logout straight to the IM manager singleton; results
 * arrive only through the callback passed in.
 */
package com.hospital.civil.appui.message.im.service;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * IM 登录、登出
 */
public class LoginBusiness {

    /**
     * Private so the class is used only through its static methods.
     */
    private LoginBusiness() {
    }

    /**
     * @param identify 用户 id
     * @param userSig  IM 签名
     */
    public static void loginIm(String identify, String userSig, TIMCallBack callBack) {
        TIMManager.getInstance().login(identify, userSig, callBack);
    }

    public static void logout(TIMCallBack callBack) {
        TIMManager.getInstance().logout(callBack);
    }
}
