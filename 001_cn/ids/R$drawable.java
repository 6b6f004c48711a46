package cn.albevex.activity;

/**
 * Holds one int constant per drawable resource. Code refers to a drawable by field name and passes
 * the number wherever a drawable id is expected. Every member is static and the class is final, so
 * it is read statically and never extended.
 */
public final class R$drawable {
    /**
     * Each value packs three fields into 32 bits. The top byte is the package (0x7f), the next
     * byte is the resource type (0x08, shared by every field in this class), and the low 16 bits
     * are the entry index. For 0x7f080007 that gives package 0x7f, type 0x08 and entry 7. Because
     * each field is a static final int with a constant initializer, Java copies the number into
     * every class that reads it when that class is built. If a value here changes and those
     * classes are not rebuilt, they keep the old number, which may then name a different drawable.
     */
    public static final int a_minus=0x7f080007;
    /**
     * Entries are numbered consecutively in name order. a_plus is a_minus plus one, and every
     * later field follows the same step of one. Inserting a name in the middle shifts the number
     * of every field after it. Numbers that were stored or written out literally then point at the
     * wrong drawable, while references through the field names stay correct.
     */
    public static final int a_plus=0x7f080008;
    /**
     * Names are ordered by character code, not by dictionary order. '_' (0x5F) is lower than 'a'
     * (0x61), so a_minus and a_plus come before aa.
     */
    public static final int aa=0x7f080009;
    public static final int abc_ab_share_pack_mtrl_alpha=0x7f08000a;
    public static final int abc_action_bar_item_background_material=0x7f08000b;
    public static final int abc_btn_borderless_material=0x7f08000c;
    public static final int abc_btn_check_material=0x7f08000d;
    public static final int abc_btn_check_to_on_mtrl_000=0x7f08000e;
    public static final int abc_btn_check_to_on_mtrl_015=0x7f08000f;
    public static final int abc_btn_colored_material=0x7f080010;
    public static final int abc_btn_default_mtrl_shape=0x7f080011;
    public static final int abc_btn_radio_material=0x7f080012;
    public static final int abc_btn_radio_to_on_mtrl_000=0x7f080013;
    public static final int abc_btn_radio_to_on_mtrl_015=0x7f080014;
    public static final int abc_btn_switch_to_on_mtrl_00001=0x7f080015;
    public static final int abc_btn_switch_to_on_mtrl_00012=0x7f080016;
    public static final int abc_cab_background_internal_bg=0x7f080017;
    public static final int abc_cab_background_top_material=0x7f080018;
    public static final int abc_cab_background_top_mtrl_alpha=0x7f080019;
    public static final int abc_control_background_material=0x7f08001a;
    public static final int abc_dialog_material_background=0x7f08001b;
    public static final int abc_edit_text_material=0x7f08001c;
    public static final int abc_ic_ab_back_material=0x7f08001d;
    public static final int abc_ic_arrow_drop_right_black_24dp=0x7f08001e;
    public static final int abc_ic_clear_material=0x7f08001f;
    public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f080020;
    public static final int abc_ic_go_search_api_material=0x7f080021;
    public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080022;
    public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080023;
    public static final int abc_ic_menu_overflow_material=0x7f080024;
    public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f080025;
    public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f080026;
    public static final int abc_ic_menu_share_mtrl_alpha=0x7f080027;
    public static final int abc_ic_search_api_material=0x7f080028;
    public static final int abc_ic_star_black_16dp=0x7f080029;
    public static final int abc_ic_star_black_36dp=0x7f08002a;
    public static final int abc_ic_star_black_48dp=0x7f08002b;
    public static final int abc_ic_star_half_black_16dp=0x7f08002c;
    public static final int abc_ic_star_half_black_36dp=0x7f08002d;
    public static final int abc_ic_star_half_black_48dp=0x7f08002e;
    public static final int abc_ic_voice_search_api_material=0x7f08002f;
    public static final int abc_item_background_holo_dark=0x7f080030;
    public static final int abc_item_background_holo_light=0x7f080031;
    public static final int abc_list_divider_mtrl_alpha=0x7f080032;
    public static final int abc_list_focused_holo=0x7f080033;
    public static final int abc_list_longpressed_holo=0x7f080034;
    public static final int abc_list_pressed_holo_dark=0x7f080035;
    public static final int abc_list_pressed_holo_light=0x7f080036;
    public static final int abc_list_selector_background_transition_holo_dark=0x7f080037;
    public static final int abc_list_selector_background_transition_holo_light=0x7f080038;
    public static final int abc_list_selector_disabled_holo_dark=0x7f080039;
    public static final int abc_list_selector_disabled_holo_light=0x7f08003a;
    public static final int abc_list_selector_holo_dark=0x7f08003b;
    public static final int abc_list_selector_holo_light=0x7f08003c;
    public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f08003d;
    public static final int abc_popup_background_mtrl_mult=0x7f08003e;
    public static final int abc_ratingbar_indicator_material=0x7f08003f;
    public static final int abc_ratingbar_material=0x7f080040;
    public static final int abc_ratingbar_small_material=0x7f080041;
    public static final int abc_scrubber_control_off_mtrl_alpha=0x7f080042;
    public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f080043;
    public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080044;
    public static final int abc_scrubber_primary_mtrl_alpha=0x7f080045;
    public static final int abc_scrubber_track_mtrl_alpha=0x7f080046;
    public static final int abc_seekbar_thumb_material=0x7f080047;
    public static final int abc_seekbar_tick_mark_material=0x7f080048;
    public static final int abc_seekbar_track_material=0x7f080049;
    public static final int abc_spinner_mtrl_am_alpha=0x7f08004a;
    public static final int abc_spinner_textfield_background_material=0x7f08004b;
    public static final int abc_switch_thumb_material=0x7f08004c;
    public static final int abc_switch_track_mtrl_alpha=0x7f08004d;
    public static final int abc_tab_indicator_material=0x7f08004e;
    public static final int abc_tab_indicator_mtrl_alpha=0x7f08004f;
    public static final int abc_text_cursor_material=0x7f080050;
    public static final int abc_text_select_handle_left_mtrl_dark=0x7f080051;
    public static final int abc_text_select_handle_left_mtrl_light=0x7f080052;
    public static final int abc_text_select_handle_middle_mtrl_dark=0x7f080053;
    public static final int abc_text_select_handle_middle_mtrl_light=0x7f080054;
    public static final int abc_text_select_handle_right_mtrl_dark=0x7f080055;
    public static final int abc_text_select_handle_right_mtrl_light=0x7f080056;
    public static final int abc_textfield_activated_mtrl_alpha=0x7f080057;
    public static final int abc_textfield_default_mtrl_alpha=0x7f080058;
    public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080059;
    public static final int abc_textfield_search_default_mtrl_alpha=0x7f08005a;
    public static final int abc_textfield_search_material=0x7f08005b;
    public static final int abc_vector_test=0x7f08005c;
    public static final int actionbar_back=0x7f08005d;
    public static final int active_state_full=0x7f08005e;
    /**
     * A name that is a prefix of another sorts first. So active_state_full (0x7f08005e) directly
     * precedes active_state_full1 (0x7f08005f).
     */
    public static final int active_state_full1=0x7f08005f;
    public static final int active_state_in=0x7f080060;
    public static final int active_state_over=0x7f080061;
    public static final int active_state_over1=0x7f080062;
    public static final int active_state_registration=0x7f080063;
    public static final int active_state_registration1=0x7f080064;
    public static final int activity_bottom_selector_hui=0x7f080065;
    public static final int activity_status_icon_bg_blue=0x7f080066;
    public static final int activity_status_icon_bg_green=0x7f080067;
    public static final int activity_status_icon_bg_grey=0x7f080068;
    public static final int activity_status_icon_bg_red=0x7f080069;
    public static final int activity_tips_shape=0x7f08006a;
    public static final int ad_banner_close=0x7f08006b;
    public static final int ad_text_bg=0x7f08006c;
    public static final int add_btn=0x7f08006d;
    public static final int add_btn_selected=0x7f08006e;
    public static final int add_part_pic=0x7f08006f;
    public static final int addbg=0x7f080070;
    public static final int addpeople=0x7f080071;
    public static final int agr_pop_bottom_bg=0x7f080072;
    public static final int agr_pop_top_bg=0x7f080073;
    public static final int ai_applybtn=0x7f080074;
    public static final int ai_img_default=0x7f080075;
    public static final int ai_message=0x7f080076;
    public static final int ai_overdue=0x7f080077;
    public static final int ai_read=0x7f080078;
    public static final int ai_sfeibuy=0x7f080079;
    public static final int ai_sfeibuy2=0x7f08007a;
    public static final int ai_share=0x7f08007b;
    public static final int ai_sliangpin=0x7f08007c;
    public static final int ai_sliangpin2=0x7f08007d;
    public static final int ai_sliangpindan=0x7f08007e;
    public static final int ai_stryout=0x7f08007f;
    public static final int ai_stryoutreport=0x7f080080;
    public static final int ai_szhongcao=0x7f080081;
    public static final int ai_szhongcao2=0x7f080082;
    public static final int ai_totop=0x7f080083;
    public static final int aicomment_import=0x7f080084;
    /**
     * aidetai_comment sorts ahead of aidetail_arrow because the two names first differ at the
     * eighth character, where '_' (0x5F) is lower than 'l' (0x6C).
     */
    public static final int aidetai_comment=0x7f080085;
    public static final int aidetail_arrow=0x7f080086;
    public static final int aidetail_arrow_right=0x7f080087;
    public static final int aidetail_arrow_up=0x7f080088;
    public static final int aidetail_collect=0x7f080089;
    public static final int aidetail_hcollect=0x7f08008a;
    public static final int aidetail_hcollect_gif=0x7f08008b;
    public static final int aidetail_matching=0x7f08008c;
    public static final int aidetail_matching_disable=0x7f08008d;
    public static final int aidetail_matchinghover=0x7f08008e;
    public static final int aidetail_message=0x7f08008f;
    public static final int aidetail_read=0x7f080090;
    public static final int aidetails_describe_bg=0x7f080091;
    public static final int aidetails_module_title_bg=0x7f080092;
    public static final int aidetails_productibg=0x7f080093;
    public static final int aiguang_headshadow=0x7f080094;
    public static final int aishopping_nodata=0x7f080095;
    public static final int ali_feedback_common_back_btn_bg=0x7f080096;
    public static final int ali_feedback_common_back_btn_normal=0x7f080097;
    public static final int ali_feedback_common_back_btn_pressed=0x7f080098;
    public static final int ali_feedback_commont_title_btn_text=0x7f080099;
    public static final int ali_feedback_ic_element_noresult=0x7f08009a;
    public static final int ali_feedback_icon_back_white=0x7f08009b;
    public static final int ali_feedback_icon_more=0x7f08009c;
    public static final int ali_feedback_icon_redpoint=0x7f08009d;
    public static final int ali_feedback_popup_bg=0x7f08009e;
    public static final int ali_feedback_progress_bar_states=0x7f08009f;
    public static final int ali_feedback_pub_btn_white_nor=0x7f0800a0;
    public static final int alipay_btn=0x7f0800a1;
    public static final int alipay_btn_on=0x7f0800a2;
    public static final int all_age_item_seletor=0x7f0800a3;
    public static final int all_empty=0x7f0800a4;
    public static final int allring_tishi=0x7f0800a5;
    public static final int alltopic_btn=0x7f0800a6;
    public static final int alltopic_line=0x7f0800a7;
    public static final int anim_music_window_play_progress=0x7f0800a8;
    public static final int anim_seekbar_rotate=0x7f0800a9;
    public static final int animated_rotate_progress_bar=0x7f0800aa;
    public static final int app_icon=0x7f0800ab;
    public static final int arrow=0x7f0800ac;
    public static final int arrow_down=0x7f0800ad;
    public static final int arrow_green_right=0x7f0800ae;
    public static final int arrow_up=0x7f0800af;
    public static final int attention=0x7f0800b0;
    public static final int attention_follwer=0x7f0800b1;
    public static final int attention_off=0x7f0800b2;
    public static final int attention_on=0x7f0800b3;
    public static final int aunt_aunt=0x7f0800b4;
    public static final int aunt_aunt_small=0x7f0800b5;
    public static final int aunt_begin=0x7f0800b6;
    public static final int aunt_checkbox=0x7f0800b7;
    public static final int aunt_cry=0x7f0800b8;
    public static final int aunt_curve=0x7f0800b9;
    public static final int aunt_easy=0x7f0800ba;
    public static final int aunt_end=0x7f0800bb;
    public static final int aunt_left=0x7f0800bc;
    public static final int aunt_luan=0x7f0800bd;
    public static final int aunt_next=0x7f0800be;
    public static final int aunt_right=0x7f0800bf;
    public static final int aunt_safe=0x7f0800c0;
    public static final int aunt_safe_small=0x7f0800c1;
    public static final int aunt_safety=0x7f0800c2;
    public static final int aunt_sex=0x7f0800c3;
    public static final int aunt_sex_small=0x7f0800c4;
    public static final int aunt_temperature=0x7f0800c5;
    public static final int aunt_turn_off=0x7f0800c6;
    public static final int aunt_turn_on=0x7f0800c7;
    public static final int authority=0x7f0800c8;
    public static final int avd_hide_password=0x7f0800c9;
    public static final int avd_show_password=0x7f0800ca;
    public static final int baby=0x7f0800cb;
    public static final int baby_change_status_btn=0x7f0800cc;
    public static final int baby_class_icon=0x7f0800cd;
    public static final int baby_on=0x7f0800ce;
    public static final int baby_set_text_selector=0x7f0800cf;
    public static final int baby_status_bg=0x7f0800d0;
    public static final int baby_status_down_arrow=0x7f0800d1;
    public static final int baby_status_down_bg=0x7f0800d2;
    public static final int baby_status_prency=0x7f0800d3;
    public static final int back=0x7f0800d4;
    public static final int background_tab=0x7f0800d5;
    public static final int bannerclose=0x7f0800d6;
    public static final int bar_sub_title_text_color_selector=0x7f0800d7;
    public static final int bg_alert_dialog=0x7f0800d8;
    public static final int bg_avatar_white=0x7f0800d9;
    public static final int bg_baby_status_edit=0x7f0800da;
    public static final int bg_btn_copy=0x7f0800db;
    public static final int bg_drc_left=0x7f0800dc;
    public static final int bg_drc_right=0x7f0800dd;
    public static final int bg_float_ad=0x7f0800de;
    public static final int bg_friend_interest=0x7f0800df;
    public static final int bg_home_mama_tag1=0x7f0800e0;
    public static final int bg_home_mama_tag2=0x7f0800e1;
    public static final int bg_home_recommend_40_weeks=0x7f0800e2;
    public static final int bg_hot_topic_pk=0x7f0800e3;
    public static final int bg_index_item_hot_tag=0x7f0800e4;
    public static final int bg_introduce_btn=0x7f0800e5;
    public static final int bg_knowledge_popwin_tag=0x7f0800e6;
    public static final int bg_kuang2=0x7f0800e7;
    public static final int bg_kuang2_2=0x7f0800e8;
    public static final int bg_kuang3=0x7f0800e9;
    public static final int bg_live_end=0x7f0800ea;
    public static final int bg_live_title=0x7f0800eb;
    public static final int bg_message=0x7f0800ec;
    public static final int bg_message_tip=0x7f0800ed;
    public static final int bg_msg_time=0x7f0800ee;
    public static final int bg_music_player=0x7f0800ef;
    public static final int bg_music_subject_seekbar=0x7f0800f0;
    public static final int bg_operate_window=0x7f0800f1;
    public static final int bg_post_detail_more=0x7f0800f2;
    public static final int bg_post_topic=0x7f0800f3;
    public static final int bg_progress_bar=0x7f0800f4;
    public static final int bg_progress_bar_cover=0x7f0800f5;
    public static final int bg_radio_grey=0x7f0800f6;
    public static final int bg_recommend_topic_item_mask=0x7f0800f7;
    public static final int bg_shape_attention=0x7f0800f8;
    public static final int bg_shape_soild_gray=0x7f0800f9;
    public static final int bg_shape_solid_transparent_stroke_green_corners_180=0x7f0800fa;
    public static final int bg_shape_solid_transparent_stroke_grey_corners_5=0x7f0800fb;
    public static final int bg_shape_solid_transparent_stroke_white_corners_8=0x7f0800fc;
    public static final int bg_shape_solid_transparent_stroke_yellow_corners_180=0x7f0800fd;
    public static final int bitmap_repeat=0x7f0800fe;
    public static final int black_home_popad_bg=0x7f0800ff;
    public static final int black_list_btn_bg=0x7f080100;
    public static final int blacklist_btn_bg=0x7f080101;
    public static final int blacklist_btn_bg_on=0x7f080102;
    public static final int block_redu=0x7f080103;
    public static final int blue_box_selector=0x7f080104;
    public static final int blue_search_selector=0x7f080105;
    public static final int blueline=0x7f080106;
    public static final int bottom_bg=0x7f080107;
    public static final int bottom_radiu_bg=0x7f080108;
    public static final int brand_zone=0x7f080109;
    public static final int bright=0x7f08010a;
    public static final int browse=0x7f08010b;
    public static final int browse_record_background_item=0x7f08010c;
    public static final int browse_record_shape_live=0x7f08010d;
    public static final int browse_record_type_selector=0x7f08010e;
    public static final int btn_baby_set_prince_pressed=0x7f08010f;
    public static final int btn_baby_set_prince_selector=0x7f080110;
    public static final int btn_baby_set_princess_pressed=0x7f080111;
    public static final int btn_baby_set_princess_selector=0x7f080112;
    public static final int btn_back_color_selector=0x7f080113;
    public static final int btn_back_selector=0x7f080114;
    public static final int btn_bg_backbn_bn=0x7f080115;
    public static final int btn_bg_enterbn_bn=0x7f080116;
    public static final int btn_buy_seletor=0x7f080117;
    public static final int btn_confirm_normal=0x7f080118;
    public static final int btn_detail_attention_colors=0x7f080119;
    public static final int btn_friend_interest=0x7f08011a;
    public static final int btn_index_change_status=0x7f08011b;
    public static final int btn_message_selector=0x7f08011c;
    public static final int btn_off=0x7f08011d;
    public static final int btn_on=0x7f08011e;
    public static final int btn_aldabex=0x7f08011f;
    public static final int btn_splash_skip=0x7f080120;
    public static final int btn_user_baby_status_disable=0x7f080121;
    public static final int btn_user_baby_status_normal=0x7f080122;
    public static final int btn_user_baby_status_pressed=0x7f080123;
    public static final int btn_user_baby_status_selector=0x7f080124;
    public static final int btn_user_detail_baby_add=0x7f080125;
    public static final int btn_white_back_selector=0x7f080126;
    public static final int btn_write_bg=0x7f080127;
    public static final int buy_bn1=0x7f080128;
    public static final int buy_bn1on=0x7f080129;
    public static final int buy_line2=0x7f08012a;
    public static final int caiqie_gou=0x7f08012b;
    public static final int caiqie_x=0x7f08012c;
    public static final int calendar=0x7f08012d;
    public static final int calendar1=0x7f08012e;
    public static final int calendar2=0x7f08012f;
    public static final int calendar3=0x7f080130;
    public static final int calendar4=0x7f080131;
    public static final int calendar5=0x7f080132;
    /**
     * A digit in a name has no arithmetic link to its id. calendar5 is 0x7f080132 and calendar7
     * takes the very next value, 0x7f080133.
     */
    public static final int calendar7=0x7f080133;
    public static final int calendar8=0x7f080134;
    public static final int calendar9=0x7f080135;
    /**
     * '_' (0x5F) sorts after the digits '0' to '9' (0x30 to 0x39). So calendar_aunt_click follows
     * calendar9 rather than coming before calendar1.
     */
    public static final int calendar_aunt_click=0x7f080136;
    public static final int calendar_bg_selector=0x7f080137;
    public static final int calendar_bg_selector_2=0x7f080138;
    public static final int calendar_white=0x7f080139;
    public static final int camera=0x7f08013a;
    public static final int camera_white=0x7f08013b;
    public static final int cancel_icon=0x7f08013c;
    public static final int checkbox_style=0x7f08013d;
    public static final int choose_phototips=0x7f08013e;
    public static final int circle_arrow_icon=0x7f08013f;
    public static final int circle_content_content_icon=0x7f080140;
    public static final int circle_content_content_line=0x7f080141;
    public static final int circle_content_list_bg=0x7f080142;
    public static final int circle_selector=0x7f080143;
    public static final int circle_selector_edittext=0x7f080144;
    public static final int circle_selector_search=0x7f080145;
    public static final int circular_bg=0x7f080146;
    public static final int city=0x7f080147;
    public static final int cityfontbg=0x7f080148;
    public static final int citysearch_bg=0x7f080149;
    public static final int close_icon=0x7f08014a;
    public static final int code_android=0x7f08014b;
    public static final int collect=0x7f08014c;
    public static final int collection=0x7f08014d;
    public static final int collection_on=0x7f08014e;
    public static final int complain_selector=0x7f08014f;
    public static final int confirm_icon=0x7f080150;
    public static final int copy_background_touch_slector=0x7f080151;
    public static final int corners_bg=0x7f080152;
    public static final int cover=0x7f080153;
    public static final int cover2=0x7f080154;
    public static final int cover_live=0x7f080155;
    public static final int cover_page_mask=0x7f080156;
    public static final int cut=0x7f080157;
    public static final int dadown=0x7f080158;
    public static final int daicon1=0x7f080159;
    public static final int daline=0x7f08015a;
    public static final int daup=0x7f08015b;
    public static final int dayprice_more=0x7f08015c;
    public static final int de_pic=0x7f08015d;
    public static final int default_image=0x7f08015e;
    public static final int default_pic=0x7f08015f;
    public static final int default_ptr_flip=0x7f080160;
    public static final int del=0x7f080161;
    public static final int del_bn=0x7f080162;
    public static final int del_bnon=0x7f080163;
    public static final int delicon=0x7f080164;
    public static final int delicon_phone=0x7f080165;
    public static final int deliconon=0x7f080166;
    public static final int design_bottom_navigation_item_background=0x7f080167;
    public static final int design_fab_background=0x7f080168;
    public static final int design_ic_visibility=0x7f080169;
    public static final int design_ic_visibility_off=0x7f08016a;
    public static final int design_password_eye=0x7f08016b;
    public static final int design_snackbar_background=0x7f08016c;
    public static final int detail_attention_off=0x7f08016d;
    public static final int detail_attention_on=0x7f08016e;
    public static final int detail_attention_selector=0x7f08016f;
    public static final int detail_menu_item_selector=0x7f080170;
    public static final int details_discussion=0x7f080171;
    public static final int details_experience=0x7f080172;
    public static final int details_information=0x7f080173;
    public static final int dialog_box_bg=0x7f080174;
    public static final int dialog_gold_close=0x7f080175;
    public static final int dialog_gold_score_btn=0x7f080176;
    public static final int dialog_live1=0x7f080177;
    public static final int dialog_live2=0x7f080178;
    public static final int dialog_live3=0x7f080179;
    public static final int dialog_live4=0x7f08017a;
    public static final int dialog_live_text=0x7f08017b;
    public static final int dialog_shape_live_ensure=0x7f08017c;
    public static final int dialog_shape_live_ensure2=0x7f08017d;
    public static final int dialog_shape_live_ensure_left=0x7f08017e;
    public static final int dialog_shape_live_ensure_right=0x7f08017f;
    /**
     * This is the highest index in the class, 0x180 (384). With a_minus at index 7 and a step of
     * one, the class holds 384 - 7 + 1 = 378 drawable ids. The 16-bit index field limits one type
     * to indices 0x0000 through 0xFFFF, which is 65536 entries.
     */
    public static final int doctor=0x7f080180;

