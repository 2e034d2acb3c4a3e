/*
 * Holds int view ids as public static final fields, with no methods. Most are compile-time
 * constants set at declaration. The other thirty-one are blank finals given their values once in
 * the static block during class initialization, so callers read them at run time and cannot use
 * them as switch case labels. Values rise strictly down the list from 2131296262 to 2131297242.
 * That range lies above every DrawableIds value and below every StringIds value, so no id here
 * repeats or matches an id in those classes.
 */
package com.lanbetec.editimagesingleselector;

/**
 * @Description view 资源id标记类
 */
public final class ViewIds {
	/**
	 * Capitalized names lead the list because uppercase letters have lower character codes than
	 * lowercase ones. ChasingDots holds the smallest value, 2131296262, and Wave ends this group
	 * at 2131296280.
	 */
	public static final int ChasingDots = 2131296262;
	public static final int Circle = 2131296263;
	public static final int CubeGrid = 2131296264;
	public static final int DoubleBounce = 2131296265;
	public static final int FadingCircle = 2131296267;
	public static final int FoldingCube = 2131296268;
	public static final int MultiplePulse = 2131296270;
	public static final int MultiplePulseRing = 2131296271;
	public static final int Pulse = 2131296272;
	public static final int PulseRing = 2131296273;
	public static final int RotatingCircle = 2131296274;
	public static final int RotatingPlane = 2131296275;
	public static final int ThreeBounce = 2131296278;
	public static final int WanderingCubes = 2131296279;
	public static final int Wave = 2131296280;
	/**
	 * Lowercase names start here at 2131296284; action0 precedes action_bar because '0' sorts
	 * below '_'.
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
	/**
	 * actions (2131296303) follows every action_ name because '_' sorts below 's'.
	 */
	public static final int actions = 2131296303;
	public static final int activity_chooser_view_content = 2131296304;
	public static final int add = 2131296306;
	public static final int alertTitle = 2131296327;
	public static final int always = 2131296331;
	/**
	 * Blank final set to 2131296332 in the static block, which places it between always
	 * (2131296331) and async (2131296335).
	 */
	public static final int animation_shadow_rl;
	public static final int async = 2131296335;
	public static final int beginning = 2131296363;
	public static final int blocking = 2131296380;
	public static final int bottom = 2131296389;
	/**
	 * btn_back, btn_close and btn_folder are blank finals. Their static-block values 2131296402,
	 * 2131296404 and 2131296408 still rise between bottom (2131296389) and buttonPanel
	 * (2131296422).
	 */
	public static final int btn_back;
	public static final int btn_close;
	public static final int btn_folder;
	public static final int buttonPanel = 2131296422;
	public static final int cancel_action = 2131296428;
	public static final int checkbox = 2131296436;
	public static final int chronometer = 2131296437;
	public static final int collapseActionView = 2131296446;
	public static final int content = 2131296475;
	public static final int contentPanel = 2131296476;
	public static final int custom = 2131296527;
	public static final int customPanel = 2131296528;
	public static final int decor_content_parent = 2131296529;
	public static final int default_activity_button = 2131296530;
	public static final int delete_image;
	public static final int disableHome = 2131296549;
	public static final int edit_query = 2131296567;
	public static final int end = 2131296576;
	public static final int end_padder = 2131296577;
	public static final int expand_activities_button = 2131296581;
	public static final int expanded_menu = 2131296582;
	public static final int fl_folder = 2131296633;
	public static final int forever = 2131296637;
	public static final int gone = 2131296656;
	public static final int goto_camera;
	public static final int group_divider = 2131296673;
	/**
	 * height is a blank final (2131296678) between the constants group_divider (2131296673) and
	 * home (2131296679), so the rising order holds across both kinds of field.
	 */
	public static final int height;
	public static final int home = 2131296679;
	public static final int homeAsUp = 2131296680;
	public static final int icon = 2131296715;
	public static final int icon_group = 2131296716;
	public static final int ifRoom = 2131296718;
	/**
	 * image (2131296719) and imageView (2131296720) are constants. imageView sorts before
	 * image_detail because 'V' has a lower code than '_', matching 2131296720 before 2131296721.
	 * StringIds also has a field named image, with 2131689624.
	 */
	public static final int image = 2131296719;
	public static final int imageView = 2131296720;
	/**
	 * image_detail through image_zoom_out are blank finals whose values, 2131296721 to 2131296728,
	 * continue the run after imageView.
	 */
	public static final int image_detail;
	public static final int image_layout;
	public static final int image_select;
	public static final int image_show;
	public static final int image_zoom_in;
	public static final int image_zoom_out;
	public static final int info = 2131296734;
	public static final int invisible = 2131296740;
	public static final int italic = 2131296741;
	public static final int item_touch_helper_previous_elevation = 2131296742;
	/**
	 * The iv_ blank finals take 2131296752, 2131296755 and 2131296760, sitting between
	 * item_touch_helper_previous_elevation and left.
	 */
	public static final int iv_image;
	public static final int iv_layout;
	public static final int iv_select;
	public static final int left = 2131296775;
	public static final int line1 = 2131296779;
	public static final int line3 = 2131296780;
	public static final int listMode = 2131296782;
	public static final int list_item = 2131296783;
	/**
	 * mask_view (2131296808) sorts before masking (2131296810) because '_' is below 'i'.
	 */
	public static final int mask_view;
	public static final int masking;
	public static final int media_actions = 2131296812;
	public static final int message = 2131296815;
	public static final int middle = 2131296816;
	public static final int multiply = 2131296822;
	public static final int never = 2131296829;
	public static final int none = 2131296834;
	public static final int normal = 2131296835;
	public static final int notification_background = 2131296836;
	public static final int notification_main_column = 2131296837;
	public static final int notification_main_column_container = 2131296838;
	/**
	 * ok is a blank final set to 2131296852, between notification_main_column_container
	 * (2131296838) and packed (2131296869).
	 */
	public static final int ok;
	public static final int packed = 2131296869;
	public static final int parent = 2131296872;
	public static final int parentPanel = 2131296873;
	/**
	 * path is a blank final, 2131296875, just above parentPanel (2131296873).
	 */
	public static final int path;
	public static final int percent = 2131296902;
	public static final int progress_circular = 2131296948;
	public static final int progress_horizontal = 2131296949;
	public static final int radio = 2131296951;
	public static final int right = 2131296966;
	public static final int right_icon = 2131296967;
	public static final int right_side = 2131296968;
	public static final int rl_bottom_bar = 2131296969;
	public static final int rl_top_bar = 2131296976;
	/**
	 * rv_folder and rv_image are blank finals, 2131296983 and 2131296984, after rl_top_bar
	 * (2131296976) and before screen (2131297001).
	 */
	public static final int rv_folder;
	public static final int rv_image;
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
	/**
	 * select_count_text (2131297019) and select_icon (2131297021) surround the constant
	 * select_dialog_listview (2131297020), so blank and constant fields interleave in one rising
	 * run.
	 */
	public static final int select_count_text;
	public static final int select_dialog_listview = 2131297020;
	public static final int select_icon;
	public static final int shortcut = 2131297034;
	public static final int showCustom = 2131297035;
	public static final int showHome = 2131297036;
	public static final int showTitle = 2131297037;
	public static final int size;
	public static final int spacer = 2131297073;
	public static final int spin_kit = 2131297081;
	public static final int split_action_bar = 2131297082;
	public static final int spread = 2131297083;
	public static final int spread_inside = 2131297084;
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
	/**
	 * time (2131297141) and title (2131297147) are blank finals. The constant titleDividerNoCustom
	 * (2131297148) precedes title_template (2131297151) because 'D' sorts below '_'.
	 */
	public static final int time;
	public static final int title;
	public static final int titleDividerNoCustom = 2131297148;
	public static final int title_template = 2131297151;
	public static final int top = 2131297165;
	public static final int topPanel = 2131297166;
	/**
	 * The tv_ blank finals take 2131297185, 2131297186 and 2131297196.
	 */
	public static final int tv_folder_name;
	public static final int tv_folder_size;
	public static final int tv_time;
	public static final int uniform = 2131297207;
	public static final int up = 2131297209;
	public static final int useLogo = 2131297211;
	/**
	 * width is a blank final, 2131297238, one below the constant withText.
	 */
	public static final int width;
	public static final int withText = 2131297239;
	public static final int wrap = 2131297241;
	/**
	 * wrap_content holds the largest value, 2131297242.
	 */
	public static final int wrap_content = 2131297242;

	static {
		// Assigns all thirty-one blank finals once during class initialization. The first read of
		// any of them from other code triggers this block, whereas constant fields such as
		// rl_top_bar are inlined and do not. Assigning a field twice, or leaving one out, is a
		// compile error.
		animation_shadow_rl = 2131296332;
		btn_back = 2131296402;
		btn_close = 2131296404;
		btn_folder = 2131296408;
		delete_image = 2131296532;
		goto_camera = 2131296657;
		height = 2131296678;
		image_detail = 2131296721;
		image_layout = 2131296722;
		image_select = 2131296723;
		image_show = 2131296724;
		image_zoom_in = 2131296727;
		image_zoom_out = 2131296728;
		iv_image = 2131296752;
		iv_layout = 2131296755;
		iv_select = 2131296760;
		mask_view = 2131296808;
		masking = 2131296810;
		ok = 2131296852;
		path = 2131296875;
		rv_folder = 2131296983;
		rv_image = 2131296984;
		select_count_text = 2131297019;
		select_icon = 2131297021;
		size = 2131297043;
		time = 2131297141;
		title = 2131297147;
		tv_folder_name = 2131297185;
		tv_folder_size = 2131297186;
		tv_time = 2131297196;
		width = 2131297238;
	}
}
