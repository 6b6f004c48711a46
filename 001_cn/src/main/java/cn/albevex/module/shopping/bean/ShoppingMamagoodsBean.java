package cn.albevex.module.shopping.bean;

/**
 * A goods entry that mothers recommend (mamagoods) in the shopping flow and in search: title,
 * text, price, where it is sold and its picture; the link opens it.
 */
public class ShoppingMamagoodsBean extends BaseShoppingBean {
    private String title;
    private String description;
    private String price;
    private String source;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getSource() {
        return source;
    }

    public String getImage() {
        return image;
    }
}
