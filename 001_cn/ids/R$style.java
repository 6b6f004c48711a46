/*
 * Gives each of 498 style names a fixed int value through public static final fields, with values
 * rising by one per field in listing order from 2131689472 to 2131689969. The class has no other
 * state and no methods. Because it is final and has a private constructor, it can be neither
 * instantiated nor subclassed, so every use is a static field read. Each initializer is a constant
 * expression, so javac copies the number into every class that reads the field, and those classes
 * keep that copy until they are themselves recompiled. No two fields share a value, so an int maps
 * back to at most one name here.
 */
package cn.albevex.activity;

/**
 * The dollar sign is a legal Java identifier character, so the name must be written exactly as
 * R$style in imports and qualified references such as R$style.AppTheme. Reading any field does not
 * trigger initialization of this class, because each field is a constant variable whose value is
 * already known to the compiler.
 */
public final class R$style {

    /**
     * This field starts the sequence. Every later field equals 2131689472 plus its zero-based
     * position in the listing, so ActivityTranslucent is position 0. A number seen at run time can
     * be traced back to its declaration by subtracting 2131689472 and counting that many entries
     * down from here.
     */
    public static final int ActivityTranslucent = 2131689472;

    /**
     * This is position 1, since 2131689472 + 1 = 2131689473. A field's place is set by its name,
     * not by any grouping of meaning. DialogTransparent, for example, sits at position 184
     * (2131689656), far from this field even though both names end in Transparent.
     */
    public static final int AdDialogTransparent = 2131689473;

    /**
     * A name that is a prefix of another is listed just before its longer forms, so this field and
     * AlertDialog_AppCompat_Light hold 2131689474 and 2131689475. Adjacent X and X_Light or
     * X_Inverse pairs like this one therefore differ by exactly one. Pairs separated by other
     * names do not.
     */
    public static final int AlertDialog_AppCompat = 2131689474;

    public static final int AlertDialog_AppCompat_Light = 2131689475;

    public static final int Animation_AppCompat_Dialog = 2131689476;

    public static final int Animation_AppCompat_DropDownUp = 2131689477;

    public static final int Animation_AppCompat_Tooltip = 2131689478;

    public static final int Animation_Design_BottomSheetDialog = 2131689479;

    /**
     * AnimationActivity gets 2131689480, one more than Animation_Design_BottomSheetDialog, so the
     * underscore-joined Animation_ names are all listed ahead of it. Sorting by plain character
     * codes would not produce this order, because '_' (95) is greater than 'A' (65). Adding a name
     * in the wrong spot would shift every later value.
     */
    public static final int AnimationActivity = 2131689480;

    public static final int AnimationFade = 2131689481;

    public static final int AnimationPreview = 2131689482;

    public static final int AnimatorFromBottom = 2131689483;

    /**
     * The arithmetic is 2131689484 − 2131689472 = 12, which makes AppTheme the thirteenth
     * constant. An int stored outside the program names this style only while the twelve fields
     * above it keep their values.
     */
    public static final int AppTheme = 2131689484;

    /**
     * The Base_ run starts here and spans positions 13 through 171 (2131689485 to 2131689643), 159
     * constants sharing that prefix. Every field listed after the run, starting with CalendarCell,
     * is numbered above all of them.
     */
    public static final int Base_AlertDialog_AppCompat = 2131689485;

    public static final int Base_AlertDialog_AppCompat_Light = 2131689486;

    public static final int Base_Animation_AppCompat_Dialog = 2131689487;

    public static final int Base_Animation_AppCompat_DropDownUp = 2131689488;

    public static final int Base_Animation_AppCompat_Tooltip = 2131689489;

    public static final int Base_CardView = 2131689490;

    public static final int Base_DialogWindowTitle_AppCompat = 2131689491;

    public static final int Base_DialogWindowTitleBackground_AppCompat = 2131689492;

    /**
     * TextAppearance_AppCompat, the name without the Base_ prefix, holds 2131689695, which is 202
     * higher than this field. That gap is only the count of fields listed from this one up to that
     * one. It is not a rule that links the two names, so one value cannot be reliably derived from
     * the other by adding a constant.
     */
    public static final int Base_TextAppearance_AppCompat = 2131689493;

    public static final int Base_TextAppearance_AppCompat_Body1 = 2131689494;

    public static final int Base_TextAppearance_AppCompat_Body2 = 2131689495;

    public static final int Base_TextAppearance_AppCompat_Button = 2131689496;

    public static final int Base_TextAppearance_AppCompat_Caption = 2131689497;

    public static final int Base_TextAppearance_AppCompat_Display1 = 2131689498;

    public static final int Base_TextAppearance_AppCompat_Display2 = 2131689499;

    public static final int Base_TextAppearance_AppCompat_Display3 = 2131689500;

    public static final int Base_TextAppearance_AppCompat_Display4 = 2131689501;

