/*
 * Declares a flat table of named int identifiers, one public static final field per entry, grouped
 * loosely by the meaning of each name rather than by value. Every field except loading gets a
 * hexadecimal literal on its own line, so those fields are compile-time constants that javac
 * copies into any class that reads them. loading is instead assigned once in the static
 * initializer at the bottom. Every value shown shares the upper sixteen bits 0x7f06 and differs
 * only in the low half, and declaration order says nothing about numeric order. The class has no
 * methods and no mutable state; callers only read the fields.
 */
package com.app.drawable;

/**
 * The class is final and declares only static fields, so adding an entry means adding a field, not
 * changing logic. Because the literal-initialized fields are constant variables, other classes
 * hold their own copies of the numbers from the time they were compiled. A changed value reaches
 * them only after they are recompiled too.
 */
public final class StringIds {

	/**
	 * The ten abs__ entries from here down take the consecutive low values 0x0002 to 0x000b in
	 * declaration order. Look-alike names are distinct ids: abs__share_action_provider_share_with
	 * is 0x7f060008 while abs__shareactionprovider_share_with is 0x7f06000a. Naming the wrong one
	 * silently selects the other entry, with no compile error.
	 */
	public static final int abs__action_bar_home_description = 0x7f060002;
	public static final int abs__action_bar_up_description = 0x7f060003;
	public static final int abs__action_menu_overflow_description = 0x7f060004;
	public static final int abs__action_mode_done = 0x7f060005;
	public static final int abs__activity_chooser_view_see_all = 0x7f060006;
	public static final int abs__activity_chooser_view_dialog_title_default = 0x7f060007;
	public static final int abs__share_action_provider_share_with = 0x7f060008;
	public static final int abs__activitychooserview_choose_application = 0x7f060009;
	public static final int abs__shareactionprovider_share_with = 0x7f06000a;
	public static final int abs__shareactionprovider_share_with_application = 0x7f06000b;
	/**
	 * app_name (0x0001) and hello (0x0000) are declared after the abs__ block, yet hold the values
	 * just below it. Field order never changes a value, so a new entry can go anywhere in the
	 * class. Java does not reject two fields with the same value, so distinct values are kept only
	 * by hand.
	 */
	public static final int app_name = 0x7f060001;
	public static final int hello = 0x7f060000;
	/**
	 * loading is a blank final with no initializer. Java therefore requires the static block at
	 * the end to assign it exactly once, and compilation fails if that assignment is removed or
	 * duplicated. Without an initializer it is not a constant variable, so it is read from this
	 * class at run time. It also cannot be a switch case label, and reading it triggers
	 * initialization of this class.
	 */
	public static final int loading;
	/**
	 * ga_api_key holds an int id, not key text. It sits at 0x001b, directly beside map_api_key at
	 * 0x001c, although the two declarations are far apart.
	 */
	public static final int ga_api_key = 0x7f06001b;
	/**
	 * hint_name, hint_email, hint_passwd and hint_phone_num run from 0x001d to 0x0020 in the same
	 * order as declared here. hint_password, declared further down, is a separate entry at
	 * 0x7f06005d and not another name for hint_passwd.
	 */
	public static final int hint_name = 0x7f06001d;
	public static final int hint_email = 0x7f06001e;
	public static final int hint_passwd = 0x7f06001f;
	public static final int hint_phone_num = 0x7f060020;
	/**
	 * title_confirm_leave_group (0x002b) and confirm_leave_group_last_person (0x002c) are declared
	 * apart but are adjacent in value. Between them and the hint run sit ids declared elsewhere,
	 * such as create_group at 0x0026 and label_group_name at 0x002a.
	 */
	public static final int title_confirm_leave_group = 0x7f06002b;
	public static final int diag_text_loading = 0x7f06002d;
	public static final int hint_group_name = 0x7f060027;
	public static final int photo_save_path = 0x7f06002f;
	/**
	 * photo_save_title is 0x0031, while photo_save_description, declared after it, is 0x0030.
	 * Numeric order here runs opposite to declaration order, so code must use the names rather
	 * than offsets from one another.
	 */
	public static final int photo_save_title = 0x7f060031;
	public static final int photo_save_description = 0x7f060030;
	public static final int member_select_selection_title = 0x7f060032;
	public static final int member_select_selection_title_fb = 0x7f060033;
	/**
	 * These seven toast ids are declared from 0x0047 downward. The exception is the last pair:
	 * toast_delete_profile_photo (0x0041) comes before toast_set_profile_photo (0x0042).
	 */
	public static final int toast_profile_update_success = 0x7f060047;
	public static final int toast_account_update_success = 0x7f060046;
	public static final int toast_update_profile_name_success = 0x7f060045;
	public static final int toast_update_profile_bg_success = 0x7f060044;
	public static final int toast_api_error = 0x7f060043;
	public static final int toast_delete_profile_photo = 0x7f060041;
	public static final int toast_set_profile_photo = 0x7f060042;
	public static final int toast_warn_fb_alreay_conn_to_other_account = 0x7f06011a;
	public static final int toast_fb_conn_failed = 0x7f06004e;
	public static final int alert_delete_acccount_fail_for_host = 0x7f060056;
	public static final int toast_delete_user_success = 0x7f06005b;
	/**
	 * The three conn_tutorial_title ids are consecutive, so each equals 0x7f0601b2 plus its
	 * suffix; for suffix 2 that gives 0x7f0601b4. The label_conn_tutorial entries further down
	 * follow different runs, so this arithmetic does not carry over to them.
	 */
	public static final int conn_tutorial_title_1 = 0x7f0601b3;
	public static final int conn_tutorial_title_2 = 0x7f0601b4;
	public static final int conn_tutorial_title_3 = 0x7f0601b5;
	/**
	 * footer_post, footer_photo and footer_checkin take 0x01af, 0x01b0 and 0x01b1.
	 * label_change_place follows them at 0x01b2.
	 */
	public static final int footer_post = 0x7f0601af;
	public static final int footer_photo = 0x7f0601b0;
	public static final int footer_checkin = 0x7f0601b1;
	/**
	 * These two title entries and btn_agree are consecutive at 0x01b9, 0x01ba and 0x01bb. They
	 * directly follow label_conn_tutorial_0 at 0x01b8.
	 */
	public static final int naver_agree_episode_title = 0x7f0601b9;
	public static final int naver_agree_privacy_title = 0x7f0601ba;
	public static final int btn_agree = 0x7f0601bb;
	/**
	 * btn_block (0x0058) and btn_unblock (0x0059) are adjacent, and btn_add_friend comes after
	 * them at 0x005a even though it is declared first. toast_unblock_success at 0x0057 and
	 * toast_delete_user_success at 0x005b bracket the three.
	 */
	public static final int btn_add_friend = 0x7f06005a;
	public static final int btn_block = 0x7f060058;
	public static final int btn_unblock = 0x7f060059;
	public static final int alert_feed_not_exist = 0x7f06011b;
	public static final int confirm_request_fb_conn = 0x7f0601a0;
	public static final int conn_fb_fail = 0x7f060034;
	public static final int hint_birth = 0x7f06005c;
	public static final int hint_password = 0x7f06005d;
	/**
	 * confirm_profile_photo_delete, confirm_diag_tile and confirm_unset_profile_photo take 0x0039
	 * to 0x003b. The photo entries menu_save_image, set_photo_to_profile and the three
	 * toast_save_photo_to_lib ids continue the run to 0x0040.
	 */
	public static final int confirm_profile_photo_delete = 0x7f060039;
	public static final int confirm_diag_tile = 0x7f06003a;
	public static final int confirm_leave_group_last_person = 0x7f06002c;
	public static final int default_content_i_am_here = 0x7f060028;
	public static final int confirm_unset_profile_photo = 0x7f06003b;
	public static final int create_group_default_name = 0x7f060029;
	public static final int create_group = 0x7f060026;
	/**
	 * The three tab ids follow declaration order at 0x0023, 0x0024 and 0x0025. create_group
	 * continues the run at 0x0026.
	 */
	public static final int tab_group = 0x7f060023;
	public static final int tab_me = 0x7f060024;
	public static final int tab_friends = 0x7f060025;
	public static final int menu_save_image = 0x7f06003c;
	public static final int confirm_photo_preset_set = 0x7f060076;
	public static final int confirm_account_delete = 0x7f060078;
	/**
	 * The declaration order here is pull, refreshing, release, but the values are pull 0x000d,
	 * release 0x000e and refreshing 0x000f. The from_bottom trio uses 0x0010, 0x0011 and 0x0012
	 * for pull, release and refreshing. So in both trios release is pull plus one and refreshing
	 * is pull plus two.
	 */
	public static final int pull_to_refresh_pull_label = 0x7f06000d;
	public static final int pull_to_refresh_refreshing_label = 0x7f06000f;
	public static final int pull_to_refresh_release_label = 0x7f06000e;
	public static final int pull_to_refresh_from_bottom_pull_label = 0x7f060010;
	public static final int pull_to_refresh_from_bottom_release_label = 0x7f060011;
	public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f060012;
	/**
	 * send_mail_chooser_title is 0x0014 and storage_root_dir, declared after it, is 0x0013.
	 */
	public static final int send_mail_chooser_title = 0x7f060014;
	public static final int storage_root_dir = 0x7f060013;
	public static final int toast_update_background_photo = 0x7f06004f;
	public static final int label_phone_input_guide = 0x7f0601ac;
	public static final int confirm_feed_edit_exit = 0x7f060079;
	public static final int map_api_key = 0x7f06001c;
	/**
	 * The off and on pairs are not ordered the same way. send_board_off (0x0016) is one below
	 * send_board_on (0x0017). In contrast, label_menu_crop_set_profile_photo_on (0x0019) and
	 * label_menu_group_set_alarm_on (0x00a9) each sit one below their off partner.
	 */
	public static final int send_board = 0x7f060015;
	public static final int send_board_off = 0x7f060016;
	public static final int send_board_on = 0x7f060017;
	public static final int set_photo_to_profile = 0x7f06003d;
	public static final int phone_num_verify_txt1 = 0x7f060021;
	public static final int phone_num_verify_txt2 = 0x7f060022;
	/**
	 * toast_phone_verification_resend, declared last of these four, has the lowest value, 0x0048.
	 * general_error, time_expire and request_code_fail follow at 0x0049 to 0x004b.
	 */
	public static final int toast_phone_verification_general_error = 0x7f060049;
	public static final int toast_phone_verification_time_expire = 0x7f06004a;
	public static final int toast_phone_verification_request_code_fail = 0x7f06004b;
	public static final int toast_phone_verification_resend = 0x7f060048;
	public static final int label_feed_birth = 0x7f0600ec;
	public static final int hint_feed_comment = 0x7f0600c8;
	public static final int label_group_create_group_name = 0x7f0600c6;
	public static final int label_group_create_cover_image = 0x7f0600c7;
	public static final int label_group_invite_btns = 0x7f060162;
	/**
	 * The run from 0x00be to 0x00ca mixes entries declared in several places. For example,
	 * label_btn_conn_fb (0x00c4) and label_btn_profile_comment (0x00c5) fill the values between
	 * label_btn_tell_to_friend_contact (0x00c3) and label_group_create_group_name (0x00c6).
	 */
	public static final int label_btn_chat_send = 0x7f0600be;
	public static final int label_btn_signup = 0x7f0600bf;
	public static final int label_btn_login = 0x7f0600c1;
	public static final int info_signup = 0x7f0600c0;
	public static final int label_btn_tell_to_friend_fb = 0x7f0600c2;
	public static final int label_btn_tell_to_friend_contact = 0x7f0600c3;
	public static final int lable_profile_status_now = 0x7f0600e0;

