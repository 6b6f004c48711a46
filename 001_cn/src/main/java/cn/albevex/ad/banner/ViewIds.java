/*
 * A table of named int constants with no behaviour, referenced by name and copied into callers at
 * compile time. Values run from 2131296283 to 2131298652, which lies between the DrawableIds range
 * and the LayoutIds range, so none of them overlaps either. Names follow case-sensitive character
 * order, with uppercase before lowercase, and values rise in that same order.
 */
package cn.albevex.ad.banner;

/**
 * Final with only static members, so it is never needed as an instance.
 */
public final class ViewIds {
    public static final int action0 = 2131296283;
    public static final int action_bar = 2131296284;
    public static final int action_bar_activity_content = 2131296285;
    public static final int action_bar_container = 2131296286;
    public static final int action_bar_root = 2131296287;
    public static final int action_bar_spinner = 2131296288;
    public static final int action_bar_subtitle = 2131296289;
    public static final int action_bar_title = 2131296290;
    /**
     * Values are not contiguous. action_bar_title is 2131296290 and this entry is 2131296292, so
     * no arithmetic on one ID yields the next.
     */
    public static final int action_context_bar = 2131296292;
    public static final int action_divider = 2131296293;
    public static final int action_menu_divider = 2131296295;
    public static final int action_menu_presenter = 2131296296;
    public static final int action_mode_bar = 2131296297;
    public static final int action_mode_bar_stub = 2131296298;
    public static final int action_mode_close_button = 2131296299;
    public static final int activity_chooser_view_content = 2131296305;
    public static final int add = 2131296323;
    public static final int alertTitle = 2131296342;
    public static final int always = 2131296347;
    public static final int banner_close = 2131296411;
    public static final int banner_viewpager = 2131296414;
    public static final int beginning = 2131296423;
    public static final int bottom = 2131296435;
    public static final int buttonPanel = 2131296507;
    public static final int cancel_action = 2131296516;
    public static final int checkbox = 2131296545;
    public static final int chronometer = 2131296553;
    public static final int collapseActionView = 2131296582;
    public static final int content = 2131296607;
    public static final int contentPanel = 2131296613;
    public static final int custom = 2131296634;
    public static final int customPanel = 2131296635;
    public static final int decor_content_parent = 2131296650;
    public static final int default_activity_button = 2131296651;
    public static final int disableHome = 2131296701;
    public static final int edit_query = 2131296714;
    public static final int end = 2131296717;
    public static final int end_padder = 2131296718;
    public static final int expand_activities_button = 2131296747;
    public static final int expanded_menu = 2131296749;
    public static final int filepath = 2131296762;
    public static final int filepath_back = 2131296763;
    public static final int fl_parent = 2131296777;
    public static final int home = 2131296865;
    public static final int homeAsUp = 2131296866;
    public static final int icon = 2131296899;
    public static final int ifRoom = 2131296909;
    public static final int image = 2131296911;
    public static final int image_flag = 2131296921;
    public static final int info = 2131296929;
    /**
     * The digit in a name is not related to the value: line1 is 2131297121 and line3 is
     * 2131297122, adjacent values with no line2 between them.
     */
    public static final int line1 = 2131297121;
    public static final int line3 = 2131297122;
    public static final int listMode = 2131297138;
    public static final int list_item = 2131297144;
    public static final int listview = 2131297147;
    /**
     * Case-sensitive ordering places this entry before media_actions because 'A' sorts before 'e'.
     * Its value 2131297348 is likewise below media_actions' 2131297559.
     */
    public static final int mActionBarBackground = 2131297348;
    public static final int mBack = 2131297358;
    public static final int mLine = 2131297412;
    public static final int mMenu = 2131297417;
    public static final int mTitle = 2131297510;
    public static final int mWebView = 2131297530;
    public static final int media_actions = 2131297559;
    public static final int middle = 2131297575;
    public static final int multiply = 2131297605;
    public static final int never = 2131297636;
    public static final int none = 2131297652;
    public static final int normal = 2131297654;
    public static final int parentPanel = 2131297709;
    public static final int point_layout = 2131297752;
    public static final int progress_circular = 2131297796;
    public static final int progress_horizontal = 2131297797;
    public static final int radio = 2131297838;
    public static final int root_view = 2131297929;
    public static final int screen = 2131297970;
    public static final int scrollIndicatorDown = 2131297972;
    public static final int scrollIndicatorUp = 2131297973;
    public static final int scrollView = 2131297974;
    public static final int search_badge = 2131297992;
    public static final int search_bar = 2131297993;
    public static final int search_button = 2131297996;
    public static final int search_close_btn = 2131297997;
    public static final int search_edit_frame = 2131297999;
    public static final int search_go_btn = 2131298000;
    public static final int search_mag_icon = 2131298001;
    public static final int search_plate = 2131298002;
    public static final int search_src_text = 2131298003;
    public static final int search_voice_btn = 2131298006;
    public static final int select_dialog_listview = 2131298011;
    public static final int shortcut = 2131298053;
    public static final int showCustom = 2131298054;
    public static final int showHome = 2131298055;
    public static final int showTitle = 2131298056;
    public static final int spacer = 2131298075;
    public static final int split_action_bar = 2131298078;
    /**
     * These three entries hold consecutive values 2131298082, 2131298083 and 2131298084. That is
     * the only link between them shown here.
     */
    public static final int src_atop = 2131298082;
    public static final int src_in = 2131298083;
    public static final int src_over = 2131298084;
    public static final int status_bar_latest_event_content = 2131298096;
    public static final int submenuarrow = 2131298110;
    public static final int submit_area = 2131298111;
    public static final int tabMode = 2131298127;
    /**
     * text is 2131298167 and text2 is 2131298169, so the suffix again does not equal a value
     * offset.
     */
    public static final int text = 2131298167;
    public static final int text2 = 2131298169;
    public static final int textSpacerNoButtons = 2131298173;
    public static final int time = 2131298191;
    public static final int title = 2131298209;
    public static final int title_template = 2131298230;
    public static final int top = 2131298249;
    public static final int topPanel = 2131298252;
    public static final int top_layout = 2131298255;
    public static final int tv_path = 2131298448;
    public static final int type = 2131298561;
    public static final int up = 2131298570;
    public static final int useLogo = 2131298573;
    public static final int view_contain = 2131298624;
    public static final int viewpager = 2131298630;
    public static final int withText = 2131298648;
    /**
     * The final entry holds the largest value in this class.
     */
    public static final int wrap_content = 2131298652;
}