    public static final int Base_TextAppearance_AppCompat_Headline = 2131689502;

    public static final int Base_TextAppearance_AppCompat_Inverse = 2131689503;

    public static final int Base_TextAppearance_AppCompat_Large = 2131689504;

    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 2131689505;

    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131689506;

    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131689507;

    public static final int Base_TextAppearance_AppCompat_Medium = 2131689508;

    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 2131689509;

    public static final int Base_TextAppearance_AppCompat_Menu = 2131689510;

    public static final int Base_TextAppearance_AppCompat_SearchResult = 2131689511;

    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 2131689512;

    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 2131689513;

    public static final int Base_TextAppearance_AppCompat_Small = 2131689514;

    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 2131689515;

    public static final int Base_TextAppearance_AppCompat_Subhead = 2131689516;

    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 2131689517;

    public static final int Base_TextAppearance_AppCompat_Title = 2131689518;

    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 2131689519;

    public static final int Base_TextAppearance_AppCompat_Tooltip = 2131689520;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131689521;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131689522;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131689523;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 2131689524;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131689525;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131689526;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 2131689527;

    public static final int Base_TextAppearance_AppCompat_Widget_Button = 2131689528;

    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131689529;

    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 2131689530;

    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 2131689531;

    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 2131689532;

    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131689533;

    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131689534;

    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131689535;

    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 2131689536;

    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131689537;

    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131689538;

    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131689539;

    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 2131689540;

    /**
     * This is position 69, the first of the Base_Theme_ entries. That group runs to
     * Base_Theme_AppCompat_Light_DialogWhenLarge at 2131689554, fourteen consecutive values. The
     * Dialog variants each sit between their parent theme and the next Light entry, following the
     * prefix-first listing.
     */
    public static final int Base_Theme_AppCompat = 2131689541;

    public static final int Base_Theme_AppCompat_CompactMenu = 2131689542;

    public static final int Base_Theme_AppCompat_Dialog = 2131689543;

    public static final int Base_Theme_AppCompat_Dialog_Alert = 2131689544;

    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 2131689545;

    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 2131689546;

    public static final int Base_Theme_AppCompat_DialogWhenLarge = 2131689547;

    public static final int Base_Theme_AppCompat_Light = 2131689548;

    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 2131689549;

    public static final int Base_Theme_AppCompat_Light_Dialog = 2131689550;

    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 2131689551;

    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 2131689552;

    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 2131689553;

    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 2131689554;

    /**
     * The ThemeOverlay names follow the Theme_ names here, just as ThemeOverlay_AppCompat
     * (2131689791) follows ThemeActivity (2131689790) further down. The Base_ family and the
     * unprefixed family therefore keep the same relative order.
     */
    public static final int Base_ThemeOverlay_AppCompat = 2131689555;

    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 2131689556;

    public static final int Base_ThemeOverlay_AppCompat_Dark = 2131689557;

    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 2131689558;

    public static final int Base_ThemeOverlay_AppCompat_Dialog = 2131689559;

    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 2131689560;

    public static final int Base_ThemeOverlay_AppCompat_Light = 2131689561;

    /**
     * Version-numbered names are ordered as text, not as numbers. Base_V14_ at 2131689562 comes
     * before the V21, V22, V23 and V26 entries, and the Base_V7_ entries come last. Code that
     * assumes the lowest version number also has the smallest value would be wrong for this
     * listing.
     */
    public static final int Base_V14_Widget_Design_AppBarLayout = 2131689562;

    public static final int Base_V21_Theme_AppCompat = 2131689563;

    public static final int Base_V21_Theme_AppCompat_Dialog = 2131689564;

    public static final int Base_V21_Theme_AppCompat_Light = 2131689565;

    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 2131689566;

    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 2131689567;

    public static final int Base_V21_Widget_Design_AppBarLayout = 2131689568;

    public static final int Base_V22_Theme_AppCompat = 2131689569;

    public static final int Base_V22_Theme_AppCompat_Light = 2131689570;

    public static final int Base_V23_Theme_AppCompat = 2131689571;

    public static final int Base_V23_Theme_AppCompat_Light = 2131689572;

    public static final int Base_V26_Theme_AppCompat = 2131689573;

    public static final int Base_V26_Theme_AppCompat_Light = 2131689574;

    public static final int Base_V26_Widget_AppCompat_Toolbar = 2131689575;

    public static final int Base_V26_Widget_Design_AppBarLayout = 2131689576;

    /**
     * This is position 105. The Base_V7_ entries occupy 2131689577 through 2131689584, eight
     * values, directly after Base_V26_Widget_Design_AppBarLayout at 2131689576.
     */
    public static final int Base_V7_Theme_AppCompat = 2131689577;

    public static final int Base_V7_Theme_AppCompat_Dialog = 2131689578;

