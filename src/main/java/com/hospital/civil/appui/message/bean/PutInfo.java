/*
 * Serializable holder for the data of one video call: the room, the local user's id, name and
 * signature, and the doctor's id, name, image address and hospital.
 */
package com.hospital.civil.appui.message.bean;

import java.io.Serializable;

/**
 * 一次视频通话双方的信息；随 UserIMPut 序列化
 */
public class PutInfo implements Serializable {
    /**
     * Fixed so that an instance written by one build can be read by another while the fields stay
     * compatible; changing it makes earlier serialized data unreadable.
     */
    private static final long serialVersionUID = 4260844922312503953L;
    /**
     * Defaults to 0 until set.
     */
    private int roomId;
    private String userId;
    private String myName;
    /**
     * Passed through unchanged; this class neither creates nor checks the signature.
     */
    private String videoSig;
    private String doctorId;
    private String doctorName;
    private String doctorImgUrl;
    private String doctorHospName;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMyName() {
        return myName;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }

    public String getVideoSig() {
        return videoSig;
    }

    public void setVideoSig(String videoSig) {
        this.videoSig = videoSig;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorImgUrl() {
        return doctorImgUrl;
    }

    public void setDoctorImgUrl(String doctorImgUrl) {
        this.doctorImgUrl = doctorImgUrl;
    }

    public String getDoctorHospName() {
        return doctorHospName;
    }

    public void setDoctorHospName(String doctorHospName) {
        this.doctorHospName = doctorHospName;
    }
}
