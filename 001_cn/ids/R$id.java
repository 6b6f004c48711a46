/*
 * Declares a flat table of named int constants in package cn.albevex.activity: one public static
 * final int per name, with no methods and no state beyond these values. The values go up by one
 * from each field to the next, from 2131296256 for ALT to 2131298659 for yima_week. So no two
 * names share a value, and subtracting 2131296256 from a value gives that field's zero-based
 * position in the list. Each field is a compile-time constant, so any code that reads one gets the
 * number copied in when it is compiled, not looked up at run time.
 */
package cn.albevex.activity;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated; its members are read as R$id.NAME. The dollar sign is a legal Java identifier
 * character, so the class name must be written and imported with it exactly as shown.
 */
public final class R$id {
  /**
   * First and lowest value in the table. Every later constant counts up by one from 2131296256.
   * Every value is below Integer.MAX_VALUE (2147483647), so each is a positive int. The difference
   * between any two values is at most 2403, so subtracting one from another cannot overflow.
   */
  public static final int ALT = 2131296256;
  
  public static final int BLOCK = 2131296257;
  
  /**
   * Separate from the lowercase field bottom (2131296435). Java names are case-sensitive, so
   * BOTTOM and bottom are two constants 177 apart, and a test against one never matches the other.
   */
  public static final int BOTTOM = 2131296258;
  
  public static final int CTRL = 2131296259;
  
  /**
   * Not the same field as lowercase fill (2131296764). The two values are 504 apart, so the exact
   * case of the name decides which number a caller gets.
   */
  public static final int FILL = 2131296260;
  
  public static final int FUNCTION = 2131296261;
  
  public static final int FaceRelativeLayout = 2131296262;
  
  public static final int FixedBehind = 2131296263;
  
  public static final int FixedFront = 2131296264;
  
  /**
   * Paired in spelling with lowercase left (2131297111) but numerically unrelated to it: left
   * minus LEFT is 2131297111 - 2131296265 = 846.
   */
  public static final int LEFT = 2131296265;
  
  /**
   * Differs from ll_web (2131297271) only in letter case. The values are 1005 apart, so a lookup
   * written with the wrong case compiles if both names exist, yet it yields the other number.
   */
  public static final int LL_web = 2131296266;
  
  public static final int META = 2131296267;
  
  public static final int MatchLayout = 2131296268;
  
  /**
   * NORMAL is 2131296269 and lowercase normal is 2131297654, a gap of 1385. The two can never be
   * used interchangeably in a comparison or a case label.
   */
  public static final int NORMAL = 2131296269;
  
  /**
   * Distinct from lowercase right (2131297900), which is 1630 higher. Code that tests a value
   * against RIGHT will not accept right.
   */
  public static final int RIGHT = 2131296270;
  
  public static final int SHIFT = 2131296271;
  
  /**
   * Uppercase STROKE (2131296272) and lowercase stroke (2131298106) are 1834 apart. Only the exact
   * spelling selects the intended value.
   */
  public static final int STROKE = 2131296272;
  
  public static final int SYM = 2131296273;
  
  public static final int Scale = 2131296274;
  
  /**
   * TOP is 2131296275 and lowercase top is 2131298249. The gap of 1974 means the case of the name
   * fully determines the number.
   */
  public static final int TOP = 2131296275;
  
  /**
   * TRIANGLE (2131296276) and triangle (2131298300) are two constants 2024 apart, so mixing up
   * their case silently changes the value.
   */
  public static final int TRIANGLE = 2131296276;
  
  public static final int TextViewInfo = 2131296277;
  
  public static final int Translate = 2131296278;
  
  /**
   * Shows how a value maps back to its place in the list: 2131296279 - 2131296256 = 23, so
   * about_lay is the 24th constant, counting ALT as the first.
   */
  public static final int about_lay = 2131296279;
  
  public static final int ac_content = 2131296280;
  
  public static final int ac_pager = 2131296281;
  
  public static final int ac_tabs = 2131296282;
  
  /**
   * Because this is a constant expression, it can be written directly as a case label in a switch
   * over ints. No two fields here share a value, so a switch whose labels all come from this class
   * never fails to compile on duplicate labels.
   */
  public static final int action0 = 2131296283;
  
  public static final int action_bar = 2131296284;
  
  public static final int action_bar_activity_content = 2131296285;
  
  public static final int action_bar_container = 2131296286;
  
  public static final int action_bar_root = 2131296287;
  
  public static final int action_bar_spinner = 2131296288;
  
  public static final int action_bar_subtitle = 2131296289;
  
  public static final int action_bar_title = 2131296290;
  
  public static final int action_container = 2131296291;
  
  public static final int action_context_bar = 2131296292;
  
  public static final int action_divider = 2131296293;
  
  public static final int action_image = 2131296294;
  
  public static final int action_menu_divider = 2131296295;
  
  public static final int action_menu_presenter = 2131296296;
  
  public static final int action_mode_bar = 2131296297;
  
  public static final int action_mode_bar_stub = 2131296298;
  
  public static final int action_mode_close_button = 2131296299;
  
  public static final int action_text = 2131296300;
  
  public static final int actions = 2131296301;
  
  public static final int activityRoot = 2131296302;
  
  public static final int activity_ask_doc_pay = 2131296303;
  
  public static final int activity_back = 2131296304;
  
  public static final int activity_chooser_view_content = 2131296305;
  
  public static final int activity_my = 2131296306;
  
  public static final int activity_other = 2131296307;
  
  public static final int ad_content = 2131296308;
  
  public static final int ad_desc = 2131296309;
  
  public static final int ad_img = 2131296310;
  
  public static final int ad_layout = 2131296311;
  
  public static final int ad_name = 2131296312;
  
  public static final int ad_newcount = 2131296313;
  
  public static final int ad_pic = 2131296314;
  
  public static final int ad_price = 2131296315;
  
  public static final int ad_seletor = 2131296316;
  
  public static final int ad_title = 2131296317;
  
  public static final int ad_tv_members = 2131296318;
  
  public static final int ad_video_layout = 2131296319;
  
  public static final int adapter_item_desc = 2131296320;
  
  public static final int adapter_item_sub_title = 2131296321;
  
  public static final int adapter_item_title = 2131296322;
  
  public static final int add = 2131296323;
  
  public static final int addPicGridView = 2131296324;
  
  public static final int add_circle_img = 2131296325;
  
  public static final int add_interest = 2131296326;
  
  public static final int add_interest_layout = 2131296327;
  
  public static final int add_key_iv = 2131296328;
  
  public static final int add_more_ciecle_layout = 2131296329;
  
  public static final int add_more_ciecle_layout_tip = 2131296330;
  
  public static final int add_pic_iv = 2131296331;
  
  public static final int add_pic_tip = 2131296332;
  
  public static final int add_point = 2131296333;
  
  public static final int add_post = 2131296334;
  
  public static final int address_tv = 2131296335;
  
  public static final int advideo_layout = 2131296336;
  
  public static final int agr_title = 2131296337;
  
  public static final int aishopping_toolkit = 2131296338;
  
  public static final int aishopping_top = 2131296339;
  
  public static final int aiv_image = 2131296340;
  
  public static final int aiv_mask = 2131296341;
  
  public static final int alertTitle = 2131296342;
  
  public static final int alert_window_imagebtn = 2131296343;
  
  public static final int all = 2131296344;
  
  public static final int all_num_tv = 2131296345;
  
  public static final int all_reply_title = 2131296346;
  
  public static final int always = 2131296347;
  
  public static final int anonymous_tv = 2131296348;
  
  public static final int answer_num = 2131296349;
  
  public static final int app_video_brightness = 2131296350;
  
  public static final int app_video_brightness_box = 2131296351;
  
  public static final int app_video_brightness_icon = 2131296352;
  
  public static final int appbar = 2131296353;
  
  public static final int area_relly = 2131296354;
  
  public static final int area_tv = 2131296355;
  
  public static final int arrow = 2131296356;
  
  public static final int arrow_img = 2131296357;
  
  public static final int arrow_iv = 2131296358;
  
  public static final int arrow_left = 2131296359;
  
  public static final int arrow_right = 2131296360;
  
  public static final int article_comment = 2131296361;
  
  public static final int article_icon = 2131296362;
  
  public static final int article_root_view = 2131296363;
  
  public static final int article_title = 2131296364;
  
  public static final int article_view = 2131296365;
  
  public static final int ask_doc_ask = 2131296366;
  
  public static final int ask_doc_free = 2131296367;
  
  public static final int ask_doc_o_price = 2131296368;
  
  public static final int ask_doc_tag = 2131296369;
  
  public static final int ask_doc_time = 2131296370;
  
  public static final int ask_doc_tip = 2131296371;
  
  public static final int ask_doc_tip_content = 2131296372;
  
  public static final int async = 2131296373;
  
  public static final int att = 2131296374;
  
  public static final int attention = 2131296375;
  
  public static final int attention_iv = 2131296376;
  
  public static final int attention_list_ptr_frame = 2131296377;
  
  public static final int attention_rl = 2131296378;
  
  public static final int attention_tab = 2131296379;
  
  public static final int attention_text = 2131296380;
  
  public static final int attention_tip = 2131296381;
  
  public static final int attention_title = 2131296382;
  
  public static final int attention_title_layout = 2131296383;
  
  public static final int attention_tv = 2131296384;
  
  public static final int attention_viewpager = 2131296385;
  
  public static final int aud_lengh = 2131296386;
  
  public static final int aud_lengh_tv = 2131296387;
  
  public static final int aud_red_point = 2131296388;
  
  public static final int author = 2131296389;
  
  public static final int author_attention_status = 2131296390;
  
  public static final int author_icon = 2131296391;
  
  public static final int author_name = 2131296392;
  
  public static final int author_position = 2131296393;
  
  public static final int author_root_view = 2131296394;
  
  public static final int auto = 2131296395;
  
  public static final int av_video_glview = 2131296396;
  
  /**
   * avatar (2131296397), avatar_img (2131296398) and avatar_iv (2131296399) are three adjacent
   * values. Picking the wrong one of the three is off by exactly one or two, which no compiler
   * check will catch.
   */
  public static final int avatar = 2131296397;
  
  public static final int avatar_img = 2131296398;
  
  public static final int avatar_iv = 2131296399;
  
  public static final int baby_birth_tv = 2131296400;
  
  public static final int baby_sate = 2131296401;
  
  public static final int baby_status_down_arrow = 2131296402;
  
  public static final int baby_type_down = 2131296403;
  
  /**
   * Several fields share the word back but hold unrelated numbers: back 2131296404, back_btn
   * 2131296405, back_img 2131296406, btn_back 2131296471, iv_back 2131296977, mBack 2131297358,
   * title_back 2131298216, toolbar_back 2131298243 and tv_back 2131298333. Each name has to be
   * matched exactly.
   */
  public static final int back = 2131296404;
  
  public static final int back_btn = 2131296405;
  
  public static final int back_img = 2131296406;
  
  public static final int back_tiny = 2131296407;
  
  public static final int background = 2131296408;
  
  public static final int background_view = 2131296409;
  
  public static final int banne = 2131296410;
  
  public static final int banner_close = 2131296411;
  
  public static final int banner_gd = 2131296412;
  
  public static final int banner_gd_ll = 2131296413;
  
  public static final int banner_viewpager = 2131296414;
  
  public static final int barrage = 2131296415;
  
  public static final int barrier = 2131296416;
  
  public static final int barrier_title = 2131296417;
  
  public static final int base_name_tv = 2131296418;
  
  public static final int base_value_tv = 2131296419;
  
  public static final int baseline = 2131296420;
  
  public static final int bb_age = 2131296421;
  
  public static final int bean = 2131296422;
  
  public static final int beginning = 2131296423;
  
  public static final int big_title = 2131296424;
  
  public static final int bigyifo = 2131296425;
  
  public static final int black_list_layout = 2131296426;
  
  public static final int black_list_layout_normal = 2131296427;
  
  public static final int blacklist_oper_tv = 2131296428;
  
  public static final int blank_layout = 2131296429;
  
  public static final int blocking = 2131296430;
  
  public static final int body = 2131296431;
  
  public static final int body_frame = 2131296432;
  
  public static final int bodylay = 2131296433;
  
  public static final int both = 2131296434;
  
  public static final int bottom = 2131296435;
  
  /**
   * bottomLayout (2131296436), bottom_layout (2131296438), layout_bottom (2131297106) and
   * ly_bottom (2131297303) are four separate constants. The first two differ only in spelling and
   * are two apart.
   */
  public static final int bottomLayout = 2131296436;
  
  public static final int bottom_frame = 2131296437;
  
  public static final int bottom_layout = 2131296438;
  
  public static final int bottom_line = 2131296439;
  
  public static final int bottom_ll = 2131296440;
  
  public static final int bottom_progressbar = 2131296441;
  
  public static final int bottom_reply = 2131296442;
  
  public static final int bottom_size = 2131296443;
  
  public static final int bottomlay = 2131296444;
  
  public static final int botton_layout = 2131296445;
  
  /**
   * bottpmline (2131296446) is its own constant, apart from bottom_line (2131296439) and
   * line_bottom (2131297125). Its spelling has to be used as it stands to get this value.
   */
  public static final int bottpmline = 2131296446;
  
  public static final int browse_record_calendar = 2131296447;
  
  public static final int browse_record_ptr_frame = 2131296448;
  
  public static final int browse_record_type = 2131296449;
  
  public static final int bt_add_option = 2131296450;
  
  public static final int bt_apply = 2131296451;
  
  public static final int bt_cancel = 2131296452;
  
  public static final int bt_exit = 2131296453;
  
  public static final int bt_next = 2131296454;
  
  public static final int bt_ok = 2131296455;
  
  public static final int bt_save = 2131296456;
  
  public static final int bt_submit = 2131296457;
  
  public static final int bt_submit_email = 2131296458;
  
  public static final int bt_vercode = 2131296459;
  
  public static final int bt_vote = 2131296460;
  
  public static final int btnCancel = 2131296461;
  
  public static final int btnCopy = 2131296462;
  
  /**
   * btnStatus1 to btnStatus3 are consecutive (2131296463 to 2131296465), so btnStatusK equals
   * btnStatus1 + K - 1 for K from 1 to 3. That holds only while no other field sits between them
   * in this list.
   */
  public static final int btnStatus1 = 2131296463;
  
  public static final int btnStatus2 = 2131296464;
  
  public static final int btnStatus3 = 2131296465;
  
  public static final int btnSubmit = 2131296466;
  
  public static final int btn_add_interest = 2131296467;
  
  public static final int btn_all = 2131296468;
  
  public static final int btn_attention = 2131296469;
  
  public static final int btn_author = 2131296470;
  
  public static final int btn_back = 2131296471;
  
  /**
   * Cancel-related names map to scattered values: bt_cancel 2131296452, btnCancel 2131296461,
   * btn_cancel 2131296472, cancel_btn 2131296517, mCancel 2131297368 and tv_cancel 2131298338.
   * bt_cancel and btn_cancel differ by 20 despite nearly identical names.
   */
  public static final int btn_cancel = 2131296472;
  
  public static final int btn_celebrate = 2131296473;
  
  public static final int btn_celebratelayout = 2131296474;
  
  public static final int btn_change_status = 2131296475;
  
  public static final int btn_close = 2131296476;
  
  public static final int btn_come_back = 2131296477;
  
  public static final int btn_custom_next = 2131296478;
  
  public static final int btn_custom_play = 2131296479;
  
  public static final int btn_custom_prev = 2131296480;
  
  public static final int btn_live_change = 2131296481;
  
  public static final int btn_login = 2131296482;
  
  public static final int btn_manger_user = 2131296483;
  
  public static final int btn_music_list = 2131296484;
  
  public static final int btn_newest = 2131296485;
  
  public static final int btn_next_sound = 2131296486;
  
  public static final int btn_one = 2131296487;
  
  public static final int btn_people = 2131296488;
  
  public static final int btn_pic_only = 2131296489;
  
  public static final int btn_play_or_pause = 2131296490;
  
  public static final int btn_pre_song = 2131296491;
  
  public static final int btn_sex_prince = 2131296492;
  
  public static final int btn_sex_princess = 2131296493;
  
  public static final int btn_str = 2131296494;
  
  public static final int btn_sure = 2131296495;
  
  public static final int btn_time = 2131296496;
  
  public static final int btn_topic = 2131296497;
  
  public static final int btn_two = 2131296498;
  
  public static final int btn_uninterested = 2131296499;
  
  public static final int btn_write_ac = 2131296500;
  
  public static final int btn_zoom = 2131296501;
  
  public static final int buttiob = 2131296502;
  
  public static final int buttioc = 2131296503;
  
  public static final int button = 2131296504;
  
  /**
   * button (2131296504), button1 (2131296505) and button2 (2131296506) run in sequence, and
   * buttonPanel (2131296507) follows right after. So button2 + 1 is buttonPanel, not a third
   * numbered button.
   */
  public static final int button1 = 2131296505;
  
  public static final int button2 = 2131296506;
  
  public static final int buttonPanel = 2131296507;
  
  public static final int cache_number = 2131296508;
  
  public static final int calendarDateView = 2131296509;
  
  public static final int calendar_ = 2131296510;
  
  public static final int calendar_grid = 2131296511;
  
  public static final int calendar_iv_left = 2131296512;
  
