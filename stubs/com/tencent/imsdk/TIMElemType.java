// Stand-in for the Tencent IM SDK's TIMElemType, written for this project (only custom elements are used).
package com.tencent.imsdk;

public enum TIMElemType {
    Custom
}
