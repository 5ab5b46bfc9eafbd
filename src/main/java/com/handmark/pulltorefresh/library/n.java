/*
 * Maps the names of layout dimensions to the integer ids under which they are stored, one public
 * static final int per dimension, with no methods and no mutable state. Every value shares the
 * upper half 0x7f0a, following Android's resource id layout of package byte, type byte and 16-bit
 * entry index, so only the lower half tells two fields apart. Each field is a constant variable
 * initialised from a literal, so javac copies its value into any class that reads it, and a value
 * changed here only reaches callers once they are recompiled. The class declares nothing to call,
 * so no call order applies.
 */
package com.handmark.pulltorefresh.library;

/**
 * Dimension resource ids.
 */
public final class n
{
    /**
     * Fields are sorted by name, not by id, so position in the class says nothing about the value:
     * this first field has entry 0x0001, while abs__config_prefDialogWidth further down holds
     * entry 0x0000 and the next field, abs__action_bar_icon_vertical_padding, holds 0x0002.
     */
    public static final int abs__action_bar_default_height = 0x7f0a0001;
    public static final int abs__action_bar_icon_vertical_padding = 0x7f0a0002;
    /**
     * Within this abs__action_bar group the entries run 0x0006, 0x0004, 0x0005, 0x0003 in
     * declaration order, so sorted names and ascending ids do not line up and no id here can be
     * derived from a neighbour by adding an offset.
     */
    public static final int abs__action_bar_subtitle_bottom_margin = 0x7f0a0006;
    public static final int abs__action_bar_subtitle_text_size = 0x7f0a0004;
    public static final int abs__action_bar_subtitle_top_margin = 0x7f0a0005;
    public static final int abs__action_bar_title_text_size = 0x7f0a0003;
    public static final int abs__action_button_min_width = 0x7f0a0007;
    public static final int abs__alert_dialog_title_height = 0x7f0a0008;
    /**
     * Lowest entry in the class: 0x7f0a0000 is 2131361792 in decimal, and because the top byte
     * 0x7f stays below 0x80 the value is positive as a Java int, as is every other id here.
     */
    public static final int abs__config_prefDialogWidth = 0x7f0a0000;
    public static final int abs__dialog_min_width_major = 0x7f0a0009;
    public static final int abs__dialog_min_width_minor = 0x7f0a000a;
    public static final int action_button_min_width = 0x7f0a000b;
    public static final int bg_preset_height = 0x7f0a0057;
    public static final int bg_preset_width = 0x7f0a0058;
    public static final int board_photo_item_height = 0x7f0a003e;
    public static final int board_photo_item_height_row = 0x7f0a003c;
    public static final int board_photo_item_width = 0x7f0a003d;
    public static final int bottom_btn_bar_height = 0x7f0a0023;
    public static final int btn_container_padding_side = 0x7f0a004d;
    public static final int chat_date_margin = 0x7f0a0026;
    public static final int chat_date_margin_reverse = 0x7f0a0027;
    public static final int chat_item_padding_top = 0x7f0a0053;
    /**
     * Highest entry in the class, 0x0063 or 99, so the entry indexes of this table span 0 to 99
     * across its 100 fields.
     */
    public static final int conn_tutorial_img_height = 0x7f0a0063;
    public static final int content_margin_top = 0x7f0a002a;
    public static final int content_padding_bottom = 0x7f0a0033;
    public static final int content_padding_side = 0x7f0a0032;
    public static final int content_padding_top = 0x7f0a0031;
    public static final int default_circle_indicator_radius = 0x7f0a000c;
    public static final int default_circle_indicator_stroke_width = 0x7f0a000d;
    public static final int default_line_indicator_gap_width = 0x7f0a000f;
    public static final int default_line_indicator_line_width = 0x7f0a000e;
    public static final int default_line_indicator_stroke_width = 0x7f0a0010;
    public static final int default_title_indicator_clip_padding = 0x7f0a0011;
    public static final int default_title_indicator_footer_indicator_height = 0x7f0a0013;
    public static final int default_title_indicator_footer_indicator_underline_padding = 0x7f0a0014;
    public static final int default_title_indicator_footer_line_height = 0x7f0a0012;
    public static final int default_title_indicator_footer_padding = 0x7f0a0015;
    public static final int default_title_indicator_text_size = 0x7f0a0016;
    public static final int default_title_indicator_title_padding = 0x7f0a0017;
    public static final int default_title_indicator_top_padding = 0x7f0a0018;
    public static final int feed_detail_photo_margin_side = 0x7f0a0041;
    public static final int feed_detail_photo_min_height = 0x7f0a0042;
    public static final int feed_item_date_margin_top = 0x7f0a0049;
    public static final int feed_member_iv_margin_top = 0x7f0a004e;
    public static final int group_board_bg_padding = 0x7f0a003b;
    public static final int group_board_bg_padding_with_shadow = 0x7f0a0039;
    public static final int group_gallery_margin_left = 0x7f0a003a;
    public static final int group_item_padding = 0x7f0a002e;
    public static final int group_item_padding_top_bottom = 0x7f0a0038;
    public static final int group_list_item_cover_left_margin = 0x7f0a005b;
    public static final int group_list_item_cover_top_margin = 0x7f0a005c;
    public static final int group_list_item_shadow_margin_bottom = 0x7f0a003f;
    public static final int group_list_item_shadow_margin_left = 0x7f0a0059;
    public static final int group_list_item_shadow_margin_right = 0x7f0a005a;
    public static final int group_list_item_shadow_margin_side = 0x7f0a0040;
    public static final int indicator_corner_radius = 0x7f0a001a;
    public static final int indicator_internal_padding = 0x7f0a001b;
    public static final int indicator_right_padding = 0x7f0a0019;
    public static final int input_diag_margin_top = 0x7f0a004f;
    public static final int loc_icon_text_padding = 0x7f0a0030;
    public static final int long_btn_width = 0x7f0a0056;
    public static final int member_item_name_margin_left = 0x7f0a004b;
    public static final int member_item_name_margin_top = 0x7f0a0048;
    public static final int member_item_name_sub_margin_top = 0x7f0a004c;
    public static final int member_profile_bg_left_margin = 0x7f0a0045;
    public static final int member_profile_bg_left_margin_with_shadow = 0x7f0a0044;
    /**
     * The stored int is an id, not a size: one_px holds 0x7f0a0034, which is 2131361792 + 52 =
     * 2131361844, and any length it refers to is not present in this class.
     */
    public static final int one_px = 0x7f0a0034;
    public static final int privacy_width = 0x7f0a0062;
    public static final int profile_cmt_member_item_name_margin_top = 0x7f0a004a;
    public static final int profile_iv_size = 0x7f0a0024;
    public static final int profile_iv_size_big = 0x7f0a0025;
    public static final int profile_status_now_textsize = 0x7f0a0052;
    public static final int row_autoloading_height = 0x7f0a0043;
    public static final int row_chat_iv_height = 0x7f0a0028;
    public static final int row_chat_iv_width = 0x7f0a0029;
    public static final int row_comment_padding_bottom = 0x7f0a002d;
    public static final int row_comment_padding_top = 0x7f0a002c;
    public static final int row_feed_text_margin_left = 0x7f0a002f;
    public static final int row_height = 0x7f0a001c;
    public static final int row_height_group_alarm = 0x7f0a001f;
    public static final int row_height_group_alarm_item = 0x7f0a001e;
    public static final int row_height_group_alarm_item_group_name = 0x7f0a001d;
    public static final int row_height_header = 0x7f0a002b;
    public static final int row_height_venue = 0x7f0a0022;
    public static final int row_member_profile_cmt_padding_left = 0x7f0a0046;
    public static final int row_member_profile_txt_padding_right = 0x7f0a0047;
    public static final int row_padding_side = 0x7f0a0020;
    public static final int row_space_between_profile_and_name = 0x7f0a0021;
    public static final int signup_container_padding_side = 0x7f0a0037;
    public static final int signup_item_margin_bottom = 0x7f0a0036;
    /**
     * Digits in textsize_21 and textsize_24 are part of the names only; the values are entries
     * 0x0051 and 0x0050, with the larger number in the name taking the smaller entry.
     */
    public static final int textsize_21 = 0x7f0a0051;
    public static final int textsize_24 = 0x7f0a0050;
    public static final int textsize_tv_main = 0x7f0a0054;
    public static final int tutorial_group_main_checkin_margin_bottom = 0x7f0a0060;
    public static final int tutorial_group_main_checkin_margin_right = 0x7f0a005f;
    public static final int tutorial_group_main_notice_margin_left = 0x7f0a005e;
    public static final int tutorial_group_main_notice_margin_top = 0x7f0a005d;
    public static final int tutorial_max_size_width = 0x7f0a0055;
    public static final int tutorial_max_size_width_group_main = 0x7f0a0061;
    /**
     * Last field, entry 0x0035, directly after one_px at 0x0034; like every field here it is a
     * constant expression, so it can serve as a case label, and two fields sharing a value would
     * make such a switch fail to compile with a duplicate label.
     */
    public static final int two_px = 0x7f0a0035;
}