  public static final int calendar_iv_right = 2131296513;
  
  public static final int calendar_tv_date = 2131296514;
  
  public static final int camera_layout = 2131296515;
  
  public static final int cancel_action = 2131296516;
  
  public static final int cancel_btn = 2131296517;
  
  public static final int cancel_tv = 2131296518;
  
  /**
   * cancle (2131296519) and cancle_txt (2131296520) are spelled as shown and are distinct from
   * every cancel_ field. For example, cancel_tv is 2131296518, one below cancle.
   */
  public static final int cancle = 2131296519;
  
  public static final int cancle_txt = 2131296520;
  
  public static final int capture_container = 2131296521;
  
  public static final int capture_crop_view = 2131296522;
  
  public static final int capture_mask_bottom = 2131296523;
  
  public static final int capture_mask_left = 2131296524;
  
  public static final int capture_mask_right = 2131296525;
  
  public static final int capture_mask_top = 2131296526;
  
  public static final int capture_preview = 2131296527;
  
  public static final int capture_scan_line = 2131296528;
  
  public static final int care_titles = 2131296529;
  
  public static final int cb_agree = 2131296530;
  
  public static final int cb_aunt = 2131296531;
  
  public static final int cb_eroticism = 2131296532;
  
  public static final int cb_safe = 2131296533;
  
  public static final int cb_sex = 2131296534;
  
  public static final int cecyclerView = 2131296535;
  
  public static final int center = 2131296536;
  
  public static final int center_horizontal = 2131296537;
  
  public static final int center_vertical = 2131296538;
  
  public static final int chains = 2131296539;
  
  public static final int change_friends = 2131296540;
  
  public static final int change_topic = 2131296541;
  
  public static final int chat_content_layout = 2131296542;
  
  public static final int checkTextViewFromMediaChooserGridItemRowView = 2131296543;
  
  public static final int check_tel_tip = 2131296544;
  
  /**
   * Lowercase checkbox (2131296545) and mCheckBox (2131297371) are unrelated numbers 826 apart, so
   * code must name the one it means.
   */
  public static final int checkbox = 2131296545;
  
  public static final int child_content_layout = 2131296546;
  
  public static final int child_layout = 2131296547;
  
  public static final int child_pos = 2131296548;
  
  public static final int childsong_listlog_close = 2131296549;
  
  public static final int childsong_listlog_playname = 2131296550;
  
  public static final int choice_interest = 2131296551;
  
  public static final int choose_tips = 2131296552;
  
  public static final int chronometer = 2131296553;
  
  public static final int circleProgressbar = 2131296554;
  
  public static final int circle_desc = 2131296555;
  
  public static final int circle_description = 2131296556;
  
  public static final int circle_follow = 2131296557;
  
  public static final int circle_iamge = 2131296558;
  
  public static final int circle_img = 2131296559;
  
  public static final int circle_list = 2131296560;
  
  public static final int circle_more = 2131296561;
  
  public static final int circle_name = 2131296562;
  
  public static final int circle_name_layout = 2131296563;
  
  public static final int circle_title = 2131296564;
  
  public static final int cityName = 2131296565;
  
  public static final int city_lay = 2131296566;
  
  public static final int city_name_wv = 2131296567;
  
  public static final int city_tv = 2131296568;
  
  public static final int city_tx = 2131296569;
  
  public static final int civ_image = 2131296570;
  
  public static final int cl_content = 2131296571;
  
  public static final int cl_push_setting = 2131296572;
  
  public static final int cl_visitor_mode = 2131296573;
  
  public static final int clean_lay = 2131296574;
  
  public static final int click_like = 2131296575;
  
  public static final int click_view = 2131296576;
  
  public static final int clip_horizontal = 2131296577;
  
  public static final int clip_vertical = 2131296578;
  
  public static final int clipview = 2131296579;
  
  public static final int close_btn = 2131296580;
  
  public static final int close_img = 2131296581;
  
  public static final int collapseActionView = 2131296582;
  
  public static final int comment_content = 2131296583;
  
  public static final int comment_count = 2131296584;
  
  public static final int comment_date = 2131296585;
  
  public static final int comment_empty_tv = 2131296586;
  
  public static final int comment_et = 2131296587;
  
  public static final int comment_icon = 2131296588;
  
  public static final int comment_love = 2131296589;
  
  public static final int comment_more_icon = 2131296590;
  
  public static final int comment_name = 2131296591;
  
  public static final int comment_num_tv = 2131296592;
  
  public static final int comment_quote_count = 2131296593;
  
  public static final int comment_quote_date = 2131296594;
  
  public static final int comment_quote_more = 2131296595;
  
  public static final int comment_quote_replay = 2131296596;
  
  public static final int comment_replay = 2131296597;
  
  public static final int comment_tip_tv = 2131296598;
  
  public static final int comment_title = 2131296599;
  
  public static final int comment_top_line = 2131296600;
  
  public static final int comment_tv = 2131296601;
  
  public static final int comment_write = 2131296602;
  
  public static final int comnment_send_tv = 2131296603;
  
  public static final int confrim_btn = 2131296604;
  
  public static final int contain_view = 2131296605;
  
  public static final int container = 2131296606;
  
  /**
   * content (2131296607), content1 (2131296608) and content2 (2131296609) are consecutive.
   * mContent (2131297379) and tv_content (2131298349) carry the same word but are far from them.
   */
  public static final int content = 2131296607;
  
  public static final int content1 = 2131296608;
  
  public static final int content2 = 2131296609;
  
  public static final int contentEditText = 2131296610;
  
  public static final int contentEt = 2131296611;
  
  public static final int contentOptionView = 2131296612;
  
  public static final int contentPanel = 2131296613;
  
  public static final int content_container = 2131296614;
  
  public static final int content_text = 2131296615;
  
  public static final int content_tip = 2131296616;
  
  public static final int coordinator = 2131296617;
  
  public static final int count = 2131296618;
  
  /**
   * countTv (2131296619) and count_tv (2131296620) differ only in spelling and sit one apart.
   * Using the wrong one shifts the value by exactly one.
   */
  public static final int countTv = 2131296619;
  
  public static final int count_tv = 2131296620;
  
  public static final int countryname = 2131296621;
  
  public static final int countryno = 2131296622;
  
  public static final int cover = 2131296623;
  
  public static final int cover_layout = 2131296624;
  
  public static final int create_time = 2131296625;
  
  public static final int credits = 2131296626;
  
  /**
   * cropView (2131296627) is separate from iv_crop (2131296990) and mCrop (2131297385). Each of
   * the three crop names carries its own value.
   */
  public static final int cropView = 2131296627;
  
  public static final int cropimage = 2131296628;
  
  public static final int croptext = 2131296629;
  
  public static final int crowd_name_tv = 2131296630;
  
  public static final int crvheadimage = 2131296631;
  
  /**
   * current (2131296632) is followed immediately by current_scene (2131296633).
   * transition_current_scene (2131298294) is a different constant despite sharing the suffix.
   */
  public static final int current = 2131296632;
  
  public static final int current_scene = 2131296633;
  
  public static final int custom = 2131296634;
  
  public static final int customPanel = 2131296635;
  
  public static final int custom_song_icon = 2131296636;
  
  public static final int daka = 2131296637;
  
  public static final int date_title = 2131296638;
  
  public static final int dateline = 2131296639;
  
  public static final int day = 2131296640;
  
  public static final int day_image = 2131296641;
  
  public static final int day_list = 2131296642;
  
  public static final int day_model = 2131296643;
  
  public static final int day_view = 2131296644;
  
  public static final int day_view_adapter_class = 2131296645;
  
  public static final int daysLayout = 2131296646;
  
  public static final int decode = 2131296647;
  
  public static final int decode_failed = 2131296648;
  
  public static final int decode_succeeded = 2131296649;
  
  public static final int decor_content_parent = 2131296650;
  
  public static final int default_activity_button = 2131296651;
  
  public static final int del_phone_iv = 2131296652;
  
  public static final int delete_history = 2131296653;
  
  public static final int delete_iv = 2131296654;
  
  public static final int desc_background = 2131296655;
  
  public static final int desc_layout = 2131296656;
  
  public static final int desc_tips = 2131296657;
  
  public static final int describe = 2131296658;
  
  public static final int design_bottom_sheet = 2131296659;
  
  public static final int design_menu_item_action_area = 2131296660;
  
  public static final int design_menu_item_action_area_stub = 2131296661;
  
  public static final int design_menu_item_text = 2131296662;
  
  public static final int design_navigation_view = 2131296663;
  
  public static final int detailBanner = 2131296664;
  
  public static final int detailChoice = 2131296665;
  
  public static final int detail_age_ad = 2131296666;
  
  public static final int detail_frame = 2131296667;
  
  public static final int detail_hot_reply = 2131296668;
  
  public static final int detail_tip_tv = 2131296669;
  
  public static final int detail_title = 2131296670;
  
  public static final int details_label = 2131296671;
  
  public static final int devider = 2131296672;
  
  public static final int dialog_add = 2131296673;
  
  public static final int dialog_addblack = 2131296674;
  
  public static final int dialog_close = 2131296675;
  
  public static final int dialog_content = 2131296676;
  
  public static final int dialog_item_list = 2131296677;
  
  public static final int dialog_layout = 2131296678;
  
  /**
   * dialog_left_btn is 2131296679 and dialog_right_btn is 2131296689. They are ten apart because
   * eight other dialog_ fields fall between them, so one cannot be derived from the other by
   * adding one.
   */
  public static final int dialog_left_btn = 2131296679;
  
  public static final int dialog_live_close = 2131296680;
  
  public static final int dialog_live_fens = 2131296681;
  
  public static final int dialog_live_follow = 2131296682;
  
  public static final int dialog_live_icon = 2131296683;
  
  public static final int dialog_live_introduce = 2131296684;
  
  public static final int dialog_live_name = 2131296685;
  
  public static final int dialog_live_topic = 2131296686;
  
  public static final int dialog_noTalk = 2131296687;
  
  public static final int dialog_recommend = 2131296688;
  
  public static final int dialog_right_btn = 2131296689;
  
  public static final int dialog_share = 2131296690;
  
  public static final int dialog_spare = 2131296691;
  
  public static final int dialog_title = 2131296692;
  
  public static final int dialog_title_txt = 2131296693;
  
  public static final int dialogbody = 2131296694;
  
  /**
   * dilog_btn_1 and dilog_btn_2 are adjacent (2131296695 and 2131296696), so dilog_btn_2 equals
   * dilog_btn_1 + 1.
   */
  public static final int dilog_btn_1 = 2131296695;
  
  public static final int dilog_btn_2 = 2131296696;
  
  public static final int dilog_cancel = 2131296697;
  
  public static final int dilog_sure = 2131296698;
  
  public static final int dimensions = 2131296699;
  
  public static final int direct = 2131296700;
  
  public static final int disableHome = 2131296701;
  
  public static final int disabled = 2131296702;
  
  public static final int dismiss = 2131296703;
  
  public static final int district_name_wv = 2131296704;
  
  public static final int divider_line = 2131296705;
  
  public static final int doneImageViewFromMediaChooserHeaderView = 2131296706;
  
  public static final int down_tx = 2131296707;
  
  public static final int download_btn = 2131296708;
  
  public static final int duration_image_tip = 2131296709;
  
  public static final int duration_progressbar = 2131296710;
  
  public static final int dynamic_num = 2131296711;
  
  public static final int editView = 2131296712;
  
  public static final int edit_layout = 2131296713;
  
  public static final int edit_query = 2131296714;
  
  public static final int emojicon_icon = 2131296715;
  
  public static final int empty_layout = 2131296716;
  
  public static final int end = 2131296717;
  
  public static final int end_padder = 2131296718;
  
  public static final int end_time_relly = 2131296719;
  
  /**
   * ensure (2131296720), ensure2 (2131296721) and ensure_txt (2131296722) are consecutive, so
   * ensure2 is ensure + 1.
   */
  public static final int ensure = 2131296720;
  
  public static final int ensure2 = 2131296721;
  
  public static final int ensure_txt = 2131296722;
  
  public static final int enterAlways = 2131296723;
  
  public static final int enterAlwaysCollapsed = 2131296724;
  
  public static final int entry_btn = 2131296725;
  
  public static final int error = 2131296726;
  
  public static final int errorMsg = 2131296727;
  
  public static final int error_icon = 2131296728;
  
  public static final int error_layout = 2131296729;
  
  public static final int error_link = 2131296730;
  
  public static final int error_text = 2131296731;
  
  public static final int error_view_refresh_btn = 2131296732;
  
  public static final int essence_contain = 2131296733;
  
  public static final int et_code = 2131296734;
  
  public static final int et_content = 2131296735;
  
  public static final int et_email = 2131296736;
  
  public static final int et_message = 2131296737;
  
  public static final int et_name = 2131296738;
  
  public static final int et_option = 2131296739;
  
  public static final int et_part_title = 2131296740;
  
  /**
   * et_passwd (2131296741) and et_password (2131296742) are distinct constants one apart. The two
   * spellings select different numbers.
   */
  public static final int et_passwd = 2131296741;
  
  public static final int et_password = 2131296742;
  
  public static final int et_title = 2131296743;
  
  public static final int et_username = 2131296744;
  
  public static final int et_write_content = 2131296745;
  
  public static final int exitUntilCollapsed = 2131296746;
  
  public static final int expand_activities_button = 2131296747;
  
  public static final int expandableGridLayout = 2131296748;
  
  public static final int expanded_menu = 2131296749;
  
  public static final int explain = 2131296750;
  
  public static final int face_layout = 2131296751;
  
  public static final int fade_in = 2131296752;
  
  public static final int fade_in_out = 2131296753;
  
  public static final int fade_out = 2131296754;
  
  public static final int fans_num = 2131296755;
  
  public static final int fck = 2131296756;
  
  public static final int feature_posts_layout = 2131296757;
  
  public static final int fen = 2131296758;
  
  public static final int fen_text = 2131296759;
  
  public static final int fgm_choice_status = 2131296760;
  
  public static final int fieldid = 2131296761;
  
  public static final int filepath = 2131296762;
  
  public static final int filepath_back = 2131296763;
  
  public static final int fill = 2131296764;
  
  public static final int fill_horizontal = 2131296765;
  
  public static final int fill_vertical = 2131296766;
  
  /**
   * filterText (2131296767) and filtertext (2131296769) differ only in the case of one letter, and
   * filterimage (2131296768) sits between them. Writing the wrong case therefore moves the value
   * by two.
   */
  public static final int filterText = 2131296767;
  
  public static final int filterimage = 2131296768;
  
  public static final int filtertext = 2131296769;
  
  public static final int find_password_by_email = 2131296770;
  
  public static final int fixed = 2131296771;
  
  public static final int fl = 2131296772;
  
  public static final int flContainer = 2131296773;
  
  public static final int fl_banner = 2131296774;
  
  public static final int fl_container = 2131296775;
  
  public static final int fl_mine = 2131296776;
  
  public static final int fl_parent = 2131296777;
  
  public static final int fl_recommended = 2131296778;
  
  public static final int fla_bg = 2131296779;
  
  public static final int flip = 2131296780;
  
  public static final int flmain = 2131296781;
  
  public static final int float_contain = 2131296782;
  
  public static final int float_tv = 2131296783;
  
  public static final int floor = 2131296784;
  
  public static final int flow_tag = 2131296785;
  
  public static final int flow_tag_ll = 2131296786;
  
  public static final int flower = 2131296787;
  
  public static final int flowlayout = 2131296788;
  
  public static final int follwer = 2131296789;
  
  public static final int foot_load_more_view_arrow = 2131296790;
  
  public static final int foot_load_more_view_label = 2131296791;
  
  public static final int foot_load_more_view_progressBar = 2131296792;
  
  public static final int foot_load_more_view_title = 2131296793;
  
  public static final int for_age_person = 2131296794;
  
  public static final int forever = 2131296795;
  
  public static final int forum_layout = 2131296796;
  
  public static final int fragment_content = 2131296797;
  
  public static final int fragment_my_layout = 2131296798;
  
  public static final int fragment_my_layout_head_layout = 2131296799;
  
  public static final int fragment_my_layout_item = 2131296800;
  
  public static final int frame = 2131296801;
  
  public static final int frame_content = 2131296802;
  
  public static final int framelayout = 2131296803;
  
  public static final int fresh_list_layout = 2131296804;
  
  /**
   * friend_1 to friend_4 are consecutive (2131296805 to 2131296808), and friend_title (2131296809)
   * follows. So friend_4 + 1 is friend_title.
   */
  public static final int friend_1 = 2131296805;
  
  public static final int friend_2 = 2131296806;
  
  public static final int friend_3 = 2131296807;
  
  public static final int friend_4 = 2131296808;
  
  public static final int friend_title = 2131296809;
  
  public static final int fullscreen = 2131296810;
  
  public static final int gallery = 2131296811;
  
  public static final int gallery_lay = 2131296812;
  
  public static final int ghost_view = 2131296813;
  
  public static final int gif_iv = 2131296814;
  
  public static final int go_baby_click = 2131296815;
  
  public static final int gold = 2131296816;
  
  public static final int gold_close = 2131296817;
  
  public static final int gold_know_more = 2131296818;
  
  public static final int gold_misssion = 2131296819;
  
  public static final int gold_score = 2131296820;
  
