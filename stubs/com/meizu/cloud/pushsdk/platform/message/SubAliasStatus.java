// Stand-in for the Meizu push SDK's SubAliasStatus, written for this project: the alias subscription result (the app reads nothing from it).
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
