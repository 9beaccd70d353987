/*
 * Holds three resource ids as int fields that are not final.
 */
package unnamed;

public final class NavResourceIds {
  public static int nav_host_fragment_container = 2131231507;
  public static int sliding_pane_detail_container = 2131231813;
  public static int sliding_pane_layout = 2131231814;
}
