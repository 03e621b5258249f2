/*
 * Holder for a PutInfo and a CustomModel, the same pair InitTrtc carries, marked Serializable with
 * a fixed serialVersionUID so written instances keep matching this class.
 */
package com.hospital.civil.appui.message.bean;

import com.hospital.civil.appui.message.im.factory.CustomModel;

import java.io.Serializable;

public class UserIMPut implements Serializable {
    private static final long serialVersionUID = 8588581923787400744L;
    private PutInfo putInfo;

    public PutInfo getPutInfo() {
        return putInfo;
    }

    public void setPutInfo(PutInfo putInfo) {
        this.putInfo = putInfo;
    }

    public CustomModel getCustomModel() {
        return customModel;
    }

    public void setCustomModel(CustomModel customModel) {
        this.customModel = customModel;
    }

    private CustomModel customModel;
}
