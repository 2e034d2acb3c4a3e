/*
 * Holds int string resource ids as public static final fields and nothing else. Most are
 * compile-time constants set at declaration. Sixteen are blank finals set in the static block when
 * the class initializes, so callers read those at run time. Values rise strictly down the list,
 * from 2131689472 to 2131689836, above every DrawableIds and ViewIds value.
 */
package com.lanbetec.editimagesingleselector;

/**
 * string 资源id标记类
 */
 public final class StringIds {
	/**
	 * Store comes first because uppercase 'S' has a lower character code than any lowercase
	 * letter, and it holds the smallest value, 2131689472.
	 */
	public static final int Store = 2131689472;
	/**
	 * From Store through abc_toolbar_collapse_description, each value is one above the last,
	 * ending at 2131689511.
	 */
	public static final int abc_action_bar_home_description = 2131689473;
	public static final int abc_action_bar_up_description = 2131689474;
	public static final int abc_action_menu_overflow_description = 2131689475;
	public static final int abc_action_mode_done = 2131689476;
	public static final int abc_activity_chooser_view_see_all = 2131689477;
	public static final int abc_activitychooserview_choose_application = 2131689478;
	public static final int abc_capital_off = 2131689479;
	public static final int abc_capital_on = 2131689480;
	public static final int abc_font_family_body_1_material = 2131689481;
	public static final int abc_font_family_body_2_material = 2131689482;
	public static final int abc_font_family_button_material = 2131689483;
	public static final int abc_font_family_caption_material = 2131689484;
	public static final int abc_font_family_display_1_material = 2131689485;
	public static final int abc_font_family_display_2_material = 2131689486;
	public static final int abc_font_family_display_3_material = 2131689487;
	public static final int abc_font_family_display_4_material = 2131689488;
	public static final int abc_font_family_headline_material = 2131689489;
	public static final int abc_font_family_menu_material = 2131689490;
	public static final int abc_font_family_subhead_material = 2131689491;
	public static final int abc_font_family_title_material = 2131689492;
	public static final int abc_menu_alt_shortcut_label = 2131689493;
	public static final int abc_menu_ctrl_shortcut_label = 2131689494;
	public static final int abc_menu_delete_shortcut_label = 2131689495;
	public static final int abc_menu_enter_shortcut_label = 2131689496;
	public static final int abc_menu_function_shortcut_label = 2131689497;
	public static final int abc_menu_meta_shortcut_label = 2131689498;
	public static final int abc_menu_shift_shortcut_label = 2131689499;
	public static final int abc_menu_space_shortcut_label = 2131689500;
	public static final int abc_menu_sym_shortcut_label = 2131689501;
	public static final int abc_prepend_shortcut_label = 2131689502;
	public static final int abc_search_hint = 2131689503;
	public static final int abc_searchview_description_clear = 2131689504;
	public static final int abc_searchview_description_query = 2131689505;
	public static final int abc_searchview_description_search = 2131689506;
	public static final int abc_searchview_description_submit = 2131689507;
	public static final int abc_searchview_description_voice = 2131689508;
	public static final int abc_shareactionprovider_share_with = 2131689509;
	public static final int abc_shareactionprovider_share_with_application = 2131689510;
	public static final int abc_toolbar_collapse_description = 2131689511;
	/**
	 * Blank final, assigned 2131689514 in the static block. Without that single assignment the
	 * class would not compile, and as a non-constant it cannot be a switch case label.
	 */
	public static final int all_pictures;
	public static final int app_name = 2131689519;
	public static final int brightness = 2131689527;
	public static final int cancel;
	public static final int clean = 2131689555;
	public static final int contrast = 2131689558;
	public static final int delete;
	public static final int delete_tips;
	public static final int download_by_data = 2131689569;
	public static final int have_not_enough_storage = 2131689616;
	/**
	 * ViewIds also has a field named image, holding 2131296719; this one is 2131689624, so the two
	 * differ by value.
	 */
	public static final int image = 2131689624;
	/**
	 * image_height through image_width are blank finals interleaved with the constant image_info
	 * (2131689627), yet their static-block values keep the rising order: 2131689626, then
	 * 2131689627, then 2131689629.
	 */
	public static final int image_height;
	public static final int image_info = 2131689627;
	public static final int image_path;
	public static final int image_size;
	public static final int image_time;
	public static final int image_title;
	public static final int image_width;
	public static final int month;
	public static final int more_picture;
	public static final int network_unavailable = 2131689664;
	/**
	 * no, no_choose, no_google_play_toast and none_picture follow character-code order ('_' sorts
	 * below 'n'), with values 2131689666, 2131689667, 2131689668 and 2131689670.
	 */
	public static final int no = 2131689666;
	public static final int no_choose = 2131689667;
	public static final int no_google_play_toast = 2131689668;
	public static final int none_picture;
	public static final int saturation = 2131689784;
	public static final int search_menu_title = 2131689786;
	public static final int setting = 2131689787;
	public static final int single_picture;
	public static final int status_bar_notification_info_overflow = 2131689792;
	public static final int today;
	public static final int tone = 2131689831;
	public static final int week;
	public static final int yes = 2131689836;

	static {
		// Runs once at class initialization. The first read of any of the sixteen blank finals
		// from other code triggers it, while reads of constant fields like app_name are inlined
		// and do not.
		all_pictures = 2131689514;
		cancel = 2131689547;
		delete = 2131689560;
		delete_tips = 2131689562;
		image_height = 2131689626;
		image_path = 2131689629;
		image_size = 2131689632;
		image_time = 2131689633;
		image_title = 2131689634;
		image_width = 2131689635;
		month = 2131689642;
		more_picture = 2131689650;
		none_picture = 2131689670;
		single_picture = 2131689788;
		today = 2131689830;
		week = 2131689835;
	}
}
