package cn.albevex.bean;

/**
 * One browsed item in the local reading history: which article (tId), its title, the day it was
 * read (yyyy-MM-dd), its type (1 = reader article) and whether it has pictures (1/0).
 */
public class WelroMexBean {
    private String tId;
    private String title;
    private String browseDate;
    private int type;
    private int hasPic;

    public String gettId() {
        return tId;
    }

    public void settId(String tId) {
        this.tId = tId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrowseDate() {
        return browseDate;
    }

    public void setBrowseDate(String browseDate) {
        this.browseDate = browseDate;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHasPic() {
        return hasPic;
    }

    public void setHasPic(int hasPic) {
        this.hasPic = hasPic;
    }
}
