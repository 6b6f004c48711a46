/*
 * Names one group of tools and holds its ToolsBean list, both as public fields.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class ToolNewBean implements Serializable{

    public String name;
    public List<ToolsBean> tool_list;
}
