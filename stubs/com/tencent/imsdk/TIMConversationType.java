// Stand-in for the Tencent IM SDK's TIMConversationType, written for this project.
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C
}