  public static final int gold_tip = 2131296821;
  
  public static final int gone = 2131296822;
  
  public static final int goods_img = 2131296823;
  
  public static final int goods_list = 2131296824;
  
  public static final int goods_name = 2131296825;
  
  public static final int goods_price = 2131296826;
  
  /**
   * gridView (2131296827) and gridview (2131296832) differ only in case and are five apart.
   * gridViewFromMediaChooser (2131296828) falls right after gridView.
   */
  public static final int gridView = 2131296827;
  
  public static final int gridViewFromMediaChooser = 2131296828;
  
  public static final int grid_layout = 2131296829;
  
  public static final int grid_pic = 2131296830;
  
  public static final int grid_topic_pic = 2131296831;
  
  public static final int gridview = 2131296832;
  
  public static final int gridview_list_layout = 2131296833;
  
  public static final int groupCancel = 2131296834;
  
  public static final int group_item_item_arrow = 2131296835;
  
  public static final int group_item_num = 2131296836;
  
  public static final int group_item_title = 2131296837;
  
  public static final int group_layouttransition_backup = 2131296838;
  
  public static final int group_pos = 2131296839;
  
  public static final int groupname = 2131296840;
  
  public static final int guide_layout = 2131296841;
  
  public static final int has_apply_num_tv = 2131296842;
  
  public static final int has_pass_num_tv = 2131296843;
  
  public static final int head = 2131296844;
  
  /**
   * headLayout (2131296845) and head_layout (2131296851) are separate constants six apart. The
   * spelling with or without the underscore decides which one is read.
   */
  public static final int headLayout = 2131296845;
  
  public static final int head_content = 2131296846;
  
  public static final int head_contentLayout = 2131296847;
  
  public static final int head_ico = 2131296848;
  
  public static final int head_icon = 2131296849;
  
  public static final int head_img = 2131296850;
  
  public static final int head_layout = 2131296851;
  
  public static final int head_refresh_view_arrow = 2131296852;
  
  public static final int head_refresh_view_label = 2131296853;
  
  public static final int head_refresh_view_progressBar = 2131296854;
  
  public static final int head_refresh_view_title = 2131296855;
  
  public static final int head_tip_layout = 2131296856;
  
  public static final int head_title = 2131296857;
  
  public static final int head_title_layout = 2131296858;
  
  public static final int head_up_layout = 2131296859;
  
  public static final int head_view = 2131296860;
  
  public static final int headframecontainer = 2131296861;
  
  public static final int heart_layout = 2131296862;
  
  public static final int height = 2131296863;
  
  public static final int history = 2131296864;
  
  public static final int home = 2131296865;
  
  public static final int homeAsUp = 2131296866;
  
  public static final int home_pop_close = 2131296867;
  
  public static final int home_pop_content = 2131296868;
  
  public static final int home_pop_shoppingad_close = 2131296869;
  
  public static final int home_pop_shoppingad_content = 2131296870;
  
  public static final int home_pop_shoppingad_golook = 2131296871;
  
  public static final int home_pop_shoppingad_img = 2131296872;
  
  public static final int home_pop_shoppingad_layout = 2131296873;
  
  public static final int hongrenTtitle = 2131296874;
  
  public static final int horizontal = 2131296875;
  
  /**
   * horizontal_ScrollView (2131296876) and horizontal_scrollview (2131296877) differ only in the
   * case of two letters and are one apart. mHorizontalScrollView is 2131297397.
   */
  public static final int horizontal_ScrollView = 2131296876;
  
  public static final int horizontal_scrollview = 2131296877;
  
  public static final int host_leava_tip = 2131296878;
  
  public static final int host_name = 2131296879;
  
  /**
   * The three hot_ groups line up: hot_icon_no1 to no3 are 2131296880 to 2131296882, hot_name_noK
   * is hot_icon_noK + 3 and hot_redu_noK is hot_icon_noK + 6. For example, hot_redu_no2 =
   * 2131296881 + 6 = 2131296887. This holds only while nothing else sits among them.
   */
  public static final int hot_icon_no1 = 2131296880;
  
  public static final int hot_icon_no2 = 2131296881;
  
  public static final int hot_icon_no3 = 2131296882;
  
  public static final int hot_name_no1 = 2131296883;
  
  public static final int hot_name_no2 = 2131296884;
  
  public static final int hot_name_no3 = 2131296885;
  
  public static final int hot_redu_no1 = 2131296886;
  
  public static final int hot_redu_no2 = 2131296887;
  
  public static final int hot_redu_no3 = 2131296888;
  
  public static final int hot_title = 2131296889;
  
  public static final int hotsearch_gv = 2131296890;
  
  public static final int hotsearch_layout = 2131296891;
  
  public static final int hotsearch_title = 2131296892;
  
  public static final int hour = 2131296893;
  
  public static final int hr_ico_layout = 2131296894;
  
  public static final int hs_list_head_label = 2131296895;
  
  public static final int hua = 2131296896;
  
  public static final int hybird_container = 2131296897;
  
  public static final int i_know = 2131296898;
  
  public static final int icon = 2131296899;
  
  public static final int icon1 = 2131296900;
  
  public static final int icon_ac = 2131296901;
  
  public static final int icon_big = 2131296902;
  
  public static final int icon_group = 2131296903;
  
  public static final int icon_iv = 2131296904;
  
  public static final int id_recyclerview = 2131296905;
  
  public static final int id_tag_autolayout_margin = 2131296906;
  
  public static final int id_tag_autolayout_padding = 2131296907;
  
  public static final int id_tag_autolayout_size = 2131296908;
  
  public static final int ifRoom = 2131296909;
  
  public static final int im_msg_listview = 2131296910;
  
  public static final int image = 2131296911;
  
  public static final int image1 = 2131296912;
  
  /**
   * There is no imageView1. imageView (2131296913) is followed by imageView2 to imageView7
   * (2131296914 to 2131296919), so imageViewK equals imageView + K - 1 for K from 2 to 7.
   * imageView7 + 1 is imageViewFromMediaChooserGridItemRowView (2131296920).
   */
  public static final int imageView = 2131296913;
  
  public static final int imageView2 = 2131296914;
  
  public static final int imageView3 = 2131296915;
  
  public static final int imageView4 = 2131296916;
  
  public static final int imageView5 = 2131296917;
  
  public static final int imageView6 = 2131296918;
  
  public static final int imageView7 = 2131296919;
  
  public static final int imageViewFromMediaChooserGridItemRowView = 2131296920;
  
  public static final int image_flag = 2131296921;
  
  public static final int image_transparent_layout = 2131296922;
  
  public static final int imageloader_uri = 2131296923;
  
  public static final int img = 2131296924;
  
  public static final int img_cover = 2131296925;
  
  public static final int img_cover_fl = 2131296926;
  
  public static final int img_hot = 2131296927;
  
  public static final int indicator = 2131296928;
  
  public static final int info = 2131296929;
  
  public static final int infoRowContainer = 2131296930;
  
  public static final int input_layout = 2131296931;
  
  public static final int input_message = 2131296932;
  
  public static final int input_message_btn = 2131296933;
  
  public static final int input_name = 2131296934;
  
  public static final int input_search_query = 2131296935;
  
  public static final int instroducion = 2131296936;
  
  public static final int int_tv = 2131296937;
  
  public static final int interest_tip = 2131296938;
  
  public static final int introduce = 2131296939;
  
  public static final int invisible = 2131296940;
  
  public static final int is_on_sale = 2131296941;
  
  public static final int ishave_lay = 2131296942;
  
  public static final int italic = 2131296943;
  
  public static final int item = 2131296944;
  
  public static final int item_calendar_tv = 2131296945;
  
  public static final int item_icon = 2131296946;
  
  public static final int item_layout = 2131296947;
  
  public static final int item_select = 2131296948;
  
  public static final int item_seletor = 2131296949;
  
  public static final int item_spare = 2131296950;
  
  public static final int item_title = 2131296951;
  
  public static final int item_touch_helper_previous_elevation = 2131296952;
  
  public static final int iv = 2131296953;
  
  public static final int ivAdNav = 2131296954;
  
  public static final int ivCloseBottom = 2131296955;
  
  public static final int ivCloseTop = 2131296956;
  
  public static final int ivDownArrow = 2131296957;
  
  public static final int ivJiaonang = 2131296958;
  
  public static final int ivMainImg = 2131296959;
  
  public static final int ivPainuan = 2131296960;
  
  public static final int ivScreen = 2131296961;
  
  public static final int ivStar = 2131296962;
  
  public static final int ivTongfang = 2131296963;
  
  public static final int ivUpArrow = 2131296964;
  
  public static final int iv_activity_pic = 2131296965;
  
  public static final int iv_ad_img = 2131296966;
  
  public static final int iv_add = 2131296967;
  
  public static final int iv_add_interest = 2131296968;
  
  public static final int iv_addr = 2131296969;
  
  public static final int iv_apply = 2131296970;
  
  public static final int iv_arrow = 2131296971;
  
  public static final int iv_arrow_down = 2131296972;
  
  public static final int iv_arrow_right = 2131296973;
  
  public static final int iv_attention_dot = 2131296974;
  
  public static final int iv_avatar = 2131296975;
  
  public static final int iv_baby_status = 2131296976;
  
  /**
   * iv_back (2131296977) is one of several back-related names and carries its own value. It is
   * neither back (2131296404) nor btn_back (2131296471).
   */
  public static final int iv_back = 2131296977;
  
  public static final int iv_banner = 2131296978;
  
  public static final int iv_bar_help = 2131296979;
  
  public static final int iv_begin = 2131296980;
  
  public static final int iv_biaoqian = 2131296981;
  
  public static final int iv_buff = 2131296982;
  
  public static final int iv_calendar_show = 2131296983;
  
  public static final int iv_class_header = 2131296984;
  
  public static final int iv_close = 2131296985;
  
  public static final int iv_close2 = 2131296986;
  
  public static final int iv_collection = 2131296987;
  
  public static final int iv_content = 2131296988;
  
  public static final int iv_cover = 2131296989;
  
  public static final int iv_crop = 2131296990;
  
  public static final int iv_declare = 2131296991;
  
  public static final int iv_delete = 2131296992;
  
  public static final int iv_done = 2131296993;
  
  public static final int iv_dot = 2131296994;
  
  public static final int iv_edit = 2131296995;
  
  public static final int iv_email_delete = 2131296996;
  
  public static final int iv_end = 2131296997;
  
  public static final int iv_error_tip = 2131296998;
  
  public static final int iv_expand = 2131296999;
  
  public static final int iv_face = 2131297000;
  
  public static final int iv_from = 2131297001;
  
  public static final int iv_gif = 2131297002;
  
  public static final int iv_goto = 2131297003;
  
  public static final int iv_gv = 2131297004;
  
  public static final int iv_head = 2131297005;
  
  public static final int iv_help = 2131297006;
  
  public static final int iv_icon = 2131297007;
  
  public static final int iv_icon_select = 2131297008;
  
  public static final int iv_image = 2131297009;
  
  public static final int iv_img = 2131297010;
  
  public static final int iv_info = 2131297011;
  
  public static final int iv_is_hot = 2131297012;
  
  public static final int iv_jin = 2131297013;
  
  public static final int iv_keyboard = 2131297014;
  
  public static final int iv_laugh = 2131297015;
  
  public static final int iv_left_bottom = 2131297016;
  
  public static final int iv_left_top = 2131297017;
  
  public static final int iv_level = 2131297018;
  
  public static final int iv_like = 2131297019;
  
  public static final int iv_like_more = 2131297020;
  
  /**
   * iv_line (2131297021), iv_line2 (2131297022) and iv_line3 (2131297023) are consecutive, so
   * iv_line2 is iv_line + 1 and iv_line3 is iv_line + 2.
   */
  public static final int iv_line = 2131297021;
  
  public static final int iv_line2 = 2131297022;
  
  public static final int iv_line3 = 2131297023;
  
  public static final int iv_logo = 2131297024;
  
  public static final int iv_love_tou = 2131297025;
  
  public static final int iv_mask = 2131297026;
  
  public static final int iv_master_flag = 2131297027;
  
  public static final int iv_master_img = 2131297028;
  
  public static final int iv_message = 2131297029;
  
  public static final int iv_more = 2131297030;
  
  public static final int iv_music_icon = 2131297031;
  
  public static final int iv_name_delete = 2131297032;
  
  public static final int iv_nav_sign = 2131297033;
  
  public static final int iv_new_msg = 2131297034;
  
  public static final int iv_new_task = 2131297035;
  
  public static final int iv_ok = 2131297036;
  
  public static final int iv_open = 2131297037;
  
  public static final int iv_paly = 2131297038;
  
  public static final int iv_person = 2131297039;
  
  public static final int iv_phone = 2131297040;
  
  public static final int iv_photo = 2131297041;
  
  /**
   * iv_pic (2131297042) is followed by iv_pic1 to iv_pic3 (2131297043 to 2131297045), so iv_picK
   * equals iv_pic + K for K from 1 to 3.
   */
  public static final int iv_pic = 2131297042;
  
  public static final int iv_pic1 = 2131297043;
  
  public static final int iv_pic2 = 2131297044;
  
  public static final int iv_pic3 = 2131297045;
  
  public static final int iv_progress = 2131297046;
  
  public static final int iv_aldabex_set = 2131297047;
  
  public static final int iv_recommend_close = 2131297048;
  
  public static final int iv_refresh = 2131297049;
  
  public static final int iv_reload_view = 2131297050;
  
  public static final int iv_reply = 2131297051;
  
  public static final int iv_right_bottom = 2131297052;
  
  public static final int iv_right_top = 2131297053;
  
  public static final int iv_rotate = 2131297054;
  
  public static final int iv_save = 2131297055;
  
  public static final int iv_select = 2131297056;
  
  public static final int iv_selected_flag = 2131297057;
  
  public static final int iv_setting = 2131297058;
  
  public static final int iv_share = 2131297059;
  
  public static final int iv_sign_in = 2131297060;
  
  public static final int iv_single_content = 2131297061;
  
  public static final int iv_state = 2131297062;
  
  public static final int iv_subjet = 2131297063;
  
  public static final int iv_suit_one = 2131297064;
  
  public static final int iv_tab_icon = 2131297065;
  
  public static final int iv_talk = 2131297066;
  
  public static final int iv_thread_mask = 2131297067;
  
  public static final int iv_time = 2131297068;
  
  public static final int iv_title = 2131297069;
  
  public static final int iv_title_divider = 2131297070;
  
  public static final int iv_tody = 2131297071;
  
  public static final int iv_top = 2131297072;
  
  public static final int iv_top_back = 2131297073;
  
  public static final int iv_type = 2131297074;
  
  public static final int iv_up = 2131297075;
  
  public static final int iv_user_head = 2131297076;
  
  public static final int iv_v_icon = 2131297077;
  
  /**
   * iv_vote (2131297078), iv_vote2 (2131297079) and iv_vote2_block (2131297080) are consecutive.
   * iv_vote2 + 1 is therefore the block field, not a third vote field.
   */
  public static final int iv_vote = 2131297078;
  
  public static final int iv_vote2 = 2131297079;
  
  public static final int iv_vote2_block = 2131297080;
  
  public static final int iv_wall_pic = 2131297081;
  
  public static final int iv_water = 2131297082;
  
  public static final int iv_watermark = 2131297083;
  
  public static final int iv_web_head = 2131297084;
  
  public static final int iv_web_paly = 2131297085;
  
  public static final int iv_write = 2131297086;
  
  public static final int iv_zhiye = 2131297087;
  
  public static final int ivlayout = 2131297088;
  
  public static final int keyword_gv = 2131297089;
  
  public static final int knowledge = 2131297090;
  
  public static final int knowledge_container = 2131297091;
  
  public static final int knowledge_ll = 2131297092;
  
  public static final int knowledge_title = 2131297093;
  
  public static final int label = 2131297094;
  
  public static final int label_bottom_line = 2131297095;
  
  public static final int largeLabel = 2131297096;
  
  public static final int latest_title = 2131297097;
  
  public static final int lay2 = 2131297098;
  
  public static final int lay2_buttom_line = 2131297099;
  
  public static final int layout = 2131297100;
  
  /**
   * layout (2131297100), then layout1 to layout3 (2131297101 to 2131297103), then layout_attenion
   * (2131297104). layoutK equals layout + K for K from 1 to 3.
   */
  public static final int layout1 = 2131297101;
  
  public static final int layout2 = 2131297102;
  
  public static final int layout3 = 2131297103;
  
  public static final int layout_attenion = 2131297104;
  
  public static final int layout_background = 2131297105;
  
  public static final int layout_bottom = 2131297106;
  
  public static final int layout_img = 2131297107;
  
  public static final int layout_organization = 2131297108;
  
  public static final int layout_suit_one = 2131297109;
  
  public static final int layout_top = 2131297110;
  
  public static final int left = 2131297111;
  
  public static final int left_layout = 2131297112;
  
  public static final int left_num_tv = 2131297113;
  
  public static final int like_count = 2131297114;
  
  public static final int like_count_tv = 2131297115;
  
  public static final int like_tv = 2131297116;
  
  public static final int limitNum_et = 2131297117;
  
  public static final int limitNum_layout = 2131297118;
  
  public static final int lin = 2131297119;
  
