/*
 * Holds silentmode as a string and is_midnightnotice as an int, 0 until set.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class NoticeBean implements Serializable{

    public String silentmode;
    public int is_midnightnotice;//是否开启深夜静默
}
