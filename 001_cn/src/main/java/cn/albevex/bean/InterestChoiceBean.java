/*
 * Holds an int status and a list of interests, each an id and a name kept as strings; the class
 * only stores values and does no checks.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class InterestChoiceBean implements Serializable {
    private List<InterestListBean> list;
    private int status;


    public List<InterestListBean> getList() {
        return list;
    }

    public void setList(List<InterestListBean> list) {
        this.list = list;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }



    /**
     * This class is static nested, so an entry can be created on its own without an enclosing
     * InterestChoiceBean.
     */
    public static class InterestListBean implements Serializable{

        private String interest_id;
        private String name;

        public String getInterest_id() {
            return interest_id;
        }

        public void setInterest_id(String interest_id) {
            this.interest_id = interest_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
