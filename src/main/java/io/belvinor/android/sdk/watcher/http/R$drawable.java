/*
 * Maps drawable names to fixed int ids under this package, so code can refer to a drawable by a
 * checked Java name instead of a raw number. Each member is a `public static final int` with a
 * literal value, so each one is a compile-time constant. The Java compiler copies such a value
 * into every class that uses it rather than reading it from here at run time. Nothing in the class
 * holds state or needs calls in any order; it only supplies values.
 */
package io.belvinor.android.sdk.watcher.http;

/**
 * The class is final and has only static fields, so nothing is gained by making an instance or
 * subclass. Because the fields are compile-time constants, changing a value here does not change
 * callers compiled earlier until they are rebuilt. Each field can also serve as a `case` label in
 * a `switch` over an int id.
 */
public final class R$drawable {
    /**
     * Every value in this class has 0x7f08 as its upper 16 bits; only the low 16 bits differ. Here
     * the low half is 0x000d, which is 13. On the platform the upper bits of a resource id carry
     * the package and resource type, so a value is only meaningful where that packing applies.
     */
    public static final int abc_ab_share_pack_mtrl_alpha=0x7f08000d;//DrawableRes

    public static final int abc_action_bar_item_background_material=0x7f08000e;//DrawableRes

    public static final int abc_btn_borderless_material=0x7f08000f;//DrawableRes

    public static final int abc_btn_check_material=0x7f080010;//DrawableRes

    public static final int abc_btn_check_material_anim=0x7f080011;//DrawableRes

    /**
     * Two fields can have names that differ only in a numeric suffix, as here and on the next
     * field. They are still separate ids, 0x7f080012 and 0x7f080013, and neither can be derived
     * from the other by its suffix.
     */
    public static final int abc_btn_check_to_on_mtrl_000=0x7f080012;//DrawableRes

    public static final int abc_btn_check_to_on_mtrl_015=0x7f080013;//DrawableRes

    public static final int abc_btn_colored_material=0x7f080014;//DrawableRes

    public static final int abc_btn_default_mtrl_shape=0x7f080015;//DrawableRes

    public static final int abc_btn_radio_material=0x7f080016;//DrawableRes

    public static final int abc_btn_radio_material_anim=0x7f080017;//DrawableRes

    public static final int abc_btn_radio_to_on_mtrl_000=0x7f080018;//DrawableRes

    public static final int abc_btn_radio_to_on_mtrl_015=0x7f080019;//DrawableRes

    /**
     * The name suffix 00001 and the next field's 00012 do not match the distance between their
     * ids, which are 0x7f08001a and 0x7f08001b. A numeric suffix in a name gives no offset into
     * the ids.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001=0x7f08001a;//DrawableRes

    public static final int abc_btn_switch_to_on_mtrl_00012=0x7f08001b;//DrawableRes

    public static final int abc_cab_background_internal_bg=0x7f08001c;//DrawableRes

    public static final int abc_cab_background_top_material=0x7f08001d;//DrawableRes

    public static final int abc_cab_background_top_mtrl_alpha=0x7f08001e;//DrawableRes

    public static final int abc_control_background_material=0x7f08001f;//DrawableRes

    public static final int abc_dialog_material_background=0x7f080020;//DrawableRes

    public static final int abc_edit_text_material=0x7f080021;//DrawableRes

    public static final int abc_ic_ab_back_material=0x7f080022;//DrawableRes

    /**
     * Fields appear in alphabetical order of name, and their values rise in the same order. A new
     * field keeps that pattern only if its id also falls between its neighbours' ids.
     */
    public static final int abc_ic_arrow_drop_right_black_24dp=0x7f080023;//DrawableRes

    public static final int abc_ic_clear_material=0x7f080024;//DrawableRes

    public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f080025;//DrawableRes

    public static final int abc_ic_go_search_api_material=0x7f080026;//DrawableRes

    public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f080027;//DrawableRes

    public static final int abc_ic_menu_cut_mtrl_alpha=0x7f080028;//DrawableRes

    public static final int abc_ic_menu_overflow_material=0x7f080029;//DrawableRes

    public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f08002a;//DrawableRes

    public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f08002b;//DrawableRes

    public static final int abc_ic_menu_share_mtrl_alpha=0x7f08002c;//DrawableRes

    public static final int abc_ic_search_api_material=0x7f08002d;//DrawableRes

    public static final int abc_ic_voice_search_api_material=0x7f08002e;//DrawableRes

    public static final int abc_item_background_holo_dark=0x7f08002f;//DrawableRes

    public static final int abc_item_background_holo_light=0x7f080030;//DrawableRes

    public static final int abc_list_divider_material=0x7f080031;//DrawableRes

    public static final int abc_list_divider_mtrl_alpha=0x7f080032;//DrawableRes

    public static final int abc_list_focused_holo=0x7f080033;//DrawableRes

