/*
 * Defines 323 named int identifiers as public static final fields, with no methods and no state
 * that changes at run time, so the class acts as a read-only lookup table of numbers. Each field
 * is a compile-time constant, so the Java compiler copies its value into every class that reads
 * it, and such reads do not even trigger loading or initialization of this class. The values are
 * distinct and strictly ascending in declaration order, from 0x7f080011 to 0x7f080283. Because
 * they are distinct, any two of them can serve as case labels in one switch statement.
 */
package app.resources;

/**
 * Declared final, so no subclass can declare a same-named field that hides one of these; callers
 * reach each value statically, as DrawableIds followed by the field name, and get a plain int with
 * no object behind it.
 */
public final class DrawableIds {
  /**
   * First value of an unbroken run in which each following field adds exactly 1, ending at
   * 0x7f080066. That makes 86 fields covering every value from 0x7f080011 upward: 0x66 minus 0x11
   * is 0x55, or 85, plus one for the start. In decimal this first value is 2131230720 plus 17, or
   * 2131230737, which is how it appears when printed as an int.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080011;

  public static final int abc_action_bar_item_background_material = 0x7f080012;

  public static final int abc_btn_borderless_material = 0x7f080013;

  public static final int abc_btn_check_material = 0x7f080014;

  public static final int abc_btn_check_material_anim = 0x7f080015;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080016;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080017;

  public static final int abc_btn_colored_material = 0x7f080018;

  public static final int abc_btn_default_mtrl_shape = 0x7f080019;

  public static final int abc_btn_radio_material = 0x7f08001a;

  public static final int abc_btn_radio_material_anim = 0x7f08001b;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08001c;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08001d;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08001e;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08001f;

  public static final int abc_cab_background_internal_bg = 0x7f080020;

  public static final int abc_cab_background_top_material = 0x7f080021;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080022;

  public static final int abc_control_background_material = 0x7f080023;

  public static final int abc_dialog_material_background = 0x7f080024;

  public static final int abc_edit_text_material = 0x7f080025;

  public static final int abc_ic_ab_back_material = 0x7f080026;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080027;

  public static final int abc_ic_clear_material = 0x7f080028;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080029;

  public static final int abc_ic_go_search_api_material = 0x7f08002a;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08002b;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08002c;

  public static final int abc_ic_menu_overflow_material = 0x7f08002d;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08002e;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08002f;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080030;

  public static final int abc_ic_search_api_material = 0x7f080031;

  public static final int abc_ic_star_black_16dp = 0x7f080032;

  public static final int abc_ic_star_black_36dp = 0x7f080033;

  public static final int abc_ic_star_black_48dp = 0x7f080034;

  public static final int abc_ic_star_half_black_16dp = 0x7f080035;

  public static final int abc_ic_star_half_black_36dp = 0x7f080036;

  public static final int abc_ic_star_half_black_48dp = 0x7f080037;

  public static final int abc_ic_voice_search_api_material = 0x7f080038;

  public static final int abc_item_background_holo_dark = 0x7f080039;

  public static final int abc_item_background_holo_light = 0x7f08003a;

  public static final int abc_list_divider_material = 0x7f08003b;

  public static final int abc_list_divider_mtrl_alpha = 0x7f08003c;

  public static final int abc_list_focused_holo = 0x7f08003d;

  public static final int abc_list_longpressed_holo = 0x7f08003e;

  public static final int abc_list_pressed_holo_dark = 0x7f08003f;

  public static final int abc_list_pressed_holo_light = 0x7f080040;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080041;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080042;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080043;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080044;

  public static final int abc_list_selector_holo_dark = 0x7f080045;

  public static final int abc_list_selector_holo_light = 0x7f080046;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080047;

  public static final int abc_popup_background_mtrl_mult = 0x7f080048;

  public static final int abc_ratingbar_indicator_material = 0x7f080049;

  public static final int abc_ratingbar_material = 0x7f08004a;

  public static final int abc_ratingbar_small_material = 0x7f08004b;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08004c;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08004d;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08004e;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08004f;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080050;

  public static final int abc_seekbar_thumb_material = 0x7f080051;

  public static final int abc_seekbar_tick_mark_material = 0x7f080052;

  public static final int abc_seekbar_track_material = 0x7f080053;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080054;

  public static final int abc_spinner_textfield_background_material = 0x7f080055;

  public static final int abc_switch_thumb_material = 0x7f080056;

  public static final int abc_switch_track_mtrl_alpha = 0x7f080057;

  public static final int abc_tab_indicator_material = 0x7f080058;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f080059;

  public static final int abc_text_cursor_material = 0x7f08005a;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08005b;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f08005c;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f08005d;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f08005e;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f08005f;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080060;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080061;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080062;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080063;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080064;

  public static final int abc_textfield_search_material = 0x7f080065;

  /**
   * Last field of the first unbroken run; the next field continues it with no step, since
   * 0x7f080066 plus 1 is 0x7f080067.
   */
  public static final int abc_vector_test = 0x7f080066;

