/*
 * Serializable holder for one nested HomePageBean, whose four public string fields stay null until
 * they are assigned.
 */
package cn.albevex.bean;

import java.io.Serializable;

/**
 * 版本AB测试bean
 */
public class AbTestBean implements Serializable{

    private HomePageBean home_page;


    /**
     * Returns the nested bean as stored, which is null if it was never set.
     */
    public HomePageBean getHome_page() {
        return home_page;
    }

    public void setHome_page(HomePageBean home_page) {
        this.home_page = home_page;
    }

    public static class HomePageBean implements Serializable{
        public String appid;
        public String expid;
        public String verid;
        public String version;
    }
}
