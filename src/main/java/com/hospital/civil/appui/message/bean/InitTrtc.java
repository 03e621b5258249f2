/*
 * Plain holder pairing a PutInfo with a CustomModel, both null until set; it carries the same two
 * fields as UserIMPut but is not Serializable.
 */
package com.hospital.civil.appui.message.bean;

import com.hospital.civil.appui.message.im.factory.CustomModel;

public class InitTrtc {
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