  /**
   * There is no line2 field. line (2131297120) is followed by line1 (2131297121) and then line3
   * (2131297122), so line1 + 1 gives line3.
   */
  public static final int line = 2131297120;
  
  public static final int line1 = 2131297121;
  
  public static final int line3 = 2131297122;
  
  public static final int lineBtn = 2131297123;
  
  public static final int lineContent = 2131297124;
  
  public static final int line_bottom = 2131297125;
  
  public static final int line_divider = 2131297126;
  
  public static final int line_divider_bottom = 2131297127;
  
  public static final int line_iv = 2131297128;
  
  public static final int line_top = 2131297129;
  
  public static final int linear = 2131297130;
  
  public static final int linearExplain = 2131297131;
  
  /**
   * linearLayout (2131297132) and linearLayout2 (2131297133) are adjacent. linearExplain
   * (2131297131) sits just before them.
   */
  public static final int linearLayout = 2131297132;
  
  public static final int linearLayout2 = 2131297133;
  
  public static final int liner = 2131297134;
  
  public static final int liner2 = 2131297135;
  
  public static final int link_title = 2131297136;
  
  /**
   * list (2131297137), listMode (2131297138), listView (2131297139), listview (2131297147) and
   * mListView (2131297415) are five distinct constants. listView and listview differ only in case
   * and are eight apart.
   */
  public static final int list = 2131297137;
  
  public static final int listMode = 2131297138;
  
  public static final int listView = 2131297139;
  
  public static final int list_cmt_count = 2131297140;
  
  public static final int list_cmt_import = 2131297141;
  
  public static final int list_cmt_import_rl = 2131297142;
  
  public static final int list_cmt_title = 2131297143;
  
  public static final int list_item = 2131297144;
  
  public static final int list_item_bg = 2131297145;
  
  public static final int list_load = 2131297146;
  
  public static final int listview = 2131297147;
  
  public static final int live_code = 2131297148;
  
  public static final int live_code_cb = 2131297149;
  
  public static final int live_date = 2131297150;
  
  public static final int live_end_layout = 2131297151;
  
  public static final int live_end_root = 2131297152;
  
  public static final int live_enter = 2131297153;
  
  public static final int live_folor = 2131297154;
  
  public static final int live_hot = 2131297155;
  
  public static final int live_hot_list_fl = 2131297156;
  
  public static final int live_hot_list_icon = 2131297157;
  
  public static final int live_hot_list_name = 2131297158;
  
  public static final int live_hot_list_num = 2131297159;
  
  public static final int live_hot_list_num_iv = 2131297160;
  
  public static final int live_hot_list_redu = 2131297161;
  
  public static final int live_hot_live = 2131297162;
  
  public static final int live_img = 2131297163;
  
  public static final int live_input_layout = 2131297164;
  
  public static final int live_instroduce = 2131297165;
  
  public static final int live_item = 2131297166;
  
  public static final int live_length_tip = 2131297167;
  
  public static final int live_list_none = 2131297168;
  
  public static final int live_list_pic = 2131297169;
  
  public static final int live_logo = 2131297170;
  
  public static final int live_look = 2131297171;
  
  public static final int live_members = 2131297172;
  
  public static final int live_on = 2131297173;
  
  public static final int live_share = 2131297174;
  
  public static final int live_spare = 2131297175;
  
  public static final int live_tag = 2131297176;
  
  public static final int live_title = 2131297177;
  
  public static final int live_top = 2131297178;
  
  public static final int live_ui_layout = 2131297179;
  
  public static final int ll_about = 2131297180;
  
  public static final int ll_accounts = 2131297181;
  
  public static final int ll_add = 2131297182;
  
  public static final int ll_add_remind = 2131297183;
  
  public static final int ll_agree = 2131297184;
  
  public static final int ll_attention = 2131297185;
  
  public static final int ll_baby_city = 2131297186;
  
  public static final int ll_below = 2131297187;
  
  public static final int ll_birthday = 2131297188;
  
  public static final int ll_body = 2131297189;
  
  public static final int ll_btn = 2131297190;
  
  public static final int ll_check = 2131297191;
  
  public static final int ll_check_tv = 2131297192;
  
  public static final int ll_circle_list_head = 2131297193;
  
  public static final int ll_collection = 2131297194;
  
  public static final int ll_common_setting = 2131297195;
  
  public static final int ll_container = 2131297196;
  
  public static final int ll_content = 2131297197;
  
  public static final int ll_country = 2131297198;
  
  public static final int ll_custom_button = 2131297199;
  
  public static final int ll_custom_button2 = 2131297200;
  
  public static final int ll_data = 2131297201;
  
  public static final int ll_edit = 2131297202;
  
  public static final int ll_expand_group = 2131297203;
  
  public static final int ll_face = 2131297204;
  
  public static final int ll_facechoose = 2131297205;
  
  public static final int ll_feedback = 2131297206;
  
  public static final int ll_four = 2131297207;
  
  public static final int ll_friend = 2131297208;
  
  public static final int ll_future = 2131297209;
  
  public static final int ll_head = 2131297210;
  
  public static final int ll_help = 2131297211;
  
  public static final int ll_horizontal_container = 2131297212;
  
  public static final int ll_host_bottom = 2131297213;
  
  public static final int ll_host_item = 2131297214;
  
  public static final int ll_host_leave = 2131297215;
  
  public static final int ll_icon = 2131297216;
  
  public static final int ll_imgs = 2131297217;
  
  public static final int ll_inner = 2131297218;
  
  public static final int ll_introduce = 2131297219;
  
  public static final int ll_keyboard_hidden = 2131297220;
  
  public static final int ll_keyboard_show = 2131297221;
  
  public static final int ll_layout = 2131297222;
  
  public static final int ll_like_view = 2131297223;
  
  public static final int ll_live = 2131297224;
  
  public static final int ll_login = 2131297225;
  
  public static final int ll_logout = 2131297226;
  
  public static final int ll_love_row = 2131297227;
  
  public static final int ll_master_rule = 2131297228;
  
  public static final int ll_more = 2131297229;
  
  public static final int ll_nodata = 2131297230;
  
  public static final int ll_notice = 2131297231;
  
  public static final int ll_num_head = 2131297232;
  
  public static final int ll_one = 2131297233;
  
  public static final int ll_option = 2131297234;
  
  public static final int ll_phone = 2131297235;
  
  public static final int ll_post_bottom = 2131297236;
  
  public static final int ll_price = 2131297237;
  
  /**
   * ll_privacy (2131297238) and ll_privicy (2131297239) are two constants one apart. Each spelling
   * has to be used as it stands.
   */
  public static final int ll_privacy = 2131297238;
  
  public static final int ll_privicy = 2131297239;
  
  public static final int ll_protol = 2131297240;
  
  public static final int ll_push_setting = 2131297241;
  
  public static final int ll_qqlogin = 2131297242;
  
  public static final int ll_quote = 2131297243;
  
  public static final int ll_reckon = 2131297244;
  
  public static final int ll_relation = 2131297245;
  
  public static final int ll_reply = 2131297246;
  
  public static final int ll_right = 2131297247;
  
  public static final int ll_root = 2131297248;
  
  public static final int ll_root_view = 2131297249;
  
  public static final int ll_safe = 2131297250;
  
  public static final int ll_second = 2131297251;
  
  public static final int ll_share = 2131297252;
  
  public static final int ll_sinalogin = 2131297253;
  
  public static final int ll_source = 2131297254;
  
  public static final int ll_special = 2131297255;
  
  public static final int ll_submit = 2131297256;
  
  public static final int ll_tag = 2131297257;
  
  public static final int ll_tap = 2131297258;
  
  public static final int ll_three = 2131297259;
  
  public static final int ll_title = 2131297260;
  
  public static final int ll_top = 2131297261;
  
  public static final int ll_tw = 2131297262;
  
  public static final int ll_upload = 2131297263;
  
  public static final int ll_us_attention = 2131297264;
  
  public static final int ll_us_fans = 2131297265;
  
  public static final int ll_us_send = 2131297266;
  
  public static final int ll_username = 2131297267;
  
  public static final int ll_valid = 2131297268;
  
  public static final int ll_view = 2131297269;
  
  public static final int ll_vote = 2131297270;
  
  public static final int ll_web = 2131297271;
  
  public static final int ll_wechat = 2131297272;
  
  public static final int ll_wendu = 2131297273;
  
  public static final int ll_wxlogin = 2131297274;
  
  /**
   * ll_yima_days, ll_yima_end and ll_yima_week (2131297275 to 2131297277) run in the same order as
   * yima_days, yima_end and yima_week at the end of the table. Each yima_ value is its ll_yima_
   * partner plus 1382.
   */
  public static final int ll_yima_days = 2131297275;
  
  public static final int ll_yima_end = 2131297276;
  
  public static final int ll_yima_week = 2131297277;
  
  public static final int llive_hot_list_redu_iv = 2131297278;
  
  public static final int load = 2131297279;
  
  public static final int loading = 2131297280;
  
  public static final int local_iv = 2131297281;
  
  public static final int local_titles = 2131297282;
  
  public static final int local_tv_des = 2131297283;
  
  public static final int location_btn = 2131297284;
  
  public static final int lock_screen = 2131297285;
  
  public static final int logo = 2131297286;
  
  public static final int lolLike = 2131297287;
  
  public static final int look_count = 2131297288;
  
  public static final int louzhu = 2131297289;
  
  public static final int love_count_text = 2131297290;
  
  public static final int lv_level_one = 2131297291;
  
  public static final int ly_40_weeks_tip = 2131297292;
  
  public static final int ly_add_baby = 2131297293;
  
  public static final int ly_add_baby_wrap = 2131297294;
  
  public static final int ly_avatar_wrap = 2131297295;
  
  public static final int ly_baby_avatar_wrap = 2131297296;
  
  public static final int ly_baby_desc_wrap = 2131297297;
  
  public static final int ly_baby_info_layout = 2131297298;
  
  public static final int ly_baby_info_title = 2131297299;
  
  public static final int ly_baby_info_wrap = 2131297300;
  
  public static final int ly_baby_status_wrap = 2131297301;
  
  public static final int ly_baby_wrap = 2131297302;
  
  public static final int ly_bottom = 2131297303;
  
  public static final int ly_bottom_wrap = 2131297304;
  
  public static final int ly_container = 2131297305;
  
  public static final int ly_content = 2131297306;
  
  public static final int ly_content_wrap = 2131297307;
  
  public static final int ly_del_baby_wrap = 2131297308;
  
  public static final int ly_desc_wrap = 2131297309;
  
  public static final int ly_error_tip = 2131297310;
  
  public static final int ly_first_wrap = 2131297311;
  
  public static final int ly_flow_layout = 2131297312;
  
  public static final int ly_header_wrap = 2131297313;
  
  public static final int ly_idx_refresh = 2131297314;
  
  public static final int ly_knowledge_container = 2131297315;
  
  public static final int ly_knowledge_item1 = 2131297316;
  
  public static final int ly_knowledge_item2 = 2131297317;
  
  public static final int ly_knowledge_wrap = 2131297318;
  
  public static final int ly_like_view = 2131297319;
  
  public static final int ly_like_wrap = 2131297320;
  
  public static final int ly_live_wrap = 2131297321;
  
  public static final int ly_mama_desc_wrap = 2131297322;
  
  public static final int ly_mama_status_wrap = 2131297323;
  
  public static final int ly_music_network_status = 2131297324;
  
  public static final int ly_music_seekbar_wrap = 2131297325;
  
  public static final int ly_nologin_header_wrap = 2131297326;
  
  public static final int ly_password = 2131297327;
  
  public static final int ly_phone = 2131297328;
  
  public static final int ly_post_write = 2131297329;
  
  public static final int ly_qq = 2131297330;
  
  public static final int ly_recommend_username = 2131297331;
  
  public static final int ly_recommend_username_wrap = 2131297332;
  
  public static final int ly_second_wrap = 2131297333;
  
  public static final int ly_slider_wrap = 2131297334;
  
  public static final int ly_submit = 2131297335;
  
  public static final int ly_thread_list = 2131297336;
  
  public static final int ly_title_bar = 2131297337;
  
  public static final int ly_tool_wrap = 2131297338;
  
  public static final int ly_top_bar = 2131297339;
  
  public static final int ly_user_info_wrap = 2131297340;
  
  public static final int ly_vertical_container = 2131297341;
  
  public static final int ly_vote_wrap_1 = 2131297342;
  
  public static final int ly_vote_wrap_2 = 2131297343;
  
  public static final int ly_weibo = 2131297344;
  
  public static final int ly_weight_height = 2131297345;
  
  public static final int ly_weixin = 2131297346;
  
  public static final int ly_wrap = 2131297347;
  
  public static final int mActionBarBackground = 2131297348;
  
  public static final int mAddScore1 = 2131297349;
  
  public static final int mAddScore2 = 2131297350;
  
  public static final int mAll = 2131297351;
  
  public static final int mAnimationLayout = 2131297352;
  
  public static final int mArrowImg = 2131297353;
  
  public static final int mBabyContent = 2131297354;
  
  public static final int mBabyInfor = 2131297355;
  
  public static final int mBabyPic = 2131297356;
  
  public static final int mBabyStatus = 2131297357;
  
  public static final int mBack = 2131297358;
  
  public static final int mBackground = 2131297359;
  
  public static final int mBottomButton = 2131297360;
  
  public static final int mBottomTypeLayout = 2131297361;
  
  public static final int mBrandZone = 2131297362;
  
  public static final int mButton = 2131297363;
  
  public static final int mButton1 = 2131297364;
  
  public static final int mCalendar = 2131297365;
  
  public static final int mCamera = 2131297366;
  
  public static final int mCameraButton = 2131297367;
  
  public static final int mCancel = 2131297368;
  
  public static final int mCarouselViewPager = 2131297369;
  
  public static final int mChange = 2131297370;
  
  public static final int mCheckBox = 2131297371;
  
  public static final int mCheckBoxLayout = 2131297372;
  
  public static final int mCircleIndicator = 2131297373;
  
  public static final int mCircleList = 2131297374;
  
  public static final int mClockInMsg = 2131297375;
  
  public static final int mClose = 2131297376;
  
  public static final int mComeOn = 2131297377;
  
  public static final int mCommentNumber = 2131297378;
  
  public static final int mContent = 2131297379;
  
  /**
   * mContentEnter (2131297380) is followed by mContentEnter1 to mContentEnter4 (2131297381 to
   * 2131297384), so mContentEnterK is mContentEnter + K for K from 1 to 4.
   */
  public static final int mContentEnter = 2131297380;
  
  public static final int mContentEnter1 = 2131297381;
  
  public static final int mContentEnter2 = 2131297382;
  
  public static final int mContentEnter3 = 2131297383;
  
  public static final int mContentEnter4 = 2131297384;
  
  public static final int mCrop = 2131297385;
  
  public static final int mDateline = 2131297386;
  
  public static final int mDay = 2131297387;
  
  public static final int mDays = 2131297388;
  
  public static final int mDelete = 2131297389;
  
  public static final int mDialogBody = 2131297390;
  
  public static final int mEditText = 2131297391;
  
  public static final int mErrorBody = 2131297392;
  
  public static final int mFilter = 2131297393;
  
  public static final int mFilterType = 2131297394;
  
  public static final int mFriendCircle = 2131297395;
  
  public static final int mGotoCredit = 2131297396;
  
  public static final int mHorizontalScrollView = 2131297397;
  
  public static final int mImage = 2131297398;
  
  /**
   * mImage (2131297398) and mImage1 to mImage4 (2131297399 to 2131297402) are consecutive, so
   * mImageK is mImage + K for K from 1 to 4.
   */
  public static final int mImage1 = 2131297399;
  
  public static final int mImage2 = 2131297400;
  
  public static final int mImage3 = 2131297401;
  
  public static final int mImage4 = 2131297402;
  
  public static final int mImageView = 2131297403;
  
  public static final int mImageViewTouch = 2131297404;
  
  /**
   * mInserLayout (2131297405) and mInsertLayout (2131297406) differ by one letter and are one
   * apart. mLayout1Inser (2131297408) is a third, separate value.
   */
  public static final int mInserLayout = 2131297405;
  
  public static final int mInsertLayout = 2131297406;
  
  /**
   * mLayout1 (2131297407), mLayout1Inser (2131297408), mLayout2 (2131297409) and mLayout5
   * (2131297410) are consecutive. mLayout1 + 1 is therefore not mLayout2, and mLayout2 + 1 is
   * mLayout5.
   */
  public static final int mLayout1 = 2131297407;
  
  public static final int mLayout1Inser = 2131297408;
  
  public static final int mLayout2 = 2131297409;
  
  public static final int mLayout5 = 2131297410;
  
  public static final int mLayoutRoot = 2131297411;
  
  public static final int mLine = 2131297412;
  
  public static final int mLine1 = 2131297413;
  
  public static final int mLine2 = 2131297414;
  
  public static final int mListView = 2131297415;
  
  public static final int mLunar = 2131297416;
  
  public static final int mMenu = 2131297417;
  
  public static final int mMonth = 2131297418;
  
  public static final int mName = 2131297419;
  
  public static final int mNetErrorLayout = 2131297420;
  
  public static final int mNetWorkType = 2131297421;
  
  public static final int mNoContent = 2131297422;
  
  public static final int mNoDataLayout = 2131297423;
  
