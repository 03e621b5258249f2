/*
 * Base wrapper whose package-private message field subclasses such as CustomMessage set directly.
 */
package com.hospital.civil.appui.message.im.factory;

import com.tencent.imsdk.TIMMessage;

public abstract class Message {

    TIMMessage message;

    /**
     * 获取消息
     *
     * @return 返回腾讯消息
     */
    public TIMMessage getMessage() {
        return message;
    }

}
