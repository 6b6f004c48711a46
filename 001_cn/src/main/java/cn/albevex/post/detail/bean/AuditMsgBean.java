/*
 * Serializable holder of four strings (an audit error number, an audit message, a credit and a
 * type), with plain getters and setters that check nothing, so any of them may be null.
 */
package cn.albevex.post.detail.bean;

import java.io.Serializable;

/**
 * Being Serializable lets DetailEntry, itself Serializable, keep one in its auditMsg field.
 */
public class AuditMsgBean implements Serializable {
    private String auditerrno;
    private String auditmsg;
    private String credit;
    private String type;

    public String getAuditerrno() {
        return this.auditerrno;
    }

    public String getAuditmsg() {
        return this.auditmsg;
    }

    public String getCredit() {
        return this.credit;
    }

    public String getType() {
        return this.type;
    }

    public void setAuditerrno(String auditerrno) {
        this.auditerrno = auditerrno;
    }

    public void setAuditmsg(String auditmsg) {
        this.auditmsg = auditmsg;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setType(String type) {
        this.type = type;
    }
}
