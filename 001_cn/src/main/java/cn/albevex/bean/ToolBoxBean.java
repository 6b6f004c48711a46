/*
 * Public holder for a list of ToolNewBean groups, with no logic.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class ToolBoxBean implements Serializable {

    public List<ToolNewBean> list;
}
