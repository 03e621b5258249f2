// Stand-in for the Meizu push SDK's UnRegisterStatus, written for this project: the unregister result (the app reads nothing from it).
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
}
