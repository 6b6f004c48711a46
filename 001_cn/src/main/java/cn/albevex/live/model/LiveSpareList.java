/*
 * Serializable wrapper around a list of Spare entries, each with pay id, pay type and name.
 */
package cn.albevex.live.model;

import java.io.Serializable;
import java.util.List;

public class LiveSpareList implements Serializable {
   public List<Spare> list;


   public class Spare implements Serializable{
        public String pay_id;
        public String pay_type;
        public String name;
    }
}
