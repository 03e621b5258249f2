// Stand-in for the vivo push SDK's OpenClientPushMessageReceiver, written for this project: a receiver that
// hands a registration broadcast (ACTION_REGID with the id in EXTRA_REGID) to onReceiveRegId.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {
    private static final String ACTION_REGID = "com.vivo.pushclient.action.RECEIVE";
    private static final String EXTRA_REGID = "regId";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_REGID.equals(intent.getAction()) && intent.hasExtra(EXTRA_REGID)) {
            onReceiveRegId(context, intent.getStringExtra(EXTRA_REGID));
        }
    }

    public abstract void onReceiveRegId(Context context, String regId);

    public abstract void onNotificationMessageClicked(Context context, UPSNotificationMessage message);
}
