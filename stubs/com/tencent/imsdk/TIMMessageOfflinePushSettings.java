// Stand-in for the Tencent IM SDK's TIMMessageOfflinePushSettings, written for this project: the per-message
// offline push options (here only the iOS badge and sound).
package com.tencent.imsdk;

public class TIMMessageOfflinePushSettings {
    private IOSSettings iosSettings;

    public void setIosSettings(IOSSettings iosSettings) {
        this.iosSettings = iosSettings;
    }

    public static class IOSSettings {
        private boolean badgeEnabled = true;
        private String sound;

        public void setBadgeEnabled(boolean badgeEnabled) {
            this.badgeEnabled = badgeEnabled;
        }

        public void setSound(String sound) {
            this.sound = sound;
        }
    }
}
