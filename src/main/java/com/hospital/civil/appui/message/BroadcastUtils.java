/*
 * Reacts to ringer-mode changes by stopping or restarting the ringtone played through CallIMAudio.
 * receiver() builds a new receiver and keeps it in a static field, register() subscribes whatever
 * receiver it is given to RINGER_MODE_CHANGED_ACTION on the application context, and unregister()
 * removes the stored one. unregister() therefore matches register() only when the receiver passed
 * in was the one last returned by receiver().
 */
package com.hospital.civil.appui.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.blankj.utilcode.util.ObjectUtils;
import com.hospital.civil.base.BaseApp;
import com.hospital.civil.utils.CallIMAudio;

import java.util.Objects;

public class BroadcastUtils {
    private static BroadcastReceiver broadcastReceiver;
    public static BroadcastReceiver receiver() {
        // Each call replaces the stored receiver, so unregister() affects only the latest one
        // created.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (Objects.equals(action, AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                    AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    // Only silent and normal are handled; vibrate mode matches no case and leaves
                    // playback as it is.
                    switch (am.getRingerMode()) {//0是静音，2是响铃
                        case AudioManager.RINGER_MODE_SILENT:
                            CallIMAudio.stopPlayFromRawFile();
                            break;
                        case AudioManager.RINGER_MODE_NORMAL:
                            // Playback restarts when no player exists or the existing one has
                            // stopped, so a ringtone already playing is not started twice.
                            if (CallIMAudio.getmPlayer() != null) {
                                if (!CallIMAudio.getmPlayer().isPlaying()) {
                                    CallIMAudio.playFromRawFile2(BaseApp.getContext());
                                }
                            } else {
                                CallIMAudio.playFromRawFile2(BaseApp.getContext());
                            }
                            break;
                    }
                }
            }
        };
        return broadcastReceiver;
    }

    //动态注册广播
    public static void register(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION); //改变铃声的时候会发出广播
        BaseApp.getContext().registerReceiver(receiver, filter);
    }

    //解注册广播
    public static void unregister() {
        // Nothing is unregistered while receiver() has never been called and the field is still
        // null.
        if (!ObjectUtils.isEmpty(broadcastReceiver)) {
            BaseApp.getContext().unregisterReceiver(broadcastReceiver);
        }
    }
}
