/*
 * Carries three public strings: an image, a uid and a URL.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class FansEntrance implements Serializable {
    public String camp_img;
    public String uid;
    public String camp_url;
}
