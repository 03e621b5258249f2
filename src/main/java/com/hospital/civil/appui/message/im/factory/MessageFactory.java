/*
 * Wraps a message as CustomMessage only when its first element is custom; any other type returns
 * null, which PushUtil checks before using the result.
 */
package com.hospital.civil.appui.message.im.factory;

import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;

public class MessageFactory {
    private MessageFactory() {
    }

    public static Message getMessage(TIMMessage item) {
        if (item.getElement(0).getType() == TIMElemType.Custom) {//自定义消息
            return new CustomMessage(item);
        }
        return  null;
    }
}
