/*
 * Serializable bean of four values: flowers, rewards, duration and hot value. Each has a plain
 * getter and setter.
 */
package cn.albevex.live.model;

import java.io.Serializable;

/**
 * 粉钻，粉花，时长
 */

public class LiveQuit implements Serializable {
    /**
     * All four are kept as strings, so a caller must parse them before any arithmetic. A missing
     * value reads as null.
     */
    private String flowers;
    private String rewards;
    private String duration;
    private String hotValue;

    public String getFlowers() {
        return flowers;
    }

    public void setFlowers(String flowers) {
        this.flowers = flowers;
    }

    public String getRewards() {
        return rewards;
    }

    public void setRewards(String rewards) {
        this.rewards = rewards;
    }


    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getHotValue() {
        return hotValue;
    }

    public void setHotValue(String hotValue) {
        this.hotValue = hotValue;
    }
}
