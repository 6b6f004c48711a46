package cn.albevex.bean;

import java.io.Serializable;

/**
 * The passport's answer to the phone status request: the account's phone number and whether it is
 * bound (bind 0 = not bound).
 */
public class UserPhoneStatusBean implements Serializable {
    private String cellphone;
    private int bind;

    public String getCellphone() {
        return cellphone;
    }

    public int getBind() {
        return bind;
    }

    @Override
    public String toString() {
        return "UserPhoneStatusBean{cellphone=" + cellphone + ", bind=" + bind + "}";
    }
}
