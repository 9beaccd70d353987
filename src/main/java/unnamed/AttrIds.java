package unnamed;

/**
 * Attribute resource ids. The fields are not final, so they are not compile-time constants and
 * cannot be used as switch case labels. Changing a value points lookups at a different attribute.
 */
public final class AttrIds {
  public static int alpha = 2130903099;
  public static int font = 2130903640;
  public static int fontProviderAuthority = 2130903642;
  public static int fontProviderCerts = 2130903643;
  public static int fontProviderFallbackQuery = 2130903644;
  public static int fontProviderFetchStrategy = 2130903645;
  public static int fontProviderFetchTimeout = 2130903646;
  public static int fontProviderPackage = 2130903647;
  public static int fontProviderQuery = 2130903648;
  public static int fontProviderSystemFontFamily = 2130903649;
  public static int fontStyle = 2130903650;
  public static int fontVariationSettings = 2130903651;
  public static int fontWeight = 2130903652;
  public static int lStar = 2130903765;
  public static int nestedScrollViewStyle = 2130904072;
  public static int queryPatterns = 2130904155;
  public static int shortcutMatchRequired = 2130904215;
  public static int ttcIndex = 2130904499;

  // Theme attributes that the code reads from this class beside the numeric ones above, copied from R.attr.
  public static int colorOnPrimary = R.attr.colorOnPrimary;
  public static int colorOutline = R.attr.colorOutline;
  public static int colorNegative = R.attr.colorNegative;
}
