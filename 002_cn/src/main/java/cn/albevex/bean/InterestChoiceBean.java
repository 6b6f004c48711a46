/*
 * Holds a status int and a list of InterestListBean entries, each pairing a name with an
 * interest_id String.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class InterestChoiceBean implements Serializable{
    private List<InterestListBean> list;
    /**
     * status is an int, so it reads 0 when never set.
     */
    private int status;
    public void setStatus(int status){
        this.status = status;
    }
    public int getStatus(){
        return this.status;
    }
    public void setList(List<InterestListBean> list){
        this.list = list;
    }
    public List<InterestListBean> getList(){
        return this.list;
    }
    /**
     * Static nested, so it can be built without an outer InterestChoiceBean. interest_id is a
     * String, so compare ids with equals rather than ==.
     */
    public  static class InterestListBean implements Serializable{
        private String name;
        private String interest_id;
        public void setName(String name){
            this.name = name;
        }
        public void setInterest_id(String interest_id){
            this.interest_id = interest_id;
        }
        public String getName(){
            return this.name;
        }
        public String getInterest_id(){
            return this.interest_id;
        }
    }
}
