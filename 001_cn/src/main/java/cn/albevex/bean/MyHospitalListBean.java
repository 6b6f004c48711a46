package cn.albevex.bean;

import java.io.Serializable;

/**
 * A hospital circle of the city (mmq_hospital_list): the hospital's name and its circle id.
 */
public class MyHospitalListBean implements Serializable {

    private String name;
    private String fid;

    public String getName() {
        return name;
    }

    public String getFid() {
        return fid;
    }
}
