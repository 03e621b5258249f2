// Stand-in for the Meizu push SDK's MzPushMessage, written for this project: a notification message (the app
// reads nothing from it).
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
}
