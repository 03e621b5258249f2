/*
 * Holds one page of consultation records plus the total count over all pages; the list is shared
 * with the caller and is null until set.
 */
package com.hospital.civil.appui.me.bean;

import java.util.List;

/**
 * 咨询记录的一页及总数
 */
public class RecordV {
    private int totalCount;
    private List<RecordListV> medRecordList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<RecordListV> getMedRecordList() {
        return medRecordList;
    }

    public void setMedRecordList(List<RecordListV> medRecordList) {
        this.medRecordList = medRecordList;
    }
}
