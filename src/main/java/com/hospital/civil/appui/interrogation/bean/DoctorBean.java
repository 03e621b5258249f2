package com.hospital.civil.appui.interrogation.bean;

public class DoctorBean {

    private UserDoct userDO;
    /**
     * userDoctorDO and userDoctorVo share the DoctorDo type but are separate fields; setting one
     * leaves the other untouched.
     */
    private DoctorDo userDoctorDO;
    private DoctorDo userDoctorVo;
    private LocationDO locationDO;
    private HospitalDO hospitalDO;
    private DoctorDepartmentDO doctorDepartmentDO;
    /**
     * Null until setDoctorRankDO is called; callers reading it must allow for that.
     */
    private DoctorRankDO doctorRankDO;

    public UserDoct getUserDO() {
        return userDO;
    }

    public void setUserDO(UserDoct userDO) {
        this.userDO = userDO;
    }

    public DoctorDo getUserDoctorDO() {
        return userDoctorDO;
    }

    public void setUserDoctorDO(DoctorDo userDoctorDO) {
        this.userDoctorDO = userDoctorDO;
    }

    public DoctorDo getUserDoctorVo() {
        return userDoctorVo;
    }

    public void setUserDoctorVo(DoctorDo userDoctorVo) {
        this.userDoctorVo = userDoctorVo;
    }

    public LocationDO getLocationDO() {
        return locationDO;
    }

    public void setLocationDO(LocationDO locationDO) {
        this.locationDO = locationDO;
    }

    public HospitalDO getHospitalDO() {
        return hospitalDO;
    }

    public void setHospitalDO(HospitalDO hospitalDO) {
        this.hospitalDO = hospitalDO;
    }

    public DoctorDepartmentDO getDoctorDepartmentDO() {
        return doctorDepartmentDO;
    }

    public void setDoctorDepartmentDO(DoctorDepartmentDO doctorDepartmentDO) {
        this.doctorDepartmentDO = doctorDepartmentDO;
    }

    public DoctorRankDO getDoctorRankDO() {
        return doctorRankDO;
    }

    public void setDoctorRankDO(DoctorRankDO doctorRankDO) {
        this.doctorRankDO = doctorRankDO;
    }
}