    public static final int Base_V7_Theme_AppCompat_Light = 2131689579;

    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 2131689580;

    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 2131689581;

    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 2131689582;

    public static final int Base_V7_Widget_AppCompat_EditText = 2131689583;

    public static final int Base_V7_Widget_AppCompat_Toolbar = 2131689584;

    /**
     * The Base_Widget_ entries span 2131689585 to 2131689643, 59 values. That is the largest block
     * inside the Base_ run; for comparison, the Base_TextAppearance_ block holds 48 and the
     * Base_Theme_ block 14.
     */
    public static final int Base_Widget_AppCompat_ActionBar = 2131689585;

    public static final int Base_Widget_AppCompat_ActionBar_Solid = 2131689586;

    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 2131689587;

    public static final int Base_Widget_AppCompat_ActionBar_TabText = 2131689588;

    public static final int Base_Widget_AppCompat_ActionBar_TabView = 2131689589;

    public static final int Base_Widget_AppCompat_ActionButton = 2131689590;

    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 2131689591;

    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 2131689592;

    public static final int Base_Widget_AppCompat_ActionMode = 2131689593;

    public static final int Base_Widget_AppCompat_ActivityChooserView = 2131689594;

    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 2131689595;

    public static final int Base_Widget_AppCompat_Button = 2131689596;

    public static final int Base_Widget_AppCompat_Button_Borderless = 2131689597;

    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 2131689598;

    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131689599;

    public static final int Base_Widget_AppCompat_Button_Colored = 2131689600;

    public static final int Base_Widget_AppCompat_Button_Small = 2131689601;

    public static final int Base_Widget_AppCompat_ButtonBar = 2131689602;

    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 2131689603;

    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 2131689604;

    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 2131689605;

    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 2131689606;

    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 2131689607;

    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 2131689608;

    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 2131689609;

    public static final int Base_Widget_AppCompat_EditText = 2131689610;

    public static final int Base_Widget_AppCompat_ImageButton = 2131689611;

    public static final int Base_Widget_AppCompat_Light_ActionBar = 2131689612;

    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 2131689613;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 2131689614;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 2131689615;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131689616;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 2131689617;

    public static final int Base_Widget_AppCompat_Light_PopupMenu = 2131689618;

    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 2131689619;

    public static final int Base_Widget_AppCompat_ListMenuView = 2131689620;

    public static final int Base_Widget_AppCompat_ListPopupWindow = 2131689621;

    public static final int Base_Widget_AppCompat_ListView = 2131689622;

    public static final int Base_Widget_AppCompat_ListView_DropDown = 2131689623;

    public static final int Base_Widget_AppCompat_ListView_Menu = 2131689624;

    public static final int Base_Widget_AppCompat_PopupMenu = 2131689625;

    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 2131689626;

    public static final int Base_Widget_AppCompat_PopupWindow = 2131689627;

    public static final int Base_Widget_AppCompat_ProgressBar = 2131689628;

    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 2131689629;

    public static final int Base_Widget_AppCompat_RatingBar = 2131689630;

    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 2131689631;

    public static final int Base_Widget_AppCompat_RatingBar_Small = 2131689632;

    public static final int Base_Widget_AppCompat_SearchView = 2131689633;

    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 2131689634;

    public static final int Base_Widget_AppCompat_SeekBar = 2131689635;

    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 2131689636;

    public static final int Base_Widget_AppCompat_Spinner = 2131689637;

    public static final int Base_Widget_AppCompat_Spinner_Underlined = 2131689638;

    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 2131689639;

    public static final int Base_Widget_AppCompat_Toolbar = 2131689640;

    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 2131689641;

    public static final int Base_Widget_Design_AppBarLayout = 2131689642;

    public static final int Base_Widget_Design_TabLayout = 2131689643;

    /**
     * This is position 172, the first constant after the Base_ run. The three CalendarCell names
     * take 2131689644 to 2131689646 and CalendarTitle takes 2131689647. Every field is a plain
     * int, so the compiler cannot catch one being passed where a different kind of int is
     * expected.
     */
    public static final int CalendarCell = 2131689644;

    public static final int CalendarCell_CalendarDate = 2131689645;

    public static final int CalendarCell_DayHeader = 2131689646;

    public static final int CalendarTitle = 2131689647;

    /**
     * CardView, CardView_Dark and CardView_Light are three separate values (2131689648 to
     * 2131689650), and Base_CardView is a fourth at 2131689490. None is computed from another, so
     * choosing a variant means naming its field rather than adding an offset to a base value.
     */
    public static final int CardView = 2131689648;

    public static final int CardView_Dark = 2131689649;

    public static final int CardView_Light = 2131689650;

    public static final int CheckBoxByHelp = 2131689651;

    /**
     * CommonDialogStyle (2131689652) and CommonDialogStyleFromBottom (2131689653) are adjacent
     * only because one name is a prefix of the other. They share no other link in this class.
     */
    public static final int CommonDialogStyle = 2131689652;

