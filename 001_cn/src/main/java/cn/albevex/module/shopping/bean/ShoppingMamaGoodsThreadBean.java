package cn.albevex.module.shopping.bean;

/** A post about recommended goods (mamagoods_thread) in the shopping flow; the link opens it. */
public class ShoppingMamaGoodsThreadBean extends BaseShoppingBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
