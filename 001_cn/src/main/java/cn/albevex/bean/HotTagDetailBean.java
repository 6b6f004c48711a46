/*
 * Holds one public list of KnowledgeTagBean items.
 */
package cn.albevex.bean;

import cn.albevex.module.knowledge.bean.KnowledgeTagBean;

import java.io.Serializable;
import java.util.List;

public class HotTagDetailBean implements Serializable {
    public List<KnowledgeTagBean> list;
}
