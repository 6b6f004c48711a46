package cn.albevex.bean;

import java.io.Serializable;

/**
 * One city of the city list: its id, its name (led by its index letter) and, where the server
 * gives one, the letter it is filed under.
 */
public class CityBean implements Serializable {

    private String id;
    private String name;
    private String ele;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEle() {
        return ele;
    }
}
