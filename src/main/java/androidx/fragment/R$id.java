/*
 * Three compile-time int ID constants; the private constructor stops instances, so the fields are
 * read statically.
 */
package androidx.fragment;

public final class R$id {
  public static final int fragment_container_view_tag = 2131297167;
  
  public static final int special_effects_controller_view_tag = 2131299120;
  
  public static final int visible_removing_fragment_view_tag = 2131300061;
  
  private R$id() {}
}
