/*
 * Carries one page of consultation records with its page number; the list is passed through as
 * given, without copying or checks.
 */
package com.hospital.civil.appui.me.bean;

import java.util.List;

/**
 * MeFragment 发给 TreatmentFragment 的一页咨询记录
 */
public class TreatBean {
    private int page;
    private List<RecordListV> medRecordList;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<RecordListV> getMedRecordList() {
        return medRecordList;
    }

    public void setMedRecordList(List<RecordListV> medRecordList) {
        this.medRecordList = medRecordList;
    }
}
