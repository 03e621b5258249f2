/*
 * Turns an incoming IM message into a system notification that opens MainActivity. pushNotify
 * accepts only messages MessageFactory recognises, whose first element is custom, and shows that
 * element's description as the text. Android 8.0 and later get a channel, while older versions use
 * default sound, vibration and lights. Every notification uses the same id, so a new message
 * replaces the previous one instead of stacking.
 */
package com.hospital.civil.appui.message.im;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.hospital.civil.MainActivity;
import com.hospital.civil.R;
import com.hospital.civil.appui.message.im.factory.Message;
import com.hospital.civil.appui.message.im.factory.MessageFactory;
import com.hospital.civil.base.BaseApp;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

/**
 * 消息提示
 */
public class PushUtil {

    private volatile static PushUtil instance = null;

    /**
     * Lazily creates one shared instance; the method is synchronized, so two threads cannot both
     * create it.
     */
    public static synchronized PushUtil getInstance() {
        if (instance == null) {
            instance = new PushUtil();
        }
        return instance;
    }

    public void pushNotify(TIMMessage msg) {
        String text;
        Message message = MessageFactory.getMessage(msg);
        // Non-custom messages yield null from MessageFactory and return without a notification.
        if (ObjectUtils.isEmpty(message)) return;
        // The cast holds because MessageFactory only returns a CustomMessage when element 0 is of
        // Custom type.
        TIMCustomElem elem = (TIMCustomElem) message.getMessage().getElement(0);
        text = elem.getDesc();
        NotificationManager notificationManager = (NotificationManager) BaseApp.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        Intent intent = new Intent(BaseApp.getContext(), MainActivity.class);
        // Brings an existing MainActivity to the front, closing anything above it, and delivers
        // the intent there rather than creating another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(BaseApp.getContext(), 0, intent, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "_1";
            String name = AppUtils.getAppName();
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            // Creating a channel whose id already exists does not add a second one, so repeating
            // this for every message is harmless.
            notificationManager.createNotificationChannel(mChannel);
            Notification.Builder builder = new Notification.Builder(BaseApp.getContext(),id);
            builder.setContentTitle("新消息")
                    .setContentText(text)
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.mipmap.app_launcher);
            notification = builder.build();

        } else {
            Notification.Builder builder = new Notification.Builder(BaseApp.getContext());
            builder.setContentTitle("新消息")
                    .setContentText(text)
                    .setContentIntent(pendingIntent)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setSmallIcon(R.mipmap.app_launcher);
            notification = builder.build();
        }
        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
        int notifyId = 1; // 通知的id为1
        notificationManager.notify(notifyId, notification);
    }
}
