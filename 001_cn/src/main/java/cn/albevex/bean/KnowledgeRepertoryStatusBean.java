/*
 * One status choice: name, mode, and a selected flag that starts false.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class KnowledgeRepertoryStatusBean implements Serializable {
    public String name;
    public String mode;
    public boolean selected;
}
