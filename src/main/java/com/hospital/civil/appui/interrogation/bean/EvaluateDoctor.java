/*
 * Write-only rating of one doctor: the three setters fill it, and with no getters the fields are
 * read only when it is turned into JSON.
 */
package com.hospital.civil.appui.interrogation.bean;

/**
 * 通话后对一位医生的评价，列表以 JSON 再 Base64 提交
 */
public class EvaluateDoctor {
    private String doctorId;
    private String comment;
    private int satisfactionDegree;

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSatisfactionDegree(int satisfactionDegree) {
        this.satisfactionDegree = satisfactionDegree;
    }
}