    /**
    * Drawable resource identifiers, from dot through emoji_1f301.
    */
    /**
     * Each value packs three fields as 0xPPTTEEEE. 0x7f is the application package, 0x08 is the
     * type shared by every drawable here, and the low 16 bits are the entry index. For dot,
     * 0x7f080181 means package 0x7f, type 0x08, entry 0x0181 = 385. The build tool assigns these
     * values and can renumber them whenever a drawable is added, removed or renamed. Code should
     * therefore refer to them only through these names. A raw integer stored to disk or sent
     * elsewhere may point at a different image after the next build.
     */
    public static final int dot=0x7f080181;
    /**
     * Entry indexes rise by exactly one per line, in the same order as the field names sort.
     * Editing a value by hand breaks that pairing and can make two names share one drawable. To
     * change a number, change the drawable set and regenerate the file.
     */
    public static final int downarrow=0x7f080182;
    public static final int drop_down=0x7f080183;
    public static final int dynamic_birthday=0x7f080184;
    public static final int edit2=0x7f080185;
    public static final int edit_state=0x7f080186;
    public static final int edit_view_corner=0x7f080187;
    /**
     * The part after "emoji_" is written as lowercase hex digits. Resource names may hold only
     * lowercase letters, digits and underscores, so an uppercase form such as "emoji_1F004" cannot
     * exist. Any lookup that builds one of these names from a code point has to format it the same
     * way, or it will find nothing.
     */
    public static final int emoji_0023=0x7f080188;
    /**
     * Names made of several code points join them with underscores. Because the order is plain
     * character order, "emoji_002a_20e3" comes after "emoji_0023" and before "emoji_0030". This is
     * why it takes entry 0x0189, wedged between the digits.
     */
    public static final int emoji_002a_20e3=0x7f080189;
    /**
     * The ten digit names run from 0x018a to 0x0193 with no gaps. Even so, nothing guarantees a
     * contiguous block, so computing emoji_0030 + n to reach a digit only holds while no new name
     * sorts in between.
     */
    public static final int emoji_0030=0x7f08018a;
    public static final int emoji_0031=0x7f08018b;
    public static final int emoji_0032=0x7f08018c;
    public static final int emoji_0033=0x7f08018d;
    public static final int emoji_0034=0x7f08018e;
    public static final int emoji_0035=0x7f08018f;
    public static final int emoji_0036=0x7f080190;
    public static final int emoji_0037=0x7f080191;
    public static final int emoji_0038=0x7f080192;
    public static final int emoji_0039=0x7f080193;
    public static final int emoji_00a9=0x7f080194;
    public static final int emoji_00ae=0x7f080195;
    public static final int emoji_1655=0x7f080196;
    public static final int emoji_1f004=0x7f080197;
    public static final int emoji_1f0cf=0x7f080198;
    public static final int emoji_1f170=0x7f080199;
    public static final int emoji_1f171=0x7f08019a;
    public static final int emoji_1f17e=0x7f08019b;
    public static final int emoji_1f17f=0x7f08019c;
    public static final int emoji_1f18e=0x7f08019d;
    public static final int emoji_1f191=0x7f08019e;
    public static final int emoji_1f192=0x7f08019f;
    public static final int emoji_1f193=0x7f0801a0;
    public static final int emoji_1f194=0x7f0801a1;
    public static final int emoji_1f195=0x7f0801a2;
    public static final int emoji_1f196=0x7f0801a3;
    public static final int emoji_1f197=0x7f0801a4;
    public static final int emoji_1f198=0x7f0801a5;
    public static final int emoji_1f199=0x7f0801a6;
    public static final int emoji_1f19a=0x7f0801a7;
    /**
     * From here to emoji_1f1ff_1f1fc, every name is a pair of code points in the range 1f1e6
     * through 1f1ff. Those are the Unicode regional indicator symbols, and a pair of them is the
     * standard encoding for a flag. Only the pairs listed have a drawable. A lookup for any other
     * pair must handle finding no entry.
     */
    public static final int emoji_1f1e6_1f1e8=0x7f0801a8;
    public static final int emoji_1f1e6_1f1e9=0x7f0801a9;
    public static final int emoji_1f1e6_1f1ea=0x7f0801aa;
    public static final int emoji_1f1e6_1f1eb=0x7f0801ab;
    public static final int emoji_1f1e6_1f1ec=0x7f0801ac;
    public static final int emoji_1f1e6_1f1ee=0x7f0801ad;
    public static final int emoji_1f1e6_1f1f1=0x7f0801ae;
    public static final int emoji_1f1e6_1f1f2=0x7f0801af;
    public static final int emoji_1f1e6_1f1f4=0x7f0801b0;
    public static final int emoji_1f1e6_1f1f6=0x7f0801b1;
    public static final int emoji_1f1e6_1f1f7=0x7f0801b2;
    public static final int emoji_1f1e6_1f1f8=0x7f0801b3;
    public static final int emoji_1f1e6_1f1f9=0x7f0801b4;
    public static final int emoji_1f1e6_1f1fa=0x7f0801b5;
    public static final int emoji_1f1e6_1f1fc=0x7f0801b6;
    public static final int emoji_1f1e6_1f1fd=0x7f0801b7;
    public static final int emoji_1f1e6_1f1ff=0x7f0801b8;
    /**
     * The first half of each pair changes here, and the entries keep counting up by one across the
     * boundary. Pairs are not grouped into any fixed-size block per first letter.
     */
    public static final int emoji_1f1e7_1f1e6=0x7f0801b9;
    public static final int emoji_1f1e7_1f1e7=0x7f0801ba;
    public static final int emoji_1f1e7_1f1e9=0x7f0801bb;
    public static final int emoji_1f1e7_1f1ea=0x7f0801bc;
    public static final int emoji_1f1e7_1f1eb=0x7f0801bd;
    public static final int emoji_1f1e7_1f1ec=0x7f0801be;
    public static final int emoji_1f1e7_1f1ed=0x7f0801bf;
    public static final int emoji_1f1e7_1f1ee=0x7f0801c0;
    public static final int emoji_1f1e7_1f1ef=0x7f0801c1;
    public static final int emoji_1f1e7_1f1f1=0x7f0801c2;
    public static final int emoji_1f1e7_1f1f2=0x7f0801c3;
    public static final int emoji_1f1e7_1f1f3=0x7f0801c4;
    public static final int emoji_1f1e7_1f1f4=0x7f0801c5;
    public static final int emoji_1f1e7_1f1f6=0x7f0801c6;
    public static final int emoji_1f1e7_1f1f7=0x7f0801c7;
    public static final int emoji_1f1e7_1f1f8=0x7f0801c8;
    public static final int emoji_1f1e7_1f1f9=0x7f0801c9;
    public static final int emoji_1f1e7_1f1fb=0x7f0801ca;
    public static final int emoji_1f1e7_1f1fc=0x7f0801cb;
    public static final int emoji_1f1e7_1f1fe=0x7f0801cc;
    public static final int emoji_1f1e7_1f1ff=0x7f0801cd;
    public static final int emoji_1f1e8_1f1e6=0x7f0801ce;
    public static final int emoji_1f1e8_1f1e8=0x7f0801cf;
    public static final int emoji_1f1e8_1f1e9=0x7f0801d0;
    public static final int emoji_1f1e8_1f1eb=0x7f0801d1;
    public static final int emoji_1f1e8_1f1ec=0x7f0801d2;
    public static final int emoji_1f1e8_1f1ed=0x7f0801d3;
    public static final int emoji_1f1e8_1f1ee=0x7f0801d4;
    public static final int emoji_1f1e8_1f1f0=0x7f0801d5;
    public static final int emoji_1f1e8_1f1f1=0x7f0801d6;
    public static final int emoji_1f1e8_1f1f2=0x7f0801d7;
    public static final int emoji_1f1e8_1f1f3=0x7f0801d8;
    public static final int emoji_1f1e8_1f1f4=0x7f0801d9;
    public static final int emoji_1f1e8_1f1f5=0x7f0801da;
    public static final int emoji_1f1e8_1f1f7=0x7f0801db;
    public static final int emoji_1f1e8_1f1fa=0x7f0801dc;
    public static final int emoji_1f1e8_1f1fb=0x7f0801dd;
    public static final int emoji_1f1e8_1f1fc=0x7f0801de;
    public static final int emoji_1f1e8_1f1fd=0x7f0801df;
    public static final int emoji_1f1e8_1f1fe=0x7f0801e0;
    public static final int emoji_1f1e8_1f1ff=0x7f0801e1;
    public static final int emoji_1f1e9_1f1ea=0x7f0801e2;
    public static final int emoji_1f1e9_1f1ec=0x7f0801e3;
    public static final int emoji_1f1e9_1f1ef=0x7f0801e4;
    public static final int emoji_1f1e9_1f1f0=0x7f0801e5;
    public static final int emoji_1f1e9_1f1f2=0x7f0801e6;
    public static final int emoji_1f1e9_1f1f4=0x7f0801e7;
    public static final int emoji_1f1e9_1f1ff=0x7f0801e8;
    public static final int emoji_1f1ea_1f1e6=0x7f0801e9;
    public static final int emoji_1f1ea_1f1e8=0x7f0801ea;
    public static final int emoji_1f1ea_1f1ea=0x7f0801eb;
    public static final int emoji_1f1ea_1f1ec=0x7f0801ec;
    public static final int emoji_1f1ea_1f1ed=0x7f0801ed;
    public static final int emoji_1f1ea_1f1f7=0x7f0801ee;
    public static final int emoji_1f1ea_1f1f8=0x7f0801ef;
    public static final int emoji_1f1ea_1f1f9=0x7f0801f0;
    public static final int emoji_1f1ea_1f1fa=0x7f0801f1;
    public static final int emoji_1f1eb_1f1ee=0x7f0801f2;
    public static final int emoji_1f1eb_1f1ef=0x7f0801f3;
    public static final int emoji_1f1eb_1f1f0=0x7f0801f4;
    public static final int emoji_1f1eb_1f1f2=0x7f0801f5;
    public static final int emoji_1f1eb_1f1f4=0x7f0801f6;
    public static final int emoji_1f1eb_1f1f7=0x7f0801f7;
    public static final int emoji_1f1ec_1f1e6=0x7f0801f8;
    public static final int emoji_1f1ec_1f1e7=0x7f0801f9;
    public static final int emoji_1f1ec_1f1e9=0x7f0801fa;
    public static final int emoji_1f1ec_1f1ea=0x7f0801fb;
    public static final int emoji_1f1ec_1f1eb=0x7f0801fc;
    public static final int emoji_1f1ec_1f1ec=0x7f0801fd;
    public static final int emoji_1f1ec_1f1ed=0x7f0801fe;
    public static final int emoji_1f1ec_1f1ee=0x7f0801ff;
    public static final int emoji_1f1ec_1f1f1=0x7f080200;
    public static final int emoji_1f1ec_1f1f2=0x7f080201;
    public static final int emoji_1f1ec_1f1f3=0x7f080202;
    public static final int emoji_1f1ec_1f1f5=0x7f080203;
    public static final int emoji_1f1ec_1f1f6=0x7f080204;
    public static final int emoji_1f1ec_1f1f7=0x7f080205;
    public static final int emoji_1f1ec_1f1f8=0x7f080206;
    public static final int emoji_1f1ec_1f1f9=0x7f080207;
    public static final int emoji_1f1ec_1f1fa=0x7f080208;
    public static final int emoji_1f1ec_1f1fc=0x7f080209;
    public static final int emoji_1f1ec_1f1fe=0x7f08020a;
    public static final int emoji_1f1ed_1f1f0=0x7f08020b;
    public static final int emoji_1f1ed_1f1f2=0x7f08020c;
    public static final int emoji_1f1ed_1f1f3=0x7f08020d;
    public static final int emoji_1f1ed_1f1f7=0x7f08020e;
    public static final int emoji_1f1ed_1f1f9=0x7f08020f;
    public static final int emoji_1f1ed_1f1fa=0x7f080210;
    public static final int emoji_1f1ee_1f1e8=0x7f080211;
    public static final int emoji_1f1ee_1f1e9=0x7f080212;
    public static final int emoji_1f1ee_1f1ea=0x7f080213;
    public static final int emoji_1f1ee_1f1f1=0x7f080214;
    public static final int emoji_1f1ee_1f1f2=0x7f080215;
    public static final int emoji_1f1ee_1f1f3=0x7f080216;
    public static final int emoji_1f1ee_1f1f4=0x7f080217;
    public static final int emoji_1f1ee_1f1f6=0x7f080218;
    public static final int emoji_1f1ee_1f1f7=0x7f080219;
    public static final int emoji_1f1ee_1f1f8=0x7f08021a;
    public static final int emoji_1f1ee_1f1f9=0x7f08021b;
    public static final int emoji_1f1ef_1f1ea=0x7f08021c;
    public static final int emoji_1f1ef_1f1f2=0x7f08021d;
    public static final int emoji_1f1ef_1f1f4=0x7f08021e;
    public static final int emoji_1f1ef_1f1f5=0x7f08021f;
    public static final int emoji_1f1f0_1f1ea=0x7f080220;
    public static final int emoji_1f1f0_1f1ec=0x7f080221;
    public static final int emoji_1f1f0_1f1ed=0x7f080222;
    public static final int emoji_1f1f0_1f1ee=0x7f080223;
    public static final int emoji_1f1f0_1f1f2=0x7f080224;
    public static final int emoji_1f1f0_1f1f3=0x7f080225;
    public static final int emoji_1f1f0_1f1f5=0x7f080226;
    public static final int emoji_1f1f0_1f1f7=0x7f080227;
    public static final int emoji_1f1f0_1f1fc=0x7f080228;
    public static final int emoji_1f1f0_1f1fe=0x7f080229;
    public static final int emoji_1f1f0_1f1ff=0x7f08022a;
    public static final int emoji_1f1f1_1f1e6=0x7f08022b;
    public static final int emoji_1f1f1_1f1e7=0x7f08022c;
    public static final int emoji_1f1f1_1f1e8=0x7f08022d;
    public static final int emoji_1f1f1_1f1ee=0x7f08022e;
    public static final int emoji_1f1f1_1f1f0=0x7f08022f;
    public static final int emoji_1f1f1_1f1f7=0x7f080230;
    public static final int emoji_1f1f1_1f1f8=0x7f080231;
    public static final int emoji_1f1f1_1f1f9=0x7f080232;
    public static final int emoji_1f1f1_1f1fa=0x7f080233;
    public static final int emoji_1f1f1_1f1fb=0x7f080234;
    public static final int emoji_1f1f1_1f1fe=0x7f080235;
    public static final int emoji_1f1f2_1f1e6=0x7f080236;
    public static final int emoji_1f1f2_1f1e8=0x7f080237;
    public static final int emoji_1f1f2_1f1e9=0x7f080238;
    public static final int emoji_1f1f2_1f1ea=0x7f080239;
    public static final int emoji_1f1f2_1f1eb=0x7f08023a;
    public static final int emoji_1f1f2_1f1ec=0x7f08023b;
    public static final int emoji_1f1f2_1f1ed=0x7f08023c;
    public static final int emoji_1f1f2_1f1f0=0x7f08023d;
    public static final int emoji_1f1f2_1f1f1=0x7f08023e;
    public static final int emoji_1f1f2_1f1f2=0x7f08023f;
    public static final int emoji_1f1f2_1f1f3=0x7f080240;
    public static final int emoji_1f1f2_1f1f4=0x7f080241;
    public static final int emoji_1f1f2_1f1f5=0x7f080242;
    public static final int emoji_1f1f2_1f1f6=0x7f080243;
    public static final int emoji_1f1f2_1f1f7=0x7f080244;
    public static final int emoji_1f1f2_1f1f8=0x7f080245;
    public static final int emoji_1f1f2_1f1f9=0x7f080246;
    public static final int emoji_1f1f2_1f1fa=0x7f080247;
    public static final int emoji_1f1f2_1f1fb=0x7f080248;
    public static final int emoji_1f1f2_1f1fc=0x7f080249;
    public static final int emoji_1f1f2_1f1fd=0x7f08024a;
    public static final int emoji_1f1f2_1f1fe=0x7f08024b;
    public static final int emoji_1f1f2_1f1ff=0x7f08024c;
    public static final int emoji_1f1f3_1f1e6=0x7f08024d;
    public static final int emoji_1f1f3_1f1e8=0x7f08024e;
    public static final int emoji_1f1f3_1f1ea=0x7f08024f;
    public static final int emoji_1f1f3_1f1eb=0x7f080250;
    public static final int emoji_1f1f3_1f1ec=0x7f080251;
    public static final int emoji_1f1f3_1f1ee=0x7f080252;
    public static final int emoji_1f1f3_1f1f1=0x7f080253;
    public static final int emoji_1f1f3_1f1f4=0x7f080254;
    public static final int emoji_1f1f3_1f1f5=0x7f080255;
    public static final int emoji_1f1f3_1f1f7=0x7f080256;
    public static final int emoji_1f1f3_1f1fa=0x7f080257;
    public static final int emoji_1f1f3_1f1ff=0x7f080258;
    public static final int emoji_1f1f4_1f1f2=0x7f080259;
    public static final int emoji_1f1f5_1f1e6=0x7f08025a;
    public static final int emoji_1f1f5_1f1ea=0x7f08025b;
    public static final int emoji_1f1f5_1f1eb=0x7f08025c;
    public static final int emoji_1f1f5_1f1ec=0x7f08025d;
    public static final int emoji_1f1f5_1f1ed=0x7f08025e;
    public static final int emoji_1f1f5_1f1f0=0x7f08025f;
    public static final int emoji_1f1f5_1f1f1=0x7f080260;
    public static final int emoji_1f1f5_1f1f2=0x7f080261;
    public static final int emoji_1f1f5_1f1f3=0x7f080262;
    public static final int emoji_1f1f5_1f1f7=0x7f080263;
    public static final int emoji_1f1f5_1f1f8=0x7f080264;
    public static final int emoji_1f1f5_1f1f9=0x7f080265;
    public static final int emoji_1f1f5_1f1fc=0x7f080266;
    public static final int emoji_1f1f5_1f1fe=0x7f080267;
    public static final int emoji_1f1f6_1f1e6=0x7f080268;
    public static final int emoji_1f1f7_1f1ea=0x7f080269;
    public static final int emoji_1f1f7_1f1f4=0x7f08026a;
    public static final int emoji_1f1f7_1f1f8=0x7f08026b;
    public static final int emoji_1f1f7_1f1fa=0x7f08026c;
    public static final int emoji_1f1f7_1f1fc=0x7f08026d;
    public static final int emoji_1f1f8_1f1e6=0x7f08026e;
    public static final int emoji_1f1f8_1f1e7=0x7f08026f;
    public static final int emoji_1f1f8_1f1e8=0x7f080270;
    public static final int emoji_1f1f8_1f1e9=0x7f080271;
    public static final int emoji_1f1f8_1f1ea=0x7f080272;
    public static final int emoji_1f1f8_1f1ec=0x7f080273;
    public static final int emoji_1f1f8_1f1ed=0x7f080274;
    public static final int emoji_1f1f8_1f1ee=0x7f080275;
    public static final int emoji_1f1f8_1f1ef=0x7f080276;
    public static final int emoji_1f1f8_1f1f0=0x7f080277;
    public static final int emoji_1f1f8_1f1f1=0x7f080278;
    public static final int emoji_1f1f8_1f1f2=0x7f080279;
    public static final int emoji_1f1f8_1f1f3=0x7f08027a;
    public static final int emoji_1f1f8_1f1f4=0x7f08027b;
    public static final int emoji_1f1f8_1f1f7=0x7f08027c;
    public static final int emoji_1f1f8_1f1f8=0x7f08027d;
    public static final int emoji_1f1f8_1f1f9=0x7f08027e;
    public static final int emoji_1f1f8_1f1fb=0x7f08027f;
    public static final int emoji_1f1f8_1f1fd=0x7f080280;
    public static final int emoji_1f1f8_1f1fe=0x7f080281;
    public static final int emoji_1f1f8_1f1ff=0x7f080282;
    public static final int emoji_1f1f9_1f1e6=0x7f080283;
    public static final int emoji_1f1f9_1f1e8=0x7f080284;
    public static final int emoji_1f1f9_1f1e9=0x7f080285;
    public static final int emoji_1f1f9_1f1eb=0x7f080286;
    public static final int emoji_1f1f9_1f1ec=0x7f080287;
    public static final int emoji_1f1f9_1f1ed=0x7f080288;
    public static final int emoji_1f1f9_1f1ef=0x7f080289;
    public static final int emoji_1f1f9_1f1f0=0x7f08028a;
    public static final int emoji_1f1f9_1f1f1=0x7f08028b;
    public static final int emoji_1f1f9_1f1f2=0x7f08028c;
    public static final int emoji_1f1f9_1f1f3=0x7f08028d;
    public static final int emoji_1f1f9_1f1f4=0x7f08028e;
    public static final int emoji_1f1f9_1f1f7=0x7f08028f;
    public static final int emoji_1f1f9_1f1f9=0x7f080290;
    public static final int emoji_1f1f9_1f1fb=0x7f080291;
    public static final int emoji_1f1f9_1f1fc=0x7f080292;
    public static final int emoji_1f1f9_1f1ff=0x7f080293;
    public static final int emoji_1f1fa_1f1e6=0x7f080294;
    public static final int emoji_1f1fa_1f1ec=0x7f080295;
    public static final int emoji_1f1fa_1f1f2=0x7f080296;
    public static final int emoji_1f1fa_1f1f8=0x7f080297;
    public static final int emoji_1f1fa_1f1fe=0x7f080298;
    public static final int emoji_1f1fa_1f1ff=0x7f080299;
    public static final int emoji_1f1fb_1f1e6=0x7f08029a;
    public static final int emoji_1f1fb_1f1e8=0x7f08029b;
    public static final int emoji_1f1fb_1f1ea=0x7f08029c;
    public static final int emoji_1f1fb_1f1ec=0x7f08029d;
    public static final int emoji_1f1fb_1f1ee=0x7f08029e;
    public static final int emoji_1f1fb_1f1f3=0x7f08029f;
    public static final int emoji_1f1fb_1f1fa=0x7f0802a0;
    public static final int emoji_1f1fc_1f1eb=0x7f0802a1;
    public static final int emoji_1f1fc_1f1f8=0x7f0802a2;
    public static final int emoji_1f1fd_1f1f0=0x7f0802a3;
    public static final int emoji_1f1fe_1f1ea=0x7f0802a4;
    public static final int emoji_1f1fe_1f1f9=0x7f0802a5;
    public static final int emoji_1f1ff_1f1e6=0x7f0802a6;
    public static final int emoji_1f1ff_1f1f2=0x7f0802a7;
    public static final int emoji_1f1ff_1f1fc=0x7f0802a8;
    /**
     * Single code points resume after the last regional indicator pair. That happens because
     * "emoji_1f201" sorts after every name that starts with "emoji_1f1".
     */
    public static final int emoji_1f201=0x7f0802a9;
    public static final int emoji_1f202=0x7f0802aa;
    public static final int emoji_1f21a=0x7f0802ab;
    public static final int emoji_1f22f=0x7f0802ac;
    public static final int emoji_1f232=0x7f0802ad;
    public static final int emoji_1f233=0x7f0802ae;
    public static final int emoji_1f234=0x7f0802af;
    public static final int emoji_1f235=0x7f0802b0;
    public static final int emoji_1f236=0x7f0802b1;
    public static final int emoji_1f237=0x7f0802b2;
    public static final int emoji_1f238=0x7f0802b3;
    public static final int emoji_1f239=0x7f0802b4;
    public static final int emoji_1f23a=0x7f0802b5;
    public static final int emoji_1f250=0x7f0802b6;
    public static final int emoji_1f251=0x7f0802b7;
    /**
     * Entry 0x02b8 = 696. It sits directly after emoji_1f251 at 0x02b7, so no drawable name sorts
     * between the two.
     */
    public static final int emoji_1f300=0x7f0802b8;
    /**
     * This is the last constant here, at entry 0x02b9 = 697. Counting from dot at 385, the class
     * holds 697 − 385 + 1 = 313 constants, one for every entry index in that range.
     */
    public static final int emoji_1f301=0x7f0802b9;