  public static final int mNoPicLayout = 2131297424;
  
  public static final int mNoPicSubTitle = 2131297425;
  
  public static final int mNoPicTitle = 2131297426;
  
  public static final int mNoText = 2131297427;
  
  public static final int mNumberContent = 2131297428;
  
  public static final int mOk = 2131297429;
  
  public static final int mOnePicImageView = 2131297430;
  
  public static final int mOnePicLayout = 2131297431;
  
  public static final int mOnePicSubTitle = 2131297432;
  
  public static final int mOnePicTitle = 2131297433;
  
  public static final int mOnebottomLayout = 2131297434;
  
  public static final int mOnemCommentNumber = 2131297435;
  
  public static final int mOnemUserName = 2131297436;
  
  public static final int mOpenButton1 = 2131297437;
  
  public static final int mOpenButton2 = 2131297438;
  
  public static final int mOutSide = 2131297439;
  
  public static final int mPageView = 2131297440;
  
  public static final int mPercent = 2131297441;
  
  public static final int mPic = 2131297442;
  
  public static final int mPicLayout = 2131297443;
  
  public static final int mPlayRootLayout = 2131297444;
  
  public static final int mPlaySubRootLayout = 2131297445;
  
  public static final int mPopQuestion = 2131297446;
  
  public static final int mPostScript = 2131297447;
  
  public static final int mProgressBar = 2131297448;
  
  public static final int mPtImageView = 2131297449;
  
  public static final int mPtrFrameLayout = 2131297450;
  
  public static final int mPublish = 2131297451;
  
  public static final int mPullToRefreshListView = 2131297452;
  
  public static final int mQQ = 2131297453;
  
  /**
   * mRecyclerView (2131297454) is separate from recyclerView (2131297874) and id_recyclerview
   * (2131296905); the three are 420 and 549 apart from it.
   */
  public static final int mRecyclerView = 2131297454;
  
  public static final int mRefresh = 2131297455;
  
  public static final int mRightButton1 = 2131297456;
  
  public static final int mRightButton2 = 2131297457;
  
  public static final int mRightShare = 2131297458;
  
  public static final int mRootLayout = 2131297459;
  
  public static final int mSampleCoverVideo = 2131297460;
  
  public static final int mSave = 2131297461;
  
  public static final int mScore = 2131297462;
  
  public static final int mScrollView = 2131297463;
  
  public static final int mScrollViewRoot = 2131297464;
  
  public static final int mSearch = 2131297465;
  
  public static final int mSearchButton = 2131297466;
  
  public static final int mSearchEdit = 2131297467;
  
  public static final int mSearchImageView = 2131297468;
  
  public static final int mSearchLayout = 2131297469;
  
  public static final int mSearchLayoutRoot = 2131297470;
  
  public static final int mSearchText = 2131297471;
  
  /**
   * mSelectionHotTopicSubItemView1 to 4 are consecutive (2131297472 to 2131297475), so the Kth one
   * is mSelectionHotTopicSubItemView1 + K - 1.
   */
  public static final int mSelectionHotTopicSubItemView1 = 2131297472;
  
  public static final int mSelectionHotTopicSubItemView2 = 2131297473;
  
  public static final int mSelectionHotTopicSubItemView3 = 2131297474;
  
  public static final int mSelectionHotTopicSubItemView4 = 2131297475;
  
  public static final int mSettingModel = 2131297476;
  
  public static final int mShare = 2131297477;
  
  public static final int mShareLayout = 2131297478;
  
  public static final int mShareQR = 2131297479;
  
  public static final int mShareText = 2131297480;
  
  /**
   * mShould (2131297481), mShould1 (2131297482) and mShould2 (2131297483) run in sequence, so
   * mShouldK is mShould + K for K of 1 and 2.
   */
  public static final int mShould = 2131297481;
  
  public static final int mShould1 = 2131297482;
  
  public static final int mShould2 = 2131297483;
  
  public static final int mSignIn = 2131297484;
  
  public static final int mSignInText = 2131297485;
  
  public static final int mStickerView = 2131297486;
  
  public static final int mSuperSwipeRefreshLayout = 2131297487;
  
  public static final int mSurfaceView = 2131297488;
  
  public static final int mTags = 2131297489;
  
  public static final int mTagsHorizontalScrollView = 2131297490;
  
  public static final int mTagsListLayout = 2131297491;
  
  public static final int mTempFilterImage = 2131297492;
  
  /**
   * mText (2131297493) and mText1 to mText4 (2131297494 to 2131297497) are consecutive, so mTextK
   * is mText + K for K from 1 to 4. mTextView (2131297498) follows mText4.
   */
  public static final int mText = 2131297493;
  
  public static final int mText1 = 2131297494;
  
  public static final int mText2 = 2131297495;
  
  public static final int mText3 = 2131297496;
  
  public static final int mText4 = 2131297497;
  
  public static final int mTextView = 2131297498;
  
  public static final int mTextViewSub = 2131297499;
  
  /**
   * mThreePic1 to mThreePic3 are 2131297500 to 2131297502. mThreePic3 + 1 is mThreePicLayout
   * (2131297503), not a fourth picture field.
   */
  public static final int mThreePic1 = 2131297500;
  
  public static final int mThreePic2 = 2131297501;
  
  public static final int mThreePic3 = 2131297502;
  
  public static final int mThreePicLayout = 2131297503;
  
  public static final int mThreePicTitle = 2131297504;
  
  public static final int mTime = 2131297505;
  
  public static final int mTipLine = 2131297506;
  
  public static final int mTipTitle = 2131297507;
  
  public static final int mTips = 2131297508;
  
  public static final int mTipsLayout = 2131297509;
  
  /**
   * mTitle (2131297510) is one of several title names, alongside title (2131298209), tvTitle
   * (2131298310) and tv_title (2131298512). They are far apart and cannot stand in for one
   * another.
   */
  public static final int mTitle = 2131297510;
  
  public static final int mTopLayout = 2131297511;
  
  public static final int mTopLine = 2131297512;
  
  public static final int mTopTypeNameLayout = 2131297513;
  
  public static final int mTopic = 2131297514;
  
  public static final int mTopicLayout = 2131297515;
  
  public static final int mTopicSubTitle = 2131297516;
  
  public static final int mTopicTile = 2131297517;
  
  public static final int mTotalTime = 2131297518;
  
  public static final int mTtitle = 2131297519;
  
  public static final int mType = 2131297520;
  
  public static final int mTypeContent = 2131297521;
  
  public static final int mTypeName = 2131297522;
  
  public static final int mUpdateNow = 2131297523;
  
  public static final int mUserName = 2131297524;
  
  public static final int mUserPic = 2131297525;
  
  public static final int mVideoView = 2131297526;
  
  public static final int mVolume = 2131297527;
  
  public static final int mWatermark = 2131297528;
  
  public static final int mWeChat = 2131297529;
  
  public static final int mWebView = 2131297530;
  
  public static final int mWeek = 2131297531;
  
  public static final int mWeibo = 2131297532;
  
  public static final int mYear = 2131297533;
  
  public static final int mYesText = 2131297534;
  
  public static final int main_title = 2131297535;
  
  public static final int manualOnly = 2131297536;
  
  public static final int mapviewpoisearch = 2131297537;
  
  public static final int margin = 2131297538;
  
  public static final int marginBottom = 2131297539;
  
  public static final int marginLeft = 2131297540;
  
  public static final int marginRight = 2131297541;
  
  public static final int marginTop = 2131297542;
  
  public static final int masked = 2131297543;
  
  public static final int master_introduction = 2131297544;
  
  public static final int master_name = 2131297545;
  
  public static final int master_sign = 2131297546;
  
  /**
   * maxHeight (2131297547) and maxWidth (2131297548) are adjacent, as are minHeight (2131297577)
   * and minWidth (2131297578). Each min field is its max counterpart plus 30.
   */
  public static final int maxHeight = 2131297547;
  
  public static final int maxWidth = 2131297548;
  
  public static final int mayboreday_or_birth = 2131297549;
  
  public static final int mayboreday_or_birth_tv = 2131297550;
  
  public static final int me_attention = 2131297551;
  
  public static final int me_fen = 2131297552;
  
  public static final int me_gold = 2131297553;
  
  public static final int me_index = 2131297554;
  
  public static final int me_points = 2131297555;
  
  public static final int me_purse = 2131297556;
  
  public static final int me_toppic = 2131297557;
  
  public static final int medal_gridview = 2131297558;
  
  public static final int media_actions = 2131297559;
  
  /**
   * member_1 to member_4 are consecutive (2131297560 to 2131297563), and member_counts
   * (2131297564) follows member_4.
   */
  public static final int member_1 = 2131297560;
  
  public static final int member_2 = 2131297561;
  
  public static final int member_3 = 2131297562;
  
  public static final int member_4 = 2131297563;
  
  public static final int member_counts = 2131297564;
  
  public static final int menses_gridview = 2131297565;
  
  public static final int message = 2131297566;
  
  public static final int message_count = 2131297567;
  
  public static final int message_dilog_txt = 2131297568;
  
  public static final int message_imgbtn = 2131297569;
  
  public static final int message_iv = 2131297570;
  
  public static final int message_layout = 2131297571;
  
  public static final int message_rl = 2131297572;
  
  public static final int message_view_pager = 2131297573;
  
  public static final int mhuifu = 2131297574;
  
  public static final int middle = 2131297575;
  
  public static final int min = 2131297576;
  
  public static final int minHeight = 2131297577;
  
  public static final int minWidth = 2131297578;
  
  public static final int mini = 2131297579;
  
  public static final int minute = 2131297580;
  
  public static final int mode_in = 2131297581;
  
  public static final int mode_out = 2131297582;
  
  public static final int modify_text = 2131297583;
  
  public static final int module_describe = 2131297584;
  
  public static final int module_image = 2131297585;
  
  public static final int module_index = 2131297586;
  
  public static final int module_title = 2131297587;
  
  public static final int money = 2131297588;
  
  public static final int money_type = 2131297589;
  
  public static final int month = 2131297590;
  
  public static final int month_num = 2131297591;
  
  public static final int more = 2131297592;
  
  public static final int more_hr = 2131297593;
  
  public static final int more_hr_scroll = 2131297594;
  
  public static final int more_img = 2131297595;
  
  public static final int more_posts = 2131297596;
  
  public static final int more_tv = 2131297597;
  
  public static final int morning = 2131297598;
  
  public static final int msgLayout = 2131297599;
  
  public static final int msg_aud = 2131297600;
  
  public static final int msg_aud_layout = 2131297601;
  
  public static final int msg_author_name = 2131297602;
  
  public static final int msg_close = 2131297603;
  
  public static final int msg_list_iv = 2131297604;
  
  public static final int multiply = 2131297605;
  
  public static final int music_close = 2131297606;
  
  public static final int music_close_ll = 2131297607;
  
  public static final int music_cover = 2131297608;
  
  public static final int music_desc = 2131297609;
  
  public static final int music_icon = 2131297610;
  
  public static final int music_seekbar = 2131297611;
  
  public static final int music_start_time = 2131297612;
  
  public static final int music_time = 2131297613;
  
  public static final int music_title = 2131297614;
  
  public static final int music_total_time = 2131297615;
  
  public static final int myViewPager = 2131297616;
  
  public static final int my_activity_detail_poster = 2131297617;
  
  public static final int my_activity_list = 2131297618;
  
  public static final int my_bottom_adview = 2131297619;
  
  public static final int my_circle_item = 2131297620;
  
  public static final int my_colec_icon = 2131297621;
  
  public static final int my_item_arrow = 2131297622;
  
  public static final int my_item_icon = 2131297623;
  
  public static final int my_item_icon2 = 2131297624;
  
  public static final int my_item_title = 2131297625;
  
  public static final int my_item_title1 = 2131297626;
  
  public static final int my_item_user_head = 2131297627;
  
  public static final int my_item_value = 2131297628;
  
  public static final int my_part_layout = 2131297629;
  
  public static final int my_shopping = 2131297630;
  
  public static final int name = 2131297631;
  
  public static final int name_layout = 2131297632;
  
  public static final int name_tv = 2131297633;
  
  public static final int navigation_header_container = 2131297634;
  
  public static final int net_fail = 2131297635;
  
  public static final int never = 2131297636;
  
  public static final int new_line = 2131297637;
  
  public static final int new_phone_et = 2131297638;
  
  public static final int new_phone_layout = 2131297639;
  
  public static final int new_recommend = 2131297640;
  
  public static final int nickname = 2131297641;
  
  public static final int night = 2131297642;
  
  public static final int no_activity_data = 2131297643;
  
  public static final int no_activity_main = 2131297644;
  
  public static final int no_circle_layout = 2131297645;
  
  public static final int no_data_layout = 2131297646;
  
  public static final int no_data_tip = 2131297647;
  
  public static final int no_data_txt_tip = 2131297648;
  
  public static final int nodata = 2131297649;
  
  public static final int nodata_img = 2131297650;
  
  public static final int nodata_view = 2131297651;
  
  public static final int none = 2131297652;
  
  public static final int noon = 2131297653;
  
  public static final int normal = 2131297654;
  
  public static final int notification_background = 2131297655;
  
  public static final int notification_main_column = 2131297656;
  
  public static final int notification_main_column_container = 2131297657;
  
  public static final int num = 2131297658;
  
  /**
   * number1 (2131297659) and number2 (2131297660) are adjacent, so number2 equals number1 + 1.
   */
  public static final int number1 = 2131297659;
  
  public static final int number2 = 2131297660;
  
  public static final int object_tv = 2131297661;
  
  public static final int off = 2131297662;
  
  public static final int ok_btn = 2131297663;
  
  public static final int old_phone_et = 2131297664;
  
  public static final int old_phone_layout = 2131297665;
  
  public static final int old_phone_relly = 2131297666;
  
  public static final int old_recommend = 2131297667;
  
  public static final int on = 2131297668;
  
  public static final int onTouch = 2131297669;
  
  public static final int one_pic_iv = 2131297670;
  
  public static final int oneitem_layout = 2131297671;
  
  public static final int onetv_name = 2131297672;
  
  public static final int online_count = 2131297673;
  
  public static final int open_layout = 2131297674;
  
  public static final int opition = 2131297675;
  
  public static final int opt_rl = 2131297676;
  
  public static final int option = 2131297677;
  
  public static final int option_emoji_button = 2131297678;
  
  public static final int option_mama_button = 2131297679;
  
  public static final int option_mama_button_icon = 2131297680;
  
  public static final int option_yunxiaohe_button = 2131297681;
  
  public static final int option_yunxiaohe_button_icon = 2131297682;
  
  /**
   * options1 to options3 are consecutive (2131297683 to 2131297685), so optionsK is options1 + K -
   * 1.
   */
  public static final int options1 = 2131297683;
  
  public static final int options2 = 2131297684;
  
  public static final int options3 = 2131297685;
  
  public static final int options_layout = 2131297686;
  
  public static final int optionspicker = 2131297687;
  
  public static final int orientation_lay = 2131297688;
  
  public static final int other_way = 2131297689;
  
  public static final int out_side = 2131297690;
  
  public static final int outmost_container = 2131297691;
  
  public static final int oval = 2131297692;
  
  public static final int overlay_layout_params_backup = 2131297693;
  
  public static final int overlay_view = 2131297694;
  
  public static final int packed = 2131297695;
  
  public static final int padding = 2131297696;
  
  public static final int paddingBottom = 2131297697;
  
  public static final int paddingLeft = 2131297698;
  
  public static final int paddingRight = 2131297699;
  
  public static final int paddingTop = 2131297700;
  
  public static final int page_btn = 2131297701;
  
  public static final int pager = 2131297702;
  
  public static final int pager_tag_title = 2131297703;
  
  public static final int pager_title = 2131297704;
  
  public static final int paiming = 2131297705;
  
  public static final int parallax = 2131297706;
  
  public static final int parent = 2131297707;
  
  /**
   * parentMatrix (2131297708) and parent_matrix (2131297712) differ only in spelling and are four
   * apart.
   */
  public static final int parentMatrix = 2131297708;
  
  public static final int parentPanel = 2131297709;
  
  public static final int parentView = 2131297710;
  
  public static final int parent_layout = 2131297711;
  
  public static final int parent_matrix = 2131297712;
  
  public static final int parent_tip = 2131297713;
  
  public static final int part_address_layout = 2131297714;
  
  public static final int part_address_tip_tv = 2131297715;
  
  public static final int part_address_tv = 2131297716;
  
  public static final int part_area_tip_tv = 2131297717;
  
  public static final int part_content_layout = 2131297718;
  
  public static final int part_end_time_tip = 2131297719;
  
  public static final int part_end_time_tv = 2131297720;
  
  public static final int part_intro_tip_tv = 2131297721;
  
  public static final int part_limit_tip_tv = 2131297722;
  
  public static final int part_rule_tv = 2131297723;
  
  public static final int part_start_time_tv = 2131297724;
  
  public static final int part_suit_tip_tv = 2131297725;
  
  public static final int part_tip_tv = 2131297726;
  
  public static final int part_title_layput = 2131297727;
  
  public static final int pay_type1_tv = 2131297728;
  
  public static final int pay_type2_tv = 2131297729;
  
  public static final int pb = 2131297730;
  
  public static final int pb_load_more = 2131297731;
  
