/*
 * Holds a list of Collect entries. Collect is a non-static inner class, so each instance needs an
 * enclosing McCollect.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class McCollect implements Serializable {

    public List<Collect> list;


    public class Collect implements Serializable{

        public String id;
        public String uid;
        public String title;
        public String classid;
        public String dateline;
        public String url;
    }
}
