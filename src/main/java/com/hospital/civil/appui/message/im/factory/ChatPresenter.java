/*
 * Sends IM messages to one conversation, looked up once in the constructor from the peer id and
 * conversation type. Both send methods report only failures, passing the error code, description
 * and original message to the ChatView; success is ignored.
 */
package com.hospital.civil.appui.message.im.factory;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

public class ChatPresenter {
    private ChatView view;
    private TIMConversation conversation;

    public ChatPresenter(ChatView view, String peer, TIMConversationType type) {
        this.view = view;
        this.conversation = TIMManager.getInstance().getConversation(type, peer);
    }

    public void sendMessage(final TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // The message parameter is final so this callback can hand the same object back,
                // letting the view tell which send failed.
                view.onSendMessageFail(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
            }
        });
    }

    public void sendOnlineMessage(final TIMMessage message) {
        this.conversation.sendOnlineMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                view.onSendMessageFail(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
            }
        });
    }
}