	public static final int hint_member_search = 0x7f0600ca;
	public static final int hint_venue_search = 0x7f0600c9;
	public static final int toast_warn_facebook_conn_fail = 0x7f0600e5;
	public static final int label_item_friend_header_update = 0x7f0600cc;
	public static final int label_item_friend_header_normal = 0x7f0600cd;
	public static final int label_item_alarm_setting_chat_preview = 0x7f0600cb;
	/**
	 * The popup entries come in blocks of four values ordered title, desc, label, hint. For name
	 * these are 0x00ce to 0x00d1, for email 0x00d2 to 0x00d5, and for passwd 0x00d6 to 0x00d9.
	 * title_popup_set_birth (0x00da) follows on its own. The title and label fields of each block
	 * are declared further down.
	 */
	public static final int desc_popup_set_name = 0x7f0600cf;
	public static final int hint_popup_set_name = 0x7f0600d1;
	public static final int desc_popup_set_email = 0x7f0600d3;
	public static final int hint_popup_set_email = 0x7f0600d5;
	public static final int desc_popup_set_passwd = 0x7f0600d7;
	public static final int hint_popup_set_passwd = 0x7f0600d9;
	public static final int title_popup_set_birth = 0x7f0600da;
	/**
	 * label_conn_tutorial_n is 0x7f0601a2 plus n for n from 1 to 4; for n = 3 that gives
	 * 0x7f0601a5. The _sub entries run 0x01a7 to 0x01ab for 0 to 4. label_conn_tutorial_0 breaks
	 * the first pattern at 0x01b8, so index arithmetic across the whole set gives wrong ids.
	 */
	public static final int label_conn_tutorial_1 = 0x7f0601a3;
	public static final int label_conn_tutorial_1_sub = 0x7f0601a8;
	public static final int label_conn_tutorial_2 = 0x7f0601a4;
	public static final int label_conn_tutorial_2_sub = 0x7f0601a9;
	public static final int label_conn_tutorial_3 = 0x7f0601a5;
	public static final int label_conn_tutorial_3_sub = 0x7f0601aa;
	public static final int label_conn_tutorial_4 = 0x7f0601a6;
	public static final int label_conn_tutorial_4_sub = 0x7f0601ab;
	public static final int label_change = 0x7f060179;
	public static final int info_today_status_hint = 0x7f06017a;
	public static final int info_tutorial_me = 0x7f060139;
	public static final int info_tutorial_friends = 0x7f06013a;

