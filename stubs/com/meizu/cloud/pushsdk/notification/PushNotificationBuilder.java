// Stand-in for the Meizu push SDK's PushNotificationBuilder, written for this project: the notification
// style hook (the app changes nothing on it).
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
}
