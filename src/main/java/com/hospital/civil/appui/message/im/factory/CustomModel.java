/*
 * Serializable payload of a custom IM message: a room id, a handshake state, an EUserInfo and
 * three further strings, each field with a plain getter and setter and null until set. Flags such
 * as isHuiZhen are kept as Strings rather than booleans, so callers compare them as text.
 */
package com.hospital.civil.appui.message.im.factory;

import com.hospital.civil.appui.login.bean.EUserInfo;

import java.io.Serializable;

public class CustomModel implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after fields are added, and
     * userInfo must itself be Serializable for writing to succeed.
     */
    private static final long serialVersionUID = -201220567349769942L;
    private String roomId;
    private String handshakeState;
    private EUserInfo userInfo;

    private String isHuiZhen;
    private String civilUserId;
    private String civilAreaId;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getHandshakeState() {
        return handshakeState;
    }

    public void setHandshakeState(String handshakeState) {
        this.handshakeState = handshakeState;
    }

    public EUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(EUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getIsHuiZhen() {
        return isHuiZhen;
    }

    public void setIsHuiZhen(String isHuiZhen) {
        this.isHuiZhen = isHuiZhen;
    }

    public String getCivilUserId() {
        return civilUserId;
    }

    public void setCivilUserId(String civilUserId) {
        this.civilUserId = civilUserId;
    }

    public String getCivilAreaId() {
        return civilAreaId;
    }

    public void setCivilAreaId(String civilAreaId) {
        this.civilAreaId = civilAreaId;
    }
}