    public static final int CommonDialogStyleFromBottom = 2131689653;

    public static final int CustomDialogStyle = 2131689654;

    public static final int DetailBottomTextStyle = 2131689655;

    public static final int DialogTransparent = 2131689656;

    public static final int FullScreenBottomTranslucentStyle = 2131689657;

    public static final int HappyChildTextStyle = 2131689658;

    public static final int HappyHeadTextStyle = 2131689659;

    public static final int HappyItemTextStyle = 2131689660;

    public static final int HappyTextStyle = 2131689661;

    public static final int HorizontalSmallLine = 2131689662;

    public static final int InterestCheckboxTheme = 2131689663;

    public static final int LiveEnddialog = 2131689664;

    /**
     * Java names are case-sensitive, so LiveStyle (2131689665) and liveStyle further down
     * (2131689916) are two distinct constants 251 apart. Choosing the wrong capitalization still
     * compiles and silently yields the other value.
     */
    public static final int LiveStyle = 2131689665;

    public static final int MainDialog = 2131689666;

    public static final int OperateTextView = 2131689667;

    /**
     * The Platform_ entries hold ten consecutive values, 2131689668 to 2131689677. The V21 and V25
     * forms sit after the unversioned ones because their names are longer forms of Platform_ and
     * are compared as text.
     */
    public static final int Platform_AppCompat = 2131689668;

    public static final int Platform_AppCompat_Light = 2131689669;

    public static final int Platform_ThemeOverlay_AppCompat = 2131689670;

    public static final int Platform_ThemeOverlay_AppCompat_Dark = 2131689671;

    public static final int Platform_ThemeOverlay_AppCompat_Light = 2131689672;

    public static final int Platform_V21_AppCompat = 2131689673;

    public static final int Platform_V21_AppCompat_Light = 2131689674;

    public static final int Platform_V25_AppCompat = 2131689675;

    public static final int Platform_V25_AppCompat_Light = 2131689676;

    public static final int Platform_Widget_AppCompat_Spinner = 2131689677;

    public static final int PopAnimationRightFade = 2131689678;

    /**
     * The RtlOverlay_ names take twelve values (2131689679 to 2131689690) and the two RtlUnderlay_
     * names follow at 2131689691 and 2131689692. "Overlay" comes before "Underlay" because 'O'
     * precedes 'U'.
     */
    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 2131689679;

    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 2131689680;

    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 2131689681;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 2131689682;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 2131689683;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 2131689684;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown = 2131689685;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon1 = 2131689686;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Icon2 = 2131689687;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Query = 2131689688;

    public static final int RtlOverlay_Widget_AppCompat_Search_DropDown_Text = 2131689689;

    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 2131689690;

    public static final int RtlUnderlay_Widget_AppCompat_ActionButton = 2131689691;

    public static final int RtlUnderlay_Widget_AppCompat_ActionButton_Overflow = 2131689692;

    /**
     * StyleVoteProgressBar (2131689693) and SwipeBlankTheme (2131689694) fall between the Rtl
     * names and TextAppearance_. Their place depends only on the letters S-t and S-w, not on any
     * shared purpose.
     */
    public static final int StyleVoteProgressBar = 2131689693;

    public static final int SwipeBlankTheme = 2131689694;

    /**
     * This is position 223 and starts the TextAppearance_ block, which runs to 2131689762, 68
     * values in all. These fields are distinct from the Base_TextAppearance_ ones, so using the
     * wrong one of a same-suffix pair gives a different int without any compile error.
     */
    public static final int TextAppearance_AppCompat = 2131689695;

    public static final int TextAppearance_AppCompat_Body1 = 2131689696;

    public static final int TextAppearance_AppCompat_Body2 = 2131689697;

    public static final int TextAppearance_AppCompat_Button = 2131689698;

    public static final int TextAppearance_AppCompat_Caption = 2131689699;

    public static final int TextAppearance_AppCompat_Display1 = 2131689700;

    public static final int TextAppearance_AppCompat_Display2 = 2131689701;

    public static final int TextAppearance_AppCompat_Display3 = 2131689702;

    public static final int TextAppearance_AppCompat_Display4 = 2131689703;

    public static final int TextAppearance_AppCompat_Headline = 2131689704;

    public static final int TextAppearance_AppCompat_Inverse = 2131689705;

    public static final int TextAppearance_AppCompat_Large = 2131689706;

    public static final int TextAppearance_AppCompat_Large_Inverse = 2131689707;

    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131689708;

    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 2131689709;

    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131689710;

    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131689711;

    public static final int TextAppearance_AppCompat_Medium = 2131689712;

    public static final int TextAppearance_AppCompat_Medium_Inverse = 2131689713;

    public static final int TextAppearance_AppCompat_Menu = 2131689714;

    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 2131689715;