  /**
   * Starts the second stretch of values that rise by exactly 1, running up to 0x7f0800b4. That
   * covers 78 fields, because 0xb4 minus 0x67 is 0x4d, or 77, plus one. Together with the run
   * above, the table has no break from 0x7f080011 through 0x7f0800b4.
   */
  public static final int about_arrow = 0x7f080067;

  public static final int about_us_bg = 0x7f080068;

  public static final int about_us_fb = 0x7f080069;

  public static final int about_us_insta = 0x7f08006a;

  public static final int about_us_logo = 0x7f08006b;

  public static final int about_us_twitter = 0x7f08006c;

  public static final int aboutus_otherapp = 0x7f08006d;

  public static final int aboutus_privacy = 0x7f08006e;

  public static final int aboutus_tnc = 0x7f08006f;

  public static final int aboutus_website = 0x7f080070;

  public static final int apnxt_adchoices = 0x7f080071;

  public static final int apnxt_ads_empty_star = 0x7f080072;

  public static final int apnxt_ads_full_star = 0x7f080073;

  public static final int apnxt_ads_i_icon = 0x7f080074;

  public static final int apnxt_ads_mute = 0x7f080075;

  public static final int apnxt_ads_rating_bar = 0x7f080076;

  public static final int apnxt_ads_unmute = 0x7f080077;

  public static final int apnxt_banner_empty_star = 0x7f080078;

  public static final int apnxt_banner_full_star = 0x7f080079;

  public static final int apnxt_banner_i_icon = 0x7f08007a;

  public static final int apnxt_banner_mute = 0x7f08007b;

  public static final int apnxt_banner_pause = 0x7f08007c;

  public static final int apnxt_banner_play = 0x7f08007d;

  public static final int apnxt_banner_rating_bar = 0x7f08007e;

  public static final int apnxt_banner_unmute = 0x7f08007f;

  public static final int apnxt_big_play_button = 0x7f080080;

  public static final int apnxt_green_round_rect = 0x7f080081;

  public static final int apnxt_green_round_rect_banner = 0x7f080082;

  public static final int apnxt_loader = 0x7f080083;

  public static final int apnxt_na_i_icon_dark = 0x7f080084;

  public static final int apnxt_na_i_icon_light = 0x7f080085;

  public static final int apnxt_na_mute = 0x7f080086;

  public static final int apnxt_na_pause = 0x7f080087;

  public static final int apnxt_na_play = 0x7f080088;

  public static final int apnxt_na_unmute = 0x7f080089;

  public static final int apnxt_play_button = 0x7f08008a;

  public static final int apnxt_progressbar = 0x7f08008b;

  public static final int apnxt_small_play_button = 0x7f08008c;

  public static final int apnxt_streaming_loader = 0x7f08008d;

  public static final int apnxt_v = 0x7f08008e;

  public static final int apnxt_white_rect = 0x7f08008f;

  public static final int apnxt_white_round_rect = 0x7f080090;

  public static final int apnxt_x_icon = 0x7f080091;

  public static final int app_icon = 0x7f080092;

  public static final int applovin_card_learn_more = 0x7f080093;

