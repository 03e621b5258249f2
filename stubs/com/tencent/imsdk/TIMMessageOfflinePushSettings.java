// Stand-in for the Tencent IM SDK's TIMMessageOfflinePushSettings, written for this project: the per-message
// offline push options. The app sets only the iOS badge and sound, which mean nothing here.
package com.tencent.imsdk;

public class TIMMessageOfflinePushSettings {
    public void setIosSettings(IOSSettings iosSettings) {
    }

    public static class IOSSettings {
        public void setBadgeEnabled(boolean badgeEnabled) {
        }

        public void setSound(String sound) {
        }
    }
}
