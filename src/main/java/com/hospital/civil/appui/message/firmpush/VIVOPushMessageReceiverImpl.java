/*
 * Subclasses the push SDK's client receiver with both callbacks left empty, so the registration id
 * and notification clicks arrive but are not acted on.
 */
package com.hospital.civil.appui.message.firmpush;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * VIVO 推送
 */

public class VIVOPushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    @Override
    public void onReceiveRegId(Context context, String s) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }
}
