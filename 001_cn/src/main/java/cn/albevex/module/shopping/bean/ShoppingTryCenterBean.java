/*
 * Free-trial item with an image, title, application count, information type and price, all stored
 * as strings. Only image has a setter; the other fields are read-only from outside.
 */
package cn.albevex.module.shopping.bean;

public class ShoppingTryCenterBean extends BaseShoppingBean{
    private String image;
    private String title;
    private String apply_nums;
    private String information_type;
    private String price;

    public String getPrice() {
        return price;
    }

    public String getApply_nums() {
        return apply_nums;
    }

    public String getImage() {
        return image;
    }

    public String getInformation_type() {
        return information_type;
    }

    public String getTitle() {
        return title;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
