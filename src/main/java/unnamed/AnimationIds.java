/*
 * Holds integer identifiers for four slide-in and slide-out layout animations in mutable static
 * fields.
 */
package unnamed;

public final class AnimationIds {

  public static int ua_layout_slide_in_bottom = 2130837552;

  public static int ua_layout_slide_in_top = 2130837553;

  public static int ua_layout_slide_out_bottom = 2130837554;

  public static int ua_layout_slide_out_top = 2130837555;
}
