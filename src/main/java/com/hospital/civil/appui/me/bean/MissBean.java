/*
 * Holds one page of missed-call entries with its page number; the list is stored and returned as
 * given, so the holder and its caller share it.
 */
package com.hospital.civil.appui.me.bean;

import java.util.List;

/**
 * MeFragment 发给 MissCallFragment 的一页未接记录
 */
public class MissBean {
    private int page;
    private List<MissCallList> missedCallVoList;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<MissCallList> getMissedCallVoList() {
        return missedCallVoList;
    }

    public void setMissedCallVoList(List<MissCallList> missedCallVoList) {
        this.missedCallVoList = missedCallVoList;
    }
}
