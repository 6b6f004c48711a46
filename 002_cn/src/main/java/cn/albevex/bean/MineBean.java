/*
 * Holds one row: a title, an int icon value, an optional text value, an index and a scroe String,
 * built through one of three constructors.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class MineBean implements Serializable{
    private String myTitles;
    private int myIcos;
    private String myValue;
    private int index;


    /**
     * scroe is set only through setScroe; no constructor touches it, so it is null until then.
     */
    private String scroe;

    /**
     * 对应头，为以后要定位使用
     * @param index
     */
    public MineBean(int index, String titles, int icos) {
        this.index=index;
        this.myTitles=titles;
        this.myIcos=icos;
    }

    public String getScroe() {
        return scroe;
    }

    public void setScroe(String scroe) {
        this.scroe = scroe;
    }

    /**
     * Leaves myValue null and index 0; use the index form when the row needs an index.
     */
    public MineBean(String titles, int icos) {
        this.myTitles=titles;
        this.myIcos=icos;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Sets a value text but leaves index at 0; no constructor sets both index and myValue.
     */
    public MineBean(String titles, String values, int icos) {
		this.myTitles = titles;
		this.myValue = values;
		this.myIcos = icos;
	}

    public String getMyTitles() {
		return this.myTitles;
	}

    public void setMyTitles(String titles) {
		this.myTitles = titles;
	}

    public int getMyIcos() {
		return this.myIcos;
	}

    public void setMyIcos(int icos) {
		this.myIcos = icos;
	}

    public String getMyValue() {
		return myValue;
	}

    public void setMyValue(String values) {
		this.myValue = values;
	}
}
