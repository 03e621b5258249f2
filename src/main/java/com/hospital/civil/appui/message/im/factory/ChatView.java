/*
 * Receives ChatPresenter's failed sends with error code, description and message.
 */
package com.hospital.civil.appui.message.im.factory;

import com.tencent.imsdk.TIMMessage;

/**
 * 消息提示
 */
public interface ChatView {

    void onSendMessageFail(int code, String desc, TIMMessage message);
}
