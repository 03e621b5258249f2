/*
 * Wraps a received message, or builds an outgoing one holding a single custom element with the
 * given description and the string's bytes as its data.
 */
package com.hospital.civil.appui.message.im.factory;

import com.hospital.civil.api.Config;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;

public class CustomMessage extends Message {

    public CustomMessage(TIMMessage message) {
        super.message = message;
    }

    public CustomMessage(String message, String desc,int code) {
        super.message = new TIMMessage();

        // Only the HANDS_CODE case gets offline push settings, with the badge turned off and a
        // named sound for iOS devices; other codes send with the defaults.
        if (code== Config.HANDS_CODE) {
            TIMMessageOfflinePushSettings settings = new TIMMessageOfflinePushSettings();
            TIMMessageOfflinePushSettings.IOSSettings iosSettings = new TIMMessageOfflinePushSettings.IOSSettings();
            iosSettings.setBadgeEnabled(false);
            iosSettings.setSound("trtc.mp3");//苹果系统的响铃声音
            settings.setIosSettings(iosSettings);
            super.message.setOfflinePushSettings(settings);
        }

        TIMCustomElem elem = new TIMCustomElem();
        elem.setDesc(desc);
        // getBytes() uses the default charset, which on Android is UTF-8, so the receiving side
        // must decode with the same charset.
        elem.setData(message.getBytes());
        super.message.addElement(elem);
    }
}
