/*
 * Serializable payload holding one url string.
 */
package cn.albevex.live.model;

import java.io.Serializable;

public class SpareUrl implements Serializable {
    public String url;
}
