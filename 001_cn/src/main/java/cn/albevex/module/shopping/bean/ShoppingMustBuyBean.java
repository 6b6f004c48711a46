package cn.albevex.module.shopping.bean;

/**
 * A must-buy goods entry (mai_goods): today's good price in the home feed, a goods row in the
 * shopping flow and in search. is_on_sale is 1 while it can be bought.
 */
public class ShoppingMustBuyBean extends BaseShoppingBean {
    private String title;
    private String description;
    private String price;
    private String source;
    private String image;
    private int is_on_sale;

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

    public int getIs_on_sale() {
        return is_on_sale;
    }
}
