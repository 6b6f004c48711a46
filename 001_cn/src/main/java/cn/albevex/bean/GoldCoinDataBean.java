/*
 * Carries coin counts as ints, defaulting to 0, and message and rule texts as strings.
 */
package cn.albevex.bean;

import java.io.Serializable;

public class GoldCoinDataBean implements Serializable {
    public int times;
    public int opt_coins;
    public int cur_coins;
    public int next_time_coins;
    public int is_show_description;
    public String msg;
    public String coin_msg;
    public String coin_rule;
    public String popup_text;
}
