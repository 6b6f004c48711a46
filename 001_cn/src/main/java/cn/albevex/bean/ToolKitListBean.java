/*
 * Groups a named list of ToolKitBean entries with a more entry's findid in MoreBean;
 * isStartAnimation starts true and can be cleared by any holder, since it is public.
 */
package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

public class ToolKitListBean extends BaseSortBean implements Serializable {

    public boolean isStartAnimation = true;
    public String name;
    public MoreBean more;
    public List<ToolKitBean> list;

    public static class MoreBean implements Serializable {
        /**
         * more 的 findid
         */
        public String findid;

    }
}
