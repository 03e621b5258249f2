/*
 * Pairs two SingleDoctor records, a doctor and a village doctor, set and read independently;
 * either one may be null.
 */
package com.hospital.civil.appui.interrogation.bean;

public class SingleAndVillageDoctor {

    private SingleDoctor doctorDto;
    private SingleDoctor villageDoctorDto;

    public SingleDoctor getDoctorDto() {
        return doctorDto;
    }

    public void setDoctorDto(SingleDoctor doctorDto) {
        this.doctorDto = doctorDto;
    }

    public SingleDoctor getVillageDoctorDto() {
        return villageDoctorDto;
    }

    public void setVillageDoctorDto(SingleDoctor villageDoctorDto) {
        this.villageDoctorDto = villageDoctorDto;
    }
}
