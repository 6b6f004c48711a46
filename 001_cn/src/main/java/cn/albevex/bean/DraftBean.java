package cn.albevex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * An unsent post or reply kept as a draft: its title, its text (with image marks) and its vote
 * options.
 */
public class DraftBean implements Serializable {
    private String title;
    private String content;
    private List<String> votes;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getVotes() {
        return votes;
    }

    public void setVotes(List<String> votes) {
        this.votes = votes;
    }
}
