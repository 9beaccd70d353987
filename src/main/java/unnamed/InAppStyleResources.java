/*
 * Holds mutable static int ids for the in-app banner, fullscreen, HTML and modal styles, one field
 * per style name, 77 fields in all. Values climb by exactly one per field in declaration order,
 * from 2131886894 to 2131886970, so the ids follow the alphabetical order of the names. No field
 * is final, so any code can reassign one at run time, and readers then see the new value.
 */
package unnamed;

public final class InAppStyleResources {
  /**
   * Banner group: 14 ids, 2131886894 through 2131886907. Layout, MediaView and Pull each have two
   * side-specific variants right after their base entry.
   */
  public static int UrbanAirship_InAppBanner = 2131886894;

  public static int UrbanAirship_InAppBanner_Body = 2131886895;

  public static int UrbanAirship_InAppBanner_Button = 2131886896;

  public static int UrbanAirship_InAppBanner_ButtonLayout = 2131886897;

  public static int UrbanAirship_InAppBanner_Heading = 2131886898;

  public static int UrbanAirship_InAppBanner_Layout = 2131886899;

  public static int UrbanAirship_InAppBanner_Layout_Bottom = 2131886900;

  public static int UrbanAirship_InAppBanner_Layout_Top = 2131886901;

  public static int UrbanAirship_InAppBanner_MediaView = 2131886902;

  public static int UrbanAirship_InAppBanner_MediaView_Left = 2131886903;

  public static int UrbanAirship_InAppBanner_MediaView_Right = 2131886904;

  public static int UrbanAirship_InAppBanner_Pull = 2131886905;

  public static int UrbanAirship_InAppBanner_Pull_Bottom = 2131886906;

  public static int UrbanAirship_InAppBanner_Pull_Top = 2131886907;

  /**
   * Fullscreen group: 25 ids, 2131886908 through 2131886932.
   */
  public static int UrbanAirship_InAppFullscreen = 2131886908;

  public static int UrbanAirship_InAppFullscreen_Activity = 2131886909;

  public static int UrbanAirship_InAppFullscreen_Body = 2131886910;

  /**
   * Body, Heading, Layout and MediaView each carry three ordering variants right after the base
   * id: HeaderBodyMedia, HeaderMediaBody and MediaHeaderBody, always in that order. For Body these
   * are 2131886911 to 2131886913.
   */
  public static int UrbanAirship_InAppFullscreen_Body_HeaderBodyMedia = 2131886911;

  public static int UrbanAirship_InAppFullscreen_Body_HeaderMediaBody = 2131886912;

  public static int UrbanAirship_InAppFullscreen_Body_MediaHeaderBody = 2131886913;

  public static int UrbanAirship_InAppFullscreen_Button = 2131886914;

  public static int UrbanAirship_InAppFullscreen_ButtonLayout = 2131886915;

  /**
   * The fullscreen group has both a DismissButton and a DismissButtonHolder, 2131886916 and
   * 2131886917, while the HTML group has only a DismissButton.
   */
  public static int UrbanAirship_InAppFullscreen_DismissButton = 2131886916;

  public static int UrbanAirship_InAppFullscreen_DismissButtonHolder = 2131886917;

  public static int UrbanAirship_InAppFullscreen_Footer = 2131886918;

  public static int UrbanAirship_InAppFullscreen_FooterHolder = 2131886919;

  public static int UrbanAirship_InAppFullscreen_Heading = 2131886920;

  public static int UrbanAirship_InAppFullscreen_Heading_HeaderBodyMedia = 2131886921;

  public static int UrbanAirship_InAppFullscreen_Heading_HeaderMediaBody = 2131886922;

  public static int UrbanAirship_InAppFullscreen_Heading_MediaHeaderBody = 2131886923;

  public static int UrbanAirship_InAppFullscreen_Layout = 2131886924;

  public static int UrbanAirship_InAppFullscreen_Layout_HeaderBodyMedia = 2131886925;

  public static int UrbanAirship_InAppFullscreen_Layout_HeaderMediaBody = 2131886926;

  public static int UrbanAirship_InAppFullscreen_Layout_MediaHeaderBody = 2131886927;