  public static final int applovin_card_muted = 0x7f080094;

  public static final int applovin_card_replay = 0x7f080095;

  public static final int applovin_card_unmuted = 0x7f080096;

  public static final int applovin_ic_check_mark = 0x7f080097;

  public static final int applovin_ic_disclosure_arrow = 0x7f080098;

  public static final int applovin_ic_mediation_adcolony_network = 0x7f080099;

  public static final int applovin_ic_mediation_admob_network = 0x7f08009a;

  public static final int applovin_ic_mediation_amazon_network = 0x7f08009b;

  public static final int applovin_ic_mediation_applovin_network = 0x7f08009c;

  public static final int applovin_ic_mediation_chartboost_network = 0x7f08009d;

  public static final int applovin_ic_mediation_facebook_mediate = 0x7f08009e;

  public static final int applovin_ic_mediation_fyber_network = 0x7f08009f;

  public static final int applovin_ic_mediation_google_ad_manager_network = 0x7f0800a0;

  public static final int applovin_ic_mediation_hyprmx_network = 0x7f0800a1;

  public static final int applovin_ic_mediation_inmobi_network = 0x7f0800a2;

  public static final int applovin_ic_mediation_ironsource_network = 0x7f0800a3;

  public static final int applovin_ic_mediation_maio_network = 0x7f0800a4;

  public static final int applovin_ic_mediation_mintegral_network = 0x7f0800a5;

  public static final int applovin_ic_mediation_mytarget_network = 0x7f0800a6;

  public static final int applovin_ic_mediation_nend_network = 0x7f0800a7;

  public static final int applovin_ic_mediation_ogury_presage_network = 0x7f0800a8;

  public static final int applovin_ic_mediation_pangle_network = 0x7f0800a9;

  public static final int applovin_ic_mediation_placeholder_network = 0x7f0800aa;

  public static final int applovin_ic_mediation_smaato_network = 0x7f0800ab;

  public static final int applovin_ic_mediation_snap_network = 0x7f0800ac;

  public static final int applovin_ic_mediation_tapjoy_network = 0x7f0800ad;

  public static final int applovin_ic_mediation_tiktok_network = 0x7f0800ae;

  public static final int applovin_ic_mediation_unity_network = 0x7f0800af;

  public static final int applovin_ic_mediation_verizon_network = 0x7f0800b0;

  public static final int applovin_ic_mediation_vungle_network = 0x7f0800b1;

  public static final int applovin_ic_mediation_yandex_network = 0x7f0800b2;

  public static final int applovin_ic_white_small = 0x7f0800b3;

  public static final int applovin_ic_x_mark = 0x7f0800b4;

  /**
   * The value steps by 7 here, from 0x7f0800b4 to 0x7f0800bb, so the dense sequence breaks. From
   * this point the steps between neighbours vary, so no value can be worked out from the one
   * before it; only distinctness and ascending order still hold.
   */
  public static final int avd_hide_password = 0x7f0800bb;

  public static final int avd_show_password = 0x7f0800bc;

  /**
   * Step of 3, from 0x7f0800bc to 0x7f0800bf, followed by a step of 6 to 0x7f0800c5 on the next
   * field.
   */
  public static final int banner_border = 0x7f0800bf;

  public static final int bg_purchage_ok = 0x7f0800c5;

  public static final int bg_rate_us_v2 = 0x7f0800c6;

  /**
   * Step of 2, from 0x7f0800c6 to 0x7f0800c8; the two fields after this one follow it by 1 each.
   */
  public static final int bg_remove_ads_v2 = 0x7f0800c8;

  public static final int bg_restart_later = 0x7f0800c9;

  public static final int bg_restart_now = 0x7f0800ca;

  /**
   * Step of 2, from 0x7f0800ca to 0x7f0800cc, then four values in a row up to 0x7f0800cf.
   */
  public static final int billing_check = 0x7f0800cc;

  public static final int billing_close = 0x7f0800cd;

  public static final int billing_detail_bg = 0x7f0800ce;

  public static final int blank = 0x7f0800cf;

