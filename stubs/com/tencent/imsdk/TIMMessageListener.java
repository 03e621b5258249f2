// Stand-in for the Tencent IM SDK's TIMMessageListener, written for this project: new messages for the
// logged-in user. Returning true stops the list from reaching the listeners added after this one.
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
