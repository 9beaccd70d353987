/*
 * Holds seven id fields whose values run consecutively from 2131230886 to 2131230892 in
 * declaration order. Being non-final, any code can reassign them.
 */
package unnamed;

public final class BalloonIds {
  public static int balloon = 2131230886;
  public static int balloonOverlayView = 2131230887;
  public static int balloon_arrow = 2131230888;
  public static int balloon_card = 2131230889;
  public static int balloon_content = 2131230890;
  public static int balloon_text = 2131230891;
  public static int balloon_wrapper = 2131230892;
}
