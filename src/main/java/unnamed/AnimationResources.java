/*
 * Holds six mutable static int ids, one per fade or flip animation, with consecutive values from
 * 2130837507 to 2130837512 in declaration order.
 */
package unnamed;

public final class AnimationResources {
  public static int fade_in = 2130837507;

  public static int fade_out = 2130837508;

  public static int flip_left_in = 2130837509;

  public static int flip_left_out = 2130837510;

  public static int flip_right_in = 2130837511;

  public static int flip_right_out = 2130837512;
}
