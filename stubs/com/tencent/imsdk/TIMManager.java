// Stand-in for the Tencent IM SDK's TIMManager, written for this project: an in-process IM. It logs one user
// in, keeps that user's conversations (one per peer, with the last message), stores what is sent, and takes
// messages from the server side through deliver() (what the doctor's app sends). Callbacks and listeners run
// on the main looper.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class TIMManager {
    private static final TIMManager instance = new TIMManager();
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    /** 每个 peer 的最后一条消息，按到达先后排列：最新的在最后 */
    private final LinkedHashMap<String, TIMMessage> lastMsgs = new LinkedHashMap<>();
    private TIMUserConfig userConfig = new TIMUserConfig();
    private String loginUser = "";
    private long lastMsgId;
    private TIMOfflinePushSettings offlinePushSettings;
    private TIMOfflinePushToken offlinePushToken;

    public static TIMManager getInstance() {
        return instance;
    }

    /** 进程内的 IM，没有要初始化的 */
    public void init(Context context) {
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    /**
     * This stub accepts any non-empty user sig without checking it, while the Tencent IM SDK
     * verifies it with the server and reports a failed login for a bad or expired one.
     */
    public void login(String identifier, String userSig, TIMCallBack cb) {
        if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            post(() -> cb.onError(6017, "invalid identifier or user sig"));
            return;
        }
        synchronized (this) {
            if (!identifier.equals(loginUser)) lastMsgs.clear();
            loginUser = identifier;
        }
        post(cb::onSuccess);
    }

    public void logout(TIMCallBack cb) {
        signOut();
        post(cb::onSuccess);
    }

    /** 当前登录用户，未登录为 "" */
    public synchronized String getLoginUser() {
        return loginUser;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        TIMConversation c = conversations.get(peer);
        if (c == null) {
            c = new TIMConversation(peer);
            conversations.put(peer, c);
        }
        return c;
    }

    /** 有消息的会话，按最后一条消息先后排列（最新的在最后） */
    public synchronized List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        for (TIMMessage m : lastMsgs.values()) list.add(m.getConversation());
        return list;
    }

    /**
     * Only the peer's last message is dropped here. The cached TIMConversation handle stays in
     * conversations, and there is no stored message history to delete, unlike the real SDK.
     */
    public synchronized boolean deleteConversationAndLocalMsgs(TIMConversationType type, String peer) {
        return lastMsgs.remove(peer) != null;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public synchronized void setOfflinePushSettings(TIMOfflinePushSettings settings) {
        offlinePushSettings = settings;
    }

    public synchronized TIMOfflinePushSettings getOfflinePushSettings() {
        return offlinePushSettings;
    }

    /** 上报厂商推送 token，需已登录 */
    public void setOfflinePushToken(TIMOfflinePushToken token, TIMCallBack cb) {
        synchronized (this) {
            if (loginUser.isEmpty()) {
                post(() -> cb.onError(6014, "not logged in"));
                return;
            }
            offlinePushToken = token;
        }
        post(cb::onSuccess);
    }

    public synchronized TIMOfflinePushToken getOfflinePushToken() {
        return offlinePushToken;
    }

    /**
     * 服务端投递：fromPeer 发给登录用户的消息。存为与 fromPeer 会话的最后一条消息，再交给消息监听。
     * 无人登录时不投递，返回 false。
     */
    public boolean deliver(String fromPeer, TIMMessage msg) {
        if (!store(getConversation(TIMConversationType.C2C, fromPeer), msg)) return false;
        List<TIMMessage> list = Collections.singletonList(msg);
        post(() -> {
            for (TIMMessageListener l : listeners) {
                if (l.onNewMessages(list)) break;
            }
        });
        return true;
    }

    /** 服务端：该账号在别处登录，当前用户被踢下线 */
    public void kickOffline() {
        TIMUserStatusListener l = signOut();
        if (l != null) post(l::onForceOffline);
    }

    /** 服务端：当前用户的 userSig 过期 */
    public void expireUserSig() {
        TIMUserStatusListener l = signOut();
        if (l != null) post(l::onUserSigExpired);
    }

    /** 登出；原先有人登录时返回要通知的状态监听 */
    private synchronized TIMUserStatusListener signOut() {
        TIMUserStatusListener l = loginUser.isEmpty() ? null : userConfig.getUserStatusListener();
        loginUser = "";
        lastMsgs.clear();
        return l;
    }

    synchronized TIMMessage getLastMsg(String peer) {
        return lastMsgs.get(peer);
    }

    /** 存入会话（未登录返回 false）：时间戳（秒）、递增的唯一 id；存为最后一条消息 */
    synchronized boolean store(TIMConversation c, TIMMessage msg) {
        if (loginUser.isEmpty()) return false;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.uniqueId = ++lastMsgId;
        msg.conversation = c;
        lastMsgs.remove(c.getPeer());
        lastMsgs.put(c.getPeer(), msg);
        return true;
    }

    void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
