/*
 * Adds three public strings to AdBean; the getters only return them.
 */
package cn.albevex.bean;

public class HotLineImgBean extends AdBean {
    /**
     * Public fields, so they can be written directly as well as read through the getters.
     */
    public String isad;

    public String phonepic;

    public String subject;

    public String getIsad() {
        return isad;
    }

    public String getPhonepic() {
        return phonepic;
    }

    public String getSubject() {
        return subject;
    }

}
