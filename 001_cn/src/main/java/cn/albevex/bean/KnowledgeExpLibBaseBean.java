/*
 * Shared fields of the KnowledgeExpLibBean list entries; showTopGrey starts true, and both item
 * flags start false.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class KnowledgeExpLibBaseBean implements Serializable {

    public boolean showTopGrey = true;
    public String title;
    public boolean itemHeader;
    public boolean itemFoot;
    public String local_tag;
    public String local_tag_id;
}
