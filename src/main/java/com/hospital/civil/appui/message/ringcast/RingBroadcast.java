/*
 * Broadcast receiver that forwards each broadcast it gets, with the same context and intent, to
 * one receiver obtained from BroadcastUtils when this instance is created.
 */
package com.hospital.civil.appui.message.ringcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hospital.civil.appui.message.BroadcastUtils;

/**
 * 铃声模式广播：静音停止来电铃声，响铃恢复。处理交给 BroadcastUtils 的接收者
 */
public class RingBroadcast extends BroadcastReceiver {
    private final BroadcastReceiver ring = BroadcastUtils.receiver();

    @Override
    public void onReceive(Context context, Intent intent) {
        ring.onReceive(context, intent);
    }
}
