// Stand-in for the Tencent IM SDK's TIMMessage, written for this project: a list of elements and its offline
// push settings; time stamp (seconds), unique id and conversation are set when the message is sent or delivered.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    long timestamp;
    long uniqueId;
    TIMConversation conversation;
    private TIMMessageOfflinePushSettings offlinePushSettings;

    /** 返回 0 表示添加成功 */
    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    /** 本条消息的离线推送设置（对方不在线时推送用） */
    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    public TIMMessageOfflinePushSettings getOfflinePushSettings() {
        return offlinePushSettings;
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public long timestamp() {
        return timestamp;
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }

    public TIMConversation getConversation() {
        return conversation;
    }
}
