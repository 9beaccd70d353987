/*
 * Attribute ids held as public static int number literals, set when the class is initialized. None
 * is final, so a read gets the current field value rather than a constant inlined at compile time.
 */
package unnamed;

public final class RecyclerViewAttrIds {
  public static int fastScrollEnabled = 2130903595;

  public static int fastScrollHorizontalThumbDrawable = 2130903596;

  public static int fastScrollHorizontalTrackDrawable = 2130903597;

  public static int fastScrollVerticalThumbDrawable = 2130903598;

  public static int fastScrollVerticalTrackDrawable = 2130903599;

  public static int layoutManager = 2130903777;

  public static int recyclerViewStyle = 2130904165;

  public static int reverseLayout = 2130904172;

  public static int spanCount = 2130904247;

  public static int stackFromEnd = 2130904265;
}