    /**
    * Drawable resource identifiers for emoji images.
    */
	/**
	 * Each value follows the Android resource ID layout 0xPPTTEEEE. 0x7f is the application
	 * package, 0x08 is the type slot that drawables got in this build, and the low four hex digits
	 * are the entry index. The name after "emoji_" is a Unicode code point in lower-case hex.
	 * These are public static final ints, so the compiler inlines them into every class that reads
	 * them. Changing a value here without recompiling those callers leaves them holding the old
	 * number.
	 */
	public static final int emoji_1f302=0x7f0802ba;
	public static final int emoji_1f303=0x7f0802bb;
	public static final int emoji_1f304=0x7f0802bc;
	public static final int emoji_1f305=0x7f0802bd;
	public static final int emoji_1f306=0x7f0802be;
	public static final int emoji_1f307=0x7f0802bf;
	public static final int emoji_1f308=0x7f0802c0;
	public static final int emoji_1f309=0x7f0802c1;
	public static final int emoji_1f30a=0x7f0802c2;
	public static final int emoji_1f30b=0x7f0802c3;
	public static final int emoji_1f30c=0x7f0802c4;
	public static final int emoji_1f30d=0x7f0802c5;
	public static final int emoji_1f30e=0x7f0802c6;
	public static final int emoji_1f30f=0x7f0802c7;
	public static final int emoji_1f310=0x7f0802c8;
	public static final int emoji_1f311=0x7f0802c9;
	public static final int emoji_1f312=0x7f0802ca;
	public static final int emoji_1f313=0x7f0802cb;
	public static final int emoji_1f314=0x7f0802cc;
	public static final int emoji_1f315=0x7f0802cd;
	public static final int emoji_1f316=0x7f0802ce;
	public static final int emoji_1f317=0x7f0802cf;
	public static final int emoji_1f318=0x7f0802d0;
	public static final int emoji_1f319=0x7f0802d1;
	public static final int emoji_1f31a=0x7f0802d2;
	public static final int emoji_1f31b=0x7f0802d3;
	public static final int emoji_1f31c=0x7f0802d4;
	public static final int emoji_1f31d=0x7f0802d5;
	public static final int emoji_1f31e=0x7f0802d6;
	public static final int emoji_1f31f=0x7f0802d7;
	public static final int emoji_1f320=0x7f0802d8;
	public static final int emoji_1f321=0x7f0802d9;
	/**
	 * The code points jump from 1f321 to 1f324, but the IDs stay contiguous (0x2d9 to 0x2da). The
	 * entry index therefore cannot be computed from the code point. Code that maps a character to
	 * its drawable has to look it up by name or through a table, not by offsetting from
	 * emoji_1f302.
	 */
	public static final int emoji_1f324=0x7f0802da;
	public static final int emoji_1f325=0x7f0802db;
	public static final int emoji_1f326=0x7f0802dc;
	public static final int emoji_1f327=0x7f0802dd;
	public static final int emoji_1f328=0x7f0802de;
	public static final int emoji_1f329=0x7f0802df;
	public static final int emoji_1f32a=0x7f0802e0;
	public static final int emoji_1f32b=0x7f0802e1;
	public static final int emoji_1f32c=0x7f0802e2;
	public static final int emoji_1f32d=0x7f0802e3;
	public static final int emoji_1f32e=0x7f0802e4;
	public static final int emoji_1f32f=0x7f0802e5;
	public static final int emoji_1f330=0x7f0802e6;
	public static final int emoji_1f331=0x7f0802e7;
	public static final int emoji_1f332=0x7f0802e8;
	public static final int emoji_1f333=0x7f0802e9;
	public static final int emoji_1f334=0x7f0802ea;
	public static final int emoji_1f335=0x7f0802eb;
	public static final int emoji_1f336=0x7f0802ec;
	public static final int emoji_1f337=0x7f0802ed;
	public static final int emoji_1f338=0x7f0802ee;
	public static final int emoji_1f339=0x7f0802ef;
	public static final int emoji_1f33a=0x7f0802f0;
	public static final int emoji_1f33b=0x7f0802f1;
	public static final int emoji_1f33c=0x7f0802f2;
	public static final int emoji_1f33d=0x7f0802f3;
	public static final int emoji_1f33e=0x7f0802f4;
	public static final int emoji_1f33f=0x7f0802f5;
	public static final int emoji_1f340=0x7f0802f6;
	public static final int emoji_1f341=0x7f0802f7;
	public static final int emoji_1f342=0x7f0802f8;
	public static final int emoji_1f343=0x7f0802f9;
	public static final int emoji_1f344=0x7f0802fa;
	public static final int emoji_1f345=0x7f0802fb;
	public static final int emoji_1f346=0x7f0802fc;
	public static final int emoji_1f347=0x7f0802fd;
	public static final int emoji_1f348=0x7f0802fe;
	public static final int emoji_1f349=0x7f0802ff;
	public static final int emoji_1f34a=0x7f080300;
	public static final int emoji_1f34b=0x7f080301;
	public static final int emoji_1f34c=0x7f080302;
	public static final int emoji_1f34d=0x7f080303;
	public static final int emoji_1f34e=0x7f080304;
	public static final int emoji_1f34f=0x7f080305;
	public static final int emoji_1f350=0x7f080306;
	public static final int emoji_1f351=0x7f080307;
	public static final int emoji_1f352=0x7f080308;
	public static final int emoji_1f353=0x7f080309;
	public static final int emoji_1f354=0x7f08030a;
	public static final int emoji_1f355=0x7f08030b;
	public static final int emoji_1f356=0x7f08030c;
	public static final int emoji_1f357=0x7f08030d;
	public static final int emoji_1f358=0x7f08030e;
	public static final int emoji_1f359=0x7f08030f;
	public static final int emoji_1f35a=0x7f080310;
	public static final int emoji_1f35b=0x7f080311;
	public static final int emoji_1f35c=0x7f080312;
	public static final int emoji_1f35d=0x7f080313;
	public static final int emoji_1f35e=0x7f080314;
	public static final int emoji_1f35f=0x7f080315;
	public static final int emoji_1f360=0x7f080316;
	public static final int emoji_1f361=0x7f080317;
	public static final int emoji_1f362=0x7f080318;
	public static final int emoji_1f363=0x7f080319;
	public static final int emoji_1f364=0x7f08031a;
	public static final int emoji_1f365=0x7f08031b;
	public static final int emoji_1f366=0x7f08031c;
	public static final int emoji_1f367=0x7f08031d;
	public static final int emoji_1f368=0x7f08031e;
	public static final int emoji_1f369=0x7f08031f;
	public static final int emoji_1f36a=0x7f080320;
	public static final int emoji_1f36b=0x7f080321;
	public static final int emoji_1f36c=0x7f080322;
	public static final int emoji_1f36d=0x7f080323;
	public static final int emoji_1f36e=0x7f080324;
	public static final int emoji_1f36f=0x7f080325;
	public static final int emoji_1f370=0x7f080326;
	public static final int emoji_1f371=0x7f080327;
	public static final int emoji_1f372=0x7f080328;
	public static final int emoji_1f373=0x7f080329;
	public static final int emoji_1f374=0x7f08032a;
	public static final int emoji_1f375=0x7f08032b;
	public static final int emoji_1f376=0x7f08032c;
	public static final int emoji_1f377=0x7f08032d;
	public static final int emoji_1f378=0x7f08032e;
	public static final int emoji_1f379=0x7f08032f;
	public static final int emoji_1f37a=0x7f080330;
	public static final int emoji_1f37b=0x7f080331;
	public static final int emoji_1f37c=0x7f080332;
	public static final int emoji_1f37d=0x7f080333;
	public static final int emoji_1f37e=0x7f080334;
	public static final int emoji_1f37f=0x7f080335;
	public static final int emoji_1f380=0x7f080336;
	public static final int emoji_1f381=0x7f080337;
	public static final int emoji_1f382=0x7f080338;
	public static final int emoji_1f383=0x7f080339;
	public static final int emoji_1f384=0x7f08033a;
	public static final int emoji_1f385=0x7f08033b;
	/**
	 * A suffix joined by an underscore is a second code point drawn as one image. 1f3fb to 1f3ff
	 * are the five Unicode skin-tone modifiers. The suffixed names sort right after their base
	 * name, so their IDs directly follow it: emoji_1f385 is 0x7f08033b, and its variants take
	 * 0x7f08033c through 0x7f080340.
	 */
	public static final int emoji_1f385_1f3fb=0x7f08033c;
	public static final int emoji_1f385_1f3fc=0x7f08033d;
	public static final int emoji_1f385_1f3fd=0x7f08033e;
	public static final int emoji_1f385_1f3fe=0x7f08033f;
	public static final int emoji_1f385_1f3ff=0x7f080340;
	/**
	 * After five modifier variants, the next base entry is six indexes on, not one. emoji_1f385 is
	 * 0x33b and emoji_1f386 is 0x341. Any stride-based arithmetic across this block is off by the
	 * number of variants that come before it.
	 */
	public static final int emoji_1f386=0x7f080341;
	public static final int emoji_1f387=0x7f080342;
	public static final int emoji_1f388=0x7f080343;
	public static final int emoji_1f389=0x7f080344;
	public static final int emoji_1f38a=0x7f080345;
	public static final int emoji_1f38b=0x7f080346;
	public static final int emoji_1f38c=0x7f080347;
	public static final int emoji_1f38d=0x7f080348;
	public static final int emoji_1f38e=0x7f080349;
	public static final int emoji_1f38f=0x7f08034a;
	public static final int emoji_1f390=0x7f08034b;
	public static final int emoji_1f391=0x7f08034c;
	public static final int emoji_1f392=0x7f08034d;
	public static final int emoji_1f393=0x7f08034e;
	/**
	 * 1f394 and 1f395 have no entry, so 1f396 takes the index right after 1f393 (0x34e to 0x34f).
	 * A lookup for a skipped code point finds no field rather than a neighbour's image.
	 */
	public static final int emoji_1f396=0x7f08034f;
	public static final int emoji_1f397=0x7f080350;
	/**
	 * 1f398 is also absent here, so the index moves up by one while the code point moves up by
	 * two.
	 */
	public static final int emoji_1f399=0x7f080351;
	public static final int emoji_1f39a=0x7f080352;
	public static final int emoji_1f39b=0x7f080353;
	/**
	 * 1f39c and 1f39d are absent. Again the index increments by one (0x353 to 0x354) across a
	 * code-point gap of three.
	 */
	public static final int emoji_1f39e=0x7f080354;
	public static final int emoji_1f39f=0x7f080355;
	public static final int emoji_1f3a0=0x7f080356;
	public static final int emoji_1f3a1=0x7f080357;
	public static final int emoji_1f3a2=0x7f080358;
	public static final int emoji_1f3a3=0x7f080359;
	public static final int emoji_1f3a4=0x7f08035a;
	public static final int emoji_1f3a5=0x7f08035b;
	public static final int emoji_1f3a6=0x7f08035c;
	public static final int emoji_1f3a7=0x7f08035d;
	public static final int emoji_1f3a8=0x7f08035e;
	public static final int emoji_1f3a9=0x7f08035f;
	public static final int emoji_1f3aa=0x7f080360;
	public static final int emoji_1f3ab=0x7f080361;
	public static final int emoji_1f3ac=0x7f080362;
	public static final int emoji_1f3ad=0x7f080363;
	public static final int emoji_1f3ae=0x7f080364;
	public static final int emoji_1f3af=0x7f080365;
	public static final int emoji_1f3b0=0x7f080366;
	public static final int emoji_1f3b1=0x7f080367;
	public static final int emoji_1f3b2=0x7f080368;
	public static final int emoji_1f3b3=0x7f080369;
	public static final int emoji_1f3b4=0x7f08036a;
	public static final int emoji_1f3b5=0x7f08036b;
	public static final int emoji_1f3b6=0x7f08036c;
	public static final int emoji_1f3b7=0x7f08036d;
	public static final int emoji_1f3b8=0x7f08036e;
	public static final int emoji_1f3b9=0x7f08036f;
	public static final int emoji_1f3ba=0x7f080370;
	public static final int emoji_1f3bb=0x7f080371;
	public static final int emoji_1f3bc=0x7f080372;
	public static final int emoji_1f3bd=0x7f080373;
	public static final int emoji_1f3be=0x7f080374;
	public static final int emoji_1f3bf=0x7f080375;
	public static final int emoji_1f3c0=0x7f080376;
	public static final int emoji_1f3c1=0x7f080377;
	public static final int emoji_1f3c2=0x7f080378;
	public static final int emoji_1f3c3=0x7f080379;
	/**
	 * Only some base emoji carry modifier variants. 1f3c3, 1f3c4, 1f3c7, 1f3ca and 1f3cb each have
	 * five, while 1f3c5, 1f3c6, 1f3c8 and 1f3c9 have none. Whether a tone exists has to be checked
	 * per emoji, not assumed for a whole range.
	 */
	public static final int emoji_1f3c3_1f3fb=0x7f08037a;
	public static final int emoji_1f3c3_1f3fc=0x7f08037b;
	public static final int emoji_1f3c3_1f3fd=0x7f08037c;
	public static final int emoji_1f3c3_1f3fe=0x7f08037d;
	public static final int emoji_1f3c3_1f3ff=0x7f08037e;
	public static final int emoji_1f3c4=0x7f08037f;
	public static final int emoji_1f3c4_1f3fb=0x7f080380;
	public static final int emoji_1f3c4_1f3fc=0x7f080381;
	public static final int emoji_1f3c4_1f3fd=0x7f080382;
	public static final int emoji_1f3c4_1f3fe=0x7f080383;
	public static final int emoji_1f3c4_1f3ff=0x7f080384;
	public static final int emoji_1f3c5=0x7f080385;
	public static final int emoji_1f3c6=0x7f080386;
	public static final int emoji_1f3c7=0x7f080387;
	public static final int emoji_1f3c7_1f3fb=0x7f080388;
	public static final int emoji_1f3c7_1f3fc=0x7f080389;
	public static final int emoji_1f3c7_1f3fd=0x7f08038a;
	public static final int emoji_1f3c7_1f3fe=0x7f08038b;
	public static final int emoji_1f3c7_1f3ff=0x7f08038c;
	public static final int emoji_1f3c8=0x7f08038d;
	public static final int emoji_1f3c9=0x7f08038e;
	public static final int emoji_1f3ca=0x7f08038f;
	public static final int emoji_1f3ca_1f3fb=0x7f080390;
	public static final int emoji_1f3ca_1f3fc=0x7f080391;
	public static final int emoji_1f3ca_1f3fd=0x7f080392;
	public static final int emoji_1f3ca_1f3fe=0x7f080393;
	public static final int emoji_1f3ca_1f3ff=0x7f080394;
	/**
	 * 1f3cb has all five toned entries, but the neighbouring 1f3cc has none.
	 */
	public static final int emoji_1f3cb=0x7f080395;
	public static final int emoji_1f3cb_1f3fb=0x7f080396;
	public static final int emoji_1f3cb_1f3fc=0x7f080397;
	public static final int emoji_1f3cb_1f3fd=0x7f080398;
	public static final int emoji_1f3cb_1f3fe=0x7f080399;
	public static final int emoji_1f3cb_1f3ff=0x7f08039a;
	public static final int emoji_1f3cc=0x7f08039b;
	public static final int emoji_1f3cd=0x7f08039c;
	public static final int emoji_1f3ce=0x7f08039d;
	public static final int emoji_1f3cf=0x7f08039e;
	public static final int emoji_1f3d0=0x7f08039f;
	public static final int emoji_1f3d1=0x7f0803a0;
	public static final int emoji_1f3d2=0x7f0803a1;
	public static final int emoji_1f3d3=0x7f0803a2;
	public static final int emoji_1f3d4=0x7f0803a3;
	public static final int emoji_1f3d5=0x7f0803a4;
	public static final int emoji_1f3d6=0x7f0803a5;
	public static final int emoji_1f3d7=0x7f0803a6;
	public static final int emoji_1f3d8=0x7f0803a7;
	public static final int emoji_1f3d9=0x7f0803a8;
	public static final int emoji_1f3da=0x7f0803a9;
	public static final int emoji_1f3db=0x7f0803aa;
	public static final int emoji_1f3dc=0x7f0803ab;
	public static final int emoji_1f3dd=0x7f0803ac;
	public static final int emoji_1f3de=0x7f0803ad;
	public static final int emoji_1f3df=0x7f0803ae;
	public static final int emoji_1f3e0=0x7f0803af;
	public static final int emoji_1f3e1=0x7f0803b0;
	public static final int emoji_1f3e2=0x7f0803b1;
	public static final int emoji_1f3e3=0x7f0803b2;
	public static final int emoji_1f3e4=0x7f0803b3;
	public static final int emoji_1f3e5=0x7f0803b4;
	public static final int emoji_1f3e6=0x7f0803b5;
	public static final int emoji_1f3e7=0x7f0803b6;
	public static final int emoji_1f3e8=0x7f0803b7;
	public static final int emoji_1f3e9=0x7f0803b8;
	public static final int emoji_1f3ea=0x7f0803b9;
	public static final int emoji_1f3eb=0x7f0803ba;
	public static final int emoji_1f3ec=0x7f0803bb;
	public static final int emoji_1f3ed=0x7f0803bc;
	public static final int emoji_1f3ee=0x7f0803bd;
	public static final int emoji_1f3ef=0x7f0803be;
	public static final int emoji_1f3f0=0x7f0803bf;
	/**
	 * 1f3f1 and 1f3f2 are absent. The index goes from 0x3bf to 0x3c0 while the code point goes
	 * from 1f3f0 to 1f3f3.
	 */
	public static final int emoji_1f3f3=0x7f0803c0;
	public static final int emoji_1f3f4=0x7f0803c1;
	public static final int emoji_1f3f5=0x7f0803c2;
	/**
	 * 1f3f6 is absent, so 1f3f7 directly follows 1f3f5 in index order.
	 */
	public static final int emoji_1f3f7=0x7f0803c3;
	public static final int emoji_1f3f8=0x7f0803c4;
	public static final int emoji_1f3f9=0x7f0803c5;
	public static final int emoji_1f3fa=0x7f0803c6;
	/**
	 * The five modifiers also exist as standalone drawables, separate from the combined entries.
	 * For example, emoji_1f3fb (0x7f0803c7) is not the same resource as emoji_1f385_1f3fb
	 * (0x7f08033c). A modifier that arrives without a base character can still resolve to an
	 * image.
	 */
	public static final int emoji_1f3fb=0x7f0803c7;
	public static final int emoji_1f3fc=0x7f0803c8;
	public static final int emoji_1f3fd=0x7f0803c9;
	public static final int emoji_1f3fe=0x7f0803ca;
	public static final int emoji_1f3ff=0x7f0803cb;
	/**
	 * The code point rolls over from 1f3ff to 1f400 and the index from 0x3cb to 0x3cc. Name order
	 * and ID order still agree, because "1f3" sorts before "1f4".
	 */
	public static final int emoji_1f400=0x7f0803cc;
	public static final int emoji_1f401=0x7f0803cd;
	public static final int emoji_1f402=0x7f0803ce;
	public static final int emoji_1f403=0x7f0803cf;
	public static final int emoji_1f404=0x7f0803d0;
	public static final int emoji_1f405=0x7f0803d1;
	public static final int emoji_1f406=0x7f0803d2;
	public static final int emoji_1f407=0x7f0803d3;
	public static final int emoji_1f408=0x7f0803d4;
	public static final int emoji_1f409=0x7f0803d5;
	public static final int emoji_1f40a=0x7f0803d6;
	public static final int emoji_1f40b=0x7f0803d7;
	public static final int emoji_1f40c=0x7f0803d8;
	public static final int emoji_1f40d=0x7f0803d9;
	public static final int emoji_1f40e=0x7f0803da;
	public static final int emoji_1f40f=0x7f0803db;
	public static final int emoji_1f410=0x7f0803dc;
	public static final int emoji_1f411=0x7f0803dd;
	public static final int emoji_1f412=0x7f0803de;
	public static final int emoji_1f413=0x7f0803df;
	public static final int emoji_1f414=0x7f0803e0;
	public static final int emoji_1f415=0x7f0803e1;
	public static final int emoji_1f416=0x7f0803e2;
	public static final int emoji_1f417=0x7f0803e3;
	public static final int emoji_1f418=0x7f0803e4;
	public static final int emoji_1f419=0x7f0803e5;
	public static final int emoji_1f41a=0x7f0803e6;
	public static final int emoji_1f41b=0x7f0803e7;
	public static final int emoji_1f41c=0x7f0803e8;
	public static final int emoji_1f41d=0x7f0803e9;
	public static final int emoji_1f41e=0x7f0803ea;
	public static final int emoji_1f41f=0x7f0803eb;
	public static final int emoji_1f420=0x7f0803ec;
	public static final int emoji_1f421=0x7f0803ed;
	public static final int emoji_1f422=0x7f0803ee;
	public static final int emoji_1f423=0x7f0803ef;
	public static final int emoji_1f424=0x7f0803f0;
	public static final int emoji_1f425=0x7f0803f1;
	public static final int emoji_1f426=0x7f0803f2;
	public static final int emoji_1f427=0x7f0803f3;
	public static final int emoji_1f428=0x7f0803f4;
	public static final int emoji_1f429=0x7f0803f5;
	public static final int emoji_1f42a=0x7f0803f6;
	public static final int emoji_1f42b=0x7f0803f7;
	public static final int emoji_1f42c=0x7f0803f8;
	public static final int emoji_1f42d=0x7f0803f9;
	public static final int emoji_1f42e=0x7f0803fa;
	public static final int emoji_1f42f=0x7f0803fb;
	public static final int emoji_1f430=0x7f0803fc;
	public static final int emoji_1f431=0x7f0803fd;
	public static final int emoji_1f432=0x7f0803fe;
	public static final int emoji_1f433=0x7f0803ff;
	/**
	 * The entry index crosses from 0x3ff to 0x400 here. That carry stays inside the low 16 bits,
	 * so the package byte and type byte do not change.
	 */
	public static final int emoji_1f434=0x7f080400;
	public static final int emoji_1f435=0x7f080401;
	public static final int emoji_1f436=0x7f080402;
	public static final int emoji_1f437=0x7f080403;
	public static final int emoji_1f438=0x7f080404;
	public static final int emoji_1f439=0x7f080405;
	public static final int emoji_1f43a=0x7f080406;
	public static final int emoji_1f43b=0x7f080407;
	public static final int emoji_1f43c=0x7f080408;
	public static final int emoji_1f43d=0x7f080409;
	public static final int emoji_1f43e=0x7f08040a;
	public static final int emoji_1f43f=0x7f08040b;
	public static final int emoji_1f440=0x7f08040c;
	public static final int emoji_1f441=0x7f08040d;
	public static final int emoji_1f442=0x7f08040e;
	/**
	 * From here, the hand and body-part emoji carry the five modifier variants. Each base with
	 * variants takes six consecutive indexes: emoji_1f442 is 0x40e and emoji_1f443 is 0x414.
	 */
	public static final int emoji_1f442_1f3fb=0x7f08040f;
	public static final int emoji_1f442_1f3fc=0x7f080410;
	public static final int emoji_1f442_1f3fd=0x7f080411;
	public static final int emoji_1f442_1f3fe=0x7f080412;
	public static final int emoji_1f442_1f3ff=0x7f080413;
	public static final int emoji_1f443=0x7f080414;
	public static final int emoji_1f443_1f3fb=0x7f080415;
	public static final int emoji_1f443_1f3fc=0x7f080416;
	public static final int emoji_1f443_1f3fd=0x7f080417;
	public static final int emoji_1f443_1f3fe=0x7f080418;
	public static final int emoji_1f443_1f3ff=0x7f080419;
	/**
	 * 1f444 and 1f445 have no toned variants, so between them the index steps by one.
	 */
	public static final int emoji_1f444=0x7f08041a;
	public static final int emoji_1f445=0x7f08041b;
	public static final int emoji_1f446=0x7f08041c;
	public static final int emoji_1f446_1f3fb=0x7f08041d;
	public static final int emoji_1f446_1f3fc=0x7f08041e;
	public static final int emoji_1f446_1f3fd=0x7f08041f;
	public static final int emoji_1f446_1f3fe=0x7f080420;
	public static final int emoji_1f446_1f3ff=0x7f080421;
	public static final int emoji_1f447=0x7f080422;
	public static final int emoji_1f447_1f3fb=0x7f080423;
	public static final int emoji_1f447_1f3fc=0x7f080424;
	public static final int emoji_1f447_1f3fd=0x7f080425;
	public static final int emoji_1f447_1f3fe=0x7f080426;
	public static final int emoji_1f447_1f3ff=0x7f080427;
	public static final int emoji_1f448=0x7f080428;
	public static final int emoji_1f448_1f3fb=0x7f080429;
	public static final int emoji_1f448_1f3fc=0x7f08042a;
	public static final int emoji_1f448_1f3fd=0x7f08042b;
	public static final int emoji_1f448_1f3fe=0x7f08042c;
	public static final int emoji_1f448_1f3ff=0x7f08042d;
	public static final int emoji_1f449=0x7f08042e;
	public static final int emoji_1f449_1f3fb=0x7f08042f;
	public static final int emoji_1f449_1f3fc=0x7f080430;
	public static final int emoji_1f449_1f3fd=0x7f080431;
	public static final int emoji_1f449_1f3fe=0x7f080432;
	public static final int emoji_1f449_1f3ff=0x7f080433;
	public static final int emoji_1f44a=0x7f080434;
	/**
	 * This is the highest index shown, 0x435. The five-variant pattern means emoji_1f44a is 0x434
	 * and its first toned variant is 0x435.
	 */
	public static final int emoji_1f44a_1f3fb=0x7f080435;

