/*
 * Groups three string lists, pv, click and pv_visibility, held as extra_code by the list, normal
 * and screen ad models.
 */
package cn.albevex.adsdk.model;

import java.io.Serializable;
import java.util.List;

public class ExtraCode implements Serializable{
    public List<String> pv;
    public List<String> click;
    public List<String> pv_visibility;
}
