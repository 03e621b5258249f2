/*
 * One user's review of a doctor: reviewer name and avatar, rating, text and time.
 */
package com.hospital.civil.appui.interrogation.bean;

/**
 * 医生的一条评价；satisfactionDegree 4..1（非常满意..不满意）
 */
public class CommentBean {
    private String userName;
    private String headUrl;
    /**
     * Plain int that is 0 until set, which matches none of the listed ratings.
     */
    private int satisfactionDegree;
    private String comment;
    /**
     * Timestamp kept as text exactly as received.
     */
    private String gmtCreate;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getSatisfactionDegree() {
        return satisfactionDegree;
    }

    public void setSatisfactionDegree(int satisfactionDegree) {
        this.satisfactionDegree = satisfactionDegree;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }
}
