// Stand-in for the Tencent IM SDK's TIMConversation, written for this project: a handle on the logged-in
// user's conversation with one peer (TIMManager keeps the messages). Callbacks come on the main looper.
package com.tencent.imsdk;

public class TIMConversation {
    private final String peer;

    TIMConversation(String peer) {
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMMessage getLastMsg() {
        return TIMManager.getInstance().getLastMsg(peer);
    }

    /** 发送消息：存为本会话最后一条消息（需已登录） */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        TIMManager m = TIMManager.getInstance();
        if (!m.store(this, msg)) {
            m.post(() -> cb.onError(6014, "not logged in"));
            return;
        }
        m.post(() -> cb.onSuccess(msg));
    }

    /** 在线消息：此处与 sendMessage 相同 */
    public void sendOnlineMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        sendMessage(msg, cb);
    }
}
