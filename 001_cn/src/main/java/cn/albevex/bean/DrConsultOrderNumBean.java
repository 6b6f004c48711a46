/*
 * ORMLite maps this class to the drconsult_ordernum table, storing an order number with an int
 * payment value.
 */
package cn.albevex.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "drconsult_ordernum")
public class DrConsultOrderNumBean implements Serializable {
    /**
     * id = true makes orderNum the primary key, so no two rows share an order number.
     */
    @DatabaseField(id = true)
    private String orderNum;
    /**
     * An int column; a bean that was never set stores 0.
     */
    @DatabaseField
    private int hasPay;

    public int getHasPay() {
        return hasPay;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setHasPay(int hasPay) {
        this.hasPay = hasPay;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * Builds the text by plain concatenation, so a null orderNum prints as 'null'.
     */
    @Override
    public String toString() {
        return "DrConsultOrderNumBean{" +
                "orderNum='" + orderNum + '\'' +
                ", hasPay=" + hasPay +
                '}';
    }
}