	/**
	 * The empty-list labels fill 0x012b to 0x0134 without a gap once label_group_board_empty
	 * (0x012b, declared last) is counted. Their declaration order differs from their numeric
	 * order. label_list_empty_general sits apart at 0x013f.
	 */
	public static final int label_error = 0x7f060112;
	public static final int toast_image_saved_to_libray = 0x7f060114;
	public static final int label_me_status_empty = 0x7f06012e;
	public static final int label_me_gallery_empty = 0x7f06012f;
	public static final int label_group_setting_add_friends_empty = 0x7f06012c;
	public static final int label_new_group_add_friends_empty = 0x7f06012d;
	public static final int label_friends_list_empty = 0x7f060130;
	public static final int label_friends_tYF_contacts_list_empty = 0x7f060132;
	public static final int label_friends_tYF_FB_list_empty = 0x7f060133;
	public static final int label_friends_YMK_list_empty = 0x7f060131;
	public static final int label_friends_block_list_empty = 0x7f060134;
	public static final int label_add_venue_text = 0x7f06013d;
	public static final int label_add_venue_text_sub = 0x7f06013e;
	public static final int label_list_empty_general = 0x7f06013f;
	public static final int label_group_board_empty = 0x7f06012b;

	public static final int label_btn_retry = 0x7f060113;
	public static final int toast_group_create_success = 0x7f06004d;
	/**
	 * The group menu labels from set_name through leave take 0x00ad to 0x00b1, and
	 * label_menu_group_member_add continues at 0x00b2. label_menu_group_member (0x00ab) and
	 * label_menu_group_create_shortcut (0x00ac), declared further down, sit just before them.
	 */
	public static final int label_menu_group_set_name = 0x7f0600ad;
	public static final int label_menu_group_set_image_cover = 0x7f0600ae;
	public static final int label_menu_group_set_image_bg = 0x7f0600af;
	public static final int label_menu_group_set_host = 0x7f0600b0;
	public static final int label_menu_group_leave = 0x7f0600b1;
	public static final int label_btn_done = 0x7f060178;
	public static final int taost_invite_friend_to_group_success = 0x7f0600dc;
	public static final int toast_photo_view_photo_not_found = 0x7f0600db;
	public static final int title_popup_set_name = 0x7f0600ce;
	public static final int label_btn_invite_friend_fb = 0x7f0600fe;
	public static final int label_btn_invite_friend_contact = 0x7f0600fd;
	public static final int toast_warn_leave_group_host = 0x7f060101;
	public static final int toast_warn_set_host_none = 0x7f060102;
	public static final int toast_phone_verify_num_sent = 0x7f0600fc;
	public static final int toast_group_host_change_success = 0x7f0600e2;
	public static final int toast_group_bg_change_success = 0x7f0600fa;
	public static final int toast_group_cover_change_success = 0x7f0600fb;
	public static final int warn_signup_name_empty = 0x7f0600f9;
	public static final int label_btn_reset_passwd_code = 0x7f060107;
	public static final int toast_forget_passwd_req_success = 0x7f060108;
	public static final int label_link_forget_password= 0x7f060106;
	public static final int toast_warn_group_not_auth = 0x7f060105;
	public static final int label_menu_checkout = 0x7f060104;
	public static final int label_menu_profile_status = 0x7f06009c;
	public static final int label_menu_profile_gallery = 0x7f06009b;
	public static final int label_menu_search = 0x7f06009d;
	public static final int label_group_name = 0x7f06002a;
	public static final int label_friends_fb = 0x7f060175;
	public static final int label_btn_profile_comment = 0x7f0600c5;
	public static final int label_menu_i_am_here = 0x7f060103;
	public static final int label_menu_group_member = 0x7f0600ab;
	public static final int label_menu_delete = 0x7f06006e;
	public static final int label_menu_tell_your_friends_fb = 0x7f060068;
	public static final int toast_toggle_like_failed = 0x7f06004c;
	public static final int label_menu_share_fb = 0x7f06006f;
	public static final int label_menu_group_member_add = 0x7f0600b2;
	public static final int label_menu_group_create_shortcut = 0x7f0600ac;
	public static final int toast_upload_profile_photo_but_not_set_to_profile = 0x7f06017b;
	public static final int title_menu_post = 0x7f060160;
	public static final int label_chat_notice_notice = 0x7f06011e;
	public static final int toast_warn_signup_email_occupied = 0x7f0600f5;
	public static final int toast_email_change_confirm = 0x7f0600e9;
	public static final int label_menu_invite_member_scheme = 0x7f06018c;
	public static final int label_menu_group_invitie_member_scheme_host_only = 0x7f06018e;
	public static final int label_menu_group_invitie_member_scheme_everyone = 0x7f06018d;
	public static final int toast_disconn_fb_success = 0x7f060193;
	public static final int label_menu_invite_member= 0x7f0600f6;
	public static final int toast_warn_not_match_email_pwd = 0x7f0600eb;
	public static final int toast_warn_invalid_email = 0x7f0600ea;
	public static final int label_menu_group_member_with_add_permission = 0x7f0601ae;
	public static final int title_input_comment = 0x7f060080;
	public static final int label_activity_profile_set = 0x7f06008a;

