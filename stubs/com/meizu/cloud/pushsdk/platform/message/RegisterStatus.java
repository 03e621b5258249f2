// Stand-in for the Meizu push SDK's RegisterStatus, written for this project: the result of registering,
// carrying the push id (the device's push token).
package com.meizu.cloud.pushsdk.platform.message;

public class RegisterStatus {
    private final String pushId;

    public RegisterStatus(String pushId) {
        this.pushId = pushId;
    }

    public String getPushId() {
        return pushId;
    }
}
