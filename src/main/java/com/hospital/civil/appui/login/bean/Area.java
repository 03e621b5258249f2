/*
 * Node of a region tree, as returned in the server's area list and serialized together with its
 * children.
 */
package com.hospital.civil.appui.login.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 地区（县、乡镇、村）；childsArea 为下一级。toString 返回 name，地址滚轮直接显示它
 */
public class Area implements Serializable {
    /**
     * Fixed so serialized trees stay readable after compatible changes.
     */
    private static final long serialVersionUID = -1390115604913308726L;
    private int id;
    private String name;
    private String fullName;
    /**
     * Next level down; each child is again an Area with its own list.
     */
    private List<Area> childsArea;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public List<Area> getChildsArea() {
        return childsArea;
    }

    public void setChildsArea(List<Area> childsArea) {
        this.childsArea = childsArea;
    }

    @Override
    public String toString() {
        // Returns name, which is null if name was never set.
        return name;
    }
}
