/*
 * Integer view ids used to look up views in inflated layouts. AdManager.renderAdmob uses close and
 * fb_recommend_container to find the close button and the ad slot in its container layout. The
 * values must match the ids in the layouts they are used with, or findViewById returns null, which
 * renderAdmob checks for. Most fields are compile-time constants, while twelve are blank finals
 * set in the static block below.
 */
package app.ads;

public final class IdRes {
    /**
     * A field initialized with a literal in its declaration is a compile-time constant, so the
     * compiler copies its value into every class that reads it. After changing one, every user
     * must be recompiled to see the new value.
     */
    public static final int action0 = 2131296284;
    public static final int action_bar = 2131296285;
    public static final int action_bar_activity_content = 2131296286;
    public static final int action_bar_container = 2131296287;
    public static final int action_bar_root = 2131296288;
    public static final int action_bar_spinner = 2131296289;
    public static final int action_bar_subtitle = 2131296290;
    public static final int action_bar_title = 2131296291;
    public static final int action_container = 2131296292;
    public static final int action_context_bar = 2131296293;
    public static final int action_divider = 2131296294;
    public static final int action_image = 2131296295;
    public static final int action_menu_divider = 2131296296;
    public static final int action_menu_presenter = 2131296297;
    public static final int action_mode_bar = 2131296298;
    public static final int action_mode_bar_stub = 2131296299;
    public static final int action_mode_close_button = 2131296300;
    public static final int action_text = 2131296302;
    public static final int actions = 2131296303;
    public static final int activity_chooser_view_content = 2131296304;
    public static final int add = 2131296306;
    public static final int alertTitle = 2131296327;
    public static final int async = 2131296335;
    public static final int blocking = 2131296380;
    public static final int bottom = 2131296389;
    public static final int buttonPanel = 2131296422;
    public static final int cancel_action = 2131296428;
    public static final int checkbox = 2131296436;
    public static final int chronometer = 2131296437;
    /**
     * Blank final: its value comes from the static initializer, so it is not a compile-time
     * constant. Other classes read it from this class at run time, and it cannot appear as a
     * switch case label. The same holds for the other fields declared without an initializer.
     */
    public static final int close;
    public static final int content = 2131296475;
    public static final int contentPanel = 2131296476;
    public static final int cover_ad_sponsored;
    public static final int cover_image;
    public static final int custom = 2131296527;
    public static final int customPanel = 2131296528;
    public static final int decor_content_parent = 2131296529;
    public static final int default_activity_button = 2131296530;
    public static final int edit_query = 2131296567;
    public static final int end = 2131296576;
    public static final int end_padder = 2131296577;
    public static final int expand_activities_button = 2131296581;
    public static final int expanded_menu = 2131296582;
    public static final int fb_ad_action_call;
    public static final int fb_ad_action_call_small;
    public static final int fb_ad_social;
    public static final int fb_ad_summary_textview;
    public static final int fb_ad_summary_textview_1;
    public static final int fb_ad_summary_textview_2;
    public static final int fb_ad_title;
    public static final int fb_detail_icon;
    public static final int fb_recommend_container;
    public static final int forever = 2131296637;
    public static final int group_divider = 2131296673;
    public static final int home = 2131296679;
    public static final int icon = 2131296715;
    public static final int icon_group = 2131296716;
    public static final int image = 2131296719;
    public static final int info = 2131296734;
    public static final int italic = 2131296741;
    public static final int item_touch_helper_previous_elevation = 2131296742;
    public static final int left = 2131296775;
    public static final int line1 = 2131296779;
    public static final int line3 = 2131296780;
    public static final int listMode = 2131296782;
    public static final int list_item = 2131296783;
    public static final int media_actions = 2131296812;
    public static final int message = 2131296815;
    public static final int multiply = 2131296822;
    public static final int none = 2131296834;
    public static final int normal = 2131296835;
    public static final int notification_background = 2131296836;
    public static final int notification_main_column = 2131296837;
    public static final int notification_main_column_container = 2131296838;
    public static final int parentPanel = 2131296873;
    public static final int progress_circular = 2131296948;
    public static final int progress_horizontal = 2131296949;
    public static final int radio = 2131296951;
    public static final int right = 2131296966;
    public static final int right_icon = 2131296967;
    public static final int right_side = 2131296968;
    public static final int screen = 2131297001;
    public static final int scrollIndicatorDown = 2131297004;
    public static final int scrollIndicatorUp = 2131297005;
    public static final int scrollView = 2131297006;
    public static final int search_badge = 2131297008;
    public static final int search_bar = 2131297009;
    public static final int search_button = 2131297010;
    public static final int search_close_btn = 2131297011;
    public static final int search_edit_frame = 2131297012;
    public static final int search_go_btn = 2131297013;
    public static final int search_mag_icon = 2131297014;
    public static final int search_plate = 2131297015;
    public static final int search_src_text = 2131297016;
    public static final int search_voice_btn = 2131297017;
    public static final int select_dialog_listview = 2131297020;
    public static final int shortcut = 2131297034;
    public static final int spacer = 2131297073;
    public static final int split_action_bar = 2131297082;
    public static final int src_atop = 2131297086;
    public static final int src_in = 2131297087;
    public static final int src_over = 2131297088;
    public static final int start = 2131297090;
    public static final int status_bar_latest_event_content = 2131297091;
    public static final int submenuarrow = 2131297107;
    public static final int submit_area = 2131297108;
    public static final int tabMode = 2131297114;
    public static final int tag_transition_group = 2131297117;
    public static final int tag_unhandled_key_event_manager = 2131297118;
    public static final int tag_unhandled_key_listeners = 2131297119;
    public static final int text = 2131297123;
    public static final int text2 = 2131297125;
    public static final int textSpacerNoButtons = 2131297127;
    public static final int textSpacerNoTitle = 2131297128;
    public static final int time = 2131297141;
    public static final int title = 2131297147;
    public static final int titleDividerNoCustom = 2131297148;
    public static final int title_template = 2131297151;
    public static final int top = 2131297165;
    public static final int topPanel = 2131297166;
    public static final int uniform = 2131297207;
    public static final int up = 2131297209;
    public static final int wrap_content = 2131297242;

    static {
        // Every blank final above must be assigned exactly once here or the class does not
        // compile, so a new field declared without an initializer also needs a line in this block.
        close = 2131296441;
        cover_ad_sponsored = 2131296487;
        cover_image = 2131296488;
        fb_ad_action_call = 2131296600;
        fb_ad_action_call_small = 2131296601;
        fb_ad_social = 2131296602;
        fb_ad_summary_textview = 2131296603;
        fb_ad_summary_textview_1 = 2131296604;
        fb_ad_summary_textview_2 = 2131296605;
        fb_ad_title = 2131296606;
        fb_detail_icon = 2131296607;
        fb_recommend_container = 2131296608;
    }
}