    public static final int abc_list_longpressed_holo=0x7f080034;//DrawableRes

    public static final int abc_list_pressed_holo_dark=0x7f080035;//DrawableRes

    public static final int abc_list_pressed_holo_light=0x7f080036;//DrawableRes

    public static final int abc_list_selector_background_transition_holo_dark=0x7f080037;//DrawableRes

    public static final int abc_list_selector_background_transition_holo_light=0x7f080038;//DrawableRes

    public static final int abc_list_selector_disabled_holo_dark=0x7f080039;//DrawableRes

    public static final int abc_list_selector_disabled_holo_light=0x7f08003a;//DrawableRes

    public static final int abc_list_selector_holo_dark=0x7f08003b;//DrawableRes

    public static final int abc_list_selector_holo_light=0x7f08003c;//DrawableRes

    /**
     * From the first field down to here, each id is exactly one more than the one before. Code
     * could come to rely on that step, but it does not hold for the whole class.
     */
    public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f08003d;//DrawableRes

    public static final int abc_popup_background_mtrl_mult=0x7f08003e;//DrawableRes

    public static final int abc_ratingbar_indicator_material=0x7f08003f;//DrawableRes

    public static final int abc_ratingbar_material=0x7f080040;//DrawableRes

    public static final int abc_ratingbar_small_material=0x7f080041;//DrawableRes

    public static final int abc_scrubber_control_off_mtrl_alpha=0x7f080042;//DrawableRes

    public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f080043;//DrawableRes

    public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f080044;//DrawableRes

    public static final int abc_scrubber_primary_mtrl_alpha=0x7f080045;//DrawableRes

    public static final int abc_scrubber_track_mtrl_alpha=0x7f080046;//DrawableRes

    public static final int abc_seekbar_thumb_material=0x7f080047;//DrawableRes

    public static final int abc_seekbar_tick_mark_material=0x7f080048;//DrawableRes

    public static final int abc_seekbar_track_material=0x7f080049;//DrawableRes

    public static final int abc_spinner_mtrl_am_alpha=0x7f08004a;//DrawableRes

    public static final int abc_spinner_textfield_background_material=0x7f08004b;//DrawableRes

    public static final int abc_star_black_48dp=0x7f08004c;//DrawableRes

    public static final int abc_star_half_black_48dp=0x7f08004d;//DrawableRes

    public static final int abc_switch_thumb_material=0x7f08004e;//DrawableRes

    public static final int abc_switch_track_mtrl_alpha=0x7f08004f;//DrawableRes

    public static final int abc_tab_indicator_material=0x7f080050;//DrawableRes

    public static final int abc_tab_indicator_mtrl_alpha=0x7f080051;//DrawableRes

    public static final int abc_text_cursor_material=0x7f080052;//DrawableRes

    public static final int abc_text_select_handle_left_mtrl=0x7f080053;//DrawableRes

    public static final int abc_text_select_handle_middle_mtrl=0x7f080054;//DrawableRes

    public static final int abc_text_select_handle_right_mtrl=0x7f080055;//DrawableRes

    public static final int abc_textfield_activated_mtrl_alpha=0x7f080056;//DrawableRes

    public static final int abc_textfield_default_mtrl_alpha=0x7f080057;//DrawableRes

    public static final int abc_textfield_search_activated_mtrl_alpha=0x7f080058;//DrawableRes

    public static final int abc_textfield_search_default_mtrl_alpha=0x7f080059;//DrawableRes

    public static final int abc_textfield_search_material=0x7f08005a;//DrawableRes

    /**
     * This value is 0x7f08005b, and the next field jumps to 0x7f080067, a step of 12. Adding 1 to
     * this id gives 0x7f08005c, which no field here holds. An id found by offset from another
     * field is therefore unsafe.
     */
    public static final int abc_vector_test=0x7f08005b;//DrawableRes

    public static final int avd_hide_password=0x7f080067;//DrawableRes

    public static final int avd_show_password=0x7f080068;//DrawableRes

    /**
     * The checkbox and radio ids from here to the next gap run one after another, from 0x7f080074
     * to 0x7f08007b.
     */
    public static final int btn_checkbox_checked_mtrl=0x7f080074;//DrawableRes

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation=0x7f080075;//DrawableRes

    public static final int btn_checkbox_unchecked_mtrl=0x7f080076;//DrawableRes

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation=0x7f080077;//DrawableRes

    public static final int btn_radio_off_mtrl=0x7f080078;//DrawableRes

    public static final int btn_radio_off_to_on_mtrl_animation=0x7f080079;//DrawableRes

    public static final int btn_radio_on_mtrl=0x7f08007a;//DrawableRes

    public static final int btn_radio_on_to_off_mtrl_animation=0x7f08007b;//DrawableRes

