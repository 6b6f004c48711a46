package cn.albevex.pregnancy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One dish of "what to eat today": its picture and share picture, keywords, what it is good for
 * (content), what to prepare (pre_food), how to make it (how_do, one step a line), an intro for
 * sharing, and the dishes suggested for other days.
 */
public class EatWhatBean implements Serializable {

    private String title;
    private String img_url;
    private String img_share_url;
    private List<String> keyword;
    private String content;
    private String pre_food;
    private List<String> how_do;
    private String intro;
    private List<Suggest> suggest;

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getImg_share_url() {
        return img_share_url;
    }

    public List<String> getKeyword() {
        return keyword;
    }

    public String getContent() {
        return content;
    }

    public String getPre_food() {
        return pre_food;
    }

    public List<String> getHow_do() {
        return how_do;
    }

    public String getIntro() {
        return intro;
    }

    public List<Suggest> getSuggest() {
        return suggest;
    }

    /** A dish suggested for another day of the pregnancy (days counted from its start). */
    public static class Suggest implements Serializable {

        private String title;
        private String img_suggest;
        private int days;

        public String getTitle() {
            return title;
        }

        public String getImg_suggest() {
            return img_suggest;
        }

        public int getDays() {
            return days;
        }
    }
}
