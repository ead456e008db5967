/*
 * Holds int identifiers for layout resources, one public static final constant per layout name,
 * for code that hands them to whatever loads a layout. The class has no state or behavior beyond
 * these values, so there is no shared data and no call order to respect; callers only read the
 * constants.
 */
package com.alnevel.library.util;

public final class R$layout {
  /**
   * Each value is a literal compile-time constant, so Java copies it into any class that reads it,
   * and changing a number here reaches those classes only after they are recompiled. All values
   * share the 0x7f0c prefix and rise in declaration order, so no two layout names share a number.
   */
  public static final int abc_action_bar_title_item = 0x7f0c0011;
  public static final int abc_action_bar_up_container = 0x7f0c0012;
  public static final int abc_action_menu_item_layout = 0x7f0c0013;
  public static final int abc_action_menu_layout = 0x7f0c0014;
  public static final int abc_action_mode_bar = 0x7f0c0015;
  public static final int abc_action_mode_close_item_material = 0x7f0c0016;
  public static final int abc_activity_chooser_view = 0x7f0c0017;
  public static final int abc_activity_chooser_view_list_item = 0x7f0c0018;
  public static final int abc_alert_dialog_button_bar_material = 0x7f0c0019;
  public static final int abc_alert_dialog_material = 0x7f0c001a;
  public static final int abc_alert_dialog_title_material = 0x7f0c001b;
  public static final int abc_cascading_menu_item_layout = 0x7f0c001c;
  public static final int abc_dialog_title_material = 0x7f0c001d;
  public static final int abc_expanded_menu_layout = 0x7f0c001e;
  public static final int abc_list_menu_item_checkbox = 0x7f0c001f;
  public static final int abc_list_menu_item_icon = 0x7f0c0020;
  public static final int abc_list_menu_item_layout = 0x7f0c0021;
  public static final int abc_list_menu_item_radio = 0x7f0c0022;
  public static final int abc_popup_menu_header_item_layout = 0x7f0c0023;
  public static final int abc_popup_menu_item_layout = 0x7f0c0024;
  public static final int abc_screen_content_include = 0x7f0c0025;
  public static final int abc_screen_simple = 0x7f0c0026;
  public static final int abc_screen_simple_overlay_action_mode = 0x7f0c0027;
  public static final int abc_screen_toolbar = 0x7f0c0028;
  public static final int abc_search_dropdown_item_icons_2line = 0x7f0c0029;
  public static final int abc_search_view = 0x7f0c002a;
  public static final int abc_select_dialog_material = 0x7f0c002b;
  public static final int abc_tooltip = 0x7f0c002c;
  /**
   * The numbering jumps here from 0x7f0c002c to 0x7f0c007e, and the later entries are sparse too,
   * so the values are not a dense range and cannot size or index an array.
   */
  public static final int custom_dialog = 0x7f0c007e;
  public static final int notification_action = 0x7f0c027e;
  public static final int notification_action_tombstone = 0x7f0c027f;
  public static final int notification_template_custom_big = 0x7f0c0286;
  public static final int notification_template_icon_group = 0x7f0c0287;
  public static final int notification_template_part_chronometer = 0x7f0c028b;
  public static final int notification_template_part_time = 0x7f0c028c;
  public static final int select_dialog_item_material = 0x7f0c034b;
  public static final int select_dialog_multichoice_material = 0x7f0c034c;
  public static final int select_dialog_singlechoice_material = 0x7f0c034d;
  public static final int support_simple_spinner_dropdown_item = 0x7f0c040d;

  /**
   * The empty private constructor stops instantiation, and with the class final it cannot be
   * subclassed either, leaving the static fields as its only use.
   */
  private R$layout() {}
}
