/*
 * Describes one knowledge-base category as public string fields plus child, a list of
 * KnowledgeCategorySubBean entries that carry the same fields but no list of their own.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 知识库的分类
 */
public class KnowledgeCategoryBean implements Serializable {

    public String tag_id;//分类id
    public String name;//名称
    public String parent_id;
    public String weight;
    public String mode;
    public String mmq_icon;
    public String pregnancy_icon;
    public String platform;
    public String summary;//栏目介绍
    public String changed;//修改时间
    public List<KnowledgeCategorySubBean> child;


}
