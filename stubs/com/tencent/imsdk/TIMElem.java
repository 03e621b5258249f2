// Stand-in for the Tencent IM SDK's TIMElem, written for this project: one part of a message.
package com.tencent.imsdk;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