  public static int UrbanAirship_InAppFullscreen_MediaView = 2131886928;

  public static int UrbanAirship_InAppFullscreen_MediaView_HeaderBodyMedia = 2131886929;

  public static int UrbanAirship_InAppFullscreen_MediaView_HeaderMediaBody = 2131886930;

  public static int UrbanAirship_InAppFullscreen_MediaView_MediaHeaderBody = 2131886931;

  public static int UrbanAirship_InAppFullscreen_ScrollView = 2131886932;

  /**
   * HTML group: 10 ids, 2131886933 through 2131886942. Only Activity, Content and Layout have
   * _Fullscreen variants.
   */
  public static int UrbanAirship_InAppHtml = 2131886933;

  public static int UrbanAirship_InAppHtml_Activity = 2131886934;

  public static int UrbanAirship_InAppHtml_Activity_Fullscreen = 2131886935;

  public static int UrbanAirship_InAppHtml_Content = 2131886936;

  public static int UrbanAirship_InAppHtml_Content_Fullscreen = 2131886937;

  public static int UrbanAirship_InAppHtml_DismissButton = 2131886938;

  public static int UrbanAirship_InAppHtml_Layout = 2131886939;

  public static int UrbanAirship_InAppHtml_Layout_Fullscreen = 2131886940;

  public static int UrbanAirship_InAppHtml_Progress = 2131886941;

  public static int UrbanAirship_InAppHtml_WebView = 2131886942;

  /**
   * Modal group: 28 ids, 2131886943 through 2131886970.
   */
  public static int UrbanAirship_InAppModal = 2131886943;

  public static int UrbanAirship_InAppModal_Activity = 2131886944;

  public static int UrbanAirship_InAppModal_Activity_Fullscreen = 2131886945;

  /**
   * Body, Content, Heading and MediaView use the same three ordering variants as the fullscreen
   * group. Activity, DismissButton and Layout instead have a single _Fullscreen variant.
   */
  public static int UrbanAirship_InAppModal_Body = 2131886946;

  public static int UrbanAirship_InAppModal_Body_HeaderBodyMedia = 2131886947;

  public static int UrbanAirship_InAppModal_Body_HeaderMediaBody = 2131886948;

  public static int UrbanAirship_InAppModal_Body_MediaHeaderBody = 2131886949;

  public static int UrbanAirship_InAppModal_Button = 2131886950;

  public static int UrbanAirship_InAppModal_ButtonLayout = 2131886951;

  public static int UrbanAirship_InAppModal_Content = 2131886952;

  public static int UrbanAirship_InAppModal_Content_HeaderBodyMedia = 2131886953;

  public static int UrbanAirship_InAppModal_Content_HeaderMediaBody = 2131886954;

  public static int UrbanAirship_InAppModal_Content_MediaHeaderBody = 2131886955;

  public static int UrbanAirship_InAppModal_DismissButton = 2131886956;

  public static int UrbanAirship_InAppModal_DismissButton_Fullscreen = 2131886957;

  public static int UrbanAirship_InAppModal_Footer = 2131886958;

  public static int UrbanAirship_InAppModal_FooterHolder = 2131886959;

  public static int UrbanAirship_InAppModal_Heading = 2131886960;

  public static int UrbanAirship_InAppModal_Heading_HeaderBodyMedia = 2131886961;

  public static int UrbanAirship_InAppModal_Heading_HeaderMediaBody = 2131886962;

  public static int UrbanAirship_InAppModal_Heading_MediaHeaderBody = 2131886963;

  public static int UrbanAirship_InAppModal_Layout = 2131886964;

  public static int UrbanAirship_InAppModal_Layout_Fullscreen = 2131886965;

  public static int UrbanAirship_InAppModal_MediaView = 2131886966;

  public static int UrbanAirship_InAppModal_MediaView_HeaderBodyMedia = 2131886967;

  public static int UrbanAirship_InAppModal_MediaView_HeaderMediaBody = 2131886968;

  public static int UrbanAirship_InAppModal_MediaView_MediaHeaderBody = 2131886969;

  public static int UrbanAirship_InAppModal_ScrollView = 2131886970;
}