  /**
   * Step of 0x24, or 36, from 0x7f0800cf to 0x7f0800f3. The eight fields from here onward rise by
   * 1 each, reaching 0x7f0800fa, and the field after them takes 0x7f0800fb.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0800f3;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800f4;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800f5;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800f6;

  public static final int btn_radio_off_mtrl = 0x7f0800f7;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800f8;

  public static final int btn_radio_on_mtrl = 0x7f0800f9;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800fa;

  public static final int button_background = 0x7f0800fb;

  public static final int button_v2_password = 0x7f0800fc;

  /**
   * Step of 0x3d, or 61, from 0x7f0800fc to 0x7f080139. This is the largest jump between
   * neighbouring fields anywhere in the table.
   */
  public static final int chekit = 0x7f080139;

  /**
   * Step of 2, from 0x7f080139 to 0x7f08013b. From here on the values run without a gap to
   * 0x7f080169: 0x169 minus 0x13c is 0x2d, or 45, plus one gives 46 fields from the next one
   * onward.
   */
  public static final int circular_drawable = 0x7f08013b;

  public static final int circuler_bottom_bg = 0x7f08013c;

  public static final int com_facebook_auth_dialog_background = 0x7f08013d;

  public static final int com_facebook_auth_dialog_cancel_background = 0x7f08013e;

  public static final int com_facebook_auth_dialog_header_background = 0x7f08013f;

  public static final int com_facebook_button_background = 0x7f080140;

  public static final int com_facebook_button_icon = 0x7f080141;

  public static final int com_facebook_button_like_background = 0x7f080142;

  public static final int com_facebook_button_like_icon_selected = 0x7f080143;

  public static final int com_facebook_button_send_background = 0x7f080144;

  public static final int com_facebook_button_send_icon_blue = 0x7f080145;

  public static final int com_facebook_button_send_icon_white = 0x7f080146;

  public static final int com_facebook_close = 0x7f080147;

  public static final int com_facebook_favicon_blue = 0x7f080148;

  public static final int com_facebook_profile_picture_blank_portrait = 0x7f080149;

  public static final int com_facebook_profile_picture_blank_square = 0x7f08014a;

  public static final int com_facebook_send_button_icon = 0x7f08014b;

  public static final int com_facebook_tooltip_black_background = 0x7f08014c;

  public static final int com_facebook_tooltip_black_bottomnub = 0x7f08014d;

  public static final int com_facebook_tooltip_black_topnub = 0x7f08014e;

  public static final int com_facebook_tooltip_black_xout = 0x7f08014f;

  public static final int com_facebook_tooltip_blue_background = 0x7f080150;

  public static final int com_facebook_tooltip_blue_bottomnub = 0x7f080151;

  public static final int com_facebook_tooltip_blue_topnub = 0x7f080152;

  public static final int com_facebook_tooltip_blue_xout = 0x7f080153;

  public static final int common_full_open_on_phone = 0x7f080154;

  public static final int common_google_signin_btn_icon_dark = 0x7f080155;

  public static final int common_google_signin_btn_icon_dark_focused = 0x7f080156;

  public static final int common_google_signin_btn_icon_dark_normal = 0x7f080157;

  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f080158;

  public static final int common_google_signin_btn_icon_disabled = 0x7f080159;

  public static final int common_google_signin_btn_icon_light = 0x7f08015a;

  public static final int common_google_signin_btn_icon_light_focused = 0x7f08015b;

  public static final int common_google_signin_btn_icon_light_normal = 0x7f08015c;

  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f08015d;

  public static final int common_google_signin_btn_text_dark = 0x7f08015e;

  public static final int common_google_signin_btn_text_dark_focused = 0x7f08015f;

  public static final int common_google_signin_btn_text_dark_normal = 0x7f080160;

  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080161;

  public static final int common_google_signin_btn_text_disabled = 0x7f080162;

  public static final int common_google_signin_btn_text_light = 0x7f080163;

  public static final int common_google_signin_btn_text_light_focused = 0x7f080164;

  public static final int common_google_signin_btn_text_light_normal = 0x7f080165;

