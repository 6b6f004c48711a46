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
}
