/*
 * Describes one featured department: its id, name, logo and picture URLs, detail text, a count,
 * and the featured doctors listed under it. It implements Serializable with a fixed
 * serialVersionUID, so the serialized form stays compatible across builds as long as the fields
 * remain compatible.
 */
package com.hospital.civil.appui.interrogation.bean;

import java.io.Serializable;
import java.util.List;

public class FeaturedDepartModel implements Serializable {

	
	/**
	 * featuredDepartId : 4
	 * departmentName : 普通内科
	 * logoUrl : string
	 * imageUrl : string
	 * departDetail : string
	 * featuredDoctorVos : [{"featuredDoctorId":0,"featuredDepartId":0,"featuredDoctorName":"string","featuredDoctorLogUrl":"string","featuredDoctorDetail":"string","featuredHospitalName":"string"}]
	 * totalNumber : 0
	 */

	private static final long serialVersionUID = 1368814183628631278L;
	/**
	 * Identifies the department; the nested featured doctors carry a featuredDepartId of their
	 * own, but nothing here checks that the two match.
	 */
	private int featuredDepartId;
    private String departmentName;
    private String logoUrl;
    private String imageUrl;
    private String departDetail;
    /**
     * totalNumber is stored separately from featuredDoctorVos, so it can differ from the size of
     * that list.
     */
    private int totalNumber;
    /**
     * Java serialization writes this list together with its elements, so each
     * FeaturedDoctorVosModel in it must be serializable as well, or writing the object throws
     * NotSerializableException.
     */
    private List<FeaturedDoctorVosModel> featuredDoctorVos;

    public int getFeaturedDepartId() {
        return featuredDepartId;
    }

    public void setFeaturedDepartId(int featuredDepartId) {
        this.featuredDepartId = featuredDepartId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDepartDetail() {
        return departDetail;
    }

    public void setDepartDetail(String departDetail) {
        this.departDetail = departDetail;
    }

    public List<FeaturedDoctorVosModel> getFeaturedDoctorVos() {
        return featuredDoctorVos;
    }

    public void setFeaturedDoctorVos(List<FeaturedDoctorVosModel> featuredDoctorVos) {
        this.featuredDoctorVos = featuredDoctorVos;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }
}
