package unnamed;

public class ColorFormatter {

  /**
   * Formats a color integer into an ARGB hex string.
   */
  public static String format(int color) {
    // Integer.toHexString gives unsigned lowercase hex without leading zeros.
    StringBuilder rgb = new StringBuilder("#")
        .append(Integer.toHexString(color));
    while (rgb.length() < 9) {
      rgb.insert(1, "0");
    }
    return rgb.toString();
  }

}
