/*
 * Another table of compile-time int constants, keyed by name and inlined at each use site. Every
 * value falls between 2131427328 and 2131428073, above every value in DrawableIds and ViewIds, so
 * none of them collides with those classes. Names and values rise together in the same order.
 */
package cn.albevex.ad.banner;

/**
 * Final, with only static members, so it is used purely through the class name.
 */
public final class LayoutIds {
    public static final int abc_action_bar_title_item = 2131427328;
    public static final int abc_action_bar_up_container = 2131427329;
    public static final int abc_action_menu_item_layout = 2131427330;
    public static final int abc_action_menu_layout = 2131427331;
    public static final int abc_action_mode_bar = 2131427332;
    public static final int abc_action_mode_close_item_material = 2131427333;
    public static final int abc_activity_chooser_view = 2131427334;
    public static final int abc_activity_chooser_view_list_item = 2131427335;
    public static final int abc_alert_dialog_button_bar_material = 2131427336;
    /**
     * Values skip here: this entry is 2131427337 and the next is 2131427339, so 2131427338 is
     * absent.
     */
    public static final int abc_alert_dialog_material = 2131427337;
    public static final int abc_dialog_title_material = 2131427339;
    public static final int abc_expanded_menu_layout = 2131427340;
    public static final int abc_list_menu_item_checkbox = 2131427341;
    public static final int abc_list_menu_item_icon = 2131427342;
    public static final int abc_list_menu_item_layout = 2131427343;
    public static final int abc_list_menu_item_radio = 2131427344;
    public static final int abc_popup_menu_header_item_layout = 2131427345;
    public static final int abc_popup_menu_item_layout = 2131427346;
    public static final int abc_screen_content_include = 2131427347;
    public static final int abc_screen_simple = 2131427348;
    public static final int abc_screen_simple_overlay_action_mode = 2131427349;
    public static final int abc_screen_toolbar = 2131427350;
    public static final int abc_search_dropdown_item_icons_2line = 2131427351;
    public static final int abc_search_view = 2131427352;
    public static final int abc_select_dialog_material = 2131427353;
    /**
     * The numbering jumps from 2131427353 to 2131427361, and the later entries keep jumping, so
     * positions in this list do not match value offsets.
     */
    public static final int activity_ad_web_view = 2131427361;
    public static final int activity_filebrowser = 2131427376;
    public static final int ad_head_banner = 2131427451;
    public static final int fragment_show_content = 2131427600;
    public static final int layout_banner = 2131427772;
    public static final int layout_banner_image = 2131427773;
    public static final int layout_point = 2131427787;
    public static final int listitem_filebrowser = 2131427810;
    public static final int mama_ad_head_banner = 2131427826;
    public static final int notification_media_action = 2131427873;
    public static final int notification_media_cancel_action = 2131427874;
    public static final int notification_template_big_media = 2131427875;
    /**
     * Another skip: this entry is 2131427877, one more than the value it would have if the
     * previous entry's 2131427875 were contiguous with it.
     */
    public static final int notification_template_big_media_narrow = 2131427877;
    public static final int notification_template_media = 2131427882;
    public static final int notification_template_part_chronometer = 2131427884;
    public static final int notification_template_part_time = 2131427885;
    public static final int select_dialog_item_material = 2131428008;
    public static final int select_dialog_multichoice_material = 2131428009;
    public static final int select_dialog_singlechoice_material = 2131428010;
    /**
     * This last entry holds the largest value in all three constant tables.
     */
    public static final int support_simple_spinner_dropdown_item = 2131428073;
}
