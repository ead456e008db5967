/*
 * Holds one int constant per named drawable, so that each name has a fixed numeric identifier that
 * can be passed wherever Android expects a drawable resource id. The class has no state or
 * behaviour beyond these constants. Each one is static final with a literal initializer, which
 * makes it a compile-time constant that Java copies into every class reading it, rather than
 * loading it from here at run time. Changing a value here therefore has no effect on callers that
 * are already built until they are rebuilt. The names appear in sorted order and the values rise
 * strictly with them, with no value repeated.
 */
package com.google.android.material;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor
 * instantiated, and every member is reached statically as R$drawable.name.
 */
public final class R$drawable {
    /**
     * The values start here and rise by one per field through
     * abc_spinner_textfield_background_material at 2131230830, so this first block of 63 names
     * fills the contiguous range 2131230768 to 2131230830.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230768;
    public static final int abc_action_bar_item_background_material = 2131230769;
    public static final int abc_btn_borderless_material = 2131230770;
    public static final int abc_btn_check_material = 2131230771;
    public static final int abc_btn_check_material_anim = 2131230772;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230773;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230774;
    public static final int abc_btn_colored_material = 2131230775;
    public static final int abc_btn_default_mtrl_shape = 2131230776;
    public static final int abc_btn_radio_material = 2131230777;
    public static final int abc_btn_radio_material_anim = 2131230778;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230779;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230780;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230781;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230782;
    public static final int abc_cab_background_internal_bg = 2131230783;
    public static final int abc_cab_background_top_material = 2131230784;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230785;
    public static final int abc_control_background_material = 2131230786;
    public static final int abc_dialog_material_background = 2131230787;
    public static final int abc_edit_text_material = 2131230788;
    public static final int abc_ic_ab_back_material = 2131230789;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230790;
    public static final int abc_ic_clear_material = 2131230791;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230792;
    public static final int abc_ic_go_search_api_material = 2131230793;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230794;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230795;
    public static final int abc_ic_menu_overflow_material = 2131230796;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230797;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230798;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230799;
    public static final int abc_ic_search_api_material = 2131230800;
    public static final int abc_ic_voice_search_api_material = 2131230801;
    public static final int abc_item_background_holo_dark = 2131230802;
    public static final int abc_item_background_holo_light = 2131230803;
    public static final int abc_list_divider_material = 2131230804;
    public static final int abc_list_divider_mtrl_alpha = 2131230805;
    public static final int abc_list_focused_holo = 2131230806;
    public static final int abc_list_longpressed_holo = 2131230807;
    public static final int abc_list_pressed_holo_dark = 2131230808;
    public static final int abc_list_pressed_holo_light = 2131230809;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230810;
    public static final int abc_list_selector_background_transition_holo_light = 2131230811;
    public static final int abc_list_selector_disabled_holo_dark = 2131230812;
    public static final int abc_list_selector_disabled_holo_light = 2131230813;
    public static final int abc_list_selector_holo_dark = 2131230814;
    public static final int abc_list_selector_holo_light = 2131230815;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230816;
    public static final int abc_popup_background_mtrl_mult = 2131230817;
    public static final int abc_ratingbar_indicator_material = 2131230818;
    public static final int abc_ratingbar_material = 2131230819;
    public static final int abc_ratingbar_small_material = 2131230820;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230821;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230822;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230823;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230824;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230825;
    public static final int abc_seekbar_thumb_material = 2131230826;
    public static final int abc_seekbar_tick_mark_material = 2131230827;
    public static final int abc_seekbar_track_material = 2131230828;
    public static final int abc_spinner_mtrl_am_alpha = 2131230829;
    public static final int abc_spinner_textfield_background_material = 2131230830;
    /**
     * The sequence skips here: the previous constant is 2131230830 and this one is 2131230833, so
     * 2131230831 and 2131230832 belong to no name in this class, and code must not assume
     * neighbouring ids are all present.
     */
    public static final int abc_switch_thumb_material = 2131230833;
    public static final int abc_switch_track_mtrl_alpha = 2131230834;
    public static final int abc_tab_indicator_material = 2131230835;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230836;
    public static final int abc_text_cursor_material = 2131230837;
    /**
     * Another gap, where 2131230837 is followed by 2131230841, leaving three values between
     * abc_text_cursor_material and this field with no name here.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131230841;
    public static final int abc_textfield_default_mtrl_alpha = 2131230842;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230843;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230844;
    public static final int abc_textfield_search_material = 2131230845;
    public static final int abc_vector_test = 2131230846;
    /**
     * The jump from 2131230846 to 2131230914 is the widest so far, and from here on the constants
     * come in short runs separated by gaps, so arithmetic on ids, such as adding an offset to
     * reach another drawable, can land on values that have no name in this class.
     */
    public static final int avd_hide_password = 2131230914;
    public static final int avd_show_password = 2131230915;
    /**
     * These eight fields form one unbroken run, 2131230922 through 2131230929, rising by one per
     * line in declaration order.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230922;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230923;
    public static final int btn_checkbox_unchecked_mtrl = 2131230924;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230925;
    public static final int btn_radio_off_mtrl = 2131230926;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230927;
    public static final int btn_radio_on_mtrl = 2131230928;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230929;
    /**
     * Five consecutive values, 2131231072 to 2131231076, with no other field near them on either
     * side.
     */
    public static final int design_fab_background = 2131231072;
    public static final int design_ic_visibility = 2131231073;
    public static final int design_ic_visibility_off = 2131231074;
    public static final int design_password_eye = 2131231075;
    public static final int design_snackbar_background = 2131231076;
    /**
     * The two fields here stand alone: 2131231338 and 2131231387 differ by 49, and no other
     * constant in this class lies one above or below either of them.
     */
    public static final int ic_clock_black_24dp = 2131231338;
    public static final int ic_keyboard_black_24dp = 2131231387;
    /**
     * Seven consecutive values, 2131231395 to 2131231401, cover every name here that begins with
     * ic_m3 or ic_mtrl.
     */
    public static final int ic_m3_chip_check = 2131231395;
    public static final int ic_m3_chip_checked_circle = 2131231396;
    public static final int ic_m3_chip_close = 2131231397;
    public static final int ic_mtrl_checked_circle = 2131231398;
    public static final int ic_mtrl_chip_checked_black = 2131231399;
    public static final int ic_mtrl_chip_checked_circle = 2131231400;
    public static final int ic_mtrl_chip_close_circle = 2131231401;
    /**
     * The run continues through m3_tabs_transparent_background at 2131231560, eight values in all,
     * and the next field starts eleven higher at 2131231571.
     */
    public static final int m3_appbar_background = 2131231553;
    public static final int m3_popupmenu_background_overlay = 2131231554;
    public static final int m3_radiobutton_ripple = 2131231555;
    public static final int m3_selection_control_ripple = 2131231556;
    public static final int m3_tabs_background = 2131231557;
    public static final int m3_tabs_line_indicator = 2131231558;
    public static final int m3_tabs_rounded_line_indicator = 2131231559;
    public static final int m3_tabs_transparent_background = 2131231560;
    public static final int material_cursor_drawable = 2131231571;
    public static final int material_ic_calendar_black_24dp = 2131231572;
    public static final int material_ic_clear_black_24dp = 2131231573;
    public static final int material_ic_edit_black_24dp = 2131231574;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231575;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231576;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231577;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231578;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231579;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231580;
    /**
     * Ten consecutive values, 2131231594 through 2131231603, end just before navigation_empty_icon
     * at 2131231607.
     */
    public static final int mtrl_dialog_background = 2131231594;
    public static final int mtrl_dropdown_arrow = 2131231595;
    public static final int mtrl_ic_arrow_drop_down = 2131231596;
    public static final int mtrl_ic_arrow_drop_up = 2131231597;
    public static final int mtrl_ic_cancel = 2131231598;
    public static final int mtrl_ic_error = 2131231599;
    public static final int mtrl_navigation_bar_item_background = 2131231600;
    public static final int mtrl_popupmenu_background = 2131231601;
    public static final int mtrl_popupmenu_background_overlay = 2131231602;
    public static final int mtrl_tabs_default_indicator = 2131231603;
    /**
     * From here to notify_panel_notification_icon_bg the values advance by one per field,
     * 2131231607 to 2131231619, so thirteen names follow with no gap.
     */
    public static final int navigation_empty_icon = 2131231607;
    public static final int notification_action_background = 2131231608;
    public static final int notification_bg = 2131231609;
    public static final int notification_bg_low = 2131231610;
    public static final int notification_bg_low_normal = 2131231611;
    public static final int notification_bg_low_pressed = 2131231612;
    public static final int notification_bg_normal = 2131231613;
    public static final int notification_bg_normal_pressed = 2131231614;
    public static final int notification_icon_background = 2131231615;
    public static final int notification_template_icon_bg = 2131231616;
    public static final int notification_template_icon_low_bg = 2131231617;
    public static final int notification_tile_bg = 2131231618;
    public static final int notify_panel_notification_icon_bg = 2131231619;
    /**
     * After 2131231619 the next value is 2131232099, and tooltip_frame_dark at 2131232102 is three
     * past this one, so only the last two fields in the class hold adjacent values.
     */
    public static final int test_custom_background = 2131232099;
    public static final int tooltip_frame_dark = 2131232102;
    public static final int tooltip_frame_light = 2131232103;

    /**
     * Private and empty so that no instance can be made, and as the only constructor it keeps
     * other code in the same package from creating one as well.
     */
    private R$drawable() {
    }
}
