/*
 * Plain Serializable record of a knowledge tag: its id, name, title and summary.
 */
package cn.albevex.module.knowledge.bean;

import java.io.Serializable;

/**
 * Description：知识库标签
 */

public class KnowledgeTagBean implements Serializable {
    public String tag_id;
    public String name;
    public String title;
    public String summary;

}