  public static final int pb_vote = 2131297732;
  
  public static final int percent = 2131297733;
  
  public static final int persons = 2131297734;
  
  public static final int phone_number = 2131297735;
  
  /**
   * pic (2131297736) is followed by pic1 to pic5 (2131297737 to 2131297741) and then pic8
   * (2131297742); there is no pic6 or pic7. After pic8 come pic_0 (2131297743), pic_1
   * (2131297744), pic_1_1 (2131297745) and pic_2 (2131297746), so pic_1 + 1 is pic_1_1, not pic_2.
   */
  public static final int pic = 2131297736;
  
  public static final int pic1 = 2131297737;
  
  public static final int pic2 = 2131297738;
  
  public static final int pic3 = 2131297739;
  
  public static final int pic4 = 2131297740;
  
  public static final int pic5 = 2131297741;
  
  public static final int pic8 = 2131297742;
  
  public static final int pic_0 = 2131297743;
  
  public static final int pic_1 = 2131297744;
  
  public static final int pic_1_1 = 2131297745;
  
  public static final int pic_2 = 2131297746;
  
  public static final int piclayout = 2131297747;
  
  public static final int pile_avert_view = 2131297748;
  
  public static final int pile_avert_view_layout = 2131297749;
  
  public static final int pile_view = 2131297750;
  
  public static final int pin = 2131297751;
  
  public static final int point_layout = 2131297752;
  
  public static final int points_desc = 2131297753;
  
  public static final int points_new = 2131297754;
  
  public static final int popWith = 2131297755;
  
  public static final int pop_search_layout = 2131297756;
  
  public static final int pop_searchcircle_img = 2131297757;
  
  public static final int popup_accusation = 2131297758;
  
  public static final int popup_copy = 2131297759;
  
  public static final int popup_delete = 2131297760;
  
  public static final int position = 2131297761;
  
  public static final int position_tx = 2131297762;
  
  public static final int post = 2131297763;
  
  public static final int postToActionBarFromMediaChooser = 2131297764;
  
  public static final int post_content = 2131297765;
  
  public static final int post_from = 2131297766;
  
  public static final int post_part_scrollView = 2131297767;
  
  public static final int post_reson_tv = 2131297768;
  
  public static final int post_sign_layout = 2131297769;
  
  public static final int post_time = 2131297770;
  
  public static final int post_title = 2131297771;
  
  public static final int post_title_tv = 2131297772;
  
  public static final int posts = 2131297773;
  
  public static final int posts_circle = 2131297774;
  
  public static final int posts_list_top_titles_item = 2131297775;
  
  public static final int posts_num = 2131297776;
  
  public static final int posts_type = 2131297777;
  
  public static final int prcent_rl = 2131297778;
  
  public static final int preview_layout = 2131297779;
  
  public static final int previous_arrow = 2131297780;
  
  public static final int product_detail = 2131297781;
  
  public static final int product_detail_right = 2131297782;
  
  public static final int product_icon = 2131297783;
  
  public static final int product_icon_right = 2131297784;
  
  public static final int product_more_group = 2131297785;
  
  public static final int product_one_root = 2131297786;
  
  public static final int product_over_due = 2131297787;
  
  public static final int product_price = 2131297788;
  
  public static final int product_price_right = 2131297789;
  
  public static final int product_right_over_due = 2131297790;
  
  public static final int product_root = 2131297791;
  
  public static final int product_title = 2131297792;
  
  public static final int product_title_right = 2131297793;
  
  public static final int progress = 2131297794;
  
  public static final int progressBar3 = 2131297795;
  
  public static final int progress_circular = 2131297796;
  
  public static final int progress_horizontal = 2131297797;
  
  public static final int progress_number = 2131297798;
  
  public static final int progress_percent = 2131297799;
  
  public static final int progresssbar = 2131297800;
  
  public static final int prompt_tx = 2131297801;
  
  public static final int province_name_wv = 2131297802;
  
  public static final int ptr_classic_header_rotate_view = 2131297803;
  
  public static final int ptr_classic_header_rotate_view_header_last_update = 2131297804;
  
  public static final int ptr_classic_header_rotate_view_header_text = 2131297805;
  
  public static final int ptr_classic_header_rotate_view_header_title = 2131297806;
  
  public static final int ptr_classic_header_rotate_view_progressbar = 2131297807;
  
  public static final int ptr_frame = 2131297808;
  
  public static final int publish = 2131297809;
  
  public static final int publish_layout = 2131297810;
  
  public static final int publish_tv = 2131297811;
  
  public static final int pullDownFromTop = 2131297812;
  
  public static final int pullFromEnd = 2131297813;
  
  public static final int pullFromStart = 2131297814;
  
  public static final int pullUpFromBottom = 2131297815;
  
  public static final int pull_to_refresh_image = 2131297816;
  
  public static final int pull_to_refresh_loading_view = 2131297817;
  
  public static final int pull_to_refresh_progress = 2131297818;
  
  public static final int pull_to_refresh_sub_text = 2131297819;
  
  public static final int pull_to_refresh_text = 2131297820;
  
  public static final int purse = 2131297821;
  
  public static final int push_item_expalin = 2131297822;
  
  public static final int push_item_setting = 2131297823;
  
  public static final int push_item_switch = 2131297824;
  
  public static final int push_item_text = 2131297825;
  
  public static final int push_notice_expalin = 2131297826;
  
  public static final int push_notice_setting = 2131297827;
  
  public static final int push_notice_switch = 2131297828;
  
  public static final int push_notice_text = 2131297829;
  
  public static final int pv_rotate = 2131297830;
  
  public static final int aldabex_finsh = 2131297831;
  
  public static final int quit = 2131297832;
  
  public static final int quote_content = 2131297833;
  
  public static final int quote_date = 2131297834;
  
  public static final int quote_name = 2131297835;
  
  public static final int quote_replay = 2131297836;
  
  public static final int radial = 2131297837;
  
  public static final int radio = 2131297838;
  
  public static final int radioGroup = 2131297839;
  
  public static final int ranking = 2131297840;
  
  public static final int rb_all = 2131297841;
  
  public static final int rb_cancel = 2131297842;
  
  public static final int rb_confirm = 2131297843;
  
  public static final int rb_havebaby = 2131297844;
  
  public static final int rb_host = 2131297845;
  
  public static final int rb_message = 2131297846;
  
  public static final int rb_newwrite = 2131297847;
  
  public static final int rb_ohter = 2131297848;
  
  public static final int rb_picture = 2131297849;
  
  public static final int rb_postscream = 2131297850;
  
  public static final int rb_postsrecommend = 2131297851;
  
  public static final int rb_pregnancy = 2131297852;
  
  public static final int rb_prepare = 2131297853;
  
  public static final int rb_sameCity = 2131297854;
  
  public static final int rc_content_et = 2131297855;
  
  public static final int reality_click = 2131297856;
  
  public static final int reason = 2131297857;
  
  public static final int reckon = 2131297858;
  
  public static final int reckon_unusual = 2131297859;
  
  public static final int recommend_city = 2131297860;
  
  public static final int recommend_close = 2131297861;
  
  public static final int recommend_friend_layout1 = 2131297862;
  
  public static final int recommend_icon = 2131297863;
  
  public static final int recommend_key_layout = 2131297864;
  
  public static final int recommend_layout = 2131297865;
  
  public static final int recommend_name = 2131297866;
  
  public static final int recommend_tips = 2131297867;
  
  public static final int recommend_title = 2131297868;
  
  public static final int recommendation_circle_name = 2131297869;
  
  public static final int recomment = 2131297870;
  
  public static final int record_keyword = 2131297871;
  
  public static final int rectangle = 2131297872;
  
  /**
   * recycle_view (2131297873), recyclerView (2131297874), recycler_view (2131297875) and
   * recylerview (2131297876) are four consecutive constants with nearly identical names. A
   * one-character slip changes the value by one to three.
   */
  public static final int recycle_view = 2131297873;
  
  public static final int recyclerView = 2131297874;
  
  public static final int recycler_view = 2131297875;
  
  public static final int recylerview = 2131297876;
  
  public static final int red_dot = 2131297877;
  
  public static final int red_hot = 2131297878;
  
  public static final int red_point = 2131297879;
  
  public static final int redperson = 2131297880;
  
  public static final int redu = 2131297881;
  
  public static final int refresh_gridView = 2131297882;
  
  public static final int register = 2131297883;
  
  public static final int register_tip = 2131297884;
  
  public static final int register_title = 2131297885;
  
  public static final int relevant_title = 2131297886;
  
  public static final int relive = 2131297887;
  
  public static final int replies = 2131297888;
  
  public static final int reply_message = 2131297889;
  
  public static final int reply_tv = 2131297890;
  
  public static final int reply_tx = 2131297891;
  
  public static final int report = 2131297892;
  
  public static final int restart_preview = 2131297893;
  
  public static final int return_scan_result = 2131297894;
  
  public static final int revevant_scrollView = 2131297895;
  
  public static final int rg_baby_list = 2131297896;
  
  public static final int rg_label = 2131297897;
  
  public static final int rg_select = 2131297898;
  
  public static final int rg_sex = 2131297899;
  
  public static final int right = 2131297900;
  
  /**
   * rightLayout (2131297901) and right_layout (2131297904) are separate constants three apart.
   */
  public static final int rightLayout = 2131297901;
  
  public static final int right_arrow = 2131297902;
  
  public static final int right_icon = 2131297903;
  
  public static final int right_layout = 2131297904;
  
  public static final int right_side = 2131297905;
  
  public static final int ring = 2131297906;
  
  public static final int rl_add_login = 2131297907;
  
  public static final int rl_bar = 2131297908;
  
  public static final int rl_cal = 2131297909;
  
  public static final int rl_content = 2131297910;
  
  public static final int rl_eroticism = 2131297911;
  
  public static final int rl_foor = 2131297912;
  
  public static final int rl_goods = 2131297913;
  
  public static final int rl_head_background = 2131297914;
  
  public static final int rl_header = 2131297915;
  
  public static final int rl_help = 2131297916;
  
  public static final int rl_image = 2131297917;
  
  public static final int rl_money = 2131297918;
  
  public static final int rl_more = 2131297919;
  
  public static final int rl_page_btn = 2131297920;
  
  public static final int rl_pop = 2131297921;
  
  public static final int rl_relation = 2131297922;
  
  public static final int rl_title_wrap = 2131297923;
  
  public static final int rl_top = 2131297924;
  
  public static final int rl_wrap = 2131297925;
  
  public static final int rlparent = 2131297926;
  
  public static final int root_group = 2131297927;
  
  public static final int root_layout = 2131297928;
  
  public static final int root_view = 2131297929;
  
  public static final int rotate_btn = 2131297930;
  
  public static final int rtv_msg_tip = 2131297931;
  
  public static final int rule = 2131297932;
  
  public static final int runningTransitions = 2131297933;
  
  public static final int rv = 2131297934;
  
  public static final int rv_accredit_list = 2131297935;
  
  public static final int rv_count = 2131297936;
  
  public static final int rv_feature = 2131297937;
  
  public static final int rv_feedback = 2131297938;
  
  public static final int rv_item_image = 2131297939;
  
  public static final int rv_item_tv = 2131297940;
  
  public static final int rv_knowledge_category = 2131297941;
  
  public static final int rv_list = 2131297942;
  
  public static final int rv_music = 2131297943;
  
  public static final int rv_name = 2131297944;
  
  public static final int rv_permission = 2131297945;
  
  public static final int rv_sub_item_view = 2131297946;
  
  public static final int rv_tag = 2131297947;
  
  public static final int rv_time = 2131297948;
  
  public static final int rv_title = 2131297949;
  
  public static final int rv_topbar = 2131297950;
  
  public static final int rv_user_detail = 2131297951;
  
  public static final int rv_web_name = 2131297952;
  
  public static final int same_city_banner = 2131297953;
  
  public static final int same_city_head = 2131297954;
  
  public static final int same_city_post = 2131297955;
  
  public static final int same_city_ptr_frame = 2131297956;
  
  public static final int same_city_tab_view = 2131297957;
  
  public static final int same_city_viewpager = 2131297958;
  
  public static final int save_image_matrix = 2131297959;
  
  public static final int save_non_transition_alpha = 2131297960;
  
  public static final int save_scale_type = 2131297961;
  
  public static final int sb_beauty = 2131297962;
  
  public static final int sb_brightness = 2131297963;
  
  public static final int sb_text_size = 2131297964;
  
  public static final int sb_web = 2131297965;
  
  public static final int sb_white = 2131297966;
  
  public static final int scene_layoutid_cache = 2131297967;
  
  public static final int score = 2131297968;
  
  public static final int score_txt = 2131297969;
  
  public static final int screen = 2131297970;
  
  public static final int scroll = 2131297971;
  
  public static final int scrollIndicatorDown = 2131297972;
  
  public static final int scrollIndicatorUp = 2131297973;
  
  /**
   * scrollView (2131297974), scroll_view (2131297977) and scrollview (2131297980) are three apart
   * from each other, and mScrollView (2131297463) is another value again.
   */
  public static final int scrollView = 2131297974;
  
  public static final int scroll_search_edit = 2131297975;
  
  public static final int scroll_to_top = 2131297976;
  
  public static final int scroll_view = 2131297977;
  
  public static final int scrollable = 2131297978;
  
  public static final int scrollableLayout = 2131297979;
  
  public static final int scrollview = 2131297980;
  
  public static final int searchBarContainer = 2131297981;
  
  public static final int searchLayout = 2131297982;
  
  public static final int search_ad_banner = 2131297983;
  
  public static final int search_ad_bigimg = 2131297984;
  
  public static final int search_ad_bottomlayout = 2131297985;
  
  public static final int search_ad_content = 2131297986;
  
  public static final int search_ad_layout = 2131297987;
  
  public static final int search_ad_smallimg = 2131297988;
  
  public static final int search_ad_tag = 2131297989;
  
  public static final int search_ad_title = 2131297990;
  
  public static final int search_aduser = 2131297991;
  
  public static final int search_badge = 2131297992;
  
  public static final int search_bar = 2131297993;
  
  public static final int search_bottom_layout = 2131297994;
  
  /**
   * search_btn (2131297995) and search_button (2131297996) are adjacent but distinct, and
   * mSearchButton (2131297466) is a third value.
   */
  public static final int search_btn = 2131297995;
  
  public static final int search_button = 2131297996;
  
  public static final int search_close_btn = 2131297997;
  
  public static final int search_edit = 2131297998;
  
  public static final int search_edit_frame = 2131297999;
  
  public static final int search_go_btn = 2131298000;
  
  public static final int search_mag_icon = 2131298001;
  
  public static final int search_plate = 2131298002;
  
  public static final int search_src_text = 2131298003;
  
  public static final int search_top = 2131298004;
  
  public static final int search_tv = 2131298005;
  
  public static final int search_voice_btn = 2131298006;
  
  public static final int searchfootview = 2131298007;
  
  public static final int second = 2131298008;
  
  public static final int sectionTextView = 2131298009;
  
  public static final int select_catalog_layout = 2131298010;
  
  public static final int select_dialog_listview = 2131298011;
  
  public static final int select_image_bg = 2131298012;
  
  public static final int select_iv = 2131298013;
  
  public static final int select_title = 2131298014;
  
  public static final int selected_view = 2131298015;
  
  public static final int send_and_camera = 2131298016;
  
  public static final int send_post = 2131298017;
  
  public static final int sequential = 2131298018;
  
  public static final int set_touch_delegate = 2131298019;
  
  public static final int setting_layout = 2131298020;
  
  public static final int setting_model = 2131298021;
  
  public static final int setting_silence_model = 2131298022;
  
  public static final int setting_vibrate_model = 2131298023;
  
  public static final int share_bottom_layout = 2131298024;
  
  public static final int share_tv = 2131298025;
  
  /**
   * Numbered suffixes here do not follow numeric order. share_tv1 (2131298026) is followed by
   * share_tv10 (2131298027) and then share_tv2 (2131298028), and share_tv5_pop_img_path
   * (2131298032) sits between share_tv5 and share_tv6. So share_tv1 + 1 gives share_tv10, and
   * share_tv9 + 1 gives sharelist_img (2131298037).
   */
  public static final int share_tv1 = 2131298026;
  
  public static final int share_tv10 = 2131298027;
  
  public static final int share_tv2 = 2131298028;
  
  public static final int share_tv3 = 2131298029;
  
  public static final int share_tv4 = 2131298030;
  
  public static final int share_tv5 = 2131298031;
  
  public static final int share_tv5_pop_img_path = 2131298032;
  
  public static final int share_tv6 = 2131298033;
  
  public static final int share_tv7 = 2131298034;
  
  public static final int share_tv8 = 2131298035;
  
  public static final int share_tv9 = 2131298036;
  
  public static final int sharelist_img = 2131298037;
  
  public static final int sharelist_name = 2131298038;
  
  public static final int shield_btn = 2131298039;
  
  public static final int shop_recommend_detial_author_top = 2131298040;
  
  public static final int shop_recommend_detial_author_top_line = 2131298041;
  
  public static final int shop_recommend_detial_back = 2131298042;
  
  public static final int shop_recommend_detial_collect = 2131298043;
  
  public static final int shop_recommend_detial_collect_icon = 2131298044;
  
  public static final int shop_recommend_detial_collect_text = 2131298045;
  