  public static final int common_google_signin_btn_text_light_normal_background = 0x7f080166;

  public static final int corner_color = 0x7f080167;

  public static final int counter_bg = 0x7f080168;

  /**
   * End of that 46-field run at 0x7f080169. The next field steps by 4, to 0x7f08016d.
   */
  public static final int cross = 0x7f080169;

  public static final int dash_line = 0x7f08016d;

  /**
   * Another step of 4, from 0x7f08016d to 0x7f080171, followed by six values in a row through
   * 0x7f080176.
   */
  public static final int design_bottom_navigation_item_background = 0x7f080171;

  public static final int design_fab_background = 0x7f080172;

  public static final int design_ic_visibility = 0x7f080173;

  public static final int design_ic_visibility_off = 0x7f080174;

  public static final int design_password_eye = 0x7f080175;

  public static final int design_snackbar_background = 0x7f080176;

  /**
   * Step of 0xc, or 12, from 0x7f080176 to 0x7f080182. The next field takes 0x7f080183.
   */
  public static final int googleg_disabled_color_18 = 0x7f080182;

  public static final int googleg_standard_color_18 = 0x7f080183;

  /**
   * Step of 0x1d, or 29, from 0x7f080183 to 0x7f0801a0. The fields after it jump by 18, 8 and 7 in
   * turn.
   */
  public static final int ic_clock_black_24dp = 0x7f0801a0;

  public static final int ic_ellipse_1 = 0x7f0801b2;

  public static final int ic_gift = 0x7f0801ba;

  public static final int ic_keyboard_black_24dp = 0x7f0801c1;

  /**
   * Step of 0xb, or 11, from 0x7f0801c1 to 0x7f0801cc, then four values in a row through
   * 0x7f0801cf.
   */
  public static final int ic_mtrl_checked_circle = 0x7f0801cc;

  public static final int ic_mtrl_chip_checked_black = 0x7f0801cd;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0801ce;

  public static final int ic_mtrl_chip_close_circle = 0x7f0801cf;

  /**
   * Step of 3 to 0x7f0801d2, then a step of 2 to 0x7f0801d4 on the next field, after which four
   * values run in a row through 0x7f0801d7.
   */
  public static final int ic_per_acces_icon = 0x7f0801d2;

  public static final int ic_per_contact_icon = 0x7f0801d4;

  public static final int ic_per_overlay_icon = 0x7f0801d5;

  public static final int ic_per_phone_icon = 0x7f0801d6;

  public static final int ic_per_storage_icon = 0x7f0801d7;

  public static final int ic_powered_by = 0x7f0801da;

  /**
   * Step of 0x17, or 23, from 0x7f0801da to 0x7f0801f1. The next field steps by 0x10, or 16, to
   * 0x7f080201.
   */
  public static final int ic_star = 0x7f0801f1;

  public static final int line = 0x7f080201;

  public static final int list_item_bg_normal = 0x7f080203;

  public static final int list_item_bg_pressed = 0x7f080204;

  public static final int list_selector = 0x7f080205;

  /**
   * Step of 0xb, or 11, from 0x7f080205 to 0x7f080210. This starts the longest unbroken run after
   * the first two, ending at 0x7f080231. That is 34 fields, because 0x231 minus 0x210 is 0x21, or
   * 33, plus one.
   */
  public static final int material_cursor_drawable = 0x7f080210;

  public static final int material_ic_calendar_black_24dp = 0x7f080211;

  public static final int material_ic_clear_black_24dp = 0x7f080212;

  public static final int material_ic_edit_black_24dp = 0x7f080213;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080214;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080215;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080216;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f080217;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f080218;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080219;

  public static final int messenger_bubble_large_blue = 0x7f08021a;

  public static final int messenger_bubble_large_white = 0x7f08021b;

  public static final int messenger_bubble_small_blue = 0x7f08021c;

  public static final int messenger_bubble_small_white = 0x7f08021d;

  public static final int messenger_button_blue_bg_round = 0x7f08021e;

  public static final int messenger_button_blue_bg_selector = 0x7f08021f;

