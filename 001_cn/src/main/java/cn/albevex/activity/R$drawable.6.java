package cn.albevex.activity;

/**
 * Holds one int handle per drawable resource, looked up by name in code as R$drawable.name. The
 * values must match the packaged resource table entry for entry, so edit them only together with
 * that table. The class is final and its constructor is private, so it only carries constants.
 */
public final class R$drawable {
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