  public static final int shop_recommend_detial_comment = 2131298046;
  
  public static final int shop_recommend_detial_comment_count = 2131298047;
  
  public static final int shop_recommend_detial_matching = 2131298048;
  
  public static final int shop_recommend_detial_matching_count = 2131298049;
  
  public static final int shop_recommend_detial_matching_iv = 2131298050;
  
  public static final int shop_recommend_detial_matching_tv = 2131298051;
  
  public static final int shop_recommend_detial_share = 2131298052;
  
  public static final int shortcut = 2131298053;
  
  public static final int showCustom = 2131298054;
  
  public static final int showHome = 2131298055;
  
  public static final int showTitle = 2131298056;
  
  public static final int sign_num = 2131298057;
  
  public static final int sign_up_item_gridView = 2131298058;
  
  public static final int sign_up_item_listView = 2131298059;
  
  public static final int sign_up_listView = 2131298060;
  
  public static final int signup_arrow_iv = 2131298061;
  
  public static final int signup_form_et = 2131298062;
  
  public static final int signup_form_et_25 = 2131298063;
  
  public static final int signup_form_tv = 2131298064;
  
  public static final int silence_mode_layout = 2131298065;
  
  public static final int smallLabel = 2131298066;
  
  public static final int smallProgressBar = 2131298067;
  
  public static final int small_close = 2131298068;
  
  public static final int snackbar_action = 2131298069;
  
  public static final int snackbar_text = 2131298070;
  
  public static final int snap = 2131298071;
  
  public static final int sort_list = 2131298072;
  
  public static final int sort_name = 2131298073;
  
  public static final int sort_selected = 2131298074;
  
  public static final int spacer = 2131298075;
  
  public static final int spare_count = 2131298076;
  
  public static final int spare_name = 2131298077;
  
  public static final int split_action_bar = 2131298078;
  
  public static final int split_line = 2131298079;
  
  public static final int spread = 2131298080;
  
  public static final int spread_inside = 2131298081;
  
  public static final int src_atop = 2131298082;
  
  public static final int src_in = 2131298083;
  
  public static final int src_over = 2131298084;
  
  public static final int standard = 2131298085;
  
  public static final int star_icon = 2131298086;
  
  public static final int star_ll = 2131298087;
  
  public static final int start = 2131298088;
  
  public static final int start_live = 2131298089;
  
  public static final int start_live_layout = 2131298090;
  
  public static final int start_live_setting_layout = 2131298091;
  
  public static final int start_time_relly = 2131298092;
  
  public static final int start_to_live = 2131298093;
  
  public static final int status = 2131298094;
  
  public static final int statusBar = 2131298095;
  
  public static final int status_bar_latest_event_content = 2131298096;
  
  public static final int status_failure = 2131298097;
  
  public static final int status_icon = 2131298098;
  
  public static final int status_loading = 2131298099;
  
  public static final int status_tv = 2131298100;
  
  public static final int statusbar_view = 2131298101;
  
  public static final int store_house_appbar = 2131298102;
  
  public static final int store_house_list_bg = 2131298103;
  
  public static final int store_house_ptr_frame = 2131298104;
  
  public static final int store_house_toolbar = 2131298105;
  
  public static final int stroke = 2131298106;
  
  public static final int sub_title = 2131298107;
  
  public static final int subject = 2131298108;
  
  public static final int subjectitem_layout = 2131298109;
  
  public static final int submenuarrow = 2131298110;
  
  public static final int submit_area = 2131298111;
  
  public static final int submit_btn = 2131298112;
  
  public static final int subscriptionLayout = 2131298113;
  
  public static final int subtitle = 2131298114;
  
  public static final int suitListView = 2131298115;
  
  public static final int suit_crowd_relly = 2131298116;
  
  public static final int suit_crowd_tv = 2131298117;
  
  public static final int suit_sure = 2131298118;
  
  public static final int sult_title = 2131298119;
  
  public static final int sumbit_btn = 2131298120;
  
  public static final int sure_img = 2131298121;
  
  public static final int sure_tv = 2131298122;
  
  public static final int surface_container = 2131298123;
  
  public static final int suspendView = 2131298124;
  
  public static final int sweep = 2131298125;
  
  /**
   * tabLayout (2131298126) and tab_layout (2131298129) are three apart, and topTabLayout
   * (2131298253) is unrelated to both.
   */
  public static final int tabLayout = 2131298126;
  
  public static final int tabMode = 2131298127;
  
  public static final int tab_arrow = 2131298128;
  
  public static final int tab_layout = 2131298129;
  
  public static final int tab_name = 2131298130;
  
  public static final int tabs = 2131298131;
  
  public static final int tag_first = 2131298132;
  
  public static final int tag_name = 2131298133;
  
  public static final int tag_post_detail_image_type = 2131298134;
  
  public static final int tag_post_detail_obj = 2131298135;
  
  public static final int tag_post_detail_text_type = 2131298136;
  
  public static final int tag_qq_share = 2131298137;
  
  public static final int tag_second = 2131298138;
  
  public static final int tag_transition_group = 2131298139;
  
  public static final int tag_unhandled_key_event_manager = 2131298140;
  
  public static final int tag_unhandled_key_listeners = 2131298141;
  
  public static final int tagsimage = 2131298142;
  
  public static final int tagstext = 2131298143;
  
  public static final int talk_content_et = 2131298144;
  
  public static final int talk_content_gridView = 2131298145;
  
  public static final int talk_content_layout = 2131298146;
  
  public static final int talk_content_tv = 2131298147;
  
  public static final int talk_detail_layout = 2131298148;
  
  public static final int talk_like_layout = 2131298149;
  
  public static final int talk_pic_hidden_iv = 2131298150;
  
  public static final int talk_pic_hidden_layout = 2131298151;
  
  public static final int talk_pic_iv = 2131298152;
  
  public static final int talk_pic_visible_layout = 2131298153;
  
  public static final int talk_time_tv = 2131298154;
  
  public static final int tanx_ad_description = 2131298155;
  
  public static final int tanx_ad_gridview = 2131298156;
  
  public static final int tanx_ad_icon = 2131298157;
  
  public static final int tanx_ad_image = 2131298158;
  
  public static final int tanx_ad_title = 2131298159;
  
  public static final int tanx_ad_title2 = 2131298160;
  
  public static final int tbBuy = 2131298161;
  
  public static final int tbFind = 2131298162;
  
  public static final int tbFirends = 2131298163;
  
  public static final int tbHome = 2131298164;
  
  public static final int tbMy = 2131298165;
  
  public static final int tel_num_relly = 2131298166;
  
  /**
   * text (2131298167) and text1 to text4 (2131298168 to 2131298171) are consecutive, so textK is
   * text + K for K from 1 to 4.
   */
  public static final int text = 2131298167;
  
  public static final int text1 = 2131298168;
  
  public static final int text2 = 2131298169;
  
  public static final int text3 = 2131298170;
  
  public static final int text4 = 2131298171;
  
  public static final int textSize = 2131298172;
  
  public static final int textSpacerNoButtons = 2131298173;
  
  public static final int textSpacerNoTitle = 2131298174;
  
  /**
   * textView10 (2131298176) sits between textView (2131298175) and textView2 (2131298177), so
   * adding one to textView9 (2131298184) yields text_input_password_toggle (2131298185), not
   * textView10. textViewK equals textView + K - 1 only for K from 2 to 9.
   */
  public static final int textView = 2131298175;
  
  public static final int textView10 = 2131298176;
  
  public static final int textView2 = 2131298177;
  
  public static final int textView3 = 2131298178;
  
  public static final int textView4 = 2131298179;
  
  public static final int textView5 = 2131298180;
  
  public static final int textView6 = 2131298181;
  
  public static final int textView7 = 2131298182;
  
  public static final int textView8 = 2131298183;
  
  public static final int textView9 = 2131298184;
  
  public static final int text_input_password_toggle = 2131298185;
  
  public static final int text_switcher = 2131298186;
  
  public static final int textinput_counter = 2131298187;
  
  public static final int textinput_error = 2131298188;
  
  public static final int thumb = 2131298189;
  
  public static final int thumbImage = 2131298190;
  
  public static final int time = 2131298191;
  
  /**
   * Each time field is followed by its _check partner: time1 2131298192, time1_check 2131298193,
   * up to time3_check 2131298197. So timeK is time1 + 2 × (K - 1), and each timeK_check is timeK +
   * 1.
   */
  public static final int time1 = 2131298192;
  
  public static final int time1_check = 2131298193;
  
  public static final int time2 = 2131298194;
  
  public static final int time2_check = 2131298195;
  
  public static final int time3 = 2131298196;
  
  public static final int time3_check = 2131298197;
  
  public static final int time_day = 2131298198;
  
  public static final int time_tx = 2131298199;
  
  public static final int time_week = 2131298200;
  
  public static final int time_year = 2131298201;
  
  public static final int timepicker = 2131298202;
  
  public static final int tip_dot = 2131298203;
  
  public static final int tip_img = 2131298204;
  
  public static final int tip_text = 2131298205;
  
  public static final int tip_view = 2131298206;
  
  public static final int tips = 2131298207;
  
  public static final int tips_tv = 2131298208;
  
  /**
   * title (2131298209) and title2 (2131298210) are adjacent. title_tv (2131298232) and tv_title
   * (2131298512) are further title-named values that cannot stand in for title.
   */
  public static final int title = 2131298209;
  
  public static final int title2 = 2131298210;
  
  public static final int titleDividerNoCustom = 2131298211;
  
  public static final int titleMonth = 2131298212;
  
  public static final int titleMore = 2131298213;
  
  public static final int titleTextViewFromMediaChooserHeaderBar = 2131298214;
  
  public static final int titleYear = 2131298215;
  
  public static final int title_back = 2131298216;
  
  public static final int title_bar_layout = 2131298217;
  
  public static final int title_bar_shadow_view = 2131298218;
  
  public static final int title_button = 2131298219;
  
  public static final int title_child = 2131298220;
  
  public static final int title_desc = 2131298221;
  
  public static final int title_end = 2131298222;
  
  public static final int title_flag = 2131298223;
  
  public static final int title_head = 2131298224;
  
  public static final int title_layout = 2131298225;
  
  public static final int title_name = 2131298226;
  
  public static final int title_parent = 2131298227;
  
  public static final int title_precent = 2131298228;
  
  public static final int title_tab = 2131298229;
  
  public static final int title_template = 2131298230;
  
  public static final int title_text = 2131298231;
  
  public static final int title_tv = 2131298232;
  
  public static final int title_txt = 2131298233;
  
  public static final int titlt_tx = 2131298234;
  
  public static final int tl_keyword = 2131298235;
  
  public static final int toastTextView = 2131298236;
  
  public static final int together = 2131298237;
  
  public static final int tologin = 2131298238;
  
  public static final int tool_container = 2131298239;
  
  public static final int tool_ll = 2131298240;
  
  public static final int tool_more = 2131298241;
  
  public static final int tool_title = 2131298242;
  
  public static final int toolbar_back = 2131298243;
  
  public static final int toolbar_collection = 2131298244;
  
  public static final int toolbar_layout = 2131298245;
  
  public static final int toolbar_search = 2131298246;
  
  public static final int toolbar_share = 2131298247;
  
  public static final int toolbar_title = 2131298248;
  
  public static final int top = 2131298249;
  
  public static final int top10 = 2131298250;
  
  /**
   * topLayout (2131298251) and top_layout (2131298255) are four apart. mTopLayout (2131297511) and
   * layout_top (2131297110) are two more separate values.
   */
  public static final int topLayout = 2131298251;
  
  public static final int topPanel = 2131298252;
  
  public static final int topTabLayout = 2131298253;
  
  public static final int top_gray = 2131298254;
  
  public static final int top_layout = 2131298255;
  
  public static final int top_layout_titles = 2131298256;
  
  public static final int top_line = 2131298257;
  
  public static final int top_title = 2131298258;
  
  public static final int top_title1 = 2131298259;
  
  public static final int topic = 2131298260;
  
  /**
   * topic_1 to topic_4 are consecutive (2131298261 to 2131298264), so topic_K is topic_1 + K - 1.
   * topic_bottom_line (2131298265) follows topic_4.
   */
  public static final int topic_1 = 2131298261;
  
  public static final int topic_2 = 2131298262;
  
  public static final int topic_3 = 2131298263;
  
  public static final int topic_4 = 2131298264;
  
  public static final int topic_bottom_line = 2131298265;
  
  public static final int topic_image = 2131298266;
  
  public static final int topic_list_attention = 2131298267;
  
  public static final int topic_list_bg = 2131298268;
  
  public static final int topic_list_count_layout = 2131298269;
  
  public static final int topic_list_head = 2131298270;
  
  public static final int topic_list_introduction = 2131298271;
  
  public static final int topic_list_introduction_ll = 2131298272;
  
  public static final int topic_list_member_count = 2131298273;
  
  public static final int topic_list_post = 2131298274;
  
  public static final int topic_list_ptr_frame = 2131298275;
  
  public static final int topic_list_tab_view = 2131298276;
  
  public static final int topic_list_title_big = 2131298277;
  
  public static final int topic_list_toolbar = 2131298278;
  
  public static final int topic_list_topic_count = 2131298279;
  
  public static final int topic_list_viewpager = 2131298280;
  
  public static final int topic_recommend = 2131298281;
  
  public static final int topic_text = 2131298282;
  
  public static final int topic_title = 2131298283;
  
  public static final int topic_type = 2131298284;
  
  public static final int topitem = 2131298285;
  
  public static final int toplay = 2131298286;
  
  public static final int topline = 2131298287;
  
  public static final int total = 2131298288;
  
  public static final int touch_outside = 2131298289;
  
  /**
   * The camel-case transition names (2131298290 to 2131298293) come before the underscore ones
   * (2131298294 to 2131298298). transitionPosition and transition_position are four apart, and
   * transitionTransform and transition_transform are five apart, so the two spellings are never
   * interchangeable.
   */
  public static final int transitionAlpha = 2131298290;
  
  public static final int transitionName = 2131298291;
  
  public static final int transitionPosition = 2131298292;
  
  public static final int transitionTransform = 2131298293;
  
  public static final int transition_current_scene = 2131298294;
  
  public static final int transition_layout_save = 2131298295;
  
  public static final int transition_position = 2131298296;
  
  public static final int transition_scene_layoutid_cache = 2131298297;
  
  public static final int transition_transform = 2131298298;
  
  public static final int translucent_view = 2131298299;
  
  public static final int triangle = 2131298300;
  
  public static final int tuimask_img = 2131298301;
  
  public static final int tv = 2131298302;
  
  public static final int tvAgree = 2131298303;
  
  public static final int tvCancelBtn = 2131298304;
  
  public static final int tvClose = 2131298305;
  
  public static final int tvContent = 2131298306;
  
  public static final int tvLink = 2131298307;
  
  public static final int tvNoAgree = 2131298308;
  
  public static final int tvOkBtn = 2131298309;
  
  /**
   * tvTitle (2131298310) and tv_title (2131298512) differ only by the underscore and case, yet
   * they are 202 apart.
   */
  public static final int tvTitle = 2131298310;
  
  /**
   * tv_1 to tv_3 are consecutive (2131298311 to 2131298313), so tv_K is tv_1 + K - 1.
   */
  public static final int tv_1 = 2131298311;
  
  public static final int tv_2 = 2131298312;
  
  public static final int tv_3 = 2131298313;
  
  public static final int tv_ac_ing = 2131298314;
  
  public static final int tv_accounts = 2131298315;
  
  public static final int tv_activity_title = 2131298316;
  
  public static final int tv_ad_go = 2131298317;
  
  public static final int tv_add = 2131298318;
  
  public static final int tv_addblack = 2131298319;
  
  public static final int tv_address = 2131298320;
  
  public static final int tv_agree = 2131298321;
  
  public static final int tv_agreement = 2131298322;
  
  public static final int tv_answers = 2131298323;
  
  public static final int tv_arrow = 2131298324;
  
  public static final int tv_attention = 2131298325;
  
  public static final int tv_author = 2131298326;
  
  public static final int tv_author_avatar = 2131298327;
  
  public static final int tv_baby_birthday = 2131298328;
  
  public static final int tv_baby_desc = 2131298329;
  
  public static final int tv_baby_desc2 = 2131298330;
  
  public static final int tv_baby_height = 2131298331;
  
  public static final int tv_baby_weight = 2131298332;
  
  public static final int tv_back = 2131298333;
  
  public static final int tv_back_today = 2131298334;
  
  public static final int tv_bb_age = 2131298335;
  
  public static final int tv_birth = 2131298336;
  
  public static final int tv_buy_price = 2131298337;
  
  public static final int tv_cancel = 2131298338;
  
  public static final int tv_childage = 2131298339;
  
  public static final int tv_city = 2131298340;
  
  public static final int tv_city_master = 2131298341;
  
  public static final int tv_cityandbbbir = 2131298342;
  
  public static final int tv_clear = 2131298343;
  
  public static final int tv_close = 2131298344;
  
  public static final int tv_code = 2131298345;
  
  public static final int tv_collect = 2131298346;
  
  public static final int tv_comment = 2131298347;
  
  public static final int tv_confirm = 2131298348;
  
  public static final int tv_content = 2131298349;
  
  public static final int tv_copy = 2131298350;
  
