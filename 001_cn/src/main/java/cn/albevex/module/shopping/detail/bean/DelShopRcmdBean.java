/*
 * A row of the recommendation detail list. The int constants run consecutively from 1200 to 1217
 * and identify the kinds of rows, from title and author through the article modules and products
 * to the comment section. bottomItem is a plain flag with a getter and setter. The rest of the
 * row's data comes from BaseSortBean.
 */
package cn.albevex.module.shopping.detail.bean;

import cn.albevex.bean.BaseSortBean;

public class DelShopRcmdBean extends BaseSortBean {

    /**
     * Each code must stay distinct from the others; a new kind fits after 1217.
     */
    public final static int SHOP_RECM_DEL_TITLE = 1200;
    public final static int SHOP_RECM_DEL_DESCRIBE = 1201; //摘要描述
    public final static int SHOP_RECM_DEL_MODULE_TITLE = 1202;
    public final static int SHOP_RECM_DEL_AUTHOR = 1203;
    public final static int SHOP_RECM_DEL_MODULE_IMAGE = 1204;
    public final static int SHOP_RECM_DEL_MODULE_TEXT = 1205;
    public final static int SHOP_RECM_DEL_MODULE_PRODUCT_ONE = 1206;
    public final static int SHOP_RECM_DEL_MODULE_PRODUCT_MORE = 1207;
    public final static int SHOP_RECM_DEL_RELEVANT_PRODUCT = 1208;
    public final static int SHOP_RECM_DEL_MORE = 1209;
    public final static int SHOP_RECM_DEL_MORE_TITLE = 1210;//标题更多妈妈都在赞 有用2 热门评论
    public final static int SHOP_RECM_DEL_COMMENT_TITLE = 1211;
    public final static int SHOP_RECM_DEL_COMMENT_ITEM = 1212;//评论内容
    public final static int SHOP_RECM_DEL_ITEM_QUOTE = 1213; //引用评论
    public final static int SHOP_RECM_DEL_COMMENT_ITEM_QUOTE_MORE = 1214; //展示更多引用评论

    public final static int SHOP_RECM_DEL_COMMENT_ITEM_QUOTE_BOTTOM = 1215; //查看更多评论的按钮
    public final static int SHOP_RECM_DEL_COMMENT_ITEM_QUOTE_COUNT = 1216; //查看更多评论的按钮展示的文字
    public final static int SHOP_RECM_DEL_MODULE_MORE = 1217;

    /**
     * This flag is false until setBottomItem is called.
     */
    private boolean bottomItem;


    public boolean isBottomItem() {
        return bottomItem;
    }

    public void setBottomItem(boolean bottomItem) {
        this.bottomItem = bottomItem;
    }
}
