// Stand-in for the Meizu push SDK's PushSwitchStatus, written for this project: the push switch result (the app reads nothing from it).
package com.meizu.cloud.pushsdk.platform.message;

public class PushSwitchStatus {
}
