/*
 * Holds int resource identifiers for strings, as public static final fields other classes read by
 * name. Most fields are given a literal value where they are declared. A second group is declared
 * without a value and assigned in the static initializer at the bottom. Two fields copy their
 * value from the generated R.string class. No field is written after class initialization, so
 * every read sees the value fixed when the class is loaded.
 */
package com.image.singleselector;

/**
 * Declared final and made of static fields only, so callers read the values through the class name
 * and never need an instance.
 */
public final class StringIds {
    /**
     * A static final int set from a literal is a compile-time constant, so javac copies the number
     * into each class that reads it; changing a value here means recompiling those classes too.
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
     * Blank final: the compiler demands exactly one assignment in the static block below, and the
     * value is not a constant expression, so readers load it from this class at run time and
     * cannot use it as a switch case label.
     */
    public static final int albums;
    public static final int all_pictures;
    public static final int all_videos;
    public static final int app_name = 2131689519;
    public static final int appbar_scrolling_view_behavior = 2131689520;
    public static final int bottom_sheet_behavior = 2131689526;
    public static final int cancel;
    public static final int character_counter_content_description = 2131689552;
    public static final int character_counter_pattern = 2131689553;
    /**
     * The values rise with the names' alphabetical order but skip numbers, so a missing name's
     * value cannot be worked out from its neighbours.
     */
    public static final int common_google_play_services_unknown_issue = 2131689556;
    public static final int delete;
    public static final int delete_photo;
    public static final int delete_tips;
    public static final int delete_video;
    public static final int error;
    public static final int fab_transformation_scrim_behavior = 2131689579;
    public static final int fab_transformation_sheet_behavior = 2131689580;
    public static final int hide_bottom_view_on_scroll_behavior = 2131689623;
    public static final int image_address;
    public static final int image_height;
    public static final int image_info = 2131689627;
    public static final int image_no_address;
    public static final int image_path;
    public static final int image_selected;
    public static final int image_share;
    public static final int image_size;
    public static final int image_time;
    public static final int image_title;
    public static final int image_width;
    public static final int month = 2131689642;
    public static final int more_picture;
    public static final int more_video;
    public static final int mtrl_chip_close_icon_content_description = 2131689662;
    public static final int my_favorite;
    public static final int no_google_play_toast;
    public static final int none_picture;
    public static final int none_video;
    public static final int ok = 2131689675;
    public static final int password_toggle_content_description = 2131689678;
    public static final int path_password_eye = 2131689679;
    public static final int path_password_eye_mask_strike_through = 2131689680;
    public static final int path_password_eye_mask_visible = 2131689681;
    public static final int path_password_strike_through = 2131689682;
    public static final int rate_message = 2131689773;
    public static final int rate_no = 2131689774;
    public static final int rate_style_one_go = 2131689775;
    public static final int rate_style_one_text = 2131689776;
    public static final int rate_style_three_text = 2131689777;
    public static final int rate_title = 2131689778;
    public static final int rate_yes = 2131689779;
    public static final int search_menu_title = 2131689786;
    public static final int single_picture;
    public static final int single_video;
    public static final int sponsored = 2131689791;
    public static final int status_bar_notification_info_overflow = 2131689792;
    public static final int system_album = 2131689821;
    public static final int today = 2131689830;
    /**
     * Like the other fields declared without a value, this is assigned in the static block below.
     */
    public static final int video_duration;
    public static final int week = 2131689835;

    /**
     * Names the filter shop reads; they take the generated R value.
     */
    public static final int finished = R.string.finished;
    /**
     * Same rule as finished: the value is copied from R.string, so this line changes only if
     * R.string.no_network_tip does.
     */
    public static final int no_network_tip = R.string.no_network_tip;

    static {
        // None of these assignments reads another field, so their order inside the block does not
        // change any value.
        albums = 2131689513;
        all_pictures = 2131689514;
        all_videos = 2131689515;
        cancel = 2131689547;
        delete = 2131689560;
        delete_photo = 2131689561;
        delete_tips = 2131689562;
        delete_video = 2131689563;
        error = 2131689577;
        image_address = 2131689625;
        image_height = 2131689626;
        image_no_address = 2131689628;
        image_path = 2131689629;
        image_selected = 2131689630;
        image_share = 2131689631;
        image_size = 2131689632;
        image_time = 2131689633;
        image_title = 2131689634;
        image_width = 2131689635;
        more_picture = 2131689650;
        more_video = 2131689659;
        my_favorite = 2131689663;
        no_google_play_toast = 2131689668;
        none_picture = 2131689670;
        none_video = 2131689671;
        single_picture = 2131689788;
        single_video = 2131689789;
        // Last of the deferred assignments; once this block finishes, every field in the class
        // holds its final value.
        video_duration = 2131689832;
    }
}
