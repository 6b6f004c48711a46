package cn.albevex.adsdk;

/**
 * Final, so the constant set cannot be extended by subclassing; it has no instance state and every
 * member is static.
 */
public final class DrawableIds {
    /**
     * The abc_ entries run in unbroken steps of one, from 2131230730 here to 2131230812 at
     * abc_vector_test, and actionbar_back continues the run at 2131230813.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230730;
    public static final int abc_action_bar_item_background_material = 2131230731;
    public static final int abc_btn_borderless_material = 2131230732;
    public static final int abc_btn_check_material = 2131230733;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230734;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230735;
    public static final int abc_btn_colored_material = 2131230736;
    public static final int abc_btn_default_mtrl_shape = 2131230737;
    public static final int abc_btn_radio_material = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;
    public static final int abc_cab_background_internal_bg = 2131230743;
    public static final int abc_cab_background_top_material = 2131230744;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230745;
    public static final int abc_control_background_material = 2131230746;
    public static final int abc_dialog_material_background = 2131230747;
    public static final int abc_edit_text_material = 2131230748;
    public static final int abc_ic_ab_back_material = 2131230749;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;
    public static final int abc_ic_clear_material = 2131230751;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;
    public static final int abc_ic_go_search_api_material = 2131230753;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_overflow_material = 2131230756;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;
    public static final int abc_ic_search_api_material = 2131230760;
    public static final int abc_ic_star_black_16dp = 2131230761;
    public static final int abc_ic_star_black_36dp = 2131230762;
    public static final int abc_ic_star_black_48dp = 2131230763;
    public static final int abc_ic_star_half_black_16dp = 2131230764;
    public static final int abc_ic_star_half_black_36dp = 2131230765;
    public static final int abc_ic_star_half_black_48dp = 2131230766;
    public static final int abc_ic_voice_search_api_material = 2131230767;
    public static final int abc_item_background_holo_dark = 2131230768;
    public static final int abc_item_background_holo_light = 2131230769;
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    public static final int abc_ratingbar_indicator_material = 2131230783;
    public static final int abc_ratingbar_material = 2131230784;
    public static final int abc_ratingbar_small_material = 2131230785;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    public static final int abc_seekbar_thumb_material = 2131230791;
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    public static final int abc_seekbar_track_material = 2131230793;
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    public static final int abc_spinner_textfield_background_material = 2131230795;
    public static final int abc_switch_thumb_material = 2131230796;
    public static final int abc_switch_track_mtrl_alpha = 2131230797;
    public static final int abc_tab_indicator_material = 2131230798;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
    public static final int abc_text_cursor_material = 2131230800;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_material = 2131230811;
    public static final int abc_vector_test = 2131230812;
    public static final int actionbar_back = 2131230813;
    /**
     * The run breaks here: bg_float_ad jumps from 2131230813 to 2131230942, a gap of 129, so no
     * entry exists for the values in between.
     */
    public static final int bg_float_ad = 2131230942;
    /**
     * file_folder and file_text form a pair one apart, 2131232761 and 2131232762.
     */
    public static final int file_folder = 2131232761;
    public static final int file_text = 2131232762;
    /**
     * The ic_ and icon_ entries are scattered, e.g. 2131232882, 2131232889 and 2131232922, so code
     * must not step from one id to the next by adding one.
     */
    public static final int ic_action_undo = 2131232882;
    /**
     * The two flow nav entries are adjacent, 2131232889 and 2131232890, with the small variant
     * sorting after the plain one.
     */
    public static final int ic_flow_ad_nav = 2131232889;
    public static final int ic_flow_ad_nav_small = 2131232890;
    public static final int ic_suspend_ad_close = 2131232922;
    public static final int icon_ad_close_last = 2131232930;
    public static final int icon_dialog_ad_close = 2131232946;
    /**
     * moren_banner stands alone at 2131233172, between the icon_ and notification_ groups.
     */
    public static final int moren_banner = 2131233172;
    /**
     * The notification_ and notify_ block is another unbroken run of twelve, from 2131233203 to
     * 2131233214, in alphabetical order of name.
     */
    public static final int notification_action_background = 2131233203;
    public static final int notification_bg = 2131233204;
    public static final int notification_bg_low = 2131233205;
    public static final int notification_bg_low_normal = 2131233206;
    public static final int notification_bg_low_pressed = 2131233207;
    public static final int notification_bg_normal = 2131233208;
    public static final int notification_bg_normal_pressed = 2131233209;
    public static final int notification_icon_background = 2131233210;
    public static final int notification_template_icon_bg = 2131233211;
    public static final int notification_template_icon_low_bg = 2131233212;
    public static final int notification_tile_bg = 2131233213;
    public static final int notify_panel_notification_icon_bg = 2131233214;
    public static final int tooltip_frame_dark = 2131233551;
    public static final int tooltip_frame_light = 2131233552;
    /**
     * Blank finals: the compiler requires each to be assigned exactly once in the static block
     * below, and since they are not constant expressions they cannot serve as switch case labels
     * or annotation values, unlike the fields above.
     */
    public static final int todo_dot_black;
    public static final int todo_dot_grey;

    static {
        // Assigned when DrawableIds is first initialized; a read from outside triggers that
        // initialization first, so ordinary reads see these values, not zero.
        todo_dot_black = 2131233535;
        todo_dot_grey = 2131233536;
    }
}
