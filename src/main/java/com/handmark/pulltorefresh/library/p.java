/*
 * Maps names of views, menu items and a handful of other named values to integer ids, one public
 * static final int each, with no methods and no mutable state. Every value shares the upper half
 * 0x7f07, following Android's resource id layout of package byte, type byte and 16-bit entry
 * index, so fields differ only in the entry index in the lower half. Fields are declared in name
 * order while the entries follow a different order, so the class cannot be read as a sequence.
 * Each field is a constant variable, so javac folds its value into every class that reads it, and
 * a value changed here reaches callers only when they are recompiled.
 */
package com.handmark.pulltorefresh.library;

/**
 * View and menu item resource ids.
 */
public final class p
{
    /**
     * abs__action_bar is entry 0x006f while abs__action_bar_container, declared right after it, is
     * 0x006e, so neighbouring fields cannot be reached from one another by arithmetic.
     */
    public static final int abs__action_bar = 0x7f07006f;
    public static final int abs__action_bar_container = 0x7f07006e;
    public static final int abs__action_bar_subtitle = 0x7f07005e;
    public static final int abs__action_bar_title = 0x7f07005d;
    public static final int abs__action_context_bar = 0x7f070070;
    /**
     * The abs__ ids fall into two bands, 0x000a to 0x000f for this field and five others and
     * 0x005d to 0x0073 for the rest, so a single range check on the entry number would not select
     * the whole abs__ group.
     */
    public static final int abs__action_menu_divider = 0x7f07000c;
    public static final int abs__action_menu_presenter = 0x7f07000d;
    public static final int abs__action_mode_bar = 0x7f070073;
    public static final int abs__action_mode_bar_stub = 0x7f070072;
    public static final int abs__action_mode_close_button = 0x7f070061;
    public static final int abs__activity_chooser_view_content = 0x7f070062;
    public static final int abs__checkbox = 0x7f07006b;
    public static final int abs__content = 0x7f07006a;
    public static final int abs__default_activity_button = 0x7f070065;
    public static final int abs__expand_activities_button = 0x7f070063;
    public static final int abs__home = 0x7f07000a;
    public static final int abs__icon = 0x7f070067;
    public static final int abs__image = 0x7f070064;
    public static final int abs__imageButton = 0x7f07005f;
    public static final int abs__list_item = 0x7f070066;
    public static final int abs__progress_circular = 0x7f07000e;
    public static final int abs__progress_horizontal = 0x7f07000f;
    public static final int abs__radio = 0x7f07006d;
    public static final int abs__shortcut = 0x7f07006c;
    public static final int abs__split_action_bar = 0x7f070071;
    public static final int abs__textButton = 0x7f070060;
    public static final int abs__title = 0x7f070068;
    public static final int abs__titleDivider = 0x7f070069;
    public static final int abs__up = 0x7f07000b;
    public static final int add_friend_btn = 0x7f0700b3;
    /**
     * The alarm_ ids are entries 0x00ec to 0x00f1 except alarm_set_chatting and alarm_set_board at
     * 0x010a and 0x010c, so a shared name prefix does not imply neighbouring ids.
     */
    public static final int alarm_all = 0x7f0700ec;
    public static final int alarm_chat_preview = 0x7f0700ee;
    public static final int alarm_friend = 0x7f0700ef;
    public static final int alarm_group_section_header = 0x7f0700f1;
    public static final int alarm_lock = 0x7f0700ed;
    public static final int alarm_profile = 0x7f0700f0;
    public static final int alarm_set_board = 0x7f07010c;
    public static final int alarm_set_chatting = 0x7f07010a;
    /**
     * autoloading_loading, autoloading_error and autoloading_error_btn take entries 0x0031, 0x0032
     * and 0x0033, consecutive in that order rather than in declaration order.
     */
    public static final int autoloading_error = 0x7f070032;
    public static final int autoloading_error_btn = 0x7f070033;
    public static final int autoloading_loading = 0x7f070031;
    public static final int background = 0x7f0700b0;
    public static final int base_content = 0x7f070018;
    public static final int board_feed = 0x7f070096;
    public static final int board_gallery = 0x7f070095;
    public static final int board_location_txt = 0x7f07009b;
    public static final int board_menu = 0x7f070098;
    public static final int board_new_iv = 0x7f070110;
    public static final int board_photo_txt = 0x7f07009a;
    public static final int board_write_txt = 0x7f070099;
    /**
     * both is entry 0x0015 and sits beside pullDownFromTop (0x0013) and pullUpFromBottom (0x0014);
     * each is an ordinary int constant, so nothing in the type system separates these from view
     * ids and any comparison against them is a plain == on ints.
     */
    public static final int both = 0x7f070015;
    public static final int btn_clear_search = 0x7f0700e1;
    public static final int btn_disconn = 0x7f07008c;
    public static final int btn_next = 0x7f070086;
    public static final int btn_ok = 0x7f070094;
    public static final int call_btn = 0x7f0700b2;
    public static final int chat_et = 0x7f0700a0;
    public static final int chat_lv = 0x7f07009e;
    public static final int chat_new_iv = 0x7f070111;
    /**
     * The three chat_notice_item_ fields take entries 0x0037, 0x0038 and 0x0039 in the order
     * user_id, user_name, feed_id, which differs from their alphabetical declaration order.
     */
    public static final int chat_notice_item_feed_id = 0x7f070039;
    public static final int chat_notice_item_user_id = 0x7f070037;
    public static final int chat_notice_item_user_name = 0x7f070038;
    public static final int close_btn = 0x7f070055;
    public static final int cmt_box = 0x7f070115;
    public static final int cmt_tv = 0x7f0700f6;
    public static final int comment_container = 0x7f07008d;
    public static final int comment_et = 0x7f07008e;
    /**
     * The complv_ fields occupy 0x002d to 0x0030 in the order error, loading, lv, empty, while
     * listf_ takes 0x0028 to 0x002a as loading, error, list and frag_ takes 0x0019 to 0x001b as
     * content, loading, error; each group is a tight block, but the order inside differs from
     * group to group, so one group cannot be mapped onto another by offset.
     */
    public static final int complv_empty = 0x7f070030;
    public static final int complv_error = 0x7f07002d;
    public static final int complv_loading = 0x7f07002e;
    public static final int complv_lv = 0x7f07002f;
    public static final int compound_lv = 0x7f070026;
    public static final int conn_fb_btn = 0x7f070081;
    public static final int conn_main_btn_container = 0x7f070080;
    public static final int conn_tutorial_img = 0x7f0700fe;
    public static final int conn_tutorial_pager = 0x7f070084;
    public static final int conn_tutorial_sub = 0x7f070100;
    public static final int conn_tutorial_title = 0x7f0700ff;
    public static final int contact_link = 0x7f0700aa;
    public static final int content_container = 0x7f070051;
    public static final int content_et = 0x7f070052;
    public static final int country_spinner = 0x7f0700c4;
    public static final int cover_change_btn = 0x7f0700a4;
    public static final int cover_iv = 0x7f0700a3;
    public static final int create_dt_tv = 0x7f0700f8;
    public static final int cur_bg_iv = 0x7f0700bc;
    public static final int cur_birthday_tv = 0x7f0700c0;
    public static final int cur_email_tv = 0x7f070078;
    public static final int cur_fb_conn_tv = 0x7f07007e;
    public static final int cur_location_cb = 0x7f07007c;
    public static final int cur_name_tv = 0x7f0700be;
    public static final int cur_passwd_tv = 0x7f07007a;
    public static final int cur_phone_tv = 0x7f070076;
    public static final int cur_profile_iv = 0x7f0700ba;
    public static final int del_account_btn = 0x7f07007f;
    public static final int delete_btn = 0x7f070114;
    /**
     * disableHome is entry 0x0009; together with useLogo (0x0004), showHome (0x0005), homeAsUp
     * (0x0006), showTitle (0x0007) and showCustom (0x0008) it fills the run 0x0004 to 0x0009,
     * although these fields are declared far apart in this class.
     */
    public static final int disableHome = 0x7f070009;
    public static final int done_btn = 0x7f0700a5;
    public static final int dontask_btn = 0x7f0700ab;
    public static final int email_et = 0x7f070091;
    public static final int embed_photo = 0x7f07004a;
    public static final int empty_tv = 0x7f070036;
    public static final int ep_link = 0x7f0700a6;
    /**
     * episode_agree_btn and episode_agree_cb are 0x00c9 and 0x00ca, and the privacy_ trio follows
     * at 0x00cb (privacy_tv), 0x00cc (privacy_agree_btn) and 0x00cd (privacy_agree_cb), so each
     * button sits one entry below its check box.
     */
    public static final int episode_agree_btn = 0x7f0700c9;
    public static final int episode_agree_cb = 0x7f0700ca;
    public static final int error = 0x7f0700fd;
    public static final int error_retry_btn = 0x7f070027;
    public static final int et = 0x7f0700ce;
    /**
     * et_1, et_2 and et_3 are 0x003a, 0x003b and 0x003c, and reset_btn_1 to reset_btn_3 follow at
     * 0x003d to 0x003f; only these literals make each trio consecutive, nothing in the class keeps
     * them so.
     */
    public static final int et_1 = 0x7f07003a;
    public static final int et_2 = 0x7f07003b;
    public static final int et_3 = 0x7f07003c;
    public static final int et_email = 0x7f07008a;
    public static final int et_password = 0x7f07008b;
    public static final int eula_link = 0x7f0700c3;
    public static final int fb_link = 0x7f0700a7;
    public static final int feed_btns_container = 0x7f070049;
    public static final int feed_container = 0x7f070090;
    public static final int feed_link = 0x7f070048;
    public static final int feed_link_container = 0x7f070047;
    public static final int find_passwd_btn = 0x7f070092;
    public static final int frag_content = 0x7f070019;
    public static final int frag_error = 0x7f07001b;
    public static final int frag_loading = 0x7f07001a;
    public static final int friend_list = 0x7f070093;
    public static final int friends_tell_contact_btn = 0x7f070034;
    public static final int friends_tell_fb_btn = 0x7f070035;
    public static final int friends_tell_kakao_btn = 0x7f0700db;
    public static final int gallery_empty_add = 0x7f0700dc;
    public static final int gallery_left_touch = 0x7f070097;
    public static final int gridview = 0x7f070016;
    public static final int group_cover_container = 0x7f07010e;
    public static final int group_empty_pager = 0x7f0700dd;
    public static final int group_new_iv = 0x7f07010f;
    public static final int header_divider = 0x7f070108;
    public static final int header_tv = 0x7f0700f2;
    public static final int homeAsUp = 0x7f070006;
    public static final int image = 0x7f070074;
    public static final int input_diag_btn = 0x7f070089;
    public static final int input_diag_desc_tv = 0x7f070087;
    public static final int input_diag_et = 0x7f070088;
    public static final int invite_tv = 0x7f0700da;
    /**
     * iv (0x0058), iv1 (0x005a) and iv_1 (0x0056) are three distinct ids despite near-identical
     * names, so using one in place of another still compiles and only shows when the lookup
     * resolves to a different element or to none.
     */
    public static final int iv = 0x7f070058;
    public static final int iv1 = 0x7f07005a;
    public static final int iv_1 = 0x7f070056;
    public static final int iv_2 = 0x7f070057;
    public static final int kakao_link = 0x7f0700a9;
    public static final int kakao_link_container = 0x7f0700a8;
    public static final int later_btn = 0x7f0700ac;
    public static final int lib_btn = 0x7f0700e6;
    public static final int like_container = 0x7f070107;
    public static final int like_tv = 0x7f0700f7;
    /**
     * listMode (0x0002) and tabMode (0x0003) sit just after wrap_content (0x0000) and normal
     * (0x0001) at the very bottom of the entry range.
     */
    public static final int listMode = 0x7f070002;
    public static final int list_search_bar = 0x7f0700df;
    public static final int list_search_bar_et = 0x7f0700e0;
    public static final int listf_error = 0x7f070029;
    public static final int listf_list = 0x7f07002a;
    public static final int listf_loading = 0x7f070028;
    public static final int loading = 0x7f0700fc;
    public static final int loading_view = 0x7f07005c;
    public static final int loc_btn = 0x7f0700e7;
    public static final int loc_container = 0x7f070105;
    public static final int loc_info = 0x7f0700cf;
    public static final int loc_map_thumbnail = 0x7f070106;
    public static final int loc_tv = 0x7f0700e4;
    public static final int login_btn = 0x7f070083;
    public static final int login_forget_link = 0x7f0700af;
    public static final int map = 0x7f070045;
    public static final int member_count_iv = 0x7f070113;
    public static final int member_count_tv = 0x7f070112;
    public static final int member_list = 0x7f0700ad;
    /**
     * Every menu_ field is a constant expression, which lets it serve as a case label in a switch
     * on an item id; two such fields with equal values would make that switch fail to compile with
     * a duplicate label.
     */
    public static final int menu_about = 0x7f070145;
    public static final int menu_account_setting = 0x7f07013c;
    public static final int menu_add_friends = 0x7f07014e;
    public static final int menu_add_member = 0x7f07013a;
    public static final int menu_alarm = 0x7f07012b;
    public static final int menu_alarm_setting = 0x7f07013d;
    public static final int menu_block_list = 0x7f070142;
    public static final int menu_board = 0x7f070129;
    public static final int menu_cam = 0x7f070151;
    public static final int menu_change = 0x7f070150;
    public static final int menu_chat = 0x7f07012a;
    public static final int menu_chat_photo_cancel = 0x7f07011e;
    public static final int menu_chat_photo_ok = 0x7f07011f;
    public static final int menu_chat_photo_send_bard_no = 0x7f070122;
    public static final int menu_chat_photo_send_board = 0x7f070120;
    public static final int menu_chat_photo_send_board_ok = 0x7f070121;
    /**
     * Highest entry in the class: 0x0154, or 340, giving 2131165184 + 340 = 2131165524 as the
     * decimal id; with wrap_content at entry 0, the 341 fields here span entries 0 to 340.
     */
    public static final int menu_check = 0x7f070154;
    public static final int menu_create_group = 0x7f07014f;
    public static final int menu_crop_cancel = 0x7f070123;
    public static final int menu_crop_ok = 0x7f070124;
    public static final int menu_crop_set_profile_photo = 0x7f070125;
    public static final int menu_crop_set_profile_photo_off = 0x7f070127;
    public static final int menu_crop_set_profile_photo_on = 0x7f070126;
    public static final int menu_delete = 0x7f07014b;
    public static final int menu_episode_news = 0x7f070141;
    public static final int menu_feedback = 0x7f070143;
    public static final int menu_group_board_toggle_view = 0x7f070128;
    public static final int menu_group_host_more = 0x7f070132;
    public static final int menu_group_host_set = 0x7f070137;
    public static final int menu_group_invite_member = 0x7f070130;
    public static final int menu_group_invite_member_scheme = 0x7f07012c;
    public static final int menu_group_invitie_member_scheme_everyone = 0x7f07012e;
    public static final int menu_group_invitie_member_scheme_host_only = 0x7f07012d;
    public static final int menu_group_leave = 0x7f070139;
    public static final int menu_group_leave_host = 0x7f070138;
    public static final int menu_group_name_set = 0x7f070133;
    public static final int menu_group_photo_bg = 0x7f070136;
    public static final int menu_group_photo_cover = 0x7f070135;
    public static final int menu_group_shortcut = 0x7f070131;
    public static final int menu_group_show_member = 0x7f07012f;
    public static final int menu_group_show_member_host = 0x7f070134;
    /**
     * Most menu_ entries lie between 0x011e and 0x0154, but menu_search and menu_invite_friend sit
     * far lower, at 0x002b and 0x002c.
     */
    public static final int menu_invite_friend = 0x7f07002c;
    public static final int menu_lib = 0x7f070152;
    public static final int menu_like = 0x7f07014a;
    public static final int menu_logout = 0x7f070146;
    public static final int menu_make_notice = 0x7f07014d;
    public static final int menu_profile_setting = 0x7f07013b;
    public static final int menu_rate_this_app = 0x7f070144;
    public static final int menu_save_to_lib = 0x7f070149;
    public static final int menu_search = 0x7f07002b;
    public static final int menu_set_as_bg = 0x7f070148;
    public static final int menu_set_as_cover = 0x7f070147;
    public static final int menu_set_photo_to_profile = 0x7f070153;
    public static final int menu_share_fb = 0x7f07014c;
    public static final int menu_tell_your_friends_contact = 0x7f07013f;
    public static final int menu_tell_your_friends_fb = 0x7f07013e;
    public static final int menu_tell_your_friends_kakaotalk = 0x7f070140;
    public static final int move_to_curr_btn = 0x7f0700e2;
    public static final int name_et = 0x7f0700a2;
    public static final int name_tv = 0x7f070104;
    public static final int next_btn = 0x7f070044;
    /**
     * none, triangle and underline are the consecutive entries 0x0010, 0x0011 and 0x0012, directly
     * below pullDownFromTop at 0x0013.
     */
    public static final int none = 0x7f070010;
    public static final int normal = 0x7f070001;
    public static final int notice_btn = 0x7f0700e5;
    public static final int notice_mark = 0x7f070103;
    public static final int page_indicator = 0x7f070085;
    public static final int passwd_et = 0x7f0700ae;
    public static final int phone_num_et = 0x7f0700c5;
    public static final int phone_sms_reenter_tv = 0x7f0700c7;
    public static final int phone_verify_et = 0x7f0700c6;
    public static final int photo_btn = 0x7f07009f;
    public static final int photo_container = 0x7f0700d0;
    public static final int photo_item = 0x7f0700d1;
    public static final int photo_iv = 0x7f070046;
    public static final int popup_tv = 0x7f070053;
    public static final int privacy_agree_btn = 0x7f0700cc;
    public static final int privacy_agree_cb = 0x7f0700cd;
    public static final int privacy_tv = 0x7f0700cb;
    public static final int profile_gallery = 0x7f0700b7;
    public static final int profile_iv = 0x7f0700b1;
    public static final int profile_status = 0x7f0700b8;
    public static final int profile_touch_area = 0x7f0700b5;
    /**
     * pull_to_refresh_image (0x00eb), pull_to_refresh_sub_text (0x00ea) and pull_to_refresh_text
     * (0x00e9) run in descending order as declared, the reverse of their entry order.
     */
    public static final int pull_to_refresh_image = 0x7f0700eb;
    public static final int pull_to_refresh_sub_text = 0x7f0700ea;
    public static final int pull_to_refresh_text = 0x7f0700e9;
    public static final int pullDownFromTop = 0x7f070013;
    public static final int pullUpFromBottom = 0x7f070014;
    public static final int reset_btn = 0x7f070116;
    public static final int reset_btn_1 = 0x7f07003d;
    public static final int reset_btn_2 = 0x7f07003e;
    public static final int reset_btn_3 = 0x7f07003f;
    public static final int row_btn = 0x7f070025;
    public static final int row_btn_2 = 0x7f070117;
    public static final int row_btn_divider = 0x7f070118;
    /**
     * row_cb (0x001c), row_cb_1 (0x010b) and row_cb_2 (0x010d) show that a numeric suffix does not
     * put ids next to each other; row_cb_1 and row_cb_2 are even split by alarm_set_board at
     * 0x010c.
     */
    public static final int row_cb = 0x7f07001c;
    public static final int row_cb_1 = 0x7f07010b;
    public static final int row_cb_2 = 0x7f07010d;
    public static final int row_chat_iv = 0x7f07001e;
    public static final int row_chat_tv = 0x7f070021;
    public static final int row_comment_count = 0x7f0700d3;
    public static final int row_content_tv = 0x7f0700f4;
    public static final int row_date_tv = 0x7f070022;
    public static final int row_error_v = 0x7f0700fa;
    public static final int row_et = 0x7f070024;
    public static final int row_feed_count_container = 0x7f0700d2;
    public static final int row_iv = 0x7f07001d;
    public static final int row_iv_container = 0x7f07001f;
    public static final int row_iv_flag_new = 0x7f070109;
    public static final int row_like_count = 0x7f0700d4;
    public static final int row_loading_v = 0x7f0700f9;
    public static final int row_loc_text = 0x7f0700d5;
    public static final int row_map_child_iv = 0x7f0700d8;
    public static final int row_map_container = 0x7f0700d6;
    public static final int row_map_iv = 0x7f0700d7;
    public static final int row_name_tv = 0x7f0700f3;
    public static final int row_notice_container = 0x7f0700fb;
    public static final int row_notice_tv = 0x7f0700f5;
    public static final int row_photo_iv = 0x7f0700d9;
    public static final int row_sub_tv = 0x7f070023;
    public static final int row_tv = 0x7f070020;
    public static final int search_btn = 0x7f07004f;
    public static final int search_et = 0x7f07004e;
    public static final int search_venue_container = 0x7f07004d;
    public static final int send_btn = 0x7f07008f;
    public static final int service_tv = 0x7f0700c8;
    public static final int set_birthday_item = 0x7f0700bf;
    public static final int set_conn_fb_link = 0x7f07007d;
    public static final int set_email_link = 0x7f070077;
    public static final int set_location_set_link = 0x7f07007b;
    public static final int set_name_item = 0x7f0700bd;
    public static final int set_passwd_link = 0x7f070079;
    public static final int set_phone_num_link = 0x7f070075;
    public static final int set_profile_bg_item = 0x7f0700bb;
    public static final int set_profile_photo_item = 0x7f0700b9;
    public static final int setting_et = 0x7f0700c2;
    public static final int setting_tv = 0x7f0700c1;
    public static final int share_fb_btn = 0x7f0700e8;
    public static final int shout_btn = 0x7f0700a1;
    public static final int showCustom = 0x7f070008;
    public static final int showHome = 0x7f070005;
    public static final int showTitle = 0x7f070007;
    public static final int show_search_view_btn = 0x7f0700e3;
    public static final int signup_btn = 0x7f070082;
    public static final int tabMode = 0x7f070003;
    public static final int text_tv = 0x7f070102;
    public static final int toast_fb = 0x7f07004c;
    public static final int toast_noti = 0x7f07004b;
    public static final int transition_icon = 0x7f0700b6;
    public static final int triangle = 0x7f070011;
    /**
     * tutorial_tv1 to tutorial_tv4 are 0x0040 to 0x0043, the one group here whose suffix order,
     * declaration order and entry order all agree.
     */
    public static final int tutorial_tv1 = 0x7f070040;
    public static final int tutorial_tv2 = 0x7f070041;
    public static final int tutorial_tv3 = 0x7f070042;
    public static final int tutorial_tv4 = 0x7f070043;
    public static final int tv1 = 0x7f070059;
    public static final int underline = 0x7f070012;
    public static final int upload_profile_photo = 0x7f0700b4;
    public static final int useLogo = 0x7f070004;
    public static final int venue_name_tv = 0x7f070119;
    public static final int venue_result = 0x7f070050;
    public static final int venue_sub_tv = 0x7f07011a;
    public static final int view_btn = 0x7f070054;
    public static final int view_error = 0x7f07009c;
    public static final int view_main = 0x7f07009d;
    public static final int webview = 0x7f070017;
    public static final int welcome_btn = 0x7f0700de;
    public static final int welcome_iv = 0x7f07011d;
    public static final int welcome_tv = 0x7f07011b;
    public static final int welcome_tv_sub = 0x7f07011c;
    /**
     * Lowest entry in the class: 0x7f070000, which is 2131165184 in decimal; the top byte 0x7f
     * keeps this and every other id here positive as a Java int.
     */
    public static final int wrap_content = 0x7f070000;
    public static final int writer_tv = 0x7f070101;
    /**
     * Last field, entry 0x005b; wv and webview (0x0017) are separate ids, so each names its own
     * element.
     */
    public static final int wv = 0x7f07005b;
}
