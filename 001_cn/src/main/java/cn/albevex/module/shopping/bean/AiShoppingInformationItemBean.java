/*
 * One entry of the information feed, carrying a content type name, a native flag and one field for
 * each kind of payload: must-buy goods, mamagoods, mamagoods thread, shopping guide, try center
 * and try report. Each payload field's name is the same string as one of the type constants in
 * BaseShoppingBean, and the entry also inherits the shared id, link and type fields from that
 * class.
 */
package cn.albevex.module.shopping.bean;

public class AiShoppingInformationItemBean extends BaseShoppingBean {

    private String content_type_name;
    /**
     * Starts at 0 unless a setter or a deserializer gives it another value.
     */
    private int isNative = 0;
    /**
     * Each payload field is independent; nothing in this class ties content_type_name to which of
     * them is non-null.
     */
    private ShoppingMustBuyBean mai_goods;
    private ShoppingMamagoodsBean mamagoods;
    private ShoppingMamaGoodsThreadBean mamagoods_thread;
    private ShoppingExpertBean shopping_guide;
    private ShoppingTryCenterBean try_center;
    private ShoppingTryReportBean try_report;

    public String getContent_type_name() {
        return content_type_name;
    }

    public int getIsNative() {
        return isNative;
    }

    public ShoppingMustBuyBean getMai_goods() {
        return mai_goods;
    }

    public ShoppingMamagoodsBean getMamagoods() {
        return mamagoods;
    }

    public ShoppingMamaGoodsThreadBean getMamagoods_thread() {
        return mamagoods_thread;
    }

    public ShoppingExpertBean getShopping_guide() {
        return shopping_guide;
    }

    public ShoppingTryCenterBean getTry_center() {
        return try_center;
    }

    public ShoppingTryReportBean getTry_report() {
        return try_report;
    }

    public void setContent_type_name(String content_type_name) {
        this.content_type_name = content_type_name;
    }

    public void setIsNative(int isNative) {
        this.isNative = isNative;
    }

    public void setMai_goods(ShoppingMustBuyBean mai_goods) {
        this.mai_goods = mai_goods;
    }

    public void setMamagoods(ShoppingMamagoodsBean mamagoods) {
        this.mamagoods = mamagoods;
    }

    public void setMamagoods_thread(ShoppingMamaGoodsThreadBean mamagoods_thread) {
        this.mamagoods_thread = mamagoods_thread;
    }

    public void setShopping_guide(ShoppingExpertBean shopping_guide) {
        this.shopping_guide = shopping_guide;
    }

    public void setTry_center(ShoppingTryCenterBean try_center) {
        this.try_center = try_center;
    }

    public void setTry_report(ShoppingTryReportBean try_report) {
        this.try_report = try_report;
    }
}
