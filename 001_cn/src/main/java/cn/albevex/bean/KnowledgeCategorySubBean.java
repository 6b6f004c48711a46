/*
 * Describes one knowledge sub-category with public string fields and turns a list of them into
 * RecyclerViewBean rows. The first two items each get their own row, and the rest are packed into
 * rows whose data is a List of up to span items; every row records the same span.
 */
package cn.albevex.bean;

import cn.albevex.util.StringUtil;
import cn.albevex.view.recycleview.bean.RecyclerViewBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KnowledgeCategorySubBean implements Serializable {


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

    /**
     * 第一项、第二项各占一行，其余每 span 项合为一行
     */
    public static List<RecyclerViewBean> convertToRecyclerViewBean(List<KnowledgeCategorySubBean> data, int span) {
        // When StringUtil.isNotEmpty rejects the list, the result is null rather than an empty
        // list, so callers need a null check.
        if (!StringUtil.isNotEmpty(data)) {
            return null;
        }
        List<RecyclerViewBean> viewBeans =new ArrayList<>();
        List<KnowledgeCategorySubBean> mList = null;
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                RecyclerViewBean firstRecyclerViewBean = new RecyclerViewBean();
                // The first row uses the literal type 1, while the other two kinds of row use
                // RecyclerViewBean constants.
                firstRecyclerViewBean.setType(1);
                firstRecyclerViewBean.setSpan(span);
                firstRecyclerViewBean.setData(data.get(i));
                viewBeans.add(firstRecyclerViewBean);
            }else if (i == 1){
                RecyclerViewBean twoRecyclerViewBean = new RecyclerViewBean();
                twoRecyclerViewBean.setType(RecyclerViewBean.TYPE_CATEGORY_SUB_ITEM);
                twoRecyclerViewBean.setSpan(span);
                twoRecyclerViewBean.setData(data.get(i));
                viewBeans.add(twoRecyclerViewBean);
            }else{
                // A group opens at i == 2 and then every span items. A span of 0 throws
                // ArithmeticException once there are three items. Example: span 2 with six items
                // gives rows [0], [1], [2,3], [4,5].
                if ((i - 2)%span ==0) {
                    RecyclerViewBean threeRecyclerViewBean = new RecyclerViewBean();
                    mList = new ArrayList<>();
                    threeRecyclerViewBean.setType(RecyclerViewBean.TYPE_CATEGORY_SUB_TWO_ITEM);
                    threeRecyclerViewBean.setSpan(span);
                    // The group list is attached before it is filled. Later iterations add to this
                    // same object, so the row sees every item added up to the next group start.
                    threeRecyclerViewBean.setData(mList);
                    viewBeans.add(threeRecyclerViewBean);
                }
                if (mList != null) {
                    mList.add(data.get(i));
                }
            }
        }
        return viewBeans;
    }
}
