/*
 * Serializable bean with avatar, name and amount, all stored as strings.
 */
package cn.albevex.live.model;

import java.io.Serializable;

public class SpareInfo implements Serializable {
    public String avatar;
    public String name;
    public String amount;

}