    /**
     * This id, 0x7f08009b, follows 0x7f08007b on the field above, a gap of 32. Code must not
     * assume the class covers every id in its range.
     */
    public static final int debug_ic_close=0x7f08009b;//DrawableRes

    public static final int debug_ic_expand=0x7f08009c;//DrawableRes

    public static final int debug_ic_notification=0x7f08009d;//DrawableRes

    public static final int debug_ic_zoom=0x7f08009e;//DrawableRes

    public static final int design_fab_background=0x7f08009f;//DrawableRes

    public static final int design_ic_visibility=0x7f0800a0;//DrawableRes

    public static final int design_ic_visibility_off=0x7f0800a1;//DrawableRes

    public static final int design_password_eye=0x7f0800a2;//DrawableRes

    public static final int design_snackbar_background=0x7f0800a3;//DrawableRes

    /**
     * This id is 0x7f0801ad, while the field above it is 0x7f0800a3. That gap is far wider than a
     * single step.
     */
    public static final int ic_mtrl_checked_circle=0x7f0801ad;//DrawableRes

    public static final int ic_mtrl_chip_checked_black=0x7f0801ae;//DrawableRes

    public static final int ic_mtrl_chip_checked_circle=0x7f0801af;//DrawableRes

    public static final int ic_mtrl_chip_close_circle=0x7f0801b0;//DrawableRes

    /**
     * This id is 0x7f080380, 0x1d0 above the previous field's 0x7f0801b0. So the ids are sparse,
     * and no lookup table indexed by the low bits can stay dense.
     */
    public static final int material_ic_calendar_black_24dp=0x7f080380;//DrawableRes

    public static final int material_ic_clear_black_24dp=0x7f080381;//DrawableRes

    public static final int material_ic_edit_black_24dp=0x7f080382;//DrawableRes

    public static final int material_ic_keyboard_arrow_left_black_24dp=0x7f080383;//DrawableRes

    /**
     * Even closely related names skip ids. Left above is 0x7f080383, while right here is
     * 0x7f080386, a step of 3.
     */
    public static final int material_ic_keyboard_arrow_right_black_24dp=0x7f080386;//DrawableRes

    public static final int material_ic_menu_arrow_down_black_24dp=0x7f080387;//DrawableRes

    public static final int material_ic_menu_arrow_up_black_24dp=0x7f080388;//DrawableRes

    public static final int mtrl_dialog_background=0x7f08038b;//DrawableRes

    public static final int mtrl_dropdown_arrow=0x7f08038c;//DrawableRes

    public static final int mtrl_ic_arrow_drop_down=0x7f08038d;//DrawableRes

    public static final int mtrl_ic_arrow_drop_up=0x7f08038e;//DrawableRes

    public static final int mtrl_ic_cancel=0x7f08038f;//DrawableRes

    public static final int mtrl_ic_error=0x7f080390;//DrawableRes

    /**
     * This id is 0x7f080392, one more than a plain increment from 0x7f080390 above. No field here
     * holds 0x7f080391.
     */
    public static final int mtrl_popupmenu_background=0x7f080392;//DrawableRes

    public static final int mtrl_tabs_default_indicator=0x7f080394;//DrawableRes

    public static final int navigation_empty_icon=0x7f080395;//DrawableRes

    /**
     * From this field to the one just before the next gap, each id is again exactly one more than
     * the previous, from 0x7f080396 to 0x7f0803a1.
     */
    public static final int notification_action_background=0x7f080396;//DrawableRes

    public static final int notification_bg=0x7f080397;//DrawableRes

    public static final int notification_bg_low=0x7f080398;//DrawableRes

    public static final int notification_bg_low_normal=0x7f080399;//DrawableRes

    public static final int notification_bg_low_pressed=0x7f08039a;//DrawableRes

    public static final int notification_bg_normal=0x7f08039b;//DrawableRes

    public static final int notification_bg_normal_pressed=0x7f08039c;//DrawableRes

    public static final int notification_icon_background=0x7f08039d;//DrawableRes

    public static final int notification_template_icon_bg=0x7f08039e;//DrawableRes

    public static final int notification_template_icon_low_bg=0x7f08039f;//DrawableRes

    public static final int notification_tile_bg=0x7f0803a0;//DrawableRes

    public static final int notify_panel_notification_icon_bg=0x7f0803a1;//DrawableRes

    /**
     * This id is 0x7f080429, a step of 0x88 from 0x7f0803a1 above. After it the last two fields
     * continue at 0x7f08042b, skipping 0x7f08042a.
     */
    public static final int test_custom_background=0x7f080429;//DrawableRes

    public static final int tooltip_frame_dark=0x7f08042b;//DrawableRes

    /**
     * This is the largest value in the class, 0x7f08042c. Code that checks ranges against these
     * fields should compare with known ids rather than with this bound. The class does not fill
     * every id up to here.
     */
    public static final int tooltip_frame_light=0x7f08042c;//DrawableRes
    }
