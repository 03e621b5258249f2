// Stand-in for the Meizu push SDK's SubTagsStatus, written for this project: the tag subscription result (the app reads nothing from it).
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