    public static final int TextAppearance_AppCompat_SearchResult_Title = 2131689716;

    public static final int TextAppearance_AppCompat_Small = 2131689717;

    public static final int TextAppearance_AppCompat_Small_Inverse = 2131689718;

    public static final int TextAppearance_AppCompat_Subhead = 2131689719;

    public static final int TextAppearance_AppCompat_Subhead_Inverse = 2131689720;

    public static final int TextAppearance_AppCompat_Title = 2131689721;

    public static final int TextAppearance_AppCompat_Title_Inverse = 2131689722;

    public static final int TextAppearance_AppCompat_Tooltip = 2131689723;

    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131689724;

    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131689725;

    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131689726;

    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131689727;

    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131689728;

    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131689729;

    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131689730;

    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131689731;

    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131689732;

    public static final int TextAppearance_AppCompat_Widget_Button = 2131689733;

    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 2131689734;

    public static final int TextAppearance_AppCompat_Widget_Button_Colored = 2131689735;

    public static final int TextAppearance_AppCompat_Widget_Button_Inverse = 2131689736;

    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 2131689737;

    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Header = 2131689738;

    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131689739;

    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131689740;

    public static final int TextAppearance_AppCompat_Widget_Switch = 2131689741;

    public static final int TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 2131689742;

    /**
     * The ten TextAppearance_Compat_Notification entries run from 2131689743 to 2131689752. Each
     * _Media variant follows its plain form, for example Time at 2131689749 and Time_Media at
     * 2131689750.
     */
    public static final int TextAppearance_Compat_Notification = 2131689743;

    public static final int TextAppearance_Compat_Notification_Info = 2131689744;

    public static final int TextAppearance_Compat_Notification_Info_Media = 2131689745;

    public static final int TextAppearance_Compat_Notification_Line2 = 2131689746;

    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689747;

    public static final int TextAppearance_Compat_Notification_Media = 2131689748;

    public static final int TextAppearance_Compat_Notification_Time = 2131689749;

    public static final int TextAppearance_Compat_Notification_Time_Media = 2131689750;

    public static final int TextAppearance_Compat_Notification_Title = 2131689751;

    public static final int TextAppearance_Compat_Notification_Title_Media = 2131689752;

    public static final int TextAppearance_Design_CollapsingToolbar_Expanded = 2131689753;

    public static final int TextAppearance_Design_Counter = 2131689754;

    public static final int TextAppearance_Design_Counter_Overflow = 2131689755;

    public static final int TextAppearance_Design_Error = 2131689756;

    public static final int TextAppearance_Design_Hint = 2131689757;

    public static final int TextAppearance_Design_Snackbar_Message = 2131689758;

    public static final int TextAppearance_Design_Tab = 2131689759;

    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131689760;

    public static final int TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 2131689761;

    public static final int TextAppearance_Widget_AppCompat_Toolbar_Title = 2131689762;

    /**
     * This is position 291 and starts the Theme_ block, which runs to Theme_Design_NoActionBar at
     * 2131689789, 27 values. ThemeActivity comes directly after that block, so it takes the next
     * number, 2131689790.
     */
    public static final int Theme_AppCompat = 2131689763;

    public static final int Theme_AppCompat_CompactMenu = 2131689764;

    public static final int Theme_AppCompat_DayNight = 2131689765;

    public static final int Theme_AppCompat_DayNight_DarkActionBar = 2131689766;

    public static final int Theme_AppCompat_DayNight_Dialog = 2131689767;

    public static final int Theme_AppCompat_DayNight_Dialog_Alert = 2131689768;

    public static final int Theme_AppCompat_DayNight_Dialog_MinWidth = 2131689769;

    public static final int Theme_AppCompat_DayNight_DialogWhenLarge = 2131689770;

    public static final int Theme_AppCompat_DayNight_NoActionBar = 2131689771;

    public static final int Theme_AppCompat_Dialog = 2131689772;

    public static final int Theme_AppCompat_Dialog_Alert = 2131689773;

    public static final int Theme_AppCompat_Dialog_MinWidth = 2131689774;

    public static final int Theme_AppCompat_DialogWhenLarge = 2131689775;

    public static final int Theme_AppCompat_Light = 2131689776;

    public static final int Theme_AppCompat_Light_DarkActionBar = 2131689777;

    public static final int Theme_AppCompat_Light_Dialog = 2131689778;

    public static final int Theme_AppCompat_Light_Dialog_Alert = 2131689779;

    public static final int Theme_AppCompat_Light_Dialog_MinWidth = 2131689780;

    public static final int Theme_AppCompat_Light_DialogWhenLarge = 2131689781;

    public static final int Theme_AppCompat_Light_NoActionBar = 2131689782;

    public static final int Theme_AppCompat_NoActionBar = 2131689783;

    public static final int Theme_Design = 2131689784;

    public static final int Theme_Design_BottomSheetDialog = 2131689785;

