/*
 * Holds a title, an icon as an int, a value, a score and an index. Three constructors set
 * different subsets of these, and scroe is set only through its setter.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class MineBean implements Serializable{

     private String myTitles;
     private String myValue;
     private String scroe;
     private int myIcos;
     private int index;

    /**
     * Leaves index at 0 and myValue null.
     */
    public MineBean(String myTitles, int myIcos) {
        this.myTitles = myTitles;
        this.myIcos = myIcos;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The only constructor that sets index.
     */
    public MineBean(int index,String myTitles,  int myIcos) {
        this.index = index;
        this.myTitles=myTitles;
        this.myIcos=myIcos;
    }

    public String getMyValue() {
        return myValue;
    }

    public void setMyValue(String myValue) {
        this.myValue = myValue;
    }



    public int getMyIcos() {
        return myIcos;
    }

    public void setMyIcos(int myIcos) {
        this.myIcos = myIcos;
    }

    /**
     * Sets the value but leaves index at 0.
     */
    public MineBean(String myTitles,  String myValue, int myIcos) {
        this.myTitles = myTitles;
        this.myValue=myValue;
        this.myIcos=myIcos;

    }

    public String getMyTitles() {
        return myTitles;
    }

    public void setMyTitles(String myTitles) {
        this.myTitles = myTitles;
    }

    public String getScroe() {
        return scroe;
    }

    public void setScroe(String scroe) {
        this.scroe = scroe;
    }
}
