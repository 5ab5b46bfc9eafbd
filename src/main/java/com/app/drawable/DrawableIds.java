package com.app.drawable;

/**
 * This class holds one int ID per drawable name. Each value follows the Android resource ID layout
 * 0xPPTTEEEE: a package byte (0x7f), a type byte (0x02), and an entry index in the low 16 bits.
 * Every entry shares the high half 0x7f02, so only the low half tells entries apart. Apart from
 * close, every field has a constant initializer. That makes each one a compile-time constant,
 * which the Java compiler copies into every class that reads it. Editing a number here changes
 * nothing for existing callers until they are recompiled as well, and a stale caller keeps passing
 * the old ID. The numbers only mean something as keys into the app's packaged resource table. An
 * ID that is not there makes Resources look-ups throw Resources.NotFoundException, and a wrong but
 * existing ID silently loads a different drawable.
 */
public final class DrawableIds {
	/**
	 * Entry indexes start at 0 here and rise by exactly one per name, with no gaps and no repeats.
	 * ab_action_mode_bg is 0x0000, ab_board is 0x0001, and so on up to 0x01de for the last name,
	 * which makes 479 entries. The names are in plain ASCII order, so each index equals the name's
	 * position in that sorted list. A new name added under the same scheme would take its sorted
	 * position and push every later value up by one.
	 */
	public static final int ab_action_mode_bg                                            = 0x7f020000;
	public static final int ab_board                                                     = 0x7f020001;
	public static final int ab_board_new                                                 = 0x7f020002;
	public static final int ab_board_new_off                                             = 0x7f020003;
	public static final int ab_board_new_on                                              = 0x7f020004;
	public static final int ab_board_off                                                 = 0x7f020005;
	public static final int ab_board_on                                                  = 0x7f020006;
	public static final int ab_bottom_solid_ep                                           = 0x7f020007;
	public static final int ab_bottom_solid_ep_sd                                        = 0x7f020008;
	public static final int ab_camera                                                    = 0x7f020009;
	public static final int ab_camera_off                                                = 0x7f02000a;
	public static final int ab_camera_on                                                 = 0x7f02000b;
	public static final int ab_chat                                                      = 0x7f02000c;
	public static final int ab_chat_new                                                  = 0x7f02000d;
	public static final int ab_chat_new_off                                              = 0x7f02000e;
	public static final int ab_chat_new_on                                               = 0x7f02000f;
	public static final int ab_chat_off                                                  = 0x7f020010;
	public static final int ab_chat_on                                                   = 0x7f020011;
	public static final int ab_friend_add                                                = 0x7f020012;
	public static final int ab_friend_add_off                                            = 0x7f020013;
	public static final int ab_friend_add_on                                             = 0x7f020014;
	public static final int ab_gallery                                                   = 0x7f020015;
	public static final int ab_gallery_off                                               = 0x7f020016;
	public static final int ab_gallery_on                                                = 0x7f020017;
	public static final int ab_group_add                                                 = 0x7f020018;
	public static final int ab_group_add_off                                             = 0x7f020019;
	public static final int ab_group_add_on                                              = 0x7f02001a;
	public static final int ab_like                                                      = 0x7f02001b;
	public static final int ab_like_off                                                  = 0x7f02001c;
	public static final int ab_like_on                                                   = 0x7f02001d;
	/**
	 * ab_liked sorts after ab_like_on because '_' (0x5F) is below 'd' (0x64). As a result ab_like,
	 * ab_like_off, ab_like_on and ab_liked take 0x001b to 0x001e in that order.
	 */
	public static final int ab_liked                                                     = 0x7f02001e;
	public static final int ab_liked_off                                                 = 0x7f02001f;
	public static final int ab_liked_on                                                  = 0x7f020020;
	public static final int ab_list                                                      = 0x7f020021;
	public static final int ab_list_off                                                  = 0x7f020022;
	public static final int ab_list_on                                                   = 0x7f020023;
	/**
	 * A plain name sorts ahead of its suffixed forms, which keeps the variants of one name
	 * adjacent: ab_ok is 0x0024, ab_ok_disabled 0x0025, ab_ok_off 0x0026 and ab_ok_on 0x0027.
	 */
	public static final int ab_ok                                                        = 0x7f020024;
	public static final int ab_ok_disabled                                               = 0x7f020025;
	public static final int ab_ok_off                                                    = 0x7f020026;
	public static final int ab_ok_on                                                     = 0x7f020027;
	public static final int ab_search                                                    = 0x7f020028;
	public static final int ab_search_off                                                = 0x7f020029;
	public static final int ab_search_on                                                 = 0x7f02002a;
	public static final int ab_solid_ep                                                  = 0x7f02002b;
	public static final int ab_solid_ep_bottom_trans                                     = 0x7f02002c;
	public static final int ab_solid_ep_trans                                            = 0x7f02002d;
	public static final int ab_stacked_solid_ep                                          = 0x7f02002e;
	public static final int ab_ymk                                                       = 0x7f02002f;
	public static final int ab_ymk_new                                                   = 0x7f020030;
	public static final int ab_ymk_new_off                                               = 0x7f020031;
	public static final int ab_ymk_new_on                                                = 0x7f020032;
	public static final int ab_ymk_off                                                   = 0x7f020033;
	public static final int ab_ymk_on                                                    = 0x7f020034;
	/**
	 * In ASCII, '_' (0x5F) sorts below 's' (0x73), so every ab_ name comes before the abs__ names.
	 * The first abs__ entry therefore takes index 0x0035 = 53, right after ab_ymk_on at 0x0034.
	 */
	public static final int abs__ab_bottom_solid_dark_holo                               = 0x7f020035;
	public static final int abs__ab_bottom_solid_inverse_holo                            = 0x7f020036;
	public static final int abs__ab_bottom_solid_light_holo                              = 0x7f020037;
	public static final int abs__ab_bottom_transparent_dark_holo                         = 0x7f020038;
	public static final int abs__ab_bottom_transparent_light_holo                        = 0x7f020039;
	public static final int abs__ab_share_pack_holo_dark                                 = 0x7f02003a;
	public static final int abs__ab_share_pack_holo_light                                = 0x7f02003b;
	public static final int abs__ab_solid_dark_holo                                      = 0x7f02003c;
	public static final int abs__ab_solid_light_holo                                     = 0x7f02003d;
	public static final int abs__ab_solid_shadow_holo                                    = 0x7f02003e;
	public static final int abs__ab_stacked_solid_dark_holo                              = 0x7f02003f;
	public static final int abs__ab_stacked_solid_light_holo                             = 0x7f020040;
	public static final int abs__ab_stacked_transparent_dark_holo                        = 0x7f020041;
	public static final int abs__ab_stacked_transparent_light_holo                       = 0x7f020042;
	public static final int abs__ab_transparent_dark_holo                                = 0x7f020043;
	public static final int abs__ab_transparent_light_holo                               = 0x7f020044;
	public static final int abs__activated_background_holo_dark                          = 0x7f020045;
	public static final int abs__activated_background_holo_light                         = 0x7f020046;
	public static final int abs__btn_cab_done_default_holo_dark                          = 0x7f020047;
	public static final int abs__btn_cab_done_default_holo_light                         = 0x7f020048;
	public static final int abs__btn_cab_done_focused_holo_dark                          = 0x7f020049;
	public static final int abs__btn_cab_done_focused_holo_light                         = 0x7f02004a;
	public static final int abs__btn_cab_done_holo_dark                                  = 0x7f02004b;
	public static final int abs__btn_cab_done_holo_light                                 = 0x7f02004c;
	public static final int abs__btn_cab_done_pressed_holo_dark                          = 0x7f02004d;
	public static final int abs__btn_cab_done_pressed_holo_light                         = 0x7f02004e;
	public static final int abs__cab_background_bottom_holo_dark                         = 0x7f02004f;
	public static final int abs__cab_background_bottom_holo_light                        = 0x7f020050;
	public static final int abs__cab_background_top_holo_dark                            = 0x7f020051;
	public static final int abs__cab_background_top_holo_light                           = 0x7f020052;
	public static final int abs__dialog_full_holo_dark                                   = 0x7f020053;
	public static final int abs__dialog_full_holo_light                                  = 0x7f020054;
	public static final int abs__ic_ab_back_holo_dark                                    = 0x7f020055;
	public static final int abs__ic_ab_back_holo_light                                   = 0x7f020056;
	public static final int abs__ic_cab_done_holo_dark                                   = 0x7f020057;
	public static final int abs__ic_cab_done_holo_light                                  = 0x7f020058;
	public static final int abs__ic_menu_moreoverflow_holo_dark                          = 0x7f020059;
	public static final int abs__ic_menu_moreoverflow_holo_light                         = 0x7f02005a;
	public static final int abs__ic_menu_moreoverflow_normal_holo_dark                   = 0x7f02005b;
	public static final int abs__ic_menu_moreoverflow_normal_holo_light                  = 0x7f02005c;
	public static final int abs__ic_menu_share_holo_dark                                 = 0x7f02005d;
	public static final int abs__ic_menu_share_holo_light                                = 0x7f02005e;
	public static final int abs__item_background_holo_dark                               = 0x7f02005f;
	public static final int abs__item_background_holo_light                              = 0x7f020060;
	public static final int abs__list_activated_holo                                     = 0x7f020061;
	public static final int abs__list_divider_holo_dark                                  = 0x7f020062;
	public static final int abs__list_divider_holo_light                                 = 0x7f020063;
	public static final int abs__list_focused_holo                                       = 0x7f020064;
	public static final int abs__list_longpressed_holo                                   = 0x7f020065;
	public static final int abs__list_pressed_holo_dark                                  = 0x7f020066;
	public static final int abs__list_pressed_holo_light                                 = 0x7f020067;
	public static final int abs__list_selector_background_transition_holo_dark           = 0x7f020068;
	public static final int abs__list_selector_background_transition_holo_light          = 0x7f020069;
	public static final int abs__list_selector_disabled_holo_dark                        = 0x7f02006a;
	public static final int abs__list_selector_disabled_holo_light                       = 0x7f02006b;
	public static final int abs__list_selector_holo_dark                                 = 0x7f02006c;
	public static final int abs__list_selector_holo_light                                = 0x7f02006d;
	public static final int abs__menu_dropdown_panel_holo_dark                           = 0x7f02006e;
	public static final int abs__menu_dropdown_panel_holo_light                          = 0x7f02006f;
	public static final int abs__progress_bg_holo_dark                                   = 0x7f020070;
	public static final int abs__progress_bg_holo_light                                  = 0x7f020071;
	public static final int abs__progress_horizontal_holo_dark                           = 0x7f020072;
	public static final int abs__progress_horizontal_holo_light                          = 0x7f020073;
	public static final int abs__progress_medium_holo                                    = 0x7f020074;
	public static final int abs__progress_primary_holo_dark                              = 0x7f020075;
	public static final int abs__progress_primary_holo_light                             = 0x7f020076;
	public static final int abs__progress_secondary_holo_dark                            = 0x7f020077;
	public static final int abs__progress_secondary_holo_light                           = 0x7f020078;
	public static final int abs__spinner_48_inner_holo                                   = 0x7f020079;
	public static final int abs__spinner_48_outer_holo                                   = 0x7f02007a;
	public static final int abs__spinner_ab_default_holo_dark                            = 0x7f02007b;
	public static final int abs__spinner_ab_default_holo_light                           = 0x7f02007c;
	public static final int abs__spinner_ab_disabled_holo_dark                           = 0x7f02007d;
	public static final int abs__spinner_ab_disabled_holo_light                          = 0x7f02007e;
	public static final int abs__spinner_ab_focused_holo_dark                            = 0x7f02007f;
	public static final int abs__spinner_ab_focused_holo_light                           = 0x7f020080;
	public static final int abs__spinner_ab_holo_dark                                    = 0x7f020081;
	public static final int abs__spinner_ab_holo_light                                   = 0x7f020082;
	public static final int abs__spinner_ab_pressed_holo_dark                            = 0x7f020083;
	public static final int abs__spinner_ab_pressed_holo_light                           = 0x7f020084;
	public static final int abs__tab_indicator_ab_holo                                   = 0x7f020085;
	public static final int abs__tab_selected_focused_holo                               = 0x7f020086;
	public static final int abs__tab_selected_holo                                       = 0x7f020087;
	public static final int abs__tab_selected_pressed_holo                               = 0x7f020088;
	public static final int abs__tab_unselected_pressed_holo                             = 0x7f020089;
	public static final int arr_down                                                     = 0x7f02008a;
	public static final int arr_down_off                                                 = 0x7f02008b;
	public static final int arr_down_on                                                  = 0x7f02008c;
	public static final int arr_next                                                     = 0x7f02008d;
	public static final int arr_next_off                                                 = 0x7f02008e;
	public static final int arr_next_on                                                  = 0x7f02008f;
	public static final int arr_tt_off                                                   = 0x7f020090;
	public static final int arr_tt_on                                                    = 0x7f020091;
	public static final int arr_tt_y_off                                                 = 0x7f020092;
	public static final int arr_tt_y_on                                                  = 0x7f020093;
	public static final int arr_up                                                       = 0x7f020094;
	public static final int arr_up_off                                                   = 0x7f020095;
	public static final int arr_up_on                                                    = 0x7f020096;
	/**
	 * arr_up_on (0x0096) comes before arrow_down (0x0097) because '_' sorts below 'o'. Names with
	 * a shared start are not kept together by word.
	 */
	public static final int arrow_down                                                   = 0x7f020097;
	public static final int arrow_up                                                     = 0x7f020098;
	public static final int balloon_1                                                    = 0x7f020099;
	public static final int balloon_2                                                    = 0x7f02009a;
	public static final int blank                                                        = 0x7f02009b;
	public static final int box_chat                                                     = 0x7f02009c;
	public static final int box_chat_1                                                   = 0x7f02009d;
	public static final int box_chat_2                                                   = 0x7f02009e;
	public static final int btn_addfriend                                                = 0x7f02009f;
	public static final int btn_addfriend_off                                            = 0x7f0200a0;
	public static final int btn_addfriend_on                                             = 0x7f0200a1;
	public static final int btn_beige                                                    = 0x7f0200a2;
	public static final int btn_beige_normal                                             = 0x7f0200a3;
	public static final int btn_beige_pressed                                            = 0x7f0200a4;
	public static final int btn_blue                                                     = 0x7f0200a5;
	public static final int btn_blue_off                                                 = 0x7f0200a6;
	public static final int btn_blue_on                                                  = 0x7f0200a7;
	public static final int btn_board                                                    = 0x7f0200a8;
	public static final int btn_board_off                                                = 0x7f0200a9;
	public static final int btn_board_on                                                 = 0x7f0200aa;
	public static final int btn_camera                                                   = 0x7f0200ab;
	public static final int btn_camera_off                                               = 0x7f0200ac;
	public static final int btn_camera_on                                                = 0x7f0200ad;
	public static final int btn_catalk                                                   = 0x7f0200ae;
	public static final int btn_catalk_off                                               = 0x7f0200af;
	public static final int btn_catalk_on                                                = 0x7f0200b0;
	public static final int btn_check_buttonless                                         = 0x7f0200b1;
	public static final int btn_check_buttonless_off                                     = 0x7f0200b2;
	public static final int btn_check_buttonless_on                                      = 0x7f0200b3;
	public static final int btn_contact                                                  = 0x7f0200b4;
	public static final int btn_contact_off                                              = 0x7f0200b5;
	public static final int btn_contact_on                                               = 0x7f0200b6;
	public static final int btn_ctalk                                                    = 0x7f0200b7;
	public static final int btn_delete                                                   = 0x7f0200b8;
	public static final int btn_delete_off                                               = 0x7f0200b9;
	public static final int btn_delete_on                                                = 0x7f0200ba;
	public static final int btn_episode                                                  = 0x7f0200bb;
	public static final int btn_episode_off                                              = 0x7f0200bc;
	public static final int btn_episode_on                                               = 0x7f0200bd;
	public static final int btn_fb                                                       = 0x7f0200be;
	public static final int btn_fb_off                                                   = 0x7f0200bf;
	public static final int btn_fb_on                                                    = 0x7f0200c0;
	public static final int btn_gallery                                                  = 0x7f0200c1;
	public static final int btn_gallery_off                                              = 0x7f0200c2;
	public static final int btn_gallery_on                                               = 0x7f0200c3;
	public static final int btn_grey                                                     = 0x7f0200c4;
	public static final int btn_grey_disabled                                            = 0x7f0200c5;
	public static final int btn_grey_off                                                 = 0x7f0200c6;
	public static final int btn_grey_on                                                  = 0x7f0200c7;
	public static final int btn_more_off                                                 = 0x7f0200c8;
	public static final int btn_page_off                                                 = 0x7f0200c9;
	public static final int btn_page_on                                                  = 0x7f0200ca;
	public static final int btn_phone                                                    = 0x7f0200cb;
	public static final int btn_phone_off                                                = 0x7f0200cc;
	public static final int btn_phone_on                                                 = 0x7f0200cd;
	public static final int btn_red                                                      = 0x7f0200ce;
	public static final int btn_red_off                                                  = 0x7f0200cf;
	public static final int btn_red_on                                                   = 0x7f0200d0;
	public static final int btn_send                                                     = 0x7f0200d1;
	public static final int btn_send_disabled                                            = 0x7f0200d2;
	public static final int btn_send_off                                                 = 0x7f0200d3;
	public static final int btn_send_on                                                  = 0x7f0200d4;
	public static final int btn_tt_blue                                                  = 0x7f0200d5;
	public static final int btn_tt_blue_off                                              = 0x7f0200d6;
	public static final int btn_tt_blue_on                                               = 0x7f0200d7;
	public static final int btn_tt_green                                                 = 0x7f0200d8;
	public static final int btn_tt_green_off                                             = 0x7f0200d9;
	public static final int btn_tt_green_on                                              = 0x7f0200da;
	public static final int btn_tt_yellow                                                = 0x7f0200db;
	public static final int btn_tt_yellow_off                                            = 0x7f0200dc;
	public static final int btn_tt_yellow_on                                             = 0x7f0200dd;
	public static final int button_selector                                              = 0x7f0200de;
	public static final int camera_crop_height                                           = 0x7f0200df;
	public static final int camera_crop_width                                            = 0x7f0200e0;
	public static final int chat_bg                                                      = 0x7f0200e1;
	public static final int chat_bg_tile                                                 = 0x7f0200e2;
	public static final int chat_bubble_b                                                = 0x7f0200e3;
	public static final int chat_bubble_w                                                = 0x7f0200e4;
	public static final int chat_nosend                                                  = 0x7f0200e5;
	/**
	 * close is a blank final. It is declared without a value and assigned exactly once in the
	 * static block at the end of the class. Java requires that single assignment, so deleting it
	 * or adding a second one stops compilation. Because its value is not a constant expression,
	 * close is not a compile-time constant. It is not copied into callers and is read from this
	 * class at run time. It also cannot be used as a case label in a switch or as an annotation
	 * element value, although every other field here can. In the sorted name list it sits at entry
	 * 0x00e6 = 230, between chat_nosend (0x00e5) and cover_box (0x00e7). The static block assigns
	 * exactly that number, so the sequence of indexes has no hole.
	 */
	public static final int close;
	/**
	 * The numbering resumes one past the value close receives in the static block. It only stays
	 * consecutive while that block keeps assigning 0x7f0200e6.
	 */
	public static final int cover_box                                                    = 0x7f0200e7;
	public static final int cover_box_1                                                  = 0x7f0200e8;
	public static final int cover_box_on                                                 = 0x7f0200e9;
	public static final int cover_box_selector                                           = 0x7f0200ea;
	public static final int cover_box_selector_inset                                     = 0x7f0200eb;
	public static final int cover_icon                                                   = 0x7f0200ec;
	public static final int default_ptr_drawable                                         = 0x7f0200ed;
	public static final int default_ptr_drawable_chat                                    = 0x7f0200ee;
	public static final int dialog_full_holo_light                                       = 0x7f0200ef;
	public static final int edit_text_ep                                                 = 0x7f0200f0;
	public static final int edit_text_ep_ab                                              = 0x7f0200f1;
	public static final int ep_back                                                      = 0x7f0200f2;
	public static final int ep_back_dark                                                 = 0x7f0200f3;
	public static final int ep_group_main_item_bar_bg                                    = 0x7f0200f4;
	public static final int facebook_icon                                                = 0x7f0200f5;
	public static final int feed_location_bg                                             = 0x7f0200f6;
	/**
	 * gate_0 to gate_4 are consecutive, 0x00f7 to 0x00fb, so gate_0 + n matches gate_n for n from
	 * 0 to 4. That holds only while no other name sorts between them.
	 */
	public static final int gate_0                                                       = 0x7f0200f7;
	public static final int gate_1                                                       = 0x7f0200f8;
	public static final int gate_2                                                       = 0x7f0200f9;
	public static final int gate_3                                                       = 0x7f0200fa;
	public static final int gate_4                                                       = 0x7f0200fb;
	public static final int group_board_bg                                               = 0x7f0200fc;
	public static final int group_board_bg_layer                                         = 0x7f0200fd;
	public static final int group_board_divider_layer                                    = 0x7f0200fe;
	public static final int ic_launcher                                                  = 0x7f0200ff;
	public static final int icon_beige                                                   = 0x7f020100;
	public static final int icon_beige_2                                                 = 0x7f020101;
	public static final int icon_birthday                                                = 0x7f020102;
	public static final int icon_birthday_2                                              = 0x7f020103;
	public static final int icon_board                                                   = 0x7f020104;
	public static final int icon_board_off                                               = 0x7f020105;
	public static final int icon_board_on                                                = 0x7f020106;
	public static final int icon_camera                                                  = 0x7f020107;
	public static final int icon_chat                                                    = 0x7f020108;
	public static final int icon_chat_off                                                = 0x7f020109;
	public static final int icon_chat_on                                                 = 0x7f02010a;
	public static final int icon_comment                                                 = 0x7f02010b;
	public static final int icon_comment_2                                               = 0x7f02010c;
	public static final int icon_comment_w                                               = 0x7f02010d;
	public static final int icon_fb                                                      = 0x7f02010e;
	public static final int icon_like                                                    = 0x7f02010f;
	public static final int icon_like_w                                                  = 0x7f020110;
	public static final int icon_location                                                = 0x7f020111;
	public static final int icon_member                                                  = 0x7f020112;
	public static final int icon_member_off                                              = 0x7f020113;
	public static final int icon_member_on                                               = 0x7f020114;
	public static final int icon_new_l                                                   = 0x7f020115;
	public static final int icon_new_s                                                   = 0x7f020116;
	public static final int icon_new_tb                                                  = 0x7f020117;
	public static final int icon_notice                                                  = 0x7f020118;
	public static final int icon_notice_detail_view                                      = 0x7f020119;
	public static final int icon_pencil                                                  = 0x7f02011a;
	public static final int icon_pin                                                     = 0x7f02011b;
	public static final int icon_status                                                  = 0x7f02011c;
	public static final int icon_yellow                                                  = 0x7f02011d;
	public static final int icon_yellow_2                                                = 0x7f02011e;
	public static final int image_default_back                                           = 0x7f02011f;
	public static final int img_photo_1                                                  = 0x7f020120;
	public static final int img_photo_2                                                  = 0x7f020121;
	public static final int img_photo_3                                                  = 0x7f020122;
	public static final int img_photo_4                                                  = 0x7f020123;
	public static final int img_tt_1                                                     = 0x7f020124;
	public static final int img_tt_2                                                     = 0x7f020125;
	public static final int indicator_autocrop                                           = 0x7f020126;
	public static final int indicator_bg_bottom                                          = 0x7f020127;
	public static final int indicator_bg_top                                             = 0x7f020128;
	/**
	 * These names sort as text, not as numbers: 114, 128, 135, 148, 212, 32, 512, 64, 72. So
	 * launcher_32 gets 0x012e and launcher_512 gets 0x012f, both after launcher_212 at 0x012d.
	 * Neither the order nor the IDs follow icon size.
	 */
	public static final int launcher_114                                                 = 0x7f020129;
	public static final int launcher_128                                                 = 0x7f02012a;
	public static final int launcher_135                                                 = 0x7f02012b;
	public static final int launcher_148                                                 = 0x7f02012c;
	public static final int launcher_212                                                 = 0x7f02012d;
	public static final int launcher_32                                                  = 0x7f02012e;
	public static final int launcher_512                                                 = 0x7f02012f;
	public static final int launcher_64                                                  = 0x7f020130;
	public static final int launcher_72                                                  = 0x7f020131;
	public static final int launcher_72_shadow                                           = 0x7f020132;
	public static final int launcher_group                                               = 0x7f020133;
	public static final int list_divider                                                 = 0x7f020134;
	public static final int list_divider_2                                               = 0x7f020135;
	public static final int list_focused_ep                                              = 0x7f020136;
	public static final int list_pressed_holo_light                                      = 0x7f020137;
	public static final int list_selector_ep                                             = 0x7f020138;
	public static final int list_selector_ep_empty                                       = 0x7f020139;
	public static final int list_selector_ep_feed_gallery                                = 0x7f02013a;
	public static final int list_selector_ep_feed_list                                   = 0x7f02013b;
	public static final int logo_1                                                       = 0x7f02013c;
	public static final int logo_2                                                       = 0x7f02013d;
	public static final int logo_3                                                       = 0x7f02013e;
	public static final int logo_4                                                       = 0x7f02013f;
	public static final int logo_5                                                       = 0x7f020140;
	public static final int logo_foursquare                                              = 0x7f020141;
	public static final int logo_tt                                                      = 0x7f020142;
	public static final int map_box                                                      = 0x7f020143;
	public static final int member_profile_bg_layer                                      = 0x7f020144;
	public static final int member_profile_divider                                       = 0x7f020145;
	public static final int menu_dropdown_panel_ep                                       = 0x7f020146;
	public static final int menu_dropdown_panel_ep_trans                                 = 0x7f020147;
	public static final int menu_hardkey_panel_ep                                        = 0x7f020148;
	public static final int menu_hardkey_panel_ep_trans                                  = 0x7f020149;
	public static final int noti_icon                                                    = 0x7f02014a;
	public static final int photo_1                                                      = 0x7f02014b;
	public static final int photo_2                                                      = 0x7f02014c;
	public static final int photo_3                                                      = 0x7f02014d;
	public static final int photo_icon_1                                                 = 0x7f02014e;
	public static final int photo_icon_2                                                 = 0x7f02014f;
	public static final int photo_icon_3                                                 = 0x7f020150;
	public static final int photo_icon_4                                                 = 0x7f020151;
	public static final int photo_icon_5                                                 = 0x7f020152;
	public static final int photo_icon_6                                                 = 0x7f020153;
	public static final int photo_preset_selected_bound                                  = 0x7f020154;
	public static final int photo_preset_selector                                        = 0x7f020155;
	public static final int preset_item_selected_border                                  = 0x7f020156;
	public static final int pressed_background_ep                                        = 0x7f020157;
	public static final int pressed_background_trans_ep                                  = 0x7f020158;
	public static final int prog_indeterminate                                           = 0x7f020159;
	public static final int progress_bg_ep                                               = 0x7f02015a;
	public static final int progress_horizontal_ep                                       = 0x7f02015b;
	public static final int progress_primary_ep                                          = 0x7f02015c;
	public static final int progress_secondary_ep                                        = 0x7f02015d;
	public static final int progress_small_holo                                          = 0x7f02015e;
	public static final int selectable_background_ep                                     = 0x7f02015f;
	public static final int selectable_background_ep_narrow                              = 0x7f020160;
	public static final int selectable_background_ep_trans                               = 0x7f020161;
	public static final int selectable_background_trans_ep                               = 0x7f020162;
	public static final int shadow_1                                                     = 0x7f020163;
	public static final int spinner_16_inner_holo                                        = 0x7f020164;
	public static final int spinner_16_outer_holo                                        = 0x7f020165;
	public static final int spinner_48_inner_holo                                        = 0x7f020166;
	/**
	 * A name that is a prefix of another sorts first. spinner_48_inner_holo is 0x0166 and
	 * spinner_48_inner_holo_ep is 0x0167, one above it.
	 */
	public static final int spinner_48_inner_holo_ep                                     = 0x7f020167;
	public static final int spinner_48_outer_holo                                        = 0x7f020168;
	public static final int spinner_48_outer_holo_ep                                     = 0x7f020169;
	public static final int spinner_76_inner_holo                                        = 0x7f02016a;
	public static final int spinner_76_outer_holo                                        = 0x7f02016b;
	public static final int spinner_ab_default_ep                                        = 0x7f02016c;
	public static final int spinner_ab_disabled_ep                                       = 0x7f02016d;
	public static final int spinner_ab_focused_ep                                        = 0x7f02016e;
	public static final int spinner_ab_pressed_ep                                        = 0x7f02016f;
	public static final int spinner_background_ab_ep                                     = 0x7f020170;
	public static final int spinner_background_ep                                        = 0x7f020171;
	public static final int spinner_disabled_ep                                          = 0x7f020172;
	public static final int spinner_disabledfocused_ep                                   = 0x7f020173;
	public static final int spinner_focused_ep                                           = 0x7f020174;
	public static final int spinner_normal_ep                                            = 0x7f020175;
	public static final int spinner_pressed_ep                                           = 0x7f020176;
	public static final int tab_indicator_ab_ep                                          = 0x7f020177;
	/**
	 * tab_selected_ep (0x0178) comes before tab_selected_focused_ep (0x0179) because 'e' sorts
	 * below 'f'. The order follows the characters, not any grouping by state or by the trailing
	 * suffix.
	 */
	public static final int tab_selected_ep                                              = 0x7f020178;
	public static final int tab_selected_focused_ep                                      = 0x7f020179;
	public static final int tab_selected_pressed_ep                                      = 0x7f02017a;
	public static final int tab_unselected_focused_ep                                    = 0x7f02017b;
	public static final int tab_unselected_pressed_ep                                    = 0x7f02017c;
	public static final int tb_add                                                       = 0x7f02017d;
	public static final int tb_add_off                                                   = 0x7f02017e;
	public static final int tb_add_on                                                    = 0x7f02017f;
	public static final int tb_board_off                                                 = 0x7f020180;
	public static final int tb_board_on                                                  = 0x7f020181;
	public static final int tb_btn_camera                                                = 0x7f020182;
	public static final int tb_btn_camera_off                                            = 0x7f020183;
	public static final int tb_btn_camera_on                                             = 0x7f020184;
	public static final int tb_btn_checkin                                               = 0x7f020185;
	public static final int tb_btn_checkin_off                                           = 0x7f020186;
	public static final int tb_btn_checkin_on                                            = 0x7f020187;
	public static final int tb_btn_grey                                                  = 0x7f020188;
	public static final int tb_btn_grey_off                                              = 0x7f020189;
	public static final int tb_btn_grey_on                                               = 0x7f02018a;
	public static final int tb_btn_post                                                  = 0x7f02018b;
	public static final int tb_btn_post_off                                              = 0x7f02018c;
	public static final int tb_btn_post_on                                               = 0x7f02018d;
	public static final int tb_camera                                                    = 0x7f02018e;
	public static final int tb_camera_br                                                 = 0x7f02018f;
	public static final int tb_camera_br_off                                             = 0x7f020190;
	public static final int tb_camera_br_on                                              = 0x7f020191;
	public static final int tb_camera_off                                                = 0x7f020192;
	public static final int tb_camera_on                                                 = 0x7f020193;
	public static final int tb_cancel                                                    = 0x7f020194;
	public static final int tb_cancel_off                                                = 0x7f020195;
	public static final int tb_cancel_on                                                 = 0x7f020196;
	public static final int tb_checkin                                                   = 0x7f020197;
	public static final int tb_checkin_activated                                         = 0x7f020198;
	public static final int tb_checkin_add                                               = 0x7f020199;
	public static final int tb_checkin_add_off                                           = 0x7f02019a;
	public static final int tb_checkin_add_on                                            = 0x7f02019b;
	public static final int tb_checkin_disabled                                          = 0x7f02019c;
	public static final int tb_checkin_off                                               = 0x7f02019d;
	public static final int tb_checkin_on                                                = 0x7f02019e;
	public static final int tb_delete                                                    = 0x7f02019f;
	public static final int tb_delete_off                                                = 0x7f0201a0;
	public static final int tb_delete_on                                                 = 0x7f0201a1;
	public static final int tb_fb                                                        = 0x7f0201a2;
	public static final int tb_fb_activated                                              = 0x7f0201a3;
	public static final int tb_fb_off                                                    = 0x7f0201a4;
	public static final int tb_fb_on                                                     = 0x7f0201a5;
	public static final int tb_large                                                     = 0x7f0201a6;
	public static final int tb_large_activated                                           = 0x7f0201a7;
	public static final int tb_large_off                                                 = 0x7f0201a8;
	public static final int tb_large_on                                                  = 0x7f0201a9;
	public static final int tb_library                                                   = 0x7f0201aa;
	public static final int tb_library_disable                                           = 0x7f0201ab;
	public static final int tb_library_off                                               = 0x7f0201ac;
	public static final int tb_library_on                                                = 0x7f0201ad;
	public static final int tb_library_w                                                 = 0x7f0201ae;
	public static final int tb_library_w_off                                             = 0x7f0201af;
	public static final int tb_library_w_on                                              = 0x7f0201b0;
	public static final int tb_notice                                                    = 0x7f0201b1;
	public static final int tb_notice_activated                                          = 0x7f0201b2;
	public static final int tb_notice_off                                                = 0x7f0201b3;
	public static final int tb_notice_on                                                 = 0x7f0201b4;
	public static final int tb_ok                                                        = 0x7f0201b5;
	public static final int tb_ok_off                                                    = 0x7f0201b6;
	public static final int tb_ok_on                                                     = 0x7f0201b7;
	public static final int tb_position                                                  = 0x7f0201b8;
	public static final int tb_position_off                                              = 0x7f0201b9;
	public static final int tb_position_on                                               = 0x7f0201ba;
	public static final int tb_profile_off                                               = 0x7f0201bb;
	public static final int tb_profile_on                                                = 0x7f0201bc;
	public static final int tb_search                                                    = 0x7f0201bd;
	public static final int tb_search_off                                                = 0x7f0201be;
	public static final int tb_search_on                                                 = 0x7f0201bf;
	public static final int tb_send                                                      = 0x7f0201c0;
	public static final int tb_send_off                                                  = 0x7f0201c1;
	public static final int tb_send_on                                                   = 0x7f0201c2;
	public static final int tb_write                                                     = 0x7f0201c3;
	public static final int tb_write_disabled                                            = 0x7f0201c4;
	public static final int tb_write_off                                                 = 0x7f0201c5;
	public static final int tb_write_on                                                  = 0x7f0201c6;
	public static final int term_agree_bg                                                = 0x7f0201c7;
	public static final int textfield_disabled_ep                                        = 0x7f0201c8;
	public static final int textfield_disabled_ep_ab                                     = 0x7f0201c9;
	public static final int textfield_focusin_ep                                         = 0x7f0201ca;
	public static final int textfield_focusin_ep_ab                                      = 0x7f0201cb;
	public static final int textfield_focusout_ep                                        = 0x7f0201cc;
	public static final int textfield_focusout_ep_ab                                     = 0x7f0201cd;
	public static final int tip                                                          = 0x7f0201ce;
	/**
	 * The eight tutorial images occupy the consecutive entries 0x01cf to 0x01d6. Any use of
	 * tutorial_img_1 plus an offset relies on that adjacency. A name such as tutorial_img_10 would
	 * sort between tutorial_img_1 and tutorial_img_2 and shift the rest.
	 */
	public static final int tutorial_img_1                                               = 0x7f0201cf;
	public static final int tutorial_img_2                                               = 0x7f0201d0;
	public static final int tutorial_img_3                                               = 0x7f0201d1;
	public static final int tutorial_img_4                                               = 0x7f0201d2;
	public static final int tutorial_img_5                                               = 0x7f0201d3;
	public static final int tutorial_img_6                                               = 0x7f0201d4;
	public static final int tutorial_img_7                                               = 0x7f0201d5;
	public static final int tutorial_img_8                                               = 0x7f0201d6;
	public static final int txt_color                                                    = 0x7f0201d7;
	public static final int vpi__tab_indicator                                           = 0x7f0201d8;
	public static final int vpi__tab_selected_focused_holo                               = 0x7f0201d9;
	public static final int vpi__tab_selected_holo                                       = 0x7f0201da;
	public static final int vpi__tab_selected_pressed_holo                               = 0x7f0201db;
	public static final int vpi__tab_unselected_focused_holo                             = 0x7f0201dc;
	public static final int vpi__tab_unselected_holo                                     = 0x7f0201dd;
	/**
	 * This is the last entry, index 0x01de = 478, so the table covers indexes 0 to 478 with close
	 * included. A name sorting after this one would take 0x7f0201df. Any name sorting earlier
	 * would move this entry upward along with everything after the insertion point.
	 */
	public static final int vpi__tab_unselected_pressed_holo                             = 0x7f0201de;

	static {
		// This is the only run-time assignment in the class, and it runs once, when DrawableIds is
		// first initialized. Reading any other field does not trigger that initialization, because
		// those constants are copied into the reading class. Reading close does trigger it. The
		// value set here must stay 0x7f0200e6 to keep close in its sorted slot between 0x7f0200e5
		// and 0x7f0200e7.
		close = 0x7f0200e6;
	}
}