    public static final int Theme_Design_Light = 2131689786;

    public static final int Theme_Design_Light_BottomSheetDialog = 2131689787;

    public static final int Theme_Design_Light_NoActionBar = 2131689788;

    public static final int Theme_Design_NoActionBar = 2131689789;

    /**
     * ThemeActivity lies between the Theme_ block and the ThemeOverlay_ block. Its value of
     * 2131689790 sets the ThemeOverlay_ entries to begin at 2131689791.
     */
    public static final int ThemeActivity = 2131689790;

    public static final int ThemeOverlay_AppCompat = 2131689791;

    public static final int ThemeOverlay_AppCompat_ActionBar = 2131689792;

    public static final int ThemeOverlay_AppCompat_Dark = 2131689793;

    public static final int ThemeOverlay_AppCompat_Dark_ActionBar = 2131689794;

    public static final int ThemeOverlay_AppCompat_Dialog = 2131689795;

    public static final int ThemeOverlay_AppCompat_Dialog_Alert = 2131689796;

    public static final int ThemeOverlay_AppCompat_Light = 2131689797;

    /**
     * Transparent (2131689798) and VerticalSmallLine (2131689799) are the last entries before the
     * Widget_ block. HorizontalSmallLine, the other SmallLine name, sits much earlier at
     * 2131689662 because names starting with H are listed sooner.
     */
    public static final int Transparent = 2131689798;

    public static final int VerticalSmallLine = 2131689799;

    /**
     * This is position 328 and starts the Widget_ block, which runs to
     * Widget_Support_CoordinatorLayout at 2131689885, 86 values in all. It is the largest block
     * that shares a single prefix in this class.
     */
    public static final int Widget_AppCompat_ActionBar = 2131689800;

    public static final int Widget_AppCompat_ActionBar_Solid = 2131689801;

    public static final int Widget_AppCompat_ActionBar_TabBar = 2131689802;

    public static final int Widget_AppCompat_ActionBar_TabText = 2131689803;

    public static final int Widget_AppCompat_ActionBar_TabView = 2131689804;

    public static final int Widget_AppCompat_ActionButton = 2131689805;

    public static final int Widget_AppCompat_ActionButton_CloseMode = 2131689806;

    public static final int Widget_AppCompat_ActionButton_Overflow = 2131689807;

    public static final int Widget_AppCompat_ActionMode = 2131689808;

    public static final int Widget_AppCompat_ActivityChooserView = 2131689809;

    public static final int Widget_AppCompat_AutoCompleteTextView = 2131689810;

    public static final int Widget_AppCompat_Button = 2131689811;

    public static final int Widget_AppCompat_Button_Borderless = 2131689812;

    public static final int Widget_AppCompat_Button_Borderless_Colored = 2131689813;

    public static final int Widget_AppCompat_Button_ButtonBar_AlertDialog = 2131689814;

    public static final int Widget_AppCompat_Button_Colored = 2131689815;

    public static final int Widget_AppCompat_Button_Small = 2131689816;

    public static final int Widget_AppCompat_ButtonBar = 2131689817;

    public static final int Widget_AppCompat_ButtonBar_AlertDialog = 2131689818;

    public static final int Widget_AppCompat_CompoundButton_CheckBox = 2131689819;

    public static final int Widget_AppCompat_CompoundButton_RadioButton = 2131689820;

    public static final int Widget_AppCompat_CompoundButton_Switch = 2131689821;

    public static final int Widget_AppCompat_DrawerArrowToggle = 2131689822;

    public static final int Widget_AppCompat_DropDownItem_Spinner = 2131689823;

    public static final int Widget_AppCompat_EditText = 2131689824;

    public static final int Widget_AppCompat_ImageButton = 2131689825;

    public static final int Widget_AppCompat_Light_ActionBar = 2131689826;

    public static final int Widget_AppCompat_Light_ActionBar_Solid = 2131689827;

    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131689828;

    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 2131689829;

    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131689830;

    public static final int Widget_AppCompat_Light_ActionBar_TabText = 2131689831;

    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131689832;

    public static final int Widget_AppCompat_Light_ActionBar_TabView = 2131689833;

    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131689834;

    public static final int Widget_AppCompat_Light_ActionButton = 2131689835;

    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 2131689836;

    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 2131689837;

    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 2131689838;

    public static final int Widget_AppCompat_Light_ActivityChooserView = 2131689839;

    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 2131689840;

    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 2131689841;

    public static final int Widget_AppCompat_Light_ListPopupWindow = 2131689842;

    public static final int Widget_AppCompat_Light_ListView_DropDown = 2131689843;

    public static final int Widget_AppCompat_Light_PopupMenu = 2131689844;

    public static final int Widget_AppCompat_Light_PopupMenu_Overflow = 2131689845;

    public static final int Widget_AppCompat_Light_SearchView = 2131689846;

    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131689847;