  public static final int tv_count = 2131298351;
  
  public static final int tv_country = 2131298352;
  
  public static final int tv_course_status = 2131298353;
  
  public static final int tv_current = 2131298354;
  
  public static final int tv_custom = 2131298355;
  
  public static final int tv_custom_song_name = 2131298356;
  
  public static final int tv_custom_song_singer = 2131298357;
  
  public static final int tv_cut = 2131298358;
  
  public static final int tv_data = 2131298359;
  
  public static final int tv_date = 2131298360;
  
  public static final int tv_days = 2131298361;
  
  public static final int tv_deal = 2131298362;
  
  public static final int tv_deal_flash = 2131298363;
  
  public static final int tv_delete = 2131298364;
  
  public static final int tv_depict = 2131298365;
  
  public static final int tv_des = 2131298366;
  
  public static final int tv_desc = 2131298367;
  
  public static final int tv_dian = 2131298368;
  
  public static final int tv_distance = 2131298369;
  
  public static final int tv_do = 2131298370;
  
  public static final int tv_do_layout = 2131298371;
  
  public static final int tv_doctor = 2131298372;
  
  public static final int tv_doctor_title = 2131298373;
  
  public static final int tv_duration = 2131298374;
  
  public static final int tv_edit = 2131298375;
  
  public static final int tv_error_tip = 2131298376;
  
  public static final int tv_essence = 2131298377;
  
  public static final int tv_estimate = 2131298378;
  
  public static final int tv_expert = 2131298379;
  
  public static final int tv_fans = 2131298380;
  
  public static final int tv_findpass = 2131298381;
  
  public static final int tv_finish = 2131298382;
  
  public static final int tv_first_desc = 2131298383;
  
  public static final int tv_first_title = 2131298384;
  
  public static final int tv_focus = 2131298385;
  
  public static final int tv_forumname = 2131298386;
  
  public static final int tv_from = 2131298387;
  
  public static final int tv_goto = 2131298388;
  
  public static final int tv_help = 2131298389;
  
  public static final int tv_home_tag1 = 2131298390;
  
  public static final int tv_home_tag2 = 2131298391;
  
  public static final int tv_hots = 2131298392;
  
  public static final int tv_howplay = 2131298393;
  
  public static final int tv_img = 2131298394;
  
  public static final int tv_indicator_title = 2131298395;
  
  public static final int tv_info = 2131298396;
  
  public static final int tv_intro = 2131298397;
  
  public static final int tv_introduction = 2131298398;
  
  public static final int tv_job_title = 2131298399;
  
  public static final int tv_keyword = 2131298400;
  
  public static final int tv_label = 2131298401;
  
  public static final int tv_lacation = 2131298402;
  
  public static final int tv_later = 2131298403;
  
  public static final int tv_learn_count = 2131298404;
  
  public static final int tv_line = 2131298405;
  
  public static final int tv_live = 2131298406;
  
  public static final int tv_live_more = 2131298407;
  
  public static final int tv_live_title = 2131298408;
  
  public static final int tv_load_more_tip = 2131298409;
  
  public static final int tv_login = 2131298410;
  
  public static final int tv_look = 2131298411;
  
  public static final int tv_look_all = 2131298412;
  
  public static final int tv_lookback = 2131298413;
  
  public static final int tv_mama_change = 2131298414;
  
  public static final int tv_mama_city = 2131298415;
  
  public static final int tv_mama_desc = 2131298416;
  
  public static final int tv_mama_status = 2131298417;
  
  public static final int tv_mark = 2131298418;
  
  public static final int tv_members = 2131298419;
  
  public static final int tv_message = 2131298420;
  
  public static final int tv_more = 2131298421;
  
  public static final int tv_msg_tip = 2131298422;
  
  public static final int tv_music_network_setting_model = 2131298423;
  
  public static final int tv_mustbuy_msg = 2131298424;
  
  public static final int tv_mustbuy_price = 2131298425;
  
  public static final int tv_mustbuy_store = 2131298426;
  
  public static final int tv_mustbuy_title = 2131298427;
  
  public static final int tv_name = 2131298428;
  
  public static final int tv_name_2 = 2131298429;
  
  public static final int tv_name_topic = 2131298430;
  
  public static final int tv_name_user = 2131298431;
  
  public static final int tv_next = 2131298432;
  
  public static final int tv_night = 2131298433;
  
  public static final int tv_noTalk = 2131298434;
  
  public static final int tv_nodo = 2131298435;
  
  public static final int tv_nodo_layout = 2131298436;
  
  public static final int tv_num = 2131298437;
  
  public static final int tv_num_head = 2131298438;
  
  public static final int tv_number = 2131298439;
  
  public static final int tv_ok = 2131298440;
  
  public static final int tv_open = 2131298441;
  
  public static final int tv_organization_gv = 2131298442;
  
  public static final int tv_original_price = 2131298443;
  
  public static final int tv_other = 2131298444;
  
  public static final int tv_part_time_tip = 2131298445;
  
  public static final int tv_part_tip = 2131298446;
  
  public static final int tv_paste = 2131298447;
  
  public static final int tv_path = 2131298448;
  
  public static final int tv_percent = 2131298449;
  
  public static final int tv_phone = 2131298450;
  
  public static final int tv_phone_info = 2131298451;
  
  public static final int tv_photo = 2131298452;
  
  public static final int tv_point = 2131298453;
  
  public static final int tv_post_time = 2131298454;
  
  public static final int tv_post_type = 2131298455;
  
  public static final int tv_praise = 2131298456;
  
  public static final int tv_pregnancy_tip = 2131298457;
  
  public static final int tv_price = 2131298458;
  
  public static final int tv_publish = 2131298459;
  
  public static final int tv_push_status_des = 2131298460;
  
  public static final int tv_qiandao = 2131298461;
  
  public static final int tv_qq = 2131298462;
  
  public static final int tv_quit_circle = 2131298463;
  
  public static final int tv_ranking = 2131298464;
  
  public static final int tv_read_related = 2131298465;
  
  public static final int tv_readmsg = 2131298466;
  
  public static final int tv_reality = 2131298467;
  
  public static final int tv_recommend = 2131298468;
  
  public static final int tv_recommend_close = 2131298469;
  
  public static final int tv_recommended = 2131298470;
  
  public static final int tv_refresh = 2131298471;
  
  public static final int tv_register = 2131298472;
  
  public static final int tv_replies = 2131298473;
  
  public static final int tv_reply = 2131298474;
  
  public static final int tv_reply_index = 2131298475;
  
  public static final int tv_reply_info = 2131298476;
  
  public static final int tv_reson = 2131298477;
  
  public static final int tv_rule_msg = 2131298478;
  
  public static final int tv_scores = 2131298479;
  
  public static final int tv_second_desc = 2131298480;
  
  public static final int tv_second_title = 2131298481;
  
  public static final int tv_select_all = 2131298482;
  
  public static final int tv_send = 2131298483;
  
  public static final int tv_sentmsg = 2131298484;
  
  public static final int tv_set = 2131298485;
  
  public static final int tv_share = 2131298486;
  
  public static final int tv_sign_in = 2131298487;
  
  public static final int tv_silence = 2131298488;
  
  public static final int tv_skip = 2131298489;
  
  public static final int tv_skip_img = 2131298490;
  
  public static final int tv_source = 2131298491;
  
  public static final int tv_special_price = 2131298492;
  
  public static final int tv_special_title = 2131298493;
  
  public static final int tv_status = 2131298494;
  
  public static final int tv_sub_title = 2131298495;
  
  public static final int tv_subject = 2131298496;
  
  public static final int tv_submit = 2131298497;
  
  public static final int tv_sum = 2131298498;
  
  public static final int tv_sure = 2131298499;
  
  public static final int tv_system = 2131298500;
  
  public static final int tv_tab_title = 2131298501;
  
  /**
   * tv_tag (2131298502) is followed by tv_tag1 (2131298503) and tv_tag2 (2131298504), so tv_tagK
   * is tv_tag + K for K of 1 and 2.
   */
  public static final int tv_tag = 2131298502;
  
  public static final int tv_tag1 = 2131298503;
  
  public static final int tv_tag2 = 2131298504;
  
  public static final int tv_theme = 2131298505;
  
  /**
   * tv_thread (2131298506), tv_thread1 (2131298507) and tv_thread2 (2131298508) are consecutive.
   */
  public static final int tv_thread = 2131298506;
  
  public static final int tv_thread1 = 2131298507;
  
  public static final int tv_thread2 = 2131298508;
  
  public static final int tv_time = 2131298509;
  
  public static final int tv_time_and_source = 2131298510;
  
  public static final int tv_titie = 2131298511;
  
  /**
   * Another worked offset: 2131298512 - 2131296256 = 2256, so tv_title is the 2257th constant.
   * tv_title1 (2131298513) and tv_title2 (2131298514) follow it directly.
   */
  public static final int tv_title = 2131298512;
  
  public static final int tv_title1 = 2131298513;
  
  public static final int tv_title2 = 2131298514;
  
  public static final int tv_title_child = 2131298515;
  
  public static final int tv_title_master_rule = 2131298516;
  
  public static final int tv_todayposts = 2131298517;
  
  public static final int tv_top = 2131298518;
  
  public static final int tv_top_action = 2131298519;
  
  public static final int tv_topic = 2131298520;
  
  public static final int tv_topic_content = 2131298521;
  
  public static final int tv_topic_title = 2131298522;
  
  public static final int tv_topic_title_biaoti = 2131298523;
  
  public static final int tv_tourist = 2131298524;
  
  public static final int tv_type = 2131298525;
  
  public static final int tv_url = 2131298526;
  
  public static final int tv_us_attention = 2131298527;
  
  public static final int tv_us_fans = 2131298528;
  
  public static final int tv_us_send = 2131298529;
  
  public static final int tv_user_name = 2131298530;
  
  public static final int tv_userd_icon = 2131298531;
  
  public static final int tv_userd_text = 2131298532;
  
  public static final int tv_username = 2131298533;
  
  public static final int tv_valid = 2131298534;
  
  public static final int tv_version = 2131298535;
  
  public static final int tv_vibrate = 2131298536;
  
  public static final int tv_video_loading = 2131298537;
  
  public static final int tv_views = 2131298538;
  
  public static final int tv_vote_no = 2131298539;
  
  public static final int tv_vote_yes = 2131298540;
  
  public static final int tv_web_author = 2131298541;
  
  public static final int tv_web_musicname = 2131298542;
  
  public static final int tv_web_name = 2131298543;
  
  public static final int tv_web_speciality = 2131298544;
  
  public static final int tv_web_time_bg = 2131298545;
  
  public static final int tv_web_time_sum = 2131298546;
  
  public static final int tv_web_title = 2131298547;
  
  public static final int tv_web_views = 2131298548;
  
  public static final int tv_week = 2131298549;
  
  public static final int tv_weibo = 2131298550;
  
  public static final int tv_weixin = 2131298551;
  
  public static final int tv_wendu = 2131298552;
  
  public static final int tv_why = 2131298553;
  
  public static final int tv_xiaoshuxiong_msg = 2131298554;
  
  public static final int tv_xiaoshuxiong_title = 2131298555;
  
  public static final int tv_year = 2131298556;
  
  public static final int tv_zhou = 2131298557;
  
  public static final int twobtn_layout = 2131298558;
  
  public static final int tx_mark = 2131298559;
  
  public static final int txtKeyword = 2131298560;
  
  public static final int type = 2131298561;
  
  public static final int type_shopping = 2131298562;
  
  public static final int type_tag = 2131298563;
  
  public static final int type_topic = 2131298564;
  
  public static final int umeng_socialize_follow_layout = 2131298565;
  
  public static final int underline = 2131298566;
  
  public static final int uniform = 2131298567;
  
  public static final int unread_num = 2131298568;
  
  public static final int unusual = 2131298569;
  
  public static final int up = 2131298570;
  
  public static final int update_phone_tv = 2131298571;
  
  public static final int upload_image = 2131298572;
  
  public static final int useLogo = 2131298573;
  
  public static final int userName = 2131298574;
  
  public static final int user_bb = 2131298575;
  
  public static final int user_head = 2131298576;
  
  public static final int user_info_layout = 2131298577;
  
  public static final int user_like_grid_view = 2131298578;
  
  public static final int user_login_listview = 2131298579;
  
  public static final int user_name = 2131298580;
  
  public static final int user_name_tv = 2131298581;
  
  public static final int user_text1 = 2131298582;
  
  public static final int user_text2 = 2131298583;
  
  public static final int user_view = 2131298584;
  
  public static final int userinfo_layout = 2131298585;
  
  public static final int userinfo_ll = 2131298586;
  
  public static final int utvBottomIconView = 2131298587;
  
  public static final int utvLeftIconView = 2131298588;
  
  public static final int utvRightIconView = 2131298589;
  
  public static final int utvTopIconView = 2131298590;
  
  public static final int vCircle = 2131298591;
  
  public static final int vDotsView = 2131298592;
  
  public static final int v_anchor = 2131298593;
  
  public static final int v_divider = 2131298594;
  
  public static final int v_first_offset = 2131298595;
  
  public static final int v_hundred = 2131298596;
  
  public static final int v_line = 2131298597;
  
  public static final int v_mask = 2131298598;
  
  public static final int v_single = 2131298599;
  
  public static final int v_single_point = 2131298600;
  
  public static final int v_space = 2131298601;
  
  public static final int v_tens = 2131298602;
  
  public static final int v_tens_point = 2131298603;
  
  public static final int v_title_bar_line = 2131298604;
  
  public static final int v_vertical = 2131298605;
  
  public static final int val = 2131298606;
  
  public static final int valid_click = 2131298607;
  
  public static final int valid_unusual = 2131298608;
  
  public static final int vercode_et = 2131298609;
  
  public static final int vercode_relly = 2131298610;
  
  public static final int vercode_tv = 2131298611;
  
  public static final int vertical = 2131298612;
  
  public static final int vf_header = 2131298613;
  
  public static final int vibrate_mode_layout = 2131298614;
  
  public static final int video = 2131298615;
  
  public static final int videoContainer = 2131298616;
  
  public static final int video_img = 2131298617;
  
  public static final int video_lable = 2131298618;
  
  public static final int videoview = 2131298619;
  
  public static final int view = 2131298620;
  
  /**
   * view (2131298620), view1 (2131298621) and view2 (2131298622) are consecutive, so viewK is view
   * + K for K of 1 and 2.
   */
  public static final int view1 = 2131298621;
  
  public static final int view2 = 2131298622;
  
  /**
   * viewPager (2131298623), view_pager (2131298627), viewpage (2131298629), viewpager (2131298630)
   * and viewpagers (2131298631) are five distinct values, and myViewPager (2131297616) is a sixth.
   * viewpage and viewpager differ by one letter and by one in value.
   */
  public static final int viewPager = 2131298623;
  
  public static final int view_contain = 2131298624;
  
  public static final int view_interval = 2131298625;
  
  public static final int view_offset_helper = 2131298626;
  
  public static final int view_pager = 2131298627;
  
  public static final int viewflow = 2131298628;
  
  public static final int viewpage = 2131298629;
  
  public static final int viewpager = 2131298630;
  
  public static final int viewpagers = 2131298631;
  
  public static final int views_layout = 2131298632;
  
  public static final int visible = 2131298633;
  
  public static final int volume_progressbar = 2131298634;
  
  public static final int voteView = 2131298635;
  
  public static final int vote_check = 2131298636;
  
  public static final int vp_contains = 2131298637;
  
  public static final int vs_error = 2131298638;
  
  public static final int vvp_knowledge_grid = 2131298639;
  
  /**
   * webView (2131298640) and web_view (2131298641) are adjacent but distinct. mWebView
   * (2131297530) is 1110 below webView.
   */
  public static final int webView = 2131298640;
  
  public static final int web_view = 2131298641;
  
  public static final int web_view_pager = 2131298642;
  
  public static final int webview_icon_back = 2131298643;
  
  public static final int webview_layout = 2131298644;
  
  public static final int week_layout = 2131298645;
  
  public static final int who_organization = 2131298646;
  
  public static final int width = 2131298647;
  
  public static final int withText = 2131298648;
  
  public static final int wline = 2131298649;
  
  public static final int women_status_lay = 2131298650;
  
  /**
   * wrap (2131298651) and wrap_content (2131298652) are adjacent, so wrap_content equals wrap + 1.
   */
  public static final int wrap = 2131298651;
  
  public static final int wrap_content = 2131298652;
  
  public static final int xieyi_cb = 2131298653;
  
  public static final int year = 2131298654;
  
  public static final int year_month = 2131298655;
  
  public static final int yes_login = 2131298656;
  
  /**
   * yima_days, yima_end and yima_week (2131298657 to 2131298659) close the table. Each equals its
   * ll_yima_ partner plus 1382, for example 2131297275 + 1382 = 2131298657.
   */
  public static final int yima_days = 2131298657;
  
  public static final int yima_end = 2131298658;
  
  /**
   * Highest value in the table. Any int below 2131296256 or above 2131298659 matches none of these
   * constants, so a range check needs both bounds, inclusive.
   */
  public static final int yima_week = 2131298659;
  
  /**
   * Private and empty, so no instance of this class can ever be created; nothing in the class
   * calls it, and the class holds only static constants.
   */
  private R$id() {}
}
