/*
 * Holds one page of missed-call entries and the total count across all pages; a field never set
 * stays 0 or null, and the list is shared, not copied.
 */
package com.hospital.civil.appui.me.bean;

import java.util.List;

/**
 * 未接记录的一页及总数
 */
public class MissCallBean {
    private int totalCount;
    private List<MissCallList> missedCallVoList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<MissCallList> getMissedCallVoList() {
        return missedCallVoList;
    }

    public void setMissedCallVoList(List<MissCallList> missedCallVoList) {
        this.missedCallVoList = missedCallVoList;
    }
}
