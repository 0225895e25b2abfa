/*
 * Maps drawable resource names to the integer IDs that Android's resource system uses to find each
 * drawable at run time. Each value follows the platform's packed ID layout: the top byte is the
 * package (0x7f), the next byte is the resource type (0x08 for every field here), and the low 16
 * bits are the entry index within that type. The class has no methods, and its only state is these
 * constants. Most of them are compile-time constants, but debug_ic_notification is assigned in the
 * static initializer, which runs once when the class is initialized.
 */
package io.belvinor.android.sdk.watcher.core;

/**
 * Every field holds a fixed ID, so nothing here is meant to be changed by hand to rename or
 * recolour a drawable. A constant initialised with a literal is inlined by javac into every class
 * that reads it. If a value here changes and those classes are not recompiled, they keep the old
 * number.
 */
public final class R$drawable {
  /**
   * Worked decode: 0x7f08000d splits into package 0x7f, type 0x08 and entry 0x000d, which is 13.
   * The fields are in name order, and their values rise in the same order, so the first name has
   * the lowest entry.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f08000d;
  public static final int abc_action_bar_item_background_material=0x7f08000e;
  public static final int abc_btn_borderless_material=0x7f08000f;
  public static final int abc_btn_check_material=0x7f080010;
  public static final int abc_btn_check_material_anim=0x7f080011;
  /**
   * The _000 and _015 suffixed pairs, like the _00001/_00012 and _000/_005 pairs further down, are
   * separate entries with consecutive IDs (0x12 and 0x13 here). Their IDs are not derived from the
   * numbers in their names.
   */
  public static final int abc_btn_check_to_on_mtrl_000=0x7f080012;
  public static final int abc_btn_check_to_on_mtrl_015=0x7f080013;
  public static final int abc_btn_colored_material=0x7f080014;
  public static final int abc_btn_default_mtrl_shape=0x7f080015;
  public static final int abc_btn_radio_material=0x7f080016;
  public static final int abc_btn_radio_material_anim=0x7f080017;
  public static final int abc_btn_radio_to_on_mtrl_000=0x7f080018;
  public static final int abc_btn_radio_to_on_mtrl_015=0x7f080019;
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f08001a;
  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f08001b;
  public static final int abc_cab_background_internal_bg=0x7f08001c;
  public static final int abc_cab_background_top_material=0x7f08001d;
  public static final int abc_cab_background_top_mtrl_alpha=0x7f08001e;
  public static final int abc_control_background_material=0x7f08001f;
  public static final int abc_dialog_material_background=0x7f080020;
  public static final int abc_edit_text_material=0x7f080021;
  public static final int abc_ic_ab_back_material=0x7f080022;
  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f080023;
  public static final int abc_ic_clear_material=0x7f080024;
  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f080025;
  public static final int abc_ic_go_search_api_material=0x7f080026;
  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080027;
  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080028;
  public static final int abc_ic_menu_overflow_material=0x7f080029;
  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f08002a;
  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f08002b;
  public static final int abc_ic_menu_share_mtrl_alpha=0x7f08002c;
  public static final int abc_ic_search_api_material=0x7f08002d;
  public static final int abc_ic_voice_search_api_material=0x7f08002e;
  public static final int abc_item_background_holo_dark=0x7f08002f;
  public static final int abc_item_background_holo_light=0x7f080030;
  public static final int abc_list_divider_material=0x7f080031;
  public static final int abc_list_divider_mtrl_alpha=0x7f080032;
  public static final int abc_list_focused_holo=0x7f080033;
  public static final int abc_list_longpressed_holo=0x7f080034;
  public static final int abc_list_pressed_holo_dark=0x7f080035;
  public static final int abc_list_pressed_holo_light=0x7f080036;
  public static final int abc_list_selector_background_transition_holo_dark=0x7f080037;
  public static final int abc_list_selector_background_transition_holo_light=0x7f080038;
  public static final int abc_list_selector_disabled_holo_dark=0x7f080039;
  public static final int abc_list_selector_disabled_holo_light=0x7f08003a;
  public static final int abc_list_selector_holo_dark=0x7f08003b;
  public static final int abc_list_selector_holo_light=0x7f08003c;
  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f08003d;
  public static final int abc_popup_background_mtrl_mult=0x7f08003e;
  public static final int abc_ratingbar_indicator_material=0x7f08003f;
  public static final int abc_ratingbar_material=0x7f080040;
  public static final int abc_ratingbar_small_material=0x7f080041;
  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f080042;
  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f080043;
  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080044;
  public static final int abc_scrubber_primary_mtrl_alpha=0x7f080045;
  public static final int abc_scrubber_track_mtrl_alpha=0x7f080046;
  public static final int abc_seekbar_thumb_material=0x7f080047;
  public static final int abc_seekbar_tick_mark_material=0x7f080048;
  public static final int abc_seekbar_track_material=0x7f080049;
  public static final int abc_spinner_mtrl_am_alpha=0x7f08004a;
  public static final int abc_spinner_textfield_background_material=0x7f08004b;
  public static final int abc_star_black_48dp=0x7f08004c;
  public static final int abc_star_half_black_48dp=0x7f08004d;
  public static final int abc_switch_thumb_material=0x7f08004e;
  public static final int abc_switch_track_mtrl_alpha=0x7f08004f;
  public static final int abc_tab_indicator_material=0x7f080050;
  public static final int abc_tab_indicator_mtrl_alpha=0x7f080051;
  public static final int abc_text_cursor_material=0x7f080052;
  public static final int abc_text_select_handle_left_mtrl=0x7f080053;
  public static final int abc_text_select_handle_middle_mtrl=0x7f080054;
  public static final int abc_text_select_handle_right_mtrl=0x7f080055;
  public static final int abc_textfield_activated_mtrl_alpha=0x7f080056;
  public static final int abc_textfield_default_mtrl_alpha=0x7f080057;
  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080058;
  public static final int abc_textfield_search_default_mtrl_alpha=0x7f080059;
  public static final int abc_textfield_search_material=0x7f08005a;
  public static final int abc_vector_test=0x7f08005b;
  /**
   * Entries are not contiguous. This one jumps from 0x5b to 0x67. Code must look IDs up by field
   * name and never compute one by adding an offset to a neighbour.
   */
  public static final int avd_hide_password=0x7f080067;
  public static final int avd_show_password=0x7f080068;
  public static final int btn_checkbox_checked_mtrl=0x7f080074;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f080075;
  public static final int btn_checkbox_unchecked_mtrl=0x7f080076;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f080077;
  public static final int btn_radio_off_mtrl=0x7f080078;
  public static final int btn_radio_off_to_on_mtrl_animation=0x7f080079;
  public static final int btn_radio_on_mtrl=0x7f08007a;
  public static final int btn_radio_on_to_off_mtrl_animation=0x7f08007b;
  /**
   * The four debug_ entries take consecutive entries 0x9b to 0x9e, and debug_ic_notification fills
   * 0x9d between close/expand and zoom.
   */
  public static final int debug_ic_close=0x7f08009b;
  public static final int debug_ic_expand=0x7f08009c;
  /**
   * A blank final with no initializer here. Its value comes only from the static block, so it is
   * not a compile-time constant. Unlike its neighbours, it cannot be used as a switch case label
   * or an annotation argument. Readers fetch it from this class at run time instead of having it
   * inlined.
   */
  public static final int debug_ic_notification;
  public static final int debug_ic_zoom=0x7f08009e;
  public static final int design_fab_background=0x7f08009f;
  public static final int design_ic_visibility=0x7f0800a0;
  public static final int design_ic_visibility_off=0x7f0800a1;
  public static final int design_password_eye=0x7f0800a2;
  public static final int design_snackbar_background=0x7f0800a3;
  /**
   * The ID range jumps from 0xa3 to 0x1ad here. The same holds at material_ (0x380) and test_
   * (0x429), so nearby names can have widely separated IDs.
   */
  public static final int ic_mtrl_checked_circle=0x7f0801ad;
  public static final int ic_mtrl_chip_checked_black=0x7f0801ae;
  public static final int ic_mtrl_chip_checked_circle=0x7f0801af;
  public static final int ic_mtrl_chip_close_circle=0x7f0801b0;
  public static final int material_ic_calendar_black_24dp=0x7f080380;
  public static final int material_ic_clear_black_24dp=0x7f080381;
  public static final int material_ic_edit_black_24dp=0x7f080382;
  public static final int material_ic_keyboard_arrow_left_black_24dp=0x7f080383;
  /**
   * Within the material_ group, entries jump from 0x383 to 0x386. This again shows that
   * alphabetical neighbours are not guaranteed adjacent IDs.
   */
  public static final int material_ic_keyboard_arrow_right_black_24dp=0x7f080386;
  public static final int material_ic_menu_arrow_down_black_24dp=0x7f080387;
  public static final int material_ic_menu_arrow_up_black_24dp=0x7f080388;
  public static final int mtrl_dialog_background=0x7f08038b;
  public static final int mtrl_dropdown_arrow=0x7f08038c;
  public static final int mtrl_ic_arrow_drop_down=0x7f08038d;
  public static final int mtrl_ic_arrow_drop_up=0x7f08038e;
  public static final int mtrl_ic_cancel=0x7f08038f;
  public static final int mtrl_ic_error=0x7f080390;
  public static final int mtrl_popupmenu_background=0x7f080392;
  public static final int mtrl_tabs_default_indicator=0x7f080394;
  /**
   * notification_ and notify_ prefixed names are distinct fields with distinct IDs, 0x396 to 0x3a0
   * and 0x3a1. Matching by prefix would treat them as one group only by accident of sorting.
   */
  public static final int navigation_empty_icon=0x7f080395;
  public static final int notification_action_background=0x7f080396;
  public static final int notification_bg=0x7f080397;
  public static final int notification_bg_low=0x7f080398;
  public static final int notification_bg_low_normal=0x7f080399;
  public static final int notification_bg_low_pressed=0x7f08039a;
  public static final int notification_bg_normal=0x7f08039b;
  public static final int notification_bg_normal_pressed=0x7f08039c;
  public static final int notification_icon_background=0x7f08039d;
  public static final int notification_template_icon_bg=0x7f08039e;
  public static final int notification_template_icon_low_bg=0x7f08039f;
  public static final int notification_tile_bg=0x7f0803a0;
  public static final int notify_panel_notification_icon_bg=0x7f0803a1;
  /**
   * Entry 0x429 sits apart from tooltip_frame_dark at 0x42b. The gap at 0x42a means the two cannot
   * be treated as a consecutive pair.
   */
  public static final int test_custom_background=0x7f080429;
  public static final int tooltip_frame_dark=0x7f08042b;
  /**
   * Highest entry in this class, 0x42c, which is 1068. It is the last field in name order,
   * consistent with values rising alongside names.
   */
  public static final int tooltip_frame_light=0x7f08042c;

  static {
    // Runs once during class initialization, before any code can read debug_ic_notification, so no
    // reader sees its default of zero. The value 0x7f08009d decodes to entry 0x9d, which is 157,
    // the same package-and-type layout as the literal fields.
    debug_ic_notification=0x7f08009d;
  }
}
