/*
 * Static ringtone player that holds at most one looping MediaPlayer in a static field.
 * playFromRawFile2 releases any current player before creating a new one, and stopPlayFromRawFile
 * releases it and clears the field. Both are synchronized on the class, so a start and a stop
 * cannot interleave. The volume helpers move the music stream by one step and show the system
 * volume UI.
 */
package com.hospital.civil.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.hospital.civil.R;

/**
 * 来电铃声：循环播放 R.raw.ringing（媒体音量）
 */
public class CallIMAudio {
    private static MediaPlayer mPlayer;

    /** 正在使用的播放器，停止后为 null */
    public static MediaPlayer getmPlayer() {
        return mPlayer;
    }

    /** 从头循环播放铃声，先停掉正在响的 */
    public static synchronized void playFromRawFile2(Context context) {
        stopPlayFromRawFile();
        // 资源无法播放时 create 返回 null
        mPlayer = MediaPlayer.create(context.getApplicationContext(), R.raw.ringing);
        if (mPlayer == null) return;
        mPlayer.setLooping(true);
        mPlayer.start();
    }

    public static synchronized void stopPlayFromRawFile() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    public static void raiseMusicVolume(Context context) {
        adjust(context, AudioManager.ADJUST_RAISE);
    }

    public static void lowerMusicVolume(Context context) {
        adjust(context, AudioManager.ADJUST_LOWER);
    }

    private static void adjust(Context context, int direction) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI);
    }
}