    /**
    * Generated drawable identifiers for emoji images, from emoji_1f44a_1f3fc through emoji_1f4ff.
    */
		/**
		 * Each value is an Android resource ID laid out as 0xPPTTEEEE: package byte 0x7f, type
		 * byte 0x08 for this drawable table, then a 16-bit entry index. For this first field the
		 * entry is 0x0436, which is 1078, and the last field ends at 0x058c, which is 1420. That
		 * makes 343 contiguous IDs with no gaps. The build tool assigns these numbers from the
		 * sorted resource names, so adding or removing any drawable can shift every later ID.
		 * Store or send the field name or the code points, never the int. Because these are static
		 * final int compile-time constants, Java copies the literal value into every class that
		 * reads them. Any class using them must be recompiled together with this table, or it will
		 * keep stale numbers.
		 */
		public static final int emoji_1f44a_1f3fc = 0x7f080436;
		public static final int emoji_1f44a_1f3fd = 0x7f080437;
		public static final int emoji_1f44a_1f3fe = 0x7f080438;
		public static final int emoji_1f44a_1f3ff = 0x7f080439;
		/**
		 * A base name is followed by up to five variants suffixed 1f3fb through 1f3ff, the Unicode
		 * skin tone modifiers. Each variant takes the next ID in order. For example, emoji_1f44b
		 * is 0x7f08043a and emoji_1f44b_1f3ff is 0x7f08043f, the base plus 5. Within this list, an
		 * index counted from the first field is the ID minus 0x7f080436, so emoji_1f44b sits at
		 * index 4.
		 */
		public static final int emoji_1f44b = 0x7f08043a;
		public static final int emoji_1f44b_1f3fb = 0x7f08043b;
		public static final int emoji_1f44b_1f3fc = 0x7f08043c;
		public static final int emoji_1f44b_1f3fd = 0x7f08043d;
		public static final int emoji_1f44b_1f3fe = 0x7f08043e;
		public static final int emoji_1f44b_1f3ff = 0x7f08043f;
		public static final int emoji_1f44c = 0x7f080440;
		public static final int emoji_1f44c_1f3fb = 0x7f080441;
		public static final int emoji_1f44c_1f3fc = 0x7f080442;
		public static final int emoji_1f44c_1f3fd = 0x7f080443;
		public static final int emoji_1f44c_1f3fe = 0x7f080444;
		public static final int emoji_1f44c_1f3ff = 0x7f080445;
		public static final int emoji_1f44d = 0x7f080446;
		public static final int emoji_1f44d_1f3fb = 0x7f080447;
		public static final int emoji_1f44d_1f3fc = 0x7f080448;
		public static final int emoji_1f44d_1f3fd = 0x7f080449;
		public static final int emoji_1f44d_1f3fe = 0x7f08044a;
		public static final int emoji_1f44d_1f3ff = 0x7f08044b;
		public static final int emoji_1f44e = 0x7f08044c;
		public static final int emoji_1f44e_1f3fb = 0x7f08044d;
		public static final int emoji_1f44e_1f3fc = 0x7f08044e;
		public static final int emoji_1f44e_1f3fd = 0x7f08044f;
		public static final int emoji_1f44e_1f3fe = 0x7f080450;
		public static final int emoji_1f44e_1f3ff = 0x7f080451;
		public static final int emoji_1f44f = 0x7f080452;
		public static final int emoji_1f44f_1f3fb = 0x7f080453;
		public static final int emoji_1f44f_1f3fc = 0x7f080454;
		public static final int emoji_1f44f_1f3fd = 0x7f080455;
		public static final int emoji_1f44f_1f3fe = 0x7f080456;
		public static final int emoji_1f44f_1f3ff = 0x7f080457;
		public static final int emoji_1f450 = 0x7f080458;
		public static final int emoji_1f450_1f3fb = 0x7f080459;
		public static final int emoji_1f450_1f3fc = 0x7f08045a;
		public static final int emoji_1f450_1f3fd = 0x7f08045b;
		public static final int emoji_1f450_1f3fe = 0x7f08045c;
		public static final int emoji_1f450_1f3ff = 0x7f08045d;
		/**
		 * From here several bases have no tone variants, so the gap between consecutive base IDs
		 * is sometimes 1 and sometimes 6. A tone variant's ID cannot be derived from its code
		 * point arithmetically; look it up by name.
		 */
		public static final int emoji_1f451 = 0x7f08045e;
		public static final int emoji_1f452 = 0x7f08045f;
		public static final int emoji_1f453 = 0x7f080460;
		public static final int emoji_1f454 = 0x7f080461;
		public static final int emoji_1f455 = 0x7f080462;
		public static final int emoji_1f456 = 0x7f080463;
		public static final int emoji_1f457 = 0x7f080464;
		public static final int emoji_1f458 = 0x7f080465;
		public static final int emoji_1f459 = 0x7f080466;
		public static final int emoji_1f45a = 0x7f080467;
		public static final int emoji_1f45b = 0x7f080468;
		public static final int emoji_1f45c = 0x7f080469;
		public static final int emoji_1f45d = 0x7f08046a;
		public static final int emoji_1f45e = 0x7f08046b;
		public static final int emoji_1f45f = 0x7f08046c;
		public static final int emoji_1f460 = 0x7f08046d;
		public static final int emoji_1f461 = 0x7f08046e;
		public static final int emoji_1f462 = 0x7f08046f;
		public static final int emoji_1f463 = 0x7f080470;
		public static final int emoji_1f464 = 0x7f080471;
		public static final int emoji_1f465 = 0x7f080472;
		public static final int emoji_1f466 = 0x7f080473;
		public static final int emoji_1f466_1f3fb = 0x7f080474;
		public static final int emoji_1f466_1f3fc = 0x7f080475;
		public static final int emoji_1f466_1f3fd = 0x7f080476;
		public static final int emoji_1f466_1f3fe = 0x7f080477;
		public static final int emoji_1f466_1f3ff = 0x7f080478;
		public static final int emoji_1f467 = 0x7f080479;
		public static final int emoji_1f467_1f3fb = 0x7f08047a;
		public static final int emoji_1f467_1f3fc = 0x7f08047b;
		public static final int emoji_1f467_1f3fd = 0x7f08047c;
		public static final int emoji_1f467_1f3fe = 0x7f08047d;
		public static final int emoji_1f467_1f3ff = 0x7f08047e;
		public static final int emoji_1f468 = 0x7f08047f;
		public static final int emoji_1f468_1f3fb = 0x7f080480;
		public static final int emoji_1f468_1f3fc = 0x7f080481;
		public static final int emoji_1f468_1f3fd = 0x7f080482;
		public static final int emoji_1f468_1f3fe = 0x7f080483;
		public static final int emoji_1f468_1f3ff = 0x7f080484;
		/**
		 * Names with 200d, the zero width joiner, describe multi-code-point sequences. They sort
		 * after the _1f3ff variant of the same leading code point because the character 2 orders
		 * after 1. They therefore sit between emoji_1f468_1f3ff and emoji_1f469. A new sequence
		 * added here would renumber every field below it.
		 */
		public static final int emoji_1f468_200d_1f468_200d_1f466 = 0x7f080485;
		public static final int emoji_1f468_200d_1f468_200d_1f466_200d_1f466 = 0x7f080486;
		public static final int emoji_1f468_200d_1f468_200d_1f467 = 0x7f080487;
		public static final int emoji_1f468_200d_1f468_200d_1f467_200d_1f466 = 0x7f080488;
		public static final int emoji_1f468_200d_1f468_200d_1f467_200d_1f467 = 0x7f080489;
		public static final int emoji_1f468_200d_1f469_200d_1f466 = 0x7f08048a;
		public static final int emoji_1f468_200d_1f469_200d_1f466_200d_1f466 = 0x7f08048b;
		public static final int emoji_1f468_200d_1f469_200d_1f467 = 0x7f08048c;
		public static final int emoji_1f468_200d_1f469_200d_1f467_200d_1f466 = 0x7f08048d;
		public static final int emoji_1f468_200d_1f469_200d_1f467_200d_1f467 = 0x7f08048e;
		/**
		 * Sequences containing fe0f, variation selector 16, keep it in the name. A lookup key
		 * built without fe0f will not match this field.
		 */
		public static final int emoji_1f468_200d_2764_fe0f_200d_1f468 = 0x7f08048f;
		public static final int emoji_1f468_200d_2764_fe0f_200d_1f48b_200d_1f468 = 0x7f080490;
		public static final int emoji_1f469 = 0x7f080491;
		public static final int emoji_1f469_1f3fb = 0x7f080492;
		public static final int emoji_1f469_1f3fc = 0x7f080493;
		public static final int emoji_1f469_1f3fd = 0x7f080494;
		public static final int emoji_1f469_1f3fe = 0x7f080495;
		public static final int emoji_1f469_1f3ff = 0x7f080496;
		/**
		 * This run mirrors the family sequences under emoji_1f468, in the same relative order. The
		 * IDs are offset by the seven emoji_1f469 fields before them: the 1f466 family is
		 * 0x7f08048a under 1f468 and 0x7f080497 here.
		 */
		public static final int emoji_1f469_200d_1f469_200d_1f466 = 0x7f080497;
		public static final int emoji_1f469_200d_1f469_200d_1f466_200d_1f466 = 0x7f080498;
		public static final int emoji_1f469_200d_1f469_200d_1f467 = 0x7f080499;
		public static final int emoji_1f469_200d_1f469_200d_1f467_200d_1f466 = 0x7f08049a;
		public static final int emoji_1f469_200d_1f469_200d_1f467_200d_1f467 = 0x7f08049b;
		public static final int emoji_1f469_200d_2764_fe0f_200d_1f469 = 0x7f08049c;
		public static final int emoji_1f469_200d_2764_fe0f_200d_1f48b_200d_1f469 = 0x7f08049d;
		/**
		 * The single code point emoji_1f46a comes only after every emoji_1f469 sequence. Ordering
		 * is by the full name string, not by the numeric value of the code points.
		 */
		public static final int emoji_1f46a = 0x7f08049e;
		public static final int emoji_1f46b = 0x7f08049f;
		public static final int emoji_1f46c = 0x7f0804a0;
		public static final int emoji_1f46d = 0x7f0804a1;
		public static final int emoji_1f46e = 0x7f0804a2;
		public static final int emoji_1f46e_1f3fb = 0x7f0804a3;
		public static final int emoji_1f46e_1f3fc = 0x7f0804a4;
		public static final int emoji_1f46e_1f3fd = 0x7f0804a5;
		public static final int emoji_1f46e_1f3fe = 0x7f0804a6;
		public static final int emoji_1f46e_1f3ff = 0x7f0804a7;
		public static final int emoji_1f46f = 0x7f0804a8;
		public static final int emoji_1f470 = 0x7f0804a9;
		public static final int emoji_1f470_1f3fb = 0x7f0804aa;
		public static final int emoji_1f470_1f3fc = 0x7f0804ab;
		public static final int emoji_1f470_1f3fd = 0x7f0804ac;
		public static final int emoji_1f470_1f3fe = 0x7f0804ad;
		public static final int emoji_1f470_1f3ff = 0x7f0804ae;
		public static final int emoji_1f471 = 0x7f0804af;
		public static final int emoji_1f471_1f3fb = 0x7f0804b0;
		public static final int emoji_1f471_1f3fc = 0x7f0804b1;
		public static final int emoji_1f471_1f3fd = 0x7f0804b2;
		public static final int emoji_1f471_1f3fe = 0x7f0804b3;
		public static final int emoji_1f471_1f3ff = 0x7f0804b4;
		public static final int emoji_1f472 = 0x7f0804b5;
		public static final int emoji_1f472_1f3fb = 0x7f0804b6;
		public static final int emoji_1f472_1f3fc = 0x7f0804b7;
		public static final int emoji_1f472_1f3fd = 0x7f0804b8;
		public static final int emoji_1f472_1f3fe = 0x7f0804b9;
		public static final int emoji_1f472_1f3ff = 0x7f0804ba;
		public static final int emoji_1f473 = 0x7f0804bb;
		public static final int emoji_1f473_1f3fb = 0x7f0804bc;
		public static final int emoji_1f473_1f3fc = 0x7f0804bd;
		public static final int emoji_1f473_1f3fd = 0x7f0804be;
		public static final int emoji_1f473_1f3fe = 0x7f0804bf;
		public static final int emoji_1f473_1f3ff = 0x7f0804c0;
		public static final int emoji_1f474 = 0x7f0804c1;
		public static final int emoji_1f474_1f3fb = 0x7f0804c2;
		public static final int emoji_1f474_1f3fc = 0x7f0804c3;
		public static final int emoji_1f474_1f3fd = 0x7f0804c4;
		public static final int emoji_1f474_1f3fe = 0x7f0804c5;
		public static final int emoji_1f474_1f3ff = 0x7f0804c6;
		public static final int emoji_1f475 = 0x7f0804c7;
		public static final int emoji_1f475_1f3fb = 0x7f0804c8;
		public static final int emoji_1f475_1f3fc = 0x7f0804c9;
		public static final int emoji_1f475_1f3fd = 0x7f0804ca;
		public static final int emoji_1f475_1f3fe = 0x7f0804cb;
		public static final int emoji_1f475_1f3ff = 0x7f0804cc;
		public static final int emoji_1f476 = 0x7f0804cd;
		public static final int emoji_1f476_1f3fb = 0x7f0804ce;
		public static final int emoji_1f476_1f3fc = 0x7f0804cf;
		public static final int emoji_1f476_1f3fd = 0x7f0804d0;
		public static final int emoji_1f476_1f3fe = 0x7f0804d1;
		public static final int emoji_1f476_1f3ff = 0x7f0804d2;
		public static final int emoji_1f477 = 0x7f0804d3;
		public static final int emoji_1f477_1f3fb = 0x7f0804d4;
		public static final int emoji_1f477_1f3fc = 0x7f0804d5;
		public static final int emoji_1f477_1f3fd = 0x7f0804d6;
		public static final int emoji_1f477_1f3fe = 0x7f0804d7;
		public static final int emoji_1f477_1f3ff = 0x7f0804d8;
		public static final int emoji_1f478 = 0x7f0804d9;
		public static final int emoji_1f478_1f3fb = 0x7f0804da;
		public static final int emoji_1f478_1f3fc = 0x7f0804db;
		public static final int emoji_1f478_1f3fd = 0x7f0804dc;
		public static final int emoji_1f478_1f3fe = 0x7f0804dd;
		public static final int emoji_1f478_1f3ff = 0x7f0804de;
		public static final int emoji_1f479 = 0x7f0804df;
		public static final int emoji_1f47a = 0x7f0804e0;
		public static final int emoji_1f47b = 0x7f0804e1;
		public static final int emoji_1f47c = 0x7f0804e2;
		public static final int emoji_1f47c_1f3fb = 0x7f0804e3;
		public static final int emoji_1f47c_1f3fc = 0x7f0804e4;
		public static final int emoji_1f47c_1f3fd = 0x7f0804e5;
		public static final int emoji_1f47c_1f3fe = 0x7f0804e6;
		public static final int emoji_1f47c_1f3ff = 0x7f0804e7;
		public static final int emoji_1f47d = 0x7f0804e8;
		public static final int emoji_1f47e = 0x7f0804e9;
		public static final int emoji_1f47f = 0x7f0804ea;
		public static final int emoji_1f480 = 0x7f0804eb;
		/**
		 * Names use lowercase hex with no leading zeros beyond what the code point needs, joined
		 * by underscores. A key built in uppercase or with U+ prefixes will not match any field.
		 */
		public static final int emoji_1f481 = 0x7f0804ec;
		public static final int emoji_1f481_1f3fb = 0x7f0804ed;
		public static final int emoji_1f481_1f3fc = 0x7f0804ee;
		public static final int emoji_1f481_1f3fd = 0x7f0804ef;
		public static final int emoji_1f481_1f3fe = 0x7f0804f0;
		public static final int emoji_1f481_1f3ff = 0x7f0804f1;
		public static final int emoji_1f482 = 0x7f0804f2;
		public static final int emoji_1f482_1f3fb = 0x7f0804f3;
		public static final int emoji_1f482_1f3fc = 0x7f0804f4;
		public static final int emoji_1f482_1f3fd = 0x7f0804f5;
		public static final int emoji_1f482_1f3fe = 0x7f0804f6;
		public static final int emoji_1f482_1f3ff = 0x7f0804f7;
		public static final int emoji_1f483 = 0x7f0804f8;
		public static final int emoji_1f483_1f3fb = 0x7f0804f9;
		public static final int emoji_1f483_1f3fc = 0x7f0804fa;
		public static final int emoji_1f483_1f3fd = 0x7f0804fb;
		public static final int emoji_1f483_1f3fe = 0x7f0804fc;
		public static final int emoji_1f483_1f3ff = 0x7f0804fd;
		public static final int emoji_1f484 = 0x7f0804fe;
		public static final int emoji_1f485 = 0x7f0804ff;
		public static final int emoji_1f485_1f3fb = 0x7f080500;
		public static final int emoji_1f485_1f3fc = 0x7f080501;
		public static final int emoji_1f485_1f3fd = 0x7f080502;
		public static final int emoji_1f485_1f3fe = 0x7f080503;
		public static final int emoji_1f485_1f3ff = 0x7f080504;
		public static final int emoji_1f486 = 0x7f080505;
		public static final int emoji_1f486_1f3fb = 0x7f080506;
		public static final int emoji_1f486_1f3fc = 0x7f080507;
		public static final int emoji_1f486_1f3fd = 0x7f080508;
		public static final int emoji_1f486_1f3fe = 0x7f080509;
		public static final int emoji_1f486_1f3ff = 0x7f08050a;
		public static final int emoji_1f487 = 0x7f08050b;
		public static final int emoji_1f487_1f3fb = 0x7f08050c;
		public static final int emoji_1f487_1f3fc = 0x7f08050d;
		public static final int emoji_1f487_1f3fd = 0x7f08050e;
		public static final int emoji_1f487_1f3fe = 0x7f08050f;
		public static final int emoji_1f487_1f3ff = 0x7f080510;
		public static final int emoji_1f488 = 0x7f080511;
		public static final int emoji_1f489 = 0x7f080512;
		public static final int emoji_1f48a = 0x7f080513;
		public static final int emoji_1f48b = 0x7f080514;
		public static final int emoji_1f48c = 0x7f080515;
		public static final int emoji_1f48d = 0x7f080516;
		public static final int emoji_1f48e = 0x7f080517;
		public static final int emoji_1f48f = 0x7f080518;
		public static final int emoji_1f490 = 0x7f080519;
		public static final int emoji_1f491 = 0x7f08051a;
		public static final int emoji_1f492 = 0x7f08051b;
		public static final int emoji_1f493 = 0x7f08051c;
		public static final int emoji_1f494 = 0x7f08051d;
		public static final int emoji_1f495 = 0x7f08051e;
		public static final int emoji_1f496 = 0x7f08051f;
		public static final int emoji_1f497 = 0x7f080520;
		public static final int emoji_1f498 = 0x7f080521;
		public static final int emoji_1f499 = 0x7f080522;
		public static final int emoji_1f49a = 0x7f080523;
		public static final int emoji_1f49b = 0x7f080524;
		public static final int emoji_1f49c = 0x7f080525;
		public static final int emoji_1f49d = 0x7f080526;
		public static final int emoji_1f49e = 0x7f080527;
		public static final int emoji_1f49f = 0x7f080528;
		public static final int emoji_1f4a0 = 0x7f080529;
		public static final int emoji_1f4a1 = 0x7f08052a;
		public static final int emoji_1f4a2 = 0x7f08052b;
		public static final int emoji_1f4a3 = 0x7f08052c;
		public static final int emoji_1f4a4 = 0x7f08052d;
		public static final int emoji_1f4a5 = 0x7f08052e;
		public static final int emoji_1f4a6 = 0x7f08052f;
		public static final int emoji_1f4a7 = 0x7f080530;
		public static final int emoji_1f4a8 = 0x7f080531;
		public static final int emoji_1f4a9 = 0x7f080532;
		public static final int emoji_1f4aa = 0x7f080533;
		public static final int emoji_1f4aa_1f3fb = 0x7f080534;
		public static final int emoji_1f4aa_1f3fc = 0x7f080535;
		public static final int emoji_1f4aa_1f3fd = 0x7f080536;
		public static final int emoji_1f4aa_1f3fe = 0x7f080537;
		public static final int emoji_1f4aa_1f3ff = 0x7f080538;
		public static final int emoji_1f4ab = 0x7f080539;
		public static final int emoji_1f4ac = 0x7f08053a;
		public static final int emoji_1f4ad = 0x7f08053b;
		public static final int emoji_1f4ae = 0x7f08053c;
		public static final int emoji_1f4af = 0x7f08053d;
		public static final int emoji_1f4b0 = 0x7f08053e;
		public static final int emoji_1f4b1 = 0x7f08053f;
		public static final int emoji_1f4b2 = 0x7f080540;
		public static final int emoji_1f4b3 = 0x7f080541;
		public static final int emoji_1f4b4 = 0x7f080542;
		public static final int emoji_1f4b5 = 0x7f080543;
		public static final int emoji_1f4b6 = 0x7f080544;
		public static final int emoji_1f4b7 = 0x7f080545;
		public static final int emoji_1f4b8 = 0x7f080546;
		public static final int emoji_1f4b9 = 0x7f080547;
		public static final int emoji_1f4ba = 0x7f080548;
		public static final int emoji_1f4bb = 0x7f080549;
		public static final int emoji_1f4bc = 0x7f08054a;
		public static final int emoji_1f4bd = 0x7f08054b;
		public static final int emoji_1f4be = 0x7f08054c;
		public static final int emoji_1f4bf = 0x7f08054d;
		public static final int emoji_1f4c0 = 0x7f08054e;
		public static final int emoji_1f4c1 = 0x7f08054f;
		public static final int emoji_1f4c2 = 0x7f080550;
		public static final int emoji_1f4c3 = 0x7f080551;
		public static final int emoji_1f4c4 = 0x7f080552;
		public static final int emoji_1f4c5 = 0x7f080553;
		public static final int emoji_1f4c6 = 0x7f080554;
		public static final int emoji_1f4c7 = 0x7f080555;
		public static final int emoji_1f4c8 = 0x7f080556;
		public static final int emoji_1f4c9 = 0x7f080557;
		public static final int emoji_1f4ca = 0x7f080558;
		public static final int emoji_1f4cb = 0x7f080559;
		public static final int emoji_1f4cc = 0x7f08055a;
		public static final int emoji_1f4cd = 0x7f08055b;
		public static final int emoji_1f4ce = 0x7f08055c;
		public static final int emoji_1f4cf = 0x7f08055d;
		public static final int emoji_1f4d0 = 0x7f08055e;
		public static final int emoji_1f4d1 = 0x7f08055f;
		public static final int emoji_1f4d2 = 0x7f080560;
		public static final int emoji_1f4d3 = 0x7f080561;
		public static final int emoji_1f4d4 = 0x7f080562;
		public static final int emoji_1f4d5 = 0x7f080563;
		public static final int emoji_1f4d6 = 0x7f080564;
		public static final int emoji_1f4d7 = 0x7f080565;
		public static final int emoji_1f4d8 = 0x7f080566;
		public static final int emoji_1f4d9 = 0x7f080567;
		public static final int emoji_1f4da = 0x7f080568;
		public static final int emoji_1f4db = 0x7f080569;
		public static final int emoji_1f4dc = 0x7f08056a;
		public static final int emoji_1f4dd = 0x7f08056b;
		public static final int emoji_1f4de = 0x7f08056c;
		public static final int emoji_1f4df = 0x7f08056d;
		public static final int emoji_1f4e0 = 0x7f08056e;
		public static final int emoji_1f4e1 = 0x7f08056f;
		public static final int emoji_1f4e2 = 0x7f080570;
		public static final int emoji_1f4e3 = 0x7f080571;
		public static final int emoji_1f4e4 = 0x7f080572;
		public static final int emoji_1f4e5 = 0x7f080573;
		public static final int emoji_1f4e6 = 0x7f080574;
		public static final int emoji_1f4e7 = 0x7f080575;
		public static final int emoji_1f4e8 = 0x7f080576;
		public static final int emoji_1f4e9 = 0x7f080577;
		public static final int emoji_1f4ea = 0x7f080578;
		public static final int emoji_1f4eb = 0x7f080579;
		public static final int emoji_1f4ec = 0x7f08057a;
		public static final int emoji_1f4ed = 0x7f08057b;
		public static final int emoji_1f4ee = 0x7f08057c;
		public static final int emoji_1f4ef = 0x7f08057d;
		public static final int emoji_1f4f0 = 0x7f08057e;
		public static final int emoji_1f4f1 = 0x7f08057f;
		public static final int emoji_1f4f2 = 0x7f080580;
		public static final int emoji_1f4f3 = 0x7f080581;
		public static final int emoji_1f4f4 = 0x7f080582;
		public static final int emoji_1f4f5 = 0x7f080583;
		public static final int emoji_1f4f6 = 0x7f080584;
		public static final int emoji_1f4f7 = 0x7f080585;
		public static final int emoji_1f4f8 = 0x7f080586;
		public static final int emoji_1f4f9 = 0x7f080587;
		public static final int emoji_1f4fa = 0x7f080588;
		public static final int emoji_1f4fb = 0x7f080589;
		public static final int emoji_1f4fc = 0x7f08058a;
		public static final int emoji_1f4fd = 0x7f08058b;
		/**
		 * No field is named emoji_1f4fe, and this entry takes 0x058c directly after emoji_1f4fd at
		 * 0x058b. An absent code point leaves no reserved slot, so the ID range says nothing about
		 * which code points exist.
		 */
		public static final int emoji_1f4ff = 0x7f08058c;

	

// Drawable resource identifiers for the emoji images.
    /**
     * Each value packs three fields as 0xPPTTEEEE: package 0x7f, type 0x08 and a 16-bit entry
     * index. Here the entry is 0x058d, which is 1421. The indexes then rise by exactly one per
     * field, in the order the names appear, up to 0x0703 (1795) on the last field: 375 entries
     * with no value repeated. The 0x7f package byte means each id names a drawable bundled in this
     * app's own package, not one from the platform package 0x01.
     */
    public static final int emoji_1f500 = 0x7f08058d;
    public static final int emoji_1f501 = 0x7f08058e;
    public static final int emoji_1f502 = 0x7f08058f;
    public static final int emoji_1f503 = 0x7f080590;
    public static final int emoji_1f504 = 0x7f080591;
    public static final int emoji_1f505 = 0x7f080592;
    public static final int emoji_1f506 = 0x7f080593;
    public static final int emoji_1f507 = 0x7f080594;
    public static final int emoji_1f508 = 0x7f080595;
    public static final int emoji_1f509 = 0x7f080596;
    public static final int emoji_1f50a = 0x7f080597;
    public static final int emoji_1f50b = 0x7f080598;
    public static final int emoji_1f50c = 0x7f080599;
    public static final int emoji_1f50d = 0x7f08059a;
    public static final int emoji_1f50e = 0x7f08059b;
    public static final int emoji_1f50f = 0x7f08059c;
    public static final int emoji_1f510 = 0x7f08059d;
    public static final int emoji_1f511 = 0x7f08059e;
    public static final int emoji_1f512 = 0x7f08059f;
    public static final int emoji_1f513 = 0x7f0805a0;
    public static final int emoji_1f514 = 0x7f0805a1;
    public static final int emoji_1f515 = 0x7f0805a2;
    public static final int emoji_1f516 = 0x7f0805a3;
    public static final int emoji_1f517 = 0x7f0805a4;
    public static final int emoji_1f518 = 0x7f0805a5;
    public static final int emoji_1f519 = 0x7f0805a6;
    public static final int emoji_1f51a = 0x7f0805a7;
    public static final int emoji_1f51b = 0x7f0805a8;
    public static final int emoji_1f51c = 0x7f0805a9;
    public static final int emoji_1f51d = 0x7f0805aa;
    public static final int emoji_1f51e = 0x7f0805ab;
    public static final int emoji_1f51f = 0x7f0805ac;
    public static final int emoji_1f520 = 0x7f0805ad;
    public static final int emoji_1f521 = 0x7f0805ae;
    public static final int emoji_1f522 = 0x7f0805af;
    public static final int emoji_1f523 = 0x7f0805b0;
    public static final int emoji_1f524 = 0x7f0805b1;
    public static final int emoji_1f525 = 0x7f0805b2;
    public static final int emoji_1f526 = 0x7f0805b3;
    public static final int emoji_1f527 = 0x7f0805b4;
    public static final int emoji_1f528 = 0x7f0805b5;
    public static final int emoji_1f529 = 0x7f0805b6;
    public static final int emoji_1f52a = 0x7f0805b7;
    public static final int emoji_1f52b = 0x7f0805b8;
    public static final int emoji_1f52c = 0x7f0805b9;
    public static final int emoji_1f52d = 0x7f0805ba;
    public static final int emoji_1f52e = 0x7f0805bb;
    public static final int emoji_1f52f = 0x7f0805bc;
    public static final int emoji_1f530 = 0x7f0805bd;
    public static final int emoji_1f531 = 0x7f0805be;
    public static final int emoji_1f532 = 0x7f0805bf;
    public static final int emoji_1f533 = 0x7f0805c0;
    public static final int emoji_1f534 = 0x7f0805c1;
    public static final int emoji_1f535 = 0x7f0805c2;
    public static final int emoji_1f536 = 0x7f0805c3;
    public static final int emoji_1f537 = 0x7f0805c4;
    public static final int emoji_1f538 = 0x7f0805c5;
    public static final int emoji_1f539 = 0x7f0805c6;
    public static final int emoji_1f53a = 0x7f0805c7;
    public static final int emoji_1f53b = 0x7f0805c8;
    public static final int emoji_1f53c = 0x7f0805c9;
    public static final int emoji_1f53d = 0x7f0805ca;
    /**
     * The names jump from 1f53d to 1f549, yet the ids go on from 0x05ca to 0x05cb without a break.
     * So a drawable id cannot be worked out from a hex name by adding a fixed offset. For example,
     * 0x7f08058d plus (0x1f549 - 0x1f500) gives 0x7f0805d6, which is 1f555's id, not 1f549's
     * (0x7f0805cb). Mapping a name to an id has to go through the field itself or an explicit
     * table.
     */
    public static final int emoji_1f549 = 0x7f0805cb;
    public static final int emoji_1f54a = 0x7f0805cc;
    public static final int emoji_1f54b = 0x7f0805cd;
    public static final int emoji_1f54c = 0x7f0805ce;
    public static final int emoji_1f54d = 0x7f0805cf;
    public static final int emoji_1f54e = 0x7f0805d0;
    /**
     * Another gap: 1f54e is at 0x05d0 and 1f550 follows at 0x05d1. Code points without a field
     * have no drawable in this class, so any lookup keyed on them finds nothing here.
     */
    public static final int emoji_1f550 = 0x7f0805d1;
    public static final int emoji_1f551 = 0x7f0805d2;
    public static final int emoji_1f552 = 0x7f0805d3;
    public static final int emoji_1f553 = 0x7f0805d4;
    public static final int emoji_1f554 = 0x7f0805d5;
    public static final int emoji_1f555 = 0x7f0805d6;
    public static final int emoji_1f556 = 0x7f0805d7;
    public static final int emoji_1f557 = 0x7f0805d8;
    public static final int emoji_1f558 = 0x7f0805d9;
    public static final int emoji_1f559 = 0x7f0805da;
    public static final int emoji_1f55a = 0x7f0805db;
    public static final int emoji_1f55b = 0x7f0805dc;
    public static final int emoji_1f55c = 0x7f0805dd;
    public static final int emoji_1f55d = 0x7f0805de;
    public static final int emoji_1f55e = 0x7f0805df;
    public static final int emoji_1f55f = 0x7f0805e0;
    public static final int emoji_1f560 = 0x7f0805e1;
    public static final int emoji_1f561 = 0x7f0805e2;
    public static final int emoji_1f562 = 0x7f0805e3;
    public static final int emoji_1f563 = 0x7f0805e4;
    public static final int emoji_1f564 = 0x7f0805e5;
    public static final int emoji_1f565 = 0x7f0805e6;
    public static final int emoji_1f566 = 0x7f0805e7;
    public static final int emoji_1f567 = 0x7f0805e8;
    public static final int emoji_1f56f = 0x7f0805e9;
    public static final int emoji_1f570 = 0x7f0805ea;
    public static final int emoji_1f573 = 0x7f0805eb;
    public static final int emoji_1f574 = 0x7f0805ec;
    public static final int emoji_1f575 = 0x7f0805ed;
    public static final int emoji_1f576 = 0x7f0805ee;
    public static final int emoji_1f577 = 0x7f0805ef;
    public static final int emoji_1f578 = 0x7f0805f0;
    public static final int emoji_1f579 = 0x7f0805f1;
    public static final int emoji_1f587 = 0x7f0805f2;
    public static final int emoji_1f58a = 0x7f0805f3;
    public static final int emoji_1f58b = 0x7f0805f4;
    public static final int emoji_1f58c = 0x7f0805f5;
    public static final int emoji_1f58d = 0x7f0805f6;
    public static final int emoji_1f590 = 0x7f0805f7;
    /**
     * A name with a second hex group, such as 1f590_1f3fb, is a sequence of two code points. The
     * suffixes 1f3fb to 1f3ff are the five Unicode skin tone modifiers. Each variant set sits
     * right after its base name: the base 1f590 is 0x05f7 and its variants take 0x05f8 to 0x05fc,
     * so base + 1 through base + 5. That adjacency comes only from sorting the names, where
     * "1f590_" sorts before "1f595". Adding another name could move it.
     */
    public static final int emoji_1f590_1f3fb = 0x7f0805f8;
    public static final int emoji_1f590_1f3fc = 0x7f0805f9;
    public static final int emoji_1f590_1f3fd = 0x7f0805fa;
    public static final int emoji_1f590_1f3fe = 0x7f0805fb;
    public static final int emoji_1f590_1f3ff = 0x7f0805fc;
    /**
     * Not every base has variants. 1f595 and 1f596 do, but the plain names around them do not. A
     * variant name has to be checked for its own field rather than assumed from the base being
     * present.
     */
    public static final int emoji_1f595 = 0x7f0805fd;
    public static final int emoji_1f595_1f3fb = 0x7f0805fe;
    public static final int emoji_1f595_1f3fc = 0x7f0805ff;
    public static final int emoji_1f595_1f3fd = 0x7f080600;
    public static final int emoji_1f595_1f3fe = 0x7f080601;
    public static final int emoji_1f595_1f3ff = 0x7f080602;
    public static final int emoji_1f596 = 0x7f080603;
    public static final int emoji_1f596_1f3fb = 0x7f080604;
    public static final int emoji_1f596_1f3fc = 0x7f080605;
    public static final int emoji_1f596_1f3fd = 0x7f080606;
    public static final int emoji_1f596_1f3fe = 0x7f080607;
    public static final int emoji_1f596_1f3ff = 0x7f080608;
    public static final int emoji_1f5a5 = 0x7f080609;
    public static final int emoji_1f5a8 = 0x7f08060a;
    public static final int emoji_1f5b1 = 0x7f08060b;
    public static final int emoji_1f5b2 = 0x7f08060c;
    public static final int emoji_1f5bc = 0x7f08060d;
    public static final int emoji_1f5c2 = 0x7f08060e;
    public static final int emoji_1f5c3 = 0x7f08060f;
    public static final int emoji_1f5c4 = 0x7f080610;
    public static final int emoji_1f5d1 = 0x7f080611;
    public static final int emoji_1f5d2 = 0x7f080612;
    public static final int emoji_1f5d3 = 0x7f080613;
    public static final int emoji_1f5dc = 0x7f080614;
    public static final int emoji_1f5dd = 0x7f080615;
    public static final int emoji_1f5de = 0x7f080616;
    public static final int emoji_1f5e1 = 0x7f080617;
    public static final int emoji_1f5e3 = 0x7f080618;
    public static final int emoji_1f5e8 = 0x7f080619;
    public static final int emoji_1f5ef = 0x7f08061a;
    public static final int emoji_1f5f3 = 0x7f08061b;
    public static final int emoji_1f5fa = 0x7f08061c;
    public static final int emoji_1f5fb = 0x7f08061d;
    public static final int emoji_1f5fc = 0x7f08061e;
    public static final int emoji_1f5fd = 0x7f08061f;
    public static final int emoji_1f5fe = 0x7f080620;
    public static final int emoji_1f5ff = 0x7f080621;
    /**
     * Crossing from 1f5ff to 1f600 moves the id only from 0x0621 to 0x0622. The ids track name
     * order, not code point distance.
     */
    public static final int emoji_1f600 = 0x7f080622;
    public static final int emoji_1f601 = 0x7f080623;
    public static final int emoji_1f602 = 0x7f080624;
    public static final int emoji_1f603 = 0x7f080625;
    public static final int emoji_1f604 = 0x7f080626;
    public static final int emoji_1f605 = 0x7f080627;
    public static final int emoji_1f606 = 0x7f080628;
    public static final int emoji_1f607 = 0x7f080629;
    public static final int emoji_1f608 = 0x7f08062a;
    public static final int emoji_1f609 = 0x7f08062b;
    public static final int emoji_1f60a = 0x7f08062c;
    public static final int emoji_1f60b = 0x7f08062d;
    public static final int emoji_1f60c = 0x7f08062e;
    public static final int emoji_1f60d = 0x7f08062f;
    public static final int emoji_1f60e = 0x7f080630;
    public static final int emoji_1f60f = 0x7f080631;
    public static final int emoji_1f610 = 0x7f080632;
    public static final int emoji_1f611 = 0x7f080633;
    public static final int emoji_1f612 = 0x7f080634;
    public static final int emoji_1f613 = 0x7f080635;
    public static final int emoji_1f614 = 0x7f080636;
    public static final int emoji_1f615 = 0x7f080637;
    public static final int emoji_1f616 = 0x7f080638;
    public static final int emoji_1f617 = 0x7f080639;
    public static final int emoji_1f618 = 0x7f08063a;
    public static final int emoji_1f619 = 0x7f08063b;
    public static final int emoji_1f61a = 0x7f08063c;
    public static final int emoji_1f61b = 0x7f08063d;
    public static final int emoji_1f61c = 0x7f08063e;
    public static final int emoji_1f61d = 0x7f08063f;
    public static final int emoji_1f61e = 0x7f080640;
    public static final int emoji_1f61f = 0x7f080641;
    public static final int emoji_1f620 = 0x7f080642;
    public static final int emoji_1f621 = 0x7f080643;
    public static final int emoji_1f622 = 0x7f080644;
    public static final int emoji_1f623 = 0x7f080645;
    public static final int emoji_1f624 = 0x7f080646;
    public static final int emoji_1f625 = 0x7f080647;
    public static final int emoji_1f626 = 0x7f080648;
    public static final int emoji_1f627 = 0x7f080649;
    public static final int emoji_1f628 = 0x7f08064a;
    public static final int emoji_1f629 = 0x7f08064b;
    public static final int emoji_1f62a = 0x7f08064c;
    public static final int emoji_1f62b = 0x7f08064d;
    public static final int emoji_1f62c = 0x7f08064e;
    public static final int emoji_1f62d = 0x7f08064f;
    public static final int emoji_1f62e = 0x7f080650;
    public static final int emoji_1f62f = 0x7f080651;
    public static final int emoji_1f630 = 0x7f080652;
    public static final int emoji_1f631 = 0x7f080653;
    public static final int emoji_1f632 = 0x7f080654;
    public static final int emoji_1f633 = 0x7f080655;
    public static final int emoji_1f634 = 0x7f080656;
    public static final int emoji_1f635 = 0x7f080657;
    public static final int emoji_1f636 = 0x7f080658;
    public static final int emoji_1f637 = 0x7f080659;
    public static final int emoji_1f638 = 0x7f08065a;
    public static final int emoji_1f639 = 0x7f08065b;
    public static final int emoji_1f63a = 0x7f08065c;
    public static final int emoji_1f63b = 0x7f08065d;
    public static final int emoji_1f63c = 0x7f08065e;
    public static final int emoji_1f63d = 0x7f08065f;
    public static final int emoji_1f63e = 0x7f080660;
    public static final int emoji_1f63f = 0x7f080661;
    public static final int emoji_1f640 = 0x7f080662;
    public static final int emoji_1f641 = 0x7f080663;
    public static final int emoji_1f642 = 0x7f080664;
    public static final int emoji_1f643 = 0x7f080665;
    public static final int emoji_1f644 = 0x7f080666;
    public static final int emoji_1f645 = 0x7f080667;
    /**
     * Here the five variants follow 1f645 at 0x0668 to 0x066c, and the next base, 1f646, takes
     * 0x066d. Each base with variants therefore uses six consecutive ids, and the next name starts
     * six ids later.
     */
    public static final int emoji_1f645_1f3fb = 0x7f080668;
    public static final int emoji_1f645_1f3fc = 0x7f080669;
    public static final int emoji_1f645_1f3fd = 0x7f08066a;
    public static final int emoji_1f645_1f3fe = 0x7f08066b;
    public static final int emoji_1f645_1f3ff = 0x7f08066c;
    public static final int emoji_1f646 = 0x7f08066d;
    public static final int emoji_1f646_1f3fb = 0x7f08066e;
    public static final int emoji_1f646_1f3fc = 0x7f08066f;
    public static final int emoji_1f646_1f3fd = 0x7f080670;
    public static final int emoji_1f646_1f3fe = 0x7f080671;
    public static final int emoji_1f646_1f3ff = 0x7f080672;
    public static final int emoji_1f647 = 0x7f080673;
    public static final int emoji_1f647_1f3fb = 0x7f080674;
    public static final int emoji_1f647_1f3fc = 0x7f080675;
    public static final int emoji_1f647_1f3fd = 0x7f080676;
    public static final int emoji_1f647_1f3fe = 0x7f080677;
    public static final int emoji_1f647_1f3ff = 0x7f080678;
    public static final int emoji_1f648 = 0x7f080679;
    public static final int emoji_1f649 = 0x7f08067a;
    public static final int emoji_1f64a = 0x7f08067b;
    public static final int emoji_1f64b = 0x7f08067c;
    public static final int emoji_1f64b_1f3fb = 0x7f08067d;
    public static final int emoji_1f64b_1f3fc = 0x7f08067e;
    public static final int emoji_1f64b_1f3fd = 0x7f08067f;
    public static final int emoji_1f64b_1f3fe = 0x7f080680;
    public static final int emoji_1f64b_1f3ff = 0x7f080681;
    public static final int emoji_1f64c = 0x7f080682;
    public static final int emoji_1f64c_1f3fb = 0x7f080683;
    public static final int emoji_1f64c_1f3fc = 0x7f080684;
    public static final int emoji_1f64c_1f3fd = 0x7f080685;
    public static final int emoji_1f64c_1f3fe = 0x7f080686;
    public static final int emoji_1f64c_1f3ff = 0x7f080687;
    public static final int emoji_1f64d = 0x7f080688;
    public static final int emoji_1f64d_1f3fb = 0x7f080689;
    public static final int emoji_1f64d_1f3fc = 0x7f08068a;
    public static final int emoji_1f64d_1f3fd = 0x7f08068b;
    public static final int emoji_1f64d_1f3fe = 0x7f08068c;
    public static final int emoji_1f64d_1f3ff = 0x7f08068d;
    public static final int emoji_1f64e = 0x7f08068e;
    public static final int emoji_1f64e_1f3fb = 0x7f08068f;
    public static final int emoji_1f64e_1f3fc = 0x7f080690;
    public static final int emoji_1f64e_1f3fd = 0x7f080691;
    public static final int emoji_1f64e_1f3fe = 0x7f080692;
    public static final int emoji_1f64e_1f3ff = 0x7f080693;
    public static final int emoji_1f64f = 0x7f080694;
    public static final int emoji_1f64f_1f3fb = 0x7f080695;
    public static final int emoji_1f64f_1f3fc = 0x7f080696;
    public static final int emoji_1f64f_1f3fd = 0x7f080697;
    public static final int emoji_1f64f_1f3fe = 0x7f080698;
    public static final int emoji_1f64f_1f3ff = 0x7f080699;
    /**
     * 1f64f_1f3ff ends at 0x0699 and 1f680 follows at 0x069a. The code points between them have no
     * field in this class.
     */
    public static final int emoji_1f680 = 0x7f08069a;
    public static final int emoji_1f681 = 0x7f08069b;
    public static final int emoji_1f682 = 0x7f08069c;
    public static final int emoji_1f683 = 0x7f08069d;
    public static final int emoji_1f684 = 0x7f08069e;
    public static final int emoji_1f685 = 0x7f08069f;
    public static final int emoji_1f686 = 0x7f0806a0;
    public static final int emoji_1f687 = 0x7f0806a1;
    public static final int emoji_1f688 = 0x7f0806a2;
    public static final int emoji_1f689 = 0x7f0806a3;
    public static final int emoji_1f68a = 0x7f0806a4;
    public static final int emoji_1f68b = 0x7f0806a5;
    public static final int emoji_1f68c = 0x7f0806a6;
    public static final int emoji_1f68d = 0x7f0806a7;
    public static final int emoji_1f68e = 0x7f0806a8;
    public static final int emoji_1f68f = 0x7f0806a9;
    public static final int emoji_1f690 = 0x7f0806aa;
    public static final int emoji_1f691 = 0x7f0806ab;
    public static final int emoji_1f692 = 0x7f0806ac;
    public static final int emoji_1f693 = 0x7f0806ad;
    public static final int emoji_1f694 = 0x7f0806ae;
    public static final int emoji_1f695 = 0x7f0806af;
    public static final int emoji_1f696 = 0x7f0806b0;
    public static final int emoji_1f697 = 0x7f0806b1;
    public static final int emoji_1f698 = 0x7f0806b2;
    public static final int emoji_1f699 = 0x7f0806b3;
    public static final int emoji_1f69a = 0x7f0806b4;
    public static final int emoji_1f69b = 0x7f0806b5;
    public static final int emoji_1f69c = 0x7f0806b6;
    public static final int emoji_1f69d = 0x7f0806b7;
    public static final int emoji_1f69e = 0x7f0806b8;
    public static final int emoji_1f69f = 0x7f0806b9;
    public static final int emoji_1f6a0 = 0x7f0806ba;
    public static final int emoji_1f6a1 = 0x7f0806bb;
    public static final int emoji_1f6a2 = 0x7f0806bc;
    public static final int emoji_1f6a3 = 0x7f0806bd;
    /**
     * A two-part name is looked up only by its full sequence. A single code point such as 1f6a3
     * resolves to the base drawable at 0x06bd, never to one of its five variants.
     */
    public static final int emoji_1f6a3_1f3fb = 0x7f0806be;
    public static final int emoji_1f6a3_1f3fc = 0x7f0806bf;
    public static final int emoji_1f6a3_1f3fd = 0x7f0806c0;
    public static final int emoji_1f6a3_1f3fe = 0x7f0806c1;
    public static final int emoji_1f6a3_1f3ff = 0x7f0806c2;
    public static final int emoji_1f6a4 = 0x7f0806c3;
    public static final int emoji_1f6a5 = 0x7f0806c4;
    public static final int emoji_1f6a6 = 0x7f0806c5;
    public static final int emoji_1f6a7 = 0x7f0806c6;
    public static final int emoji_1f6a8 = 0x7f0806c7;
    public static final int emoji_1f6a9 = 0x7f0806c8;
    public static final int emoji_1f6aa = 0x7f0806c9;
    public static final int emoji_1f6ab = 0x7f0806ca;
    public static final int emoji_1f6ac = 0x7f0806cb;
    public static final int emoji_1f6ad = 0x7f0806cc;
    public static final int emoji_1f6ae = 0x7f0806cd;
    public static final int emoji_1f6af = 0x7f0806ce;
    public static final int emoji_1f6b0 = 0x7f0806cf;
    public static final int emoji_1f6b1 = 0x7f0806d0;
    public static final int emoji_1f6b2 = 0x7f0806d1;
    public static final int emoji_1f6b3 = 0x7f0806d2;
    public static final int emoji_1f6b4 = 0x7f0806d3;
    public static final int emoji_1f6b4_1f3fb = 0x7f0806d4;
    public static final int emoji_1f6b4_1f3fc = 0x7f0806d5;
    public static final int emoji_1f6b4_1f3fd = 0x7f0806d6;
    public static final int emoji_1f6b4_1f3fe = 0x7f0806d7;
    public static final int emoji_1f6b4_1f3ff = 0x7f0806d8;
    public static final int emoji_1f6b5 = 0x7f0806d9;
    public static final int emoji_1f6b5_1f3fb = 0x7f0806da;
    public static final int emoji_1f6b5_1f3fc = 0x7f0806db;
    public static final int emoji_1f6b5_1f3fd = 0x7f0806dc;
    public static final int emoji_1f6b5_1f3fe = 0x7f0806dd;
    public static final int emoji_1f6b5_1f3ff = 0x7f0806de;
    public static final int emoji_1f6b6 = 0x7f0806df;
    public static final int emoji_1f6b6_1f3fb = 0x7f0806e0;
    public static final int emoji_1f6b6_1f3fc = 0x7f0806e1;
    public static final int emoji_1f6b6_1f3fd = 0x7f0806e2;
    public static final int emoji_1f6b6_1f3fe = 0x7f0806e3;
    public static final int emoji_1f6b6_1f3ff = 0x7f0806e4;
    public static final int emoji_1f6b7 = 0x7f0806e5;
    public static final int emoji_1f6b8 = 0x7f0806e6;
    public static final int emoji_1f6b9 = 0x7f0806e7;
    public static final int emoji_1f6ba = 0x7f0806e8;
    public static final int emoji_1f6bb = 0x7f0806e9;
    public static final int emoji_1f6bc = 0x7f0806ea;
    public static final int emoji_1f6bd = 0x7f0806eb;
    public static final int emoji_1f6be = 0x7f0806ec;
    public static final int emoji_1f6bf = 0x7f0806ed;
    public static final int emoji_1f6c0 = 0x7f0806ee;
    public static final int emoji_1f6c0_1f3fb = 0x7f0806ef;
    public static final int emoji_1f6c0_1f3fc = 0x7f0806f0;
    public static final int emoji_1f6c0_1f3fd = 0x7f0806f1;
    public static final int emoji_1f6c0_1f3fe = 0x7f0806f2;
    public static final int emoji_1f6c0_1f3ff = 0x7f0806f3;
    public static final int emoji_1f6c1 = 0x7f0806f4;
    public static final int emoji_1f6c2 = 0x7f0806f5;
    public static final int emoji_1f6c3 = 0x7f0806f6;
    public static final int emoji_1f6c4 = 0x7f0806f7;
    public static final int emoji_1f6c5 = 0x7f0806f8;
    /**
     * The names skip from 1f6c5 to 1f6cb, and again later from 1f6d0 to 1f6e0. The ids still stay
     * consecutive (0x06f8 to 0x06f9, and 0x06fe to 0x06ff).
     */
    public static final int emoji_1f6cb = 0x7f0806f9;
    public static final int emoji_1f6cc = 0x7f0806fa;
    public static final int emoji_1f6cd = 0x7f0806fb;
    public static final int emoji_1f6ce = 0x7f0806fc;
    public static final int emoji_1f6cf = 0x7f0806fd;
    public static final int emoji_1f6d0 = 0x7f0806fe;
    public static final int emoji_1f6e0 = 0x7f0806ff;
    public static final int emoji_1f6e1 = 0x7f080700;
    public static final int emoji_1f6e2 = 0x7f080701;
    public static final int emoji_1f6e3 = 0x7f080702;
    /**
     * This is the highest id in the run, 0x7f080703. No name above 1f6e4 has a field in this
     * class, so a name beyond that point has no drawable here.
     */
    public static final int emoji_1f6e4 = 0x7f080703;