  public static final int messenger_button_send_round_shadow = 0x7f080220;

  public static final int messenger_button_white_bg_round = 0x7f080221;

  public static final int messenger_button_white_bg_selector = 0x7f080222;

  public static final int mtrl_dialog_background = 0x7f080223;

  public static final int mtrl_dropdown_arrow = 0x7f080224;

  public static final int mtrl_ic_arrow_drop_down = 0x7f080225;

  public static final int mtrl_ic_arrow_drop_up = 0x7f080226;

  public static final int mtrl_ic_cancel = 0x7f080227;

  public static final int mtrl_ic_error = 0x7f080228;

  public static final int mtrl_popupmenu_background = 0x7f080229;

  public static final int mtrl_popupmenu_background_dark = 0x7f08022a;

  public static final int mtrl_tabs_default_indicator = 0x7f08022b;

  public static final int mute_to_unmute = 0x7f08022c;

  public static final int native_large_button_color = 0x7f08022d;

  public static final int native_med_button_color = 0x7f08022e;

  public static final int native_med_button_color_grid = 0x7f08022f;

  public static final int native_rect_button_color = 0x7f080230;

  /**
   * Last field of that 34-field run. The next field steps by 2, to 0x7f080233.
   */
  public static final int navigation_empty_icon = 0x7f080231;

  /**
   * Starts eight values in a row, from 0x7f080233 through 0x7f08023a.
   */
  public static final int notification_action_background = 0x7f080233;

  public static final int notification_bg = 0x7f080234;

  public static final int notification_bg_low = 0x7f080235;

  public static final int notification_bg_low_normal = 0x7f080236;

  public static final int notification_bg_low_pressed = 0x7f080237;

  public static final int notification_bg_normal = 0x7f080238;

  public static final int notification_bg_normal_pressed = 0x7f080239;

  public static final int notification_icon_background = 0x7f08023a;

  /**
   * Step of 3, from 0x7f08023a to 0x7f08023d. From here the values rise by 1 through 0x7f080241.
   */
  public static final int notification_template_icon_bg = 0x7f08023d;

  public static final int notification_template_icon_low_bg = 0x7f08023e;

  public static final int notification_tile_bg = 0x7f08023f;

  public static final int notification_type1_btn = 0x7f080240;

  public static final int notify_panel_notification_icon_bg = 0x7f080241;

  /**
   * Step of 0x15, or 21, from 0x7f080241 to 0x7f080256. Five values follow in a row through
   * 0x7f08025a.
   */
  public static final int primimum_bg_color = 0x7f080256;

  public static final int pro_header = 0x7f080257;

  public static final int pro_icon = 0x7f080258;

  public static final int prompt_bg = 0x7f080259;

  public static final int rate_like = 0x7f08025a;

  /**
   * Step of 9, from 0x7f08025a to 0x7f080263. The next two fields step by 5 and then by 0xa, or
   * 10.
   */
  public static final int rounded_button = 0x7f080263;

  public static final int rounded_text_view_border = 0x7f080268;

  public static final int splash_btn = 0x7f080272;

  public static final int status_app_icon = 0x7f080273;

  /**
   * Step of 6, from 0x7f080273 to 0x7f080279. The next field steps by 7, to 0x7f080280.
   */
  public static final int test_custom_background = 0x7f080279;

  /**
   * Starts the last run of four values in a row, 0x7f080280 through 0x7f080283.
   */
  public static final int tooltip_frame_dark = 0x7f080280;

  public static final int tooltip_frame_light = 0x7f080281;

  public static final int transparent = 0x7f080282;

  /**
   * Largest value in the table, 0x7f080283, which is 2131230720 plus 643, or 2131231363, in
   * decimal. Every value is below 0x80000000, so each int is positive, and a signed numeric sort
   * of these values gives back the declaration order. The span from the first value to this one is
   * 0x272, or 626, yet only 323 values in it are taken. A field placed anywhere keeps the distinct
   * and ascending pattern only if its value is unused and lies between those of its neighbours.
   */
  public static final int unmute_to_mute = 0x7f080283;
}
