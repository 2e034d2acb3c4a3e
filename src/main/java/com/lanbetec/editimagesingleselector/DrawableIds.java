/*
 * Holds int drawable resource ids as public static final fields, with no methods and no state that
 * changes after class initialization. Most fields get their value at declaration and are
 * compile-time constants that callers inline. Five are blank finals filled in by the static block,
 * which runs once when the class initializes. Values rise strictly in declaration order, from
 * 2131230727 to 2131231530, so no id repeats. That whole range lies below every ViewIds value
 * (lowest 2131296262) and every StringIds value (lowest 2131689472).
 */
package com.lanbetec.editimagesingleselector;

/**
 * drawable 资源id标记类
 */
 public final class DrawableIds {

	/**
	 * Names are ordered by character code, and from here through abc_vector_test each value is
	 * exactly one above the previous: this is 2131230727, the next is 2131230728, and
	 * abc_vector_test ends the run at 2131230810.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
	public static final int abc_action_bar_item_background_material = 2131230728;
	public static final int abc_btn_borderless_material = 2131230729;
	public static final int abc_btn_check_material = 2131230730;
	public static final int abc_btn_check_to_on_mtrl_000 = 2131230731;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131230732;
	public static final int abc_btn_colored_material = 2131230733;
	public static final int abc_btn_default_mtrl_shape = 2131230734;
	public static final int abc_btn_radio_material = 2131230735;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131230736;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131230737;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230738;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230739;
	public static final int abc_cab_background_internal_bg = 2131230740;
	public static final int abc_cab_background_top_material = 2131230741;
	public static final int abc_cab_background_top_mtrl_alpha = 2131230742;
	public static final int abc_control_background_material = 2131230743;
	public static final int abc_dialog_material_background = 2131230744;
	public static final int abc_edit_text_material = 2131230745;
	public static final int abc_ic_ab_back_material = 2131230746;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131230747;
	public static final int abc_ic_clear_material = 2131230748;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230749;
	public static final int abc_ic_go_search_api_material = 2131230750;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230751;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2131230752;
	public static final int abc_ic_menu_overflow_material = 2131230753;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230754;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230755;
	public static final int abc_ic_menu_share_mtrl_alpha = 2131230756;
	public static final int abc_ic_search_api_material = 2131230757;
	public static final int abc_ic_star_black_16dp = 2131230758;
	public static final int abc_ic_star_black_36dp = 2131230759;
	public static final int abc_ic_star_black_48dp = 2131230760;
	public static final int abc_ic_star_half_black_16dp = 2131230761;
	public static final int abc_ic_star_half_black_36dp = 2131230762;
	public static final int abc_ic_star_half_black_48dp = 2131230763;
	public static final int abc_ic_voice_search_api_material = 2131230764;
	public static final int abc_item_background_holo_dark = 2131230765;
	public static final int abc_item_background_holo_light = 2131230766;
	public static final int abc_list_divider_material = 2131230767;
	public static final int abc_list_divider_mtrl_alpha = 2131230768;
	public static final int abc_list_focused_holo = 2131230769;
	public static final int abc_list_longpressed_holo = 2131230770;
	public static final int abc_list_pressed_holo_dark = 2131230771;
	public static final int abc_list_pressed_holo_light = 2131230772;
	public static final int abc_list_selector_background_transition_holo_dark = 2131230773;
	public static final int abc_list_selector_background_transition_holo_light = 2131230774;
	public static final int abc_list_selector_disabled_holo_dark = 2131230775;
	public static final int abc_list_selector_disabled_holo_light = 2131230776;
	public static final int abc_list_selector_holo_dark = 2131230777;
	public static final int abc_list_selector_holo_light = 2131230778;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230779;
	public static final int abc_popup_background_mtrl_mult = 2131230780;
	public static final int abc_ratingbar_indicator_material = 2131230781;
	public static final int abc_ratingbar_material = 2131230782;
	public static final int abc_ratingbar_small_material = 2131230783;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131230784;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230785;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230786;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131230787;
	public static final int abc_scrubber_track_mtrl_alpha = 2131230788;
	public static final int abc_seekbar_thumb_material = 2131230789;
	public static final int abc_seekbar_tick_mark_material = 2131230790;
	public static final int abc_seekbar_track_material = 2131230791;
	public static final int abc_spinner_mtrl_am_alpha = 2131230792;
	public static final int abc_spinner_textfield_background_material = 2131230793;
	public static final int abc_switch_thumb_material = 2131230794;
	public static final int abc_switch_track_mtrl_alpha = 2131230795;
	public static final int abc_tab_indicator_material = 2131230796;
	public static final int abc_tab_indicator_mtrl_alpha = 2131230797;
	public static final int abc_text_cursor_material = 2131230798;
	public static final int abc_text_select_handle_left_mtrl_dark = 2131230799;
	public static final int abc_text_select_handle_left_mtrl_light = 2131230800;
	public static final int abc_text_select_handle_middle_mtrl_dark = 2131230801;
	public static final int abc_text_select_handle_middle_mtrl_light = 2131230802;
	public static final int abc_text_select_handle_right_mtrl_dark = 2131230803;
	public static final int abc_text_select_handle_right_mtrl_light = 2131230804;
	public static final int abc_textfield_activated_mtrl_alpha = 2131230805;
	public static final int abc_textfield_default_mtrl_alpha = 2131230806;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131230807;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131230808;
	public static final int abc_textfield_search_material = 2131230809;
	public static final int abc_vector_test = 2131230810;
	/**
	 * Past the abc_ run, values still rise but not always by one: back_arrow is 2131230821, eleven
	 * above abc_vector_test.
	 */
	public static final int back_arrow = 2131230821;
	public static final int btn_start_collage_bg = 2131230865;
	public static final int gallery_delete_selector = 2131230985;
	public static final int ic_gallery_choose_selected = 2131231111;
	public static final int ic_gallery_close_choose = 2131231112;
	public static final int ic_gallery_delete = 2131231113;
	public static final int ic_gallery_delete_pressed = 2131231114;
	public static final int ic_gallery_zoom_in = 2131231119;
	public static final int ic_gallery_zoom_in_select = 2131231120;
	/**
	 * The _select and _selector pair differ by one, 2131231120 then 2131231121, with the shorter
	 * name sorted first.
	 */
	public static final int ic_gallery_zoom_in_selector = 2131231121;
	public static final int ic_gallery_zoom_out = 2131231122;
	public static final int ic_gallery_zoom_out_select = 2131231123;
	public static final int ic_gallery_zoom_out_selector = 2131231124;
	public static final int ic_goto_camera = 2131231125;
	public static final int ic_image_detail = 2131231129;
	public static final int ic_image_detail_select = 2131231130;
	public static final int ic_image_detail_selector = 2131231131;
	/**
	 * icon_image_select (2131231306) comes after every ic_ name because '_' has a lower character
	 * code than 'o', and its value is larger to match.
	 */
	public static final int icon_image_select = 2131231306;
	public static final int image_select_subscript_indicator = 2131231308;
	/**
	 * The notification_ and notify_ names run from 2131231338 to 2131231350, still in rising
	 * order.
	 */
	public static final int notification_action_background = 2131231338;
	public static final int notification_bg = 2131231339;
	public static final int notification_bg_low = 2131231340;
	public static final int notification_bg_low_normal = 2131231341;
	public static final int notification_bg_low_pressed = 2131231342;
	public static final int notification_bg_normal = 2131231343;
	public static final int notification_bg_normal_pressed = 2131231344;
	public static final int notification_icon_background = 2131231345;
	public static final int notification_template_icon_bg = 2131231347;
	public static final int notification_template_icon_low_bg = 2131231348;
	public static final int notification_tile_bg = 2131231349;
	public static final int notify_panel_notification_icon_bg = 2131231350;
	/**
	 * Blank final: it must receive exactly one assignment in the static block below, or the class
	 * fails to compile. Because it is not a constant variable, other classes read it at run time
	 * instead of inlining it, and it cannot serve as a switch case label.
	 */
	public static final int placeholder_image;
	public static final int product_icon_camera_x;
	public static final int product_icon_s9_camera;
	public static final int shape_fliter_item_bg;
	/**
	 * Set at declaration, unlike its neighbours shape_fliter_item_bg (2131231490) and
	 * shape_placeholder_image (2131231492), so callers inline it; all three still keep the rising
	 * order.
	 */
	public static final int shape_folder_bg = 2131231491;
	public static final int shape_placeholder_image;
	/**
	 * The two tooltip_ fields close the list with the largest values, 2131231529 and 2131231530.
	 */
	public static final int tooltip_frame_dark = 2131231529;
	public static final int tooltip_frame_light = 2131231530;

	static {
		// Runs once during class initialization. The first read of any of the five blank finals
		// from other code triggers this block, whereas reading a constant field such as
		// shape_folder_bg does not, since its value was inlined at compile time.
		placeholder_image = 2131231373;
		product_icon_camera_x = 2131231404;
		product_icon_s9_camera = 2131231405;
		shape_fliter_item_bg = 2131231490;
		// Each blank final is assigned here exactly once; a second assignment or a missing one is
		// a compile error.
		shape_placeholder_image = 2131231492;
	}
}