	/**
	 * Five like-count ids run from 0x0122 to 0x0126. The not_me pair, declared further down, is at
	 * 0x0122 and 0x0123, info_like_cnt_with_me_only is at 0x0124, and the with_me pair is at
	 * 0x0125 and 0x0126. In each pair, plural is singular plus one.
	 */
	public static final int info_like_cnt_with_me_singular = 0x7f060125;
	public static final int info_like_cnt_with_me_plural = 0x7f060126;
	public static final int label_tell_friends_bottom_label = 0x7f06015f;
	public static final int label_menu_rate_this_app = 0x7f06006a;
	public static final int label_episode_news_has_new = 0x7f0601b7;
	public static final int info_group_invite_fb_text = 0x7f06010f;
	public static final int label_activity_tell_your_friends = 0x7f060153;
	public static final int label_activity_map = 0x7f060154;
	public static final int info_group_member_inv_popup_desc = 0x7f06016c;
	public static final int label_btn_group_member_inv_dont = 0x7f060171;
	public static final int label_btn_group_member_inv_later = 0x7f060172;
	public static final int toast_warn_cur_location_not_found = 0x7f060128;
	public static final int info_create_group_default = 0x7f060127;
	public static final int info_like_cnt_with_me_only = 0x7f060124;
	public static final int menu_profile_birth_change = 0x7f060110;
	public static final int menu_profile_birth_delete = 0x7f060111;
	public static final int menu_search = 0x7f060071;
	public static final int info_kakao_tell_friends = 0x7f060163;
	public static final int toast_tell_your_friend_success = 0x7f06015b;
	public static final int toast_info_copyied_to_clipboard = 0x7f06015c;
	public static final int label_kakaolink_input_title = 0x7f06015e;
	public static final int info_group_member_inv_ep = 0x7f06016d;
	public static final int label_friends_episode = 0x7f060176;
	public static final int info_tutorial_iamhere = 0x7f06013c;
	public static final int info_tutorial_group_list_sub = 0x7f06016a;
	public static final int info_tutorial_group_list_title = 0x7f060169;
	public static final int info_tutorial_group_main_chat = 0x7f060165;
	public static final int info_tutorial_group_main_open_group_album = 0x7f060166;
	public static final int info_tutorial_group_main_notice = 0x7f060167;
	public static final int info_tutorial_group_main_checkin = 0x7f060168;
	public static final int info_tutorial_shareplace = 0x7f06013b;
	/**
	 * The eight alarm item ids run 0x0181 to 0x0188 in the order all, lock, friend, profile,
	 * group_none, group_all, group_chat, group_board. That order differs from the declaration
	 * order. The three label_ctx_alarm_group ids continue the run at 0x0189 to 0x018b.
	 */
	public static final int label_item_alarm_lock = 0x7f060182;
	public static final int label_item_alarm_all = 0x7f060181;
	public static final int label_item_alarm_profile = 0x7f060184;
	public static final int label_item_alarm_friend = 0x7f060183;
	public static final int label_item_alarm_group_none = 0x7f060185;
	public static final int label_item_alarm_group_all = 0x7f060186;
	public static final int label_item_alarm_group_chat = 0x7f060187;
	public static final int label_item_alarm_group_board = 0x7f060188;
	/**
	 * From label_activity_posthere (0x0082) to label_activity_photo_preview (0x0099), the
	 * label_activity ids fill every value with no gap. label_activity_profile_set (0x008a) and
	 * label_activity_group_change_host (0x008c) are declared elsewhere but fill their slots in
	 * that run.
	 */
	public static final int label_activity_account_set = 0x7f060089;
	public static final int label_activity_signup = 0x7f060085;
	public static final int label_activity_login = 0x7f060086;
	public static final int label_activity_ymk = 0x7f060084;
	public static final int label_activity_checkout = 0x7f060083;
	public static final int label_activity_posthere = 0x7f060082;
	public static final int label_activity_blocklist = 0x7f060087;
	public static final int label_activity_alert_set = 0x7f060088;
	public static final int label_activity_group_create = 0x7f06008b;
	public static final int label_activity_group_member_list = 0x7f06008e;
	public static final int label_activity_group_invite = 0x7f06008d;
	public static final int label_activity_group_change_name = 0x7f060150;
	public static final int label_activity_group_feed_create = 0x7f06008f;
	public static final int label_activity_group_feed_detail_map = 0x7f060090;
	public static final int label_activity_group_feed_detail_photo = 0x7f060091;
	public static final int label_activity_group_feed_likes = 0x7f060092;
	public static final int label_activity_profile_set_photo = 0x7f060093;
	public static final int label_activity_profile_set_bg = 0x7f060094;
	public static final int label_activity_set_phone = 0x7f060095;
	public static final int label_activity_profile_detail_photo = 0x7f060096;
	public static final int label_activity_photo_crop = 0x7f060097;
	public static final int label_activity_chat_photo_confirm = 0x7f060098;
	public static final int label_activity_photo_preview = 0x7f060099;
	public static final int label_activity_feed_photo_input = 0x7f0600b8;
	public static final int label_activity_disconn_fb = 0x7f060194;
	public static final int label_activity_group_change_host = 0x7f06008c;
	public static final int label_menu_group_host_more = 0x7f0600f7;
	/**
	 * The disconnect entries form one run: label_item_fb_disconn 0x018f, confirm_fb_disconn
	 * 0x0190, info_disconn_fb 0x0191, label_btn_disconn_fb 0x0192, toast_disconn_fb_success 0x0193
	 * and label_activity_disconn_fb 0x0194.
	 */
	public static final int info_disconn_fb = 0x7f060191;
	public static final int label_btn_conn_fb = 0x7f0600c4;
	public static final int label_btn_disconn_fb = 0x7f060192;
	public static final int label_menu_feedback = 0x7f06006c;
	/**
	 * warn_signup_name_length, warn_signup_passwd_length, warn_signup_phone_verif_length and
	 * warn_email_format_invalid take 0x007a to 0x007d. warn_signup_name_empty is a separate entry
	 * at 0x00f9.
	 */
	public static final int warn_signup_passwd_length = 0x7f06007b;
	public static final int warn_email_format_invalid = 0x7f06007d;
	public static final int label_activity_group_set_cover = 0x7f060151;
	public static final int info_feed_notice_title = 0x7f0600dd;
	public static final int confirm_fb_disconn = 0x7f060190;
	public static final int confirm_feed_delete = 0x7f0600f3;
	public static final int confirm_install_new_version = 0x7f0601ad;
	public static final int confirm_logout = 0x7f0600f8;
	public static final int confirm_photo_delete = 0x7f060109;
	public static final int confirm_profile_delete_status = 0x7f060077;
	public static final int confirm_request_fb_permission = 0x7f06019f;
	public static final int fb_app_request = 0x7f060135;
	public static final int format_feed_birth = 0x7f060129;
	public static final int hint_post_here_feed_link = 0x7f06002e;
	public static final int info_account_password_set_email_first = 0x7f0600f1;
	public static final int info_fb_conn_connected = 0x7f060117;
	public static final int info_fb_conn_not_connected = 0x7f060116;
	public static final int info_feed_notice_writer = 0x7f0600de;
	public static final int info_feedback_email_content = 0x7f060120;
	public static final int info_feedback_email_subject = 0x7f06011f;
	public static final int info_group_empty_title = 0x7f060140;
	/**
	 * The group invite entries run from info_group_member_inv_popup_title (0x016b) through
	 * info_group_member_inv_contact (0x0170). The two inv buttons follow at 0x0171 and 0x0172,
	 * then the label_friends entries from kakaotalk to episode at 0x0173 to 0x0176.
	 */
	public static final int info_group_member_inv_contact = 0x7f060170;
	public static final int info_group_member_inv_fb = 0x7f06016e;
	public static final int info_group_member_inv_kakao = 0x7f06016f;
	public static final int info_group_member_inv_popup_title = 0x7f06016b;
	public static final int info_header_group_alert = 0x7f060180;
	public static final int info_kakao_invite_friend_to_group = 0x7f060164;
	public static final int info_like_cnt_not_me_plural = 0x7f060123;
	public static final int info_like_cnt_not_me_singular = 0x7f060122;
	public static final int info_signup_eula_link = 0x7f060121;
	public static final int info_sms_group_invite = 0x7f0600ff;
	public static final int info_sms_tell_friends = 0x7f060100;
	public static final int label_account_setting_account = 0x7f060053;
	public static final int label_account_setting_email = 0x7f060051;
	public static final int label_account_setting_fb_conn = 0x7f060115;
	public static final int label_account_setting_location = 0x7f060196;
	public static final int label_account_setting_name = 0x7f060054;
	public static final int label_account_setting_password = 0x7f060052;
	public static final int label_account_setting_phone = 0x7f060050;
	public static final int label_activity_feed_detail = 0x7f06014f;
	public static final int label_activity_forget_password = 0x7f06017f;
	public static final int label_activity_group_invite_contact = 0x7f06014e;
	public static final int label_activity_group_invite_fb = 0x7f06014d;
	public static final int label_activity_group_set_bg = 0x7f060152;
	public static final int label_activity_tell_contact = 0x7f06014c;
	public static final int label_activity_tell_fb = 0x7f06014b;
	public static final int label_btn_add_place = 0x7f060136;
	public static final int label_btn_create_group_next = 0x7f06019e;
	public static final int label_btn_group_welcome_1 = 0x7f060145;
	public static final int label_btn_group_welcome_2 = 0x7f060146;
	public static final int label_btn_group_welcome_3 = 0x7f060147;
	public static final int label_btn_group_welcome_4 = 0x7f060148;
	public static final int label_btn_group_welcome_5 = 0x7f060149;
	public static final int label_btn_next = 0x7f060177;
	public static final int label_btn_push_popup_close = 0x7f060137;
	public static final int label_btn_push_popup_open = 0x7f060138;
	public static final int label_btn_welcome_group = 0x7f06019d;
	public static final int label_change_place = 0x7f0601b2;
	/**
	 * label_chat_notice_host and the board notices for post, photo, i_am_here and birthday take
	 * 0x010a to 0x010e. label_chat_notice_board_share_place is apart at 0x012a.
	 */
	public static final int label_chat_notice_board = 0x7f0600ef;
	public static final int label_chat_notice_board_birthday = 0x7f06010e;
	public static final int label_chat_notice_board_i_am_here = 0x7f06010d;
	public static final int label_chat_notice_board_photo = 0x7f06010c;
	public static final int label_chat_notice_board_post = 0x7f06010b;
	public static final int label_chat_notice_board_share_place = 0x7f06012a;
	public static final int label_chat_notice_host = 0x7f06010a;
	public static final int label_chat_notice_join = 0x7f0600ed;
	public static final int label_chat_notice_leave = 0x7f0600ee;
	public static final int label_conn_tutorial_0 = 0x7f0601b8;
	public static final int label_conn_tutorial_0_sub = 0x7f0601a7;
	public static final int label_ctx_alarm_group_all_night = 0x7f06018b;
	public static final int label_ctx_alarm_group_all_off = 0x7f06018a;
	public static final int label_ctx_alarm_group_all_on = 0x7f060189;
	public static final int label_ctx_cancel = 0x7f0600b9;
	public static final int label_ctx_feed_comment_delete = 0x7f0600bb;
	public static final int label_ctx_feed_comment_delete_title = 0x7f0600ba;
	public static final int label_ctx_friend_block = 0x7f0600bd;
	public static final int label_ctx_friend_goto_profile = 0x7f0600bc;
	public static final int label_episode_news = 0x7f0601b6;
	public static final int label_friends_contact = 0x7f060174;
	public static final int label_friends_kakaotalk = 0x7f060173;
	public static final int label_group_board_board = 0x7f060075;
	public static final int label_group_board_gallery = 0x7f060074;
	public static final int label_input_comment = 0x7f060081;
	public static final int label_item_fb_disconn = 0x7f06018f;
	public static final int label_menu_about = 0x7f06006d;
	public static final int label_menu_account_setting = 0x7f060065;
	public static final int label_menu_alarm_setting = 0x7f060066;
	public static final int label_menu_block_list = 0x7f06006b;
	public static final int label_menu_check = 0x7f06009f;
	public static final int label_menu_crop_set_profile_photo_off = 0x7f06001a;
	public static final int label_menu_crop_set_profile_photo_on = 0x7f060019;
	public static final int label_menu_feed_delete = 0x7f0600b5;
	public static final int label_menu_feed_notice_set = 0x7f0600b6;
	public static final int label_menu_feed_notice_unset = 0x7f0600b7;
	public static final int label_menu_friend_add = 0x7f06009e;
	public static final int label_menu_group_board = 0x7f0600a0;
	public static final int label_menu_group_chat = 0x7f0600a1;
	public static final int label_menu_group_create = 0x7f06009a;
	public static final int label_menu_group_set_alarm = 0x7f0600a8;
	public static final int label_menu_group_set_alarm_off = 0x7f0600aa;
	public static final int label_menu_group_set_alarm_on = 0x7f0600a9;
	public static final int label_menu_like = 0x7f0600a5;
	public static final int label_menu_logout = 0x7f060073;
	public static final int label_menu_make_notice = 0x7f060070;
	public static final int label_menu_more = 0x7f0600a7;
	/**
	 * The photo menu labels change, library, camera, delete and view take 0x005f to 0x0063, in the
	 * order declared here.
	 */
	public static final int label_menu_photo_camera = 0x7f060061;
	public static final int label_menu_photo_change = 0x7f06005f;
	public static final int label_menu_photo_delete = 0x7f060062;
	public static final int label_menu_photo_library = 0x7f060060;
	public static final int label_menu_photo_save = 0x7f0600a4;
	public static final int label_menu_photo_set_bg = 0x7f0600a3;
	public static final int label_menu_photo_set_cover = 0x7f0600a2;
	public static final int label_menu_photo_view = 0x7f060063;
	public static final int label_menu_profile_photo_cam = 0x7f0600b3;
	public static final int label_menu_profile_photo_lib = 0x7f0600b4;
	public static final int label_menu_profile_setting = 0x7f060064;
	public static final int label_menu_selection_invite = 0x7f0600e1;
	public static final int label_menu_selection_send = 0x7f0600a6;
	public static final int label_menu_set_profile_photo = 0x7f060018;
	public static final int label_menu_settings = 0x7f060072;
	public static final int label_menu_tell_your_friends = 0x7f060067;
	public static final int label_menu_tell_your_friends_contact = 0x7f060069;
	public static final int label_menu_tell_your_friends_kakaotalk = 0x7f06015d;
	public static final int label_popup_set_email = 0x7f0600d4;
	public static final int label_popup_set_name = 0x7f0600d0;
	public static final int label_popup_set_passwd = 0x7f0600d8;
	public static final int label_profile_setting_bg = 0x7f060036;
	public static final int label_profile_setting_birthday = 0x7f060038;
	public static final int label_profile_setting_name = 0x7f060037;
	public static final int label_profile_setting_photo = 0x7f060035;
	public static final int label_quit_member_name = 0x7f06014a;
	/**
	 * label_welcome_group_0 and label_welcome_group_1 take 0x0197 and 0x0198. The _sub entries for
	 * 1 to 4 take 0x0199 to 0x019c, so sub n is 0x7f060198 plus n. No label_welcome_group_2, 3 or
	 * 4 field exists.
	 */
	public static final int label_welcome_group_0 = 0x7f060197;
	public static final int label_welcome_group_1 = 0x7f060198;
	public static final int label_welcome_group_1_sub = 0x7f060199;
	public static final int label_welcome_group_2_sub = 0x7f06019a;
	public static final int label_welcome_group_3_sub = 0x7f06019b;
	public static final int label_welcome_group_4_sub = 0x7f06019c;
	public static final int title_menu_next = 0x7f060161;
	public static final int title_popup_set_email = 0x7f0600d2;
	public static final int title_popup_set_passwd = 0x7f0600d6;
	public static final int toast_account_change_passwd = 0x7f0601a2;
	public static final int toast_delete_post = 0x7f06011c;
	public static final int toast_error_group_invite_not_host = 0x7f060156;
	public static final int toast_error_phone_request_verify_try_in_one_minute = 0x7f060155;
	public static final int toast_error_wrong_fb_access_token = 0x7f060158;
	public static final int toast_error_wrong_phone_number = 0x7f060157;
	public static final int toast_friend_add_success = 0x7f0600f0;
	public static final int toast_friend_block_success = 0x7f0600e7;
	public static final int toast_get_photo_failed = 0x7f06017c;
	public static final int toast_group_name_change = 0x7f0600e4;
	public static final int toast_group_update_alert_success = 0x7f06011d;
	public static final int toast_info_bugsense_agree = 0x7f06017e;
	public static final int toast_info_feed_share_fb = 0x7f060159;
	public static final int toast_info_notice = 0x7f06015a;
	public static final int toast_member_profile_quit_member = 0x7f0600f2;
	public static final int toast_save_photo_to_lib_failed = 0x7f06003f;
	public static final int toast_save_photo_to_lib_failed_no_sd_card = 0x7f060040;
	public static final int toast_save_photo_to_lib_success = 0x7f06003e;
	public static final int toast_set_notice_success = 0x7f0600e3;
	public static final int toast_share_fb_success = 0x7f0600f4;
	public static final int toast_unblock_success = 0x7f060057;
	public static final int toast_unset_notice_success = 0x7f0600e6;
	public static final int toast_warn_camera_activity_not_found = 0x7f06017d;
	public static final int toast_warn_location_provide_not_found = 0x7f0600df;
	public static final int toast_warn_login_required = 0x7f060118;
	public static final int toast_warn_no_google_map = 0x7f060195;
	public static final int toast_warn_wrong_access = 0x7f060119;
	public static final int toast_ymk_add_friend_success = 0x7f0600e8;
	public static final int value_account_setting_delete_account = 0x7f060055;
	public static final int value_account_setting_password_default = 0x7f06005e;
	/**
	 * value_group_welcome_n is 0x7f060140 plus n for n from 1 to 4. label_btn_group_welcome_n is
	 * that value plus 4; for n = 2, 0x0142 + 4 = 0x0146. label_btn_group_welcome_5 (0x0149) has no
	 * value_ partner.
	 */
	public static final int value_group_welcome_1 = 0x7f060141;
	public static final int value_group_welcome_2 = 0x7f060142;
	public static final int value_group_welcome_3 = 0x7f060143;
	public static final int value_group_welcome_4 = 0x7f060144;
	/**
	 * value_post_here_default_i_am_here is 0x007e, and check_this_out, declared first, is 0x007f.
	 */
	public static final int value_post_here_default_check_this_out = 0x7f06007f;
	public static final int value_post_here_default_i_am_here = 0x7f06007e;
	/**
	 * warn_fb_app_req_exceed (0x01a1) sits between confirm_request_fb_conn (0x01a0) and
	 * toast_account_change_passwd (0x01a2). confirm_request_fb_permission takes 0x019f.
	 */
	public static final int warn_fb_app_req_exceed = 0x7f0601a1;
	public static final int warn_signup_name_length = 0x7f06007a;
	public static final int warn_signup_phone_verif_length = 0x7f06007c;

	static {
		// This block runs once, when the class is initialized, and is the only assignment of
		// loading. Its value 0x7f06000c fills the single slot between
		// abs__shareactionprovider_share_with_application (0x000b) and pull_to_refresh_pull_label
		// (0x000d).
		loading = 0x7f06000c;
	}
}