    /**
    * Holds one int handle per drawable resource, looked up by name in code as R$drawable.name. The
    * values must match the packaged resource table entry for entry, so edit them only together with
    * that table. The class is final and its constructor is private, so it only carries constants.
    */
    /**
     * Entries are sorted by name, and each value is exactly one more than the one above it. Here
     * 0x7f080a4c + 1 = 0x7f080a4d for selector_pickerview_btn. From this first entry to zan_on at
     * 0x7f080bec there are 417 entries spanning 0x1a0 = 416 steps. Adding, removing or renaming a
     * name therefore shifts every value after it in the sorted order.
     */
    public static final int selector_music_float_btn=0x7f080a4c;
    public static final int selector_pickerview_btn=0x7f080a4d;
    public static final int selector_wechat_btn=0x7f080a4e;
    public static final int selectphoto=0x7f080a4f;
    public static final int send_btn_selector=0x7f080a50;
    public static final int send_progress=0x7f080a51;
    public static final int seng=0x7f080a52;
    public static final int seng_pressed=0x7f080a53;
    public static final int set_about=0x7f080a54;
    public static final int set_add=0x7f080a55;
    public static final int set_arrow=0x7f080a56;
    public static final int set_blacklist=0x7f080a57;
    public static final int set_clean=0x7f080a58;
    public static final int set_download=0x7f080a59;
    public static final int set_feedback=0x7f080a5a;
    public static final int set_icon_flow=0x7f080a5b;
    public static final int set_message=0x7f080a5c;
    public static final int set_pic=0x7f080a5d;
    public static final int set_safe=0x7f080a5e;
    public static final int set_select=0x7f080a5f;
    public static final int set_share=0x7f080a60;
    public static final int set_watermark=0x7f080a61;
    public static final int setting_open=0x7f080a62;
    /**
     * The sort compares character by character, so shan_icon1 comes before shan_iconon1 because
     * '1' sorts before 'o'.
     */
    public static final int shan_icon1=0x7f080a63;
    public static final int shan_iconon1=0x7f080a64;
    public static final int shan_qq=0x7f080a65;
    public static final int shan_sina=0x7f080a66;
    public static final int shape_circle_gray=0x7f080a67;
    public static final int shape_circle_green=0x7f080a68;
    public static final int shape_circle_orange=0x7f080a69;
    public static final int shape_circle_red=0x7f080a6a;
    public static final int shape_gray_rectangle=0x7f080a6b;
    public static final int shape_green_rectangle=0x7f080a6c;
    public static final int shape_pink=0x7f080a6d;
    public static final int shape_radius_recommend_topic=0x7f080a6e;
    public static final int shape_rect_black_alpha45_radius23=0x7f080a6f;
    public static final int shape_rect_ct14_radius22=0x7f080a70;
    public static final int shape_rect_grey105_radius22=0x7f080a71;
    public static final int shape_rect_stoke_white_radius18=0x7f080a72;
    public static final int shape_rect_stroke1_white_radius10=0x7f080a73;
    public static final int shape_rect_white100_radius15=0x7f080a74;
    public static final int shape_rect_white_radius10=0x7f080a75;
    public static final int shape_rect_white_radius15=0x7f080a76;
    public static final int shape_rect_white_radius8=0x7f080a77;
    public static final int shape_round_white=0x7f080a78;
    public static final int shape_rounded_rectangle=0x7f080a79;
    public static final int shape_shop_recommend_detail_comment_bg=0x7f080a7a;
    public static final int shape_white=0x7f080a7b;
    public static final int shape_white_rectangle=0x7f080a7c;
    public static final int shape_white_stroke_rectangle=0x7f080a7d;
    public static final int share=0x7f080a7e;
    public static final int share_anonymous=0x7f080a7f;
    public static final int share_anonymous_on=0x7f080a80;
    public static final int share_buttom_selector=0x7f080a81;
    public static final int share_collection=0x7f080a82;
    public static final int share_collection_on=0x7f080a83;
    public static final int share_del=0x7f080a84;
    public static final int share_guanzhu=0x7f080a85;
    public static final int share_icon=0x7f080a86;
    public static final int share_icon7_bg=0x7f080a87;
    public static final int share_icon8_bg=0x7f080a88;
    public static final int share_normal=0x7f080a89;
    public static final int share_pressed=0x7f080a8a;
    public static final int share_pyquan=0x7f080a8b;
    public static final int share_qq=0x7f080a8c;
    public static final int share_qzone=0x7f080a8d;
    public static final int share_report=0x7f080a8e;
    public static final int share_sad=0x7f080a8f;
    public static final int share_webo=0x7f080a90;
    public static final int share_wechat=0x7f080a91;
    public static final int share_yes=0x7f080a92;
    public static final int shareon=0x7f080a93;
    /**
     * The sort uses the names exactly as spelled. shop_recommend_detail_bg_on precedes
     * shop_recommend_detial_bg_off because "deta" sorts before "deti".
     */
    public static final int shop_recommend_detail_bg_on=0x7f080a94;
    public static final int shop_recommend_detial_bg_off=0x7f080a95;
    public static final int shoppingimgloading=0x7f080a96;
    public static final int short_list_line=0x7f080a97;
    public static final int shuline=0x7f080a98;
    public static final int sigin_bg_wave=0x7f080a99;
    public static final int sign_after=0x7f080a9a;
    public static final int sign_back_brown=0x7f080a9b;
    public static final int sign_back_white=0x7f080a9c;
    public static final int sign_befor=0x7f080a9d;
    public static final int sign_bg_color=0x7f080a9e;
    public static final int sign_in_off=0x7f080a9f;
    public static final int sign_in_on=0x7f080aa0;
    public static final int sign_pop_btn_bg=0x7f080aa1;
    public static final int sign_pop_off=0x7f080aa2;
    public static final int sign_pop_pic=0x7f080aa3;
    public static final int sign_pop_question=0x7f080aa4;
    public static final int sign_qian1_brown=0x7f080aa5;
    public static final int sign_qian1_white=0x7f080aa6;
    public static final int sign_qian2_brown=0x7f080aa7;
    public static final int sign_qian2_white=0x7f080aa8;
    public static final int sign_seletor=0x7f080aa9;
    public static final int sign_share_bg=0x7f080aaa;
    public static final int sign_share_brown=0x7f080aab;
    public static final int sign_share_white=0x7f080aac;
    public static final int spinner_48_inner_holo=0x7f080aad;
    public static final int spinner_48_outer_holo=0x7f080aae;
    public static final int square_author_shape=0x7f080aaf;
    public static final int square_bg_selector=0x7f080ab0;
    public static final int square_update_icon=0x7f080ab1;
    public static final int status_baby_selector=0x7f080ab2;
    public static final int status_item_selector=0x7f080ab3;
    public static final int status_pregnancy_selector=0x7f080ab4;
    public static final int status_prepare_selector=0x7f080ab5;
    public static final int sticker=0x7f080ab6;
    public static final int sticker_delete=0x7f080ab7;
    public static final int sticker_on=0x7f080ab8;
    public static final int sticker_rotate=0x7f080ab9;
    public static final int subject_share_black=0x7f080aba;
    public static final int subject_share_white=0x7f080abb;
    public static final int submit1=0x7f080abc;
    public static final int submit2=0x7f080abd;
    /**
     * The four subscription_finish entries hold consecutive values from 0x7f080abe to 0x7f080ac1.
     * Reaching frame i as subscription_finish_0 + i works only while no other name sorts between
     * them.
     */
    public static final int subscription_finish_0=0x7f080abe;
    public static final int subscription_finish_1=0x7f080abf;
    public static final int subscription_finish_2=0x7f080ac0;
    public static final int subscription_finish_3=0x7f080ac1;
    public static final int switch_bg_pink_normal=0x7f080ac2;
    public static final int switch_bg_pink_selected=0x7f080ac3;
    public static final int switch_selector_bg_pink=0x7f080ac4;
    public static final int switch_selector_circle_white=0x7f080ac5;
    public static final int switch_white_circle_normal=0x7f080ac6;
    public static final int switch_white_circle_selected=0x7f080ac7;
    public static final int tabicon_buy_selector=0x7f080ac8;
    public static final int tabicon_find_selector=0x7f080ac9;
    public static final int tabicon_friends_selector=0x7f080aca;
    public static final int tabicon_home_selector=0x7f080acb;
    public static final int tabicon_my_selector=0x7f080acc;
    public static final int tabitem_textcolor_selector=0x7f080acd;
    public static final int tagbg=0x7f080ace;
    public static final int talk_photo_delete=0x7f080acf;
    public static final int talk_seletor=0x7f080ad0;
    public static final int taobao_icon=0x7f080ad1;
    /**
     * temp_1 through temp_8 run from 0x7f080ad2 to 0x7f080ad9, a difference of 7 for eight
     * entries. This adjacency holds only for the current set of names.
     */
    public static final int temp_1=0x7f080ad2;
    public static final int temp_2=0x7f080ad3;
    public static final int temp_3=0x7f080ad4;
    public static final int temp_4=0x7f080ad5;
    public static final int temp_5=0x7f080ad6;
    public static final int temp_6=0x7f080ad7;
    public static final int temp_7=0x7f080ad8;
    public static final int temp_8=0x7f080ad9;
    public static final int text_input=0x7f080ada;
    public static final int text_popicon1=0x7f080adb;
    public static final int text_tuibn=0x7f080adc;
    public static final int text_view_popup_bg=0x7f080add;
    public static final int text_view_popup_bg_reverse=0x7f080ade;
    public static final int textpop=0x7f080adf;
    public static final int the_first=0x7f080ae0;
    public static final int the_second=0x7f080ae1;
    public static final int thumb=0x7f080ae2;
    public static final int tick=0x7f080ae3;
    /**
     * The order here is frame02, frame03, then frame1, because '0' sorts before '1'. Numeric order
     * would put frame1 first. Any code that walks these by offset gets this sorted order, not the
     * numeric one.
     */
    public static final int tiezi_frame02=0x7f080ae4;
    public static final int tiezi_frame03=0x7f080ae5;
    public static final int tiezi_frame1=0x7f080ae6;
    public static final int tiezi_hua=0x7f080ae7;
    public static final int tiezi_hua01=0x7f080ae8;
    public static final int tiezi_hua_selected=0x7f080ae9;
    public static final int tiezi_hua_selected_off=0x7f080aea;
    public static final int tiezi_hua_selected_on=0x7f080aeb;
    public static final int tiezi_quan=0x7f080aec;
    public static final int tiezi_refresh=0x7f080aed;
    public static final int tiezi_toupiao_kuang=0x7f080aee;
    public static final int tiezi_triangle=0x7f080aef;
    public static final int tiezi_x=0x7f080af0;
    public static final int timeline_bg=0x7f080af1;
    /**
     * The timeline_yuan series interleaves one-digit and two-digit suffixes (yuan1, yuan11, yuan2,
     * yuan22). Adjacent values do not mean adjacent numbers in the names.
     */
    public static final int timeline_yuan=0x7f080af2;
    public static final int timeline_yuan0=0x7f080af3;
    public static final int timeline_yuan1=0x7f080af4;
    public static final int timeline_yuan11=0x7f080af5;
    public static final int timeline_yuan2=0x7f080af6;
    public static final int timeline_yuan22=0x7f080af7;
    public static final int timeline_yuan3=0x7f080af8;
    public static final int timeline_yuan33=0x7f080af9;
    public static final int timeline_yuan44=0x7f080afa;
    public static final int tipic_moren=0x7f080afb;
    public static final int tis_bg=0x7f080afc;
    public static final int title_refresh_progress=0x7f080afd;
    public static final int todo_dot=0x7f080afe;
    public static final int todo_dot_black=0x7f080aff;
    public static final int todo_dot_grey=0x7f080b00;
    public static final int tong_icon_02=0x7f080b01;
    public static final int tong_icon_03=0x7f080b02;
    public static final int tong_line_01=0x7f080b03;
    public static final int tonglingg_03=0x7f080b04;
    public static final int tonglingg_04=0x7f080b05;
    public static final int toolbar_bg=0x7f080b06;
    public static final int toolbar_del=0x7f080b07;
    public static final int toolbar_line=0x7f080b08;
    public static final int toolbar_music1=0x7f080b09;
    public static final int toolbar_music2=0x7f080b0a;
    public static final int toolbar_music3=0x7f080b0b;
    public static final int toolbar_music4=0x7f080b0c;
    public static final int toolbar_play=0x7f080b0d;
    public static final int toolbar_stop=0x7f080b0e;
    public static final int tooltip_frame_dark=0x7f080b0f;
    public static final int tooltip_frame_light=0x7f080b10;
    public static final int top_dialog_bg_shape=0x7f080b11;
    public static final int top_menu_all_btn=0x7f080b12;
    public static final int top_menu_all_btn_selected=0x7f080b13;
    public static final int top_menu_host_btn=0x7f080b14;
    public static final int top_menu_host_btn_selected=0x7f080b15;
    public static final int top_menu_message_btn=0x7f080b16;
    public static final int top_menu_message_btn_selected=0x7f080b17;
    public static final int top_menu_picture_btn=0x7f080b18;
    public static final int top_menu_picture_btn_selected=0x7f080b19;
    public static final int top_radiu_bg=0x7f080b1a;
    public static final int top_web_back_selector=0x7f080b1b;
    public static final int top_web_backbn=0x7f080b1c;
    public static final int top_web_backbnon=0x7f080b1d;
    public static final int top_web_bg=0x7f080b1e;
    public static final int top_web_color_selector=0x7f080b1f;
    public static final int top_web_icon_close=0x7f080b20;
    public static final int top_web_logo1=0x7f080b21;
    public static final int top_web_logo2=0x7f080b22;
    public static final int top_web_refresh_circle=0x7f080b23;
    public static final int top_web_refresh_progress=0x7f080b24;
    public static final int top_web_share=0x7f080b25;
    public static final int top_web_tagbg=0x7f080b26;
    public static final int topbackbn=0x7f080b27;
    public static final int topbackbnon=0x7f080b28;
    public static final int topbackbnwhite=0x7f080b29;
    public static final int topic_ad_x=0x7f080b2a;
    public static final int topic_back=0x7f080b2b;
    public static final int topic_back_black=0x7f080b2c;
    public static final int topic_fatie=0x7f080b2d;
    public static final int topic_follow=0x7f080b2e;
    public static final int topic_followed=0x7f080b2f;
    public static final int topic_go=0x7f080b30;
    public static final int topic_hot=0x7f080b31;
    public static final int topic_list_attention_off=0x7f080b32;
    public static final int topic_list_attention_on=0x7f080b33;
    public static final int topic_list_bg=0x7f080b34;
    public static final int topic_list_refresh_progress=0x7f080b35;
    public static final int topic_refrsh_1=0x7f080b36;
    public static final int topic_refrsh_2=0x7f080b37;
    public static final int topic_search=0x7f080b38;
    public static final int topic_search_black=0x7f080b39;
    public static final int topic_select=0x7f080b3a;
    /**
     * The double underscore sorts this entry before topicdetails_collect, because '_' comes before
     * 'c'.
     */
    public static final int topicdetails__share=0x7f080b3b;
    public static final int topicdetails_collect=0x7f080b3c;
    public static final int topicdetails_collect_white=0x7f080b3d;
    public static final int topicdetails_collecton=0x7f080b3e;
    public static final int topicdetails_follow=0x7f080b3f;
    public static final int topicdetails_look=0x7f080b40;
    public static final int touxiang=0x7f080b41;
    public static final int touxiangbg=0x7f080b42;
    public static final int tuimask=0x7f080b43;
    public static final int umeng_socialize_fetch_location_disabled=0x7f080b44;
    public static final int unlock=0x7f080b45;
    public static final int unusual=0x7f080b46;
    public static final int uparrow=0x7f080b47;
    public static final int utils_toast_bg=0x7f080b48;
    public static final int video_ad_silent=0x7f080b49;
    public static final int video_ad_voice=0x7f080b4a;
    public static final int video_ad_wifi=0x7f080b4b;
    public static final int video_back=0x7f080b4c;
    public static final int video_backward_icon=0x7f080b4d;
    public static final int video_brightness_6_white_36dp=0x7f080b4e;
    public static final int video_btn=0x7f080b4f;
    public static final int video_click_error_selector=0x7f080b50;
    public static final int video_click_pause=0x7f080b51;
    public static final int video_click_pause_selector=0x7f080b52;
    public static final int video_click_play=0x7f080b53;
    public static final int video_click_play_selector=0x7f080b54;
    public static final int video_dialog_progress=0x7f080b55;
    public static final int video_dialog_progress_bg=0x7f080b56;
    public static final int video_enlarge=0x7f080b57;
    public static final int video_error_normal=0x7f080b58;
    public static final int video_error_pressed=0x7f080b59;
    public static final int video_forward_icon=0x7f080b5a;
    public static final int video_loading=0x7f080b5b;
    public static final int video_loading_bg=0x7f080b5c;
    public static final int video_pause_normal=0x7f080b5d;
    public static final int video_pause_pressed=0x7f080b5e;
    public static final int video_play_normal=0x7f080b5f;
    public static final int video_play_pressed=0x7f080b60;
    public static final int video_progress=0x7f080b61;
    public static final int video_seek_progress=0x7f080b62;
    public static final int video_seek_thumb=0x7f080b63;
    public static final int video_seek_thumb_normal=0x7f080b64;
    public static final int video_seek_thumb_pressed=0x7f080b65;
    public static final int video_shrink=0x7f080b66;
    public static final int video_small_close=0x7f080b67;
    public static final int video_title_bg=0x7f080b68;
    public static final int video_volume_icon=0x7f080b69;
    public static final int video_volume_progress_bg=0x7f080b6a;
    public static final int voice=0x7f080b6b;
    public static final int vote_progressbg=0x7f080b6c;
    public static final int vote_selector=0x7f080b6d;
    public static final int vote_tip=0x7f080b6e;
    public static final int watermark_logo=0x7f080b6f;
    public static final int weak_green_radius=0x7f080b70;
    public static final int wechat=0x7f080b71;
    public static final int wechat_btn=0x7f080b72;
    public static final int wechat_btn_on=0x7f080b73;
    public static final int wechat_login=0x7f080b74;
    public static final int wechat_on=0x7f080b75;
    public static final int weibo_login=0x7f080b76;
    public static final int weibosdk_common_shadow_top=0x7f080b77;
    public static final int weibosdk_empty_failed=0x7f080b78;
    public static final int weixin_logo=0x7f080b79;
    public static final int wheel_bg=0x7f080b7a;
    public static final int white_back=0x7f080b7b;
    public static final int white_button_selected_bg=0x7f080b7c;
    public static final int white_radius=0x7f080b7d;
    public static final int wo_line=0x7f080b7e;
    public static final int wode_bg_03_01=0x7f080b7f;
    public static final int wode_bg_03_down_01=0x7f080b80;
    public static final int wode_bt_01=0x7f080b81;
    public static final int wode_bt_01_down=0x7f080b82;
    public static final int wode_icon_07=0x7f080b83;
    public static final int woicon2=0x7f080b84;
    public static final int wotabbg=0x7f080b85;
    public static final int wotabbgon=0x7f080b86;
    public static final int write_carm=0x7f080b87;
    public static final int write_face=0x7f080b88;
    public static final int write_face_bg=0x7f080b89;
    public static final int write_face_selector=0x7f080b8a;
    public static final int write_faceon=0x7f080b8b;
    public static final int write_greendic=0x7f080b8c;
    public static final int write_huidic=0x7f080b8d;
    public static final int write_key=0x7f080b8e;
    public static final int write_keyon=0x7f080b8f;
    public static final int write_line=0x7f080b90;
    public static final int write_menubg=0x7f080b91;
    public static final int write_mic=0x7f080b92;
    public static final int write_micon=0x7f080b93;
    public static final int writebn=0x7f080b94;
    public static final int x=0x7f080b95;
    public static final int xiang_bottom_02=0x7f080b96;
    public static final int xiang_icon_05=0x7f080b97;
    public static final int xiang_icon_09=0x7f080b98;
    public static final int xiang_icon_10=0x7f080b99;
    /**
     * xiguamamaquan01 through xiguamamaquan34 are 34 consecutive values. For example, 0x7f080b9a +
     * 33 = 0x7f080bbb for xiguamamaquan34. The two-digit suffixes keep the sorted order equal to
     * the numeric order, so base + (n - 1) yields entry n. A one-digit name such as xiguamamaquan1
     * would break that.
     */
    public static final int xiguamamaquan01=0x7f080b9a;
    public static final int xiguamamaquan02=0x7f080b9b;
    public static final int xiguamamaquan03=0x7f080b9c;
    public static final int xiguamamaquan04=0x7f080b9d;
    public static final int xiguamamaquan05=0x7f080b9e;
    public static final int xiguamamaquan06=0x7f080b9f;
    public static final int xiguamamaquan07=0x7f080ba0;
    public static final int xiguamamaquan08=0x7f080ba1;
    public static final int xiguamamaquan09=0x7f080ba2;
    public static final int xiguamamaquan10=0x7f080ba3;
    public static final int xiguamamaquan11=0x7f080ba4;
    public static final int xiguamamaquan12=0x7f080ba5;
    public static final int xiguamamaquan13=0x7f080ba6;
    public static final int xiguamamaquan14=0x7f080ba7;
    public static final int xiguamamaquan15=0x7f080ba8;
    public static final int xiguamamaquan16=0x7f080ba9;
    public static final int xiguamamaquan17=0x7f080baa;
    public static final int xiguamamaquan18=0x7f080bab;
    public static final int xiguamamaquan19=0x7f080bac;
    public static final int xiguamamaquan20=0x7f080bad;
    public static final int xiguamamaquan21=0x7f080bae;
    public static final int xiguamamaquan22=0x7f080baf;
    public static final int xiguamamaquan23=0x7f080bb0;
    public static final int xiguamamaquan24=0x7f080bb1;
    public static final int xiguamamaquan25=0x7f080bb2;
    public static final int xiguamamaquan26=0x7f080bb3;
    public static final int xiguamamaquan27=0x7f080bb4;
    public static final int xiguamamaquan28=0x7f080bb5;
    public static final int xiguamamaquan29=0x7f080bb6;
    public static final int xiguamamaquan30=0x7f080bb7;
    public static final int xiguamamaquan31=0x7f080bb8;
    public static final int xiguamamaquan32=0x7f080bb9;
    public static final int xiguamamaquan33=0x7f080bba;
    public static final int xiguamamaquan34=0x7f080bbb;
    public static final int xuanshang_bg=0x7f080bbc;
    public static final int yanbg=0x7f080bbd;
    public static final int yanmama=0x7f080bbe;
    public static final int yantips=0x7f080bbf;
    public static final int yindao_bg_02=0x7f080bc0;
    public static final int yindao_bg_03=0x7f080bc1;
    public static final int yuan=0x7f080bc2;
    public static final int yuan1=0x7f080bc3;
    public static final int yuan2=0x7f080bc4;
    public static final int yuan_selected=0x7f080bc5;
    public static final int yuan_unselected=0x7f080bc6;
    public static final int yuchan_line=0x7f080bc7;
    /**
     * yunhe01 through yunhe34 follow the same pattern: 0x7f080bc8 + 33 = 0x7f080be9 for yunhe34.
     * An offset of 34 or more from yunhe01 lands on yw_1222 or beyond, not on another yunhe entry.
     */
    public static final int yunhe01=0x7f080bc8;
    public static final int yunhe02=0x7f080bc9;
    public static final int yunhe03=0x7f080bca;
    public static final int yunhe04=0x7f080bcb;
    public static final int yunhe05=0x7f080bcc;
    public static final int yunhe06=0x7f080bcd;
    public static final int yunhe07=0x7f080bce;
    public static final int yunhe08=0x7f080bcf;
    public static final int yunhe09=0x7f080bd0;
    public static final int yunhe10=0x7f080bd1;
    public static final int yunhe11=0x7f080bd2;
    public static final int yunhe12=0x7f080bd3;
    public static final int yunhe13=0x7f080bd4;
    public static final int yunhe14=0x7f080bd5;
    public static final int yunhe15=0x7f080bd6;
    public static final int yunhe16=0x7f080bd7;
    public static final int yunhe17=0x7f080bd8;
    public static final int yunhe18=0x7f080bd9;
    public static final int yunhe19=0x7f080bda;
    public static final int yunhe20=0x7f080bdb;
    public static final int yunhe21=0x7f080bdc;
    public static final int yunhe22=0x7f080bdd;
    public static final int yunhe23=0x7f080bde;
    public static final int yunhe24=0x7f080bdf;
    public static final int yunhe25=0x7f080be0;
    public static final int yunhe26=0x7f080be1;
    public static final int yunhe27=0x7f080be2;
    public static final int yunhe28=0x7f080be3;
    public static final int yunhe29=0x7f080be4;
    public static final int yunhe30=0x7f080be5;
    public static final int yunhe31=0x7f080be6;
    public static final int yunhe32=0x7f080be7;
    public static final int yunhe33=0x7f080be8;
    public static final int yunhe34=0x7f080be9;
    /**
     * This name sorts between the yunhe series and zan. Its value directly follows yunhe34, so a
     * new name in this gap would move both zan entries.
     */
    public static final int yw_1222=0x7f080bea;
    public static final int zan=0x7f080beb;
    /**
     * This is the last entry and holds the highest value in the class, 0x7f080bec. Any name that
     * sorts after zan_on would take the next value without shifting the others.
     */
    public static final int zan_on=0x7f080bec;

    /**
     * Blocking instantiation keeps the class a pure holder of constants. Reflection can still
     * reach this constructor, but the class holds no instance state.
     */
    private R$drawable() {}
}