    public static final int Widget_AppCompat_ListMenuView = 2131689848;

    public static final int Widget_AppCompat_ListPopupWindow = 2131689849;

    public static final int Widget_AppCompat_ListView = 2131689850;

    public static final int Widget_AppCompat_ListView_DropDown = 2131689851;

    public static final int Widget_AppCompat_ListView_Menu = 2131689852;

    public static final int Widget_AppCompat_PopupMenu = 2131689853;

    public static final int Widget_AppCompat_PopupMenu_Overflow = 2131689854;

    public static final int Widget_AppCompat_PopupWindow = 2131689855;

    public static final int Widget_AppCompat_ProgressBar = 2131689856;

    public static final int Widget_AppCompat_ProgressBar_Horizontal = 2131689857;

    public static final int Widget_AppCompat_RatingBar = 2131689858;

    public static final int Widget_AppCompat_RatingBar_Indicator = 2131689859;

    public static final int Widget_AppCompat_RatingBar_Small = 2131689860;

    public static final int Widget_AppCompat_SearchView = 2131689861;

    public static final int Widget_AppCompat_SearchView_ActionBar = 2131689862;

    public static final int Widget_AppCompat_SeekBar = 2131689863;

    public static final int Widget_AppCompat_SeekBar_Discrete = 2131689864;

    public static final int Widget_AppCompat_Spinner = 2131689865;

    public static final int Widget_AppCompat_Spinner_DropDown = 2131689866;

    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131689867;

    public static final int Widget_AppCompat_Spinner_Underlined = 2131689868;

    public static final int Widget_AppCompat_TextView_SpinnerItem = 2131689869;

    public static final int Widget_AppCompat_Toolbar = 2131689870;

    public static final int Widget_AppCompat_Toolbar_Button_Navigation = 2131689871;

    /**
     * The two Widget_Compat_ entries, at 2131689872 and 2131689873, sit between the
     * Widget_AppCompat_ entries and the Widget_Design_ entries because "Compat" sorts after
     * "AppCompat" and before "Design".
     */
    public static final int Widget_Compat_NotificationActionContainer = 2131689872;

    public static final int Widget_Compat_NotificationActionText = 2131689873;

    public static final int Widget_Design_AppBarLayout = 2131689874;

    public static final int Widget_Design_BottomNavigationView = 2131689875;

    public static final int Widget_Design_BottomSheet_Modal = 2131689876;

    public static final int Widget_Design_CollapsingToolbar = 2131689877;

    public static final int Widget_Design_CoordinatorLayout = 2131689878;

    public static final int Widget_Design_FloatingActionButton = 2131689879;

    public static final int Widget_Design_NavigationView = 2131689880;

    public static final int Widget_Design_ScrimInsetsFrameLayout = 2131689881;

    public static final int Widget_Design_Snackbar = 2131689882;

    public static final int Widget_Design_TabLayout = 2131689883;

    public static final int Widget_Design_TextInputLayout = 2131689884;

    /**
     * This is position 413, the last name beginning with an uppercase letter. Every field after it
     * begins with a lowercase letter.
     */
    public static final int Widget_Support_CoordinatorLayout = 2131689885;

    /**
     * This is position 414. From here to the end, 84 fields whose names begin with a lowercase
     * letter take 2131689886 to 2131689969. They come after every uppercase-initial name, so no
     * field here has a lower value than a capitalized one.
     */
    public static final int ac_item_tv = 2131689886;

    public static final int activity_dialog_style = 2131689887;

    public static final int activity_status_style = 2131689888;

    /**
     * The ali_feedback_ names take five consecutive values, 2131689889 to 2131689893. They are
     * spelled exactly as shown and must be referenced with that exact spelling.
     */
    public static final int ali_feedback_common_title_left_btn_shadow = 2131689889;

    public static final int ali_feedback_common_title_style = 2131689890;

    public static final int ali_feedback_common_title_text_shadow = 2131689891;

    public static final int ali_feedback_commont_title_right_btn_shadow = 2131689892;

    public static final int ali_feedback_contentoverlay = 2131689893;

    public static final int anim_scenicchoose = 2131689894;

    public static final int attention_recommend = 2131689895;

    public static final int aunt_checkbox = 2131689896;

    public static final int beautyDialog = 2131689897;

    public static final int browse_record_flag = 2131689898;

    public static final int caledar_explain_text_style = 2131689899;

    public static final int custom_dialog2 = 2131689900;

    public static final int detail_more_radio_style = 2131689901;

    public static final int devider = 2131689902;

    /**
     * dialogWindowAnim (2131689903) comes before dialog_ad_pop_window (2131689904), and in this
     * lowercase part of the listing an uppercase letter is placed ahead of an underscore. Code
     * that assumes one consistent rule for underscores across the whole class would misplace
     * names.
     */
    public static final int dialogWindowAnim = 2131689903;

