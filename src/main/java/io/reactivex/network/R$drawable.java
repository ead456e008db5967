/*
 * Holds a fixed table of named int constants, one per drawable name, with no behaviour of its own;
 * callers read a field such as loading_01 and pass its int value wherever an identifier is
 * expected. Every field is public static final with a constant initializer, so the Java compiler
 * copies each value into the classes that reference it rather than reading this class at run time,
 * and changing a value here means recompiling every class that uses it. The private constructor
 * and the final modifier leave the static fields as the only way to use the type.
 */
package io.reactivex.network;

/**
 * Final with only a private constructor, so the class can be neither subclassed nor instantiated;
 * it holds no mutable state, so concurrent reads need no synchronization.
 */
public final class R$drawable {
    /**
     * Values rise strictly from top to bottom and no two fields share one, so each value maps back
     * to a single name in this table; the abc_ block fills the unbroken run 0x7f080030 through
     * 0x7f08007e, which is 79 entries.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080030;
    public static final int abc_action_bar_item_background_material = 0x7f080031;
    public static final int abc_btn_borderless_material = 0x7f080032;
    public static final int abc_btn_check_material = 0x7f080033;
    public static final int abc_btn_check_material_anim = 0x7f080034;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f080035;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f080036;
    public static final int abc_btn_colored_material = 0x7f080037;
    public static final int abc_btn_default_mtrl_shape = 0x7f080038;
    /**
     * Because each field is a constant expression, any of them can serve as a case label in a
     * switch over an int, and the compiler rejects the switch if two labels hold the same value.
     */
    public static final int abc_btn_radio_material = 0x7f080039;
    public static final int abc_btn_radio_material_anim = 0x7f08003a;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f08003b;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f08003c;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f08003d;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f08003e;
    public static final int abc_cab_background_internal_bg = 0x7f08003f;
    public static final int abc_cab_background_top_material = 0x7f080040;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080041;
    public static final int abc_control_background_material = 0x7f080042;
    public static final int abc_dialog_material_background = 0x7f080043;
    public static final int abc_edit_text_material = 0x7f080044;
    public static final int abc_ic_ab_back_material = 0x7f080045;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f080046;
    public static final int abc_ic_clear_material = 0x7f080047;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080048;
    public static final int abc_ic_go_search_api_material = 0x7f080049;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08004a;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f08004b;
    public static final int abc_ic_menu_overflow_material = 0x7f08004c;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f08004d;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f08004e;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f08004f;
    public static final int abc_ic_search_api_material = 0x7f080050;
    public static final int abc_ic_voice_search_api_material = 0x7f080051;
    public static final int abc_item_background_holo_dark = 0x7f080052;
    public static final int abc_item_background_holo_light = 0x7f080053;
    public static final int abc_list_divider_material = 0x7f080054;
    public static final int abc_list_divider_mtrl_alpha = 0x7f080055;
    public static final int abc_list_focused_holo = 0x7f080056;
    public static final int abc_list_longpressed_holo = 0x7f080057;
    public static final int abc_list_pressed_holo_dark = 0x7f080058;
    public static final int abc_list_pressed_holo_light = 0x7f080059;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f08005a;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f08005b;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f08005c;
    public static final int abc_list_selector_disabled_holo_light = 0x7f08005d;
    public static final int abc_list_selector_holo_dark = 0x7f08005e;
    public static final int abc_list_selector_holo_light = 0x7f08005f;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080060;
    public static final int abc_popup_background_mtrl_mult = 0x7f080061;
    public static final int abc_ratingbar_indicator_material = 0x7f080062;
    public static final int abc_ratingbar_material = 0x7f080063;
    public static final int abc_ratingbar_small_material = 0x7f080064;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080065;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080066;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080067;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080068;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080069;
    public static final int abc_seekbar_thumb_material = 0x7f08006a;
    public static final int abc_seekbar_tick_mark_material = 0x7f08006b;
    public static final int abc_seekbar_track_material = 0x7f08006c;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f08006d;
    public static final int abc_spinner_textfield_background_material = 0x7f08006e;
    public static final int abc_star_black_48dp = 0x7f08006f;
    public static final int abc_star_half_black_48dp = 0x7f080070;
    public static final int abc_switch_thumb_material = 0x7f080071;
    public static final int abc_switch_track_mtrl_alpha = 0x7f080072;
    public static final int abc_tab_indicator_material = 0x7f080073;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f080074;
    public static final int abc_text_cursor_material = 0x7f080075;
    public static final int abc_text_select_handle_left_mtrl = 0x7f080076;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f080077;
    public static final int abc_text_select_handle_right_mtrl = 0x7f080078;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080079;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f08007a;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f08007b;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08007c;
    public static final int abc_textfield_search_material = 0x7f08007d;
    public static final int abc_vector_test = 0x7f08007e;
    /**
     * The run breaks here, since abc_vector_test is 0x7f08007e and avd_hide_password is
     * 0x7f0800c2, so the values are not a dense index across blocks and no field's value may be
     * found by adding an offset to a field in another block.
     */
    public static final int avd_hide_password = 0x7f0800c2;
    public static final int avd_show_password = 0x7f0800c3;
    /**
     * The eight btn_ fields take the consecutive values 0x7f0800ca through 0x7f0800d1, following
     * avd_show_password at 0x7f0800c3 after a further gap.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0800ca;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800cb;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800cc;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800cd;
    public static final int btn_radio_off_mtrl = 0x7f0800ce;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800cf;
    public static final int btn_radio_on_mtrl = 0x7f0800d0;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800d1;
    /**
     * The five design_ fields run from 0x7f080160 to 0x7f080164 without a gap.
     */
    public static final int design_fab_background = 0x7f080160;
    public static final int design_ic_visibility = 0x7f080161;
    public static final int design_ic_visibility_off = 0x7f080162;
    public static final int design_password_eye = 0x7f080163;
    public static final int design_snackbar_background = 0x7f080164;
    /**
     * ic_clock_black_24dp at 0x7f08026a is isolated, while ic_keyboard_black_24dp and ic_loading
     * sit side by side at 0x7f08029b and 0x7f08029c.
     */
    public static final int ic_clock_black_24dp = 0x7f08026a;
    public static final int ic_keyboard_black_24dp = 0x7f08029b;
    public static final int ic_loading = 0x7f08029c;
    /**
     * Seven consecutive values, 0x7f0802a3 through 0x7f0802a9, cover both the ic_m3_ and the
     * ic_mtrl_ names.
     */
    public static final int ic_m3_chip_check = 0x7f0802a3;
    public static final int ic_m3_chip_checked_circle = 0x7f0802a4;
    public static final int ic_m3_chip_close = 0x7f0802a5;
    public static final int ic_mtrl_checked_circle = 0x7f0802a6;
    public static final int ic_mtrl_chip_checked_black = 0x7f0802a7;
    public static final int ic_mtrl_chip_checked_circle = 0x7f0802a8;
    public static final int ic_mtrl_chip_close_circle = 0x7f0802a9;
    /**
     * loading_01 through loading_12 are consecutive, from 0x7f08032c up to 0x7f080337, so inside
     * this block loading_01 + (n - 1) equals loading_n for n from 1 to 12. For example, n = 5
     * gives 0x7f08032c + 4 = 0x7f080330, which is loading_05. That arithmetic holds only while the
     * twelve entries keep these values and this order.
     */
    public static final int loading_01 = 0x7f08032c;
    public static final int loading_02 = 0x7f08032d;
    public static final int loading_03 = 0x7f08032e;
    public static final int loading_04 = 0x7f08032f;
    public static final int loading_05 = 0x7f080330;
    public static final int loading_06 = 0x7f080331;
    public static final int loading_07 = 0x7f080332;
    public static final int loading_08 = 0x7f080333;
    public static final int loading_09 = 0x7f080334;
    public static final int loading_10 = 0x7f080335;
    public static final int loading_11 = 0x7f080336;
    public static final int loading_12 = 0x7f080337;
    /**
     * The eight m3_ fields occupy 0x7f080341 through 0x7f080348 in order.
     */
    public static final int m3_appbar_background = 0x7f080341;
    public static final int m3_popupmenu_background_overlay = 0x7f080342;
    public static final int m3_radiobutton_ripple = 0x7f080343;
    public static final int m3_selection_control_ripple = 0x7f080344;
    public static final int m3_tabs_background = 0x7f080345;
    public static final int m3_tabs_line_indicator = 0x7f080346;
    public static final int m3_tabs_rounded_line_indicator = 0x7f080347;
    public static final int m3_tabs_transparent_background = 0x7f080348;
    /**
     * The ten material_ fields fill 0x7f080353 through 0x7f08035c with no gap.
     */
    public static final int material_cursor_drawable = 0x7f080353;
    public static final int material_ic_calendar_black_24dp = 0x7f080354;
    public static final int material_ic_clear_black_24dp = 0x7f080355;
    public static final int material_ic_edit_black_24dp = 0x7f080356;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080357;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080358;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080359;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08035a;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08035b;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08035c;
    /**
     * The ten mtrl_ fields fill 0x7f08036a through 0x7f080373, and the next block resumes at
     * 0x7f080377, skipping three values.
     */
    public static final int mtrl_dialog_background = 0x7f08036a;
    public static final int mtrl_dropdown_arrow = 0x7f08036b;
    public static final int mtrl_ic_arrow_drop_down = 0x7f08036c;
    public static final int mtrl_ic_arrow_drop_up = 0x7f08036d;
    public static final int mtrl_ic_cancel = 0x7f08036e;
    public static final int mtrl_ic_error = 0x7f08036f;
    public static final int mtrl_navigation_bar_item_background = 0x7f080370;
    public static final int mtrl_popupmenu_background = 0x7f080371;
    public static final int mtrl_popupmenu_background_overlay = 0x7f080372;
    public static final int mtrl_tabs_default_indicator = 0x7f080373;
    /**
     * Thirteen consecutive values, 0x7f080377 through 0x7f080383, run from navigation_empty_icon
     * to notify_panel_notification_icon_bg.
     */
    public static final int navigation_empty_icon = 0x7f080377;
    public static final int notification_action_background = 0x7f080378;
    public static final int notification_bg = 0x7f080379;
    public static final int notification_bg_low = 0x7f08037a;
    public static final int notification_bg_low_normal = 0x7f08037b;
    public static final int notification_bg_low_pressed = 0x7f08037c;
    public static final int notification_bg_normal = 0x7f08037d;
    public static final int notification_bg_normal_pressed = 0x7f08037e;
    public static final int notification_icon_background = 0x7f08037f;
    public static final int notification_template_icon_bg = 0x7f080380;
    public static final int notification_template_icon_low_bg = 0x7f080381;
    public static final int notification_tile_bg = 0x7f080382;
    public static final int notify_panel_notification_icon_bg = 0x7f080383;
    /**
     * progressbar at 0x7f0803fe has gaps on both sides, with 0x7f080383 before it and 0x7f080563
     * after it.
     */
    public static final int progressbar = 0x7f0803fe;
    /**
     * test_custom_background and test_level_drawable are adjacent at 0x7f080563 and 0x7f080564,
     * and the value 0x7f080565 is then skipped.
     */
    public static final int test_custom_background = 0x7f080563;
    public static final int test_level_drawable = 0x7f080564;
    /**
     * The two tooltip_frame_ fields are adjacent at 0x7f080566 and 0x7f080567; the skip just
     * before them shows that even neighbouring names in this table need not differ by exactly one.
     */
    public static final int tooltip_frame_dark = 0x7f080566;
    public static final int tooltip_frame_light = 0x7f080567;

    /**
     * Empty and private, so no instance can be created from outside the class; every member is
     * static, so an instance would have no state of its own to hold.
     */
    private R$drawable() {
    }
}