    public static final int dialog_ad_pop_window = 2131689904;

    public static final int dialog_anim_monitor = 2131689905;

    public static final int dialog_good = 2131689906;

    public static final int dialogremind = 2131689907;

    public static final int eat_what_header_tag_style = 2131689908;

    public static final int go_to_loaddialog = 2131689909;

    public static final int group_devider = 2131689910;

    public static final int guide_anim = 2131689911;

    public static final int home_tab_item = 2131689912;

    public static final int hostInfoDialog = 2131689913;

    public static final int inputdialog = 2131689914;

    public static final int iphone_ui_anim = 2131689915;

    /**
     * This is position 444. It is distinct from LiveStyle (2131689665), and the pair differs only
     * in the case of the first letter.
     */
    public static final int liveStyle = 2131689916;

    public static final int live_dialog = 2131689917;

    public static final int loaddialog = 2131689918;

    public static final int loginInputStyle = 2131689919;

    public static final int messagedialog = 2131689920;

    public static final int mine_group_divider = 2131689921;

    public static final int mmhome_block_content_text = 2131689922;

    public static final int mmhome_block_title = 2131689923;

    public static final int mytheme = 2131689924;

    /**
     * The part_ names run from 2131689925 to 2131689931. part_singup_num_line at 2131689929 sorts
     * after part_signup_relly because "sin" follows "sig", so it is not next to the other num
     * entries.
     */
    public static final int part_signup_layout = 2131689925;

    public static final int part_signup_num = 2131689926;

    public static final int part_signup_num_title = 2131689927;

    public static final int part_signup_relly = 2131689928;

    public static final int part_singup_num_line = 2131689929;

    public static final int part_suit_crowd_layout = 2131689930;

    public static final int part_suit_crowd_tv = 2131689931;

    public static final int picdialog = 2131689932;

    public static final int pickerview_dialogAnim = 2131689933;

    /**
     * postRadioBtn (2131689934) comes before post_detail_radio (2131689935). Seven post_ and posts
     * names then follow in turn, ending at postsscream_item_title (2131689942).
     */
    public static final int postRadioBtn = 2131689934;

    public static final int post_detail_radio = 2131689935;

    public static final int post_part_arrow = 2131689936;

    public static final int post_part_et = 2131689937;

    public static final int post_part_line = 2131689938;

    public static final int post_part_relativeLayout = 2131689939;

    public static final int post_part_title = 2131689940;

    public static final int posts_titles = 2131689941;

    public static final int postsscream_item_title = 2131689942;

    /**
     * The five postsstyle names take 2131689943 through 2131689947. Each longer form follows the
     * name that prefixes it, so postsstyle_sub_des_main is placed before postsstyle_sub_main.
     */
    public static final int postsstyle = 2131689943;

    public static final int postsstyle_sub = 2131689944;

    public static final int postsstyle_sub_des = 2131689945;

    public static final int postsstyle_sub_des_main = 2131689946;

    public static final int postsstyle_sub_main = 2131689947;

    public static final int progress_dialog = 2131689948;

    public static final int progress_live_style = 2131689949;

    public static final int refresh_progress_dialog = 2131689950;

    public static final int score_ui_anim = 2131689951;

    public static final int search_result_space_style = 2131689952;

    public static final int slide_btn = 2131689953;

    /**
     * smallTextStyle (2131689954) and smallTextStyle_Spare (2131689955) differ by one because the
     * shorter name is a prefix of the longer.
     */
    public static final int smallTextStyle = 2131689954;

    public static final int smallTextStyle_Spare = 2131689955;

    public static final int splash_them = 2131689956;

    public static final int style2 = 2131689957;

    /**
     * title2Font (2131689958) precedes titleFont1 (2131689959) because the digit 2 sorts before F.
     * The digits in these names do not affect their values in any other way.
     */
    public static final int title2Font = 2131689958;

    public static final int titleFont1 = 2131689959;

    public static final int title_style = 2131689960;

    public static final int title_text = 2131689961;

    public static final int topicTheme = 2131689962;

    public static final int topic_list_refresh_progress_dialog = 2131689963;

    public static final int topic_list_top = 2131689964;

    public static final int topic_top_text_style = 2131689965;

    public static final int video_popup_toast_anim = 2131689966;

    public static final int video_style_dialog_progress = 2131689967;

    public static final int video_vertical_progressBar = 2131689968;

    /**
     * This is the last field. The arithmetic is 2131689969 − 2131689472 = 497, so it is position
     * 497 and the 498th constant. Any int outside 2131689472 to 2131689969 matches no field here.
     */
    public static final int windowAnimatorFromBottom = 2131689969;

    /**
     * The constructor is empty and private, so no code outside this class can create an instance.
     * Together with final, this leaves static field access as the only way to use the class.
     */
    private R$style() {
    }
}
