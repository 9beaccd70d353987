/*
 * Holds fifty integer ids as public static fields named by underscore-joined paths; the values are
 * all distinct and together fill one gapless run, though they do not follow the listing order.
 */
package unnamed;

public final class MessageCenterStyleIds {
   /**
    * The fields are not final, so they are not compile-time constants: any code can reassign them
    * and they cannot serve as switch case labels; this lowest value starts a run that rises by one
    * per line through List at 2131886995.
    */
   public static int UrbanAirship_MessageCenter = 2131886974;
   public static int UrbanAirship_MessageCenter_Activity = 2131886975;
   public static int UrbanAirship_MessageCenter_AppBar = 2131886976;
   public static int UrbanAirship_MessageCenter_Base = 2131886977;
   public static int UrbanAirship_MessageCenter_Defaults = 2131886978;
   public static int UrbanAirship_MessageCenter_Empty = 2131886979;
   public static int UrbanAirship_MessageCenter_Error = 2131886980;
   public static int UrbanAirship_MessageCenter_ErrorButton = 2131886981;
   public static int UrbanAirship_MessageCenter_ErrorIcon = 2131886982;
   public static int UrbanAirship_MessageCenter_ErrorText = 2131886983;
   public static int UrbanAirship_MessageCenter_Fragment = 2131886984;
   /**
    * Item and the nine names after it that start with Item_ hold 2131886985 to 2131886994.
    */
   public static int UrbanAirship_MessageCenter_Item = 2131886985;
   public static int UrbanAirship_MessageCenter_Item_CheckBox = 2131886986;
   public static int UrbanAirship_MessageCenter_Item_Content = 2131886987;
   public static int UrbanAirship_MessageCenter_Item_MessageDate = 2131886988;
   public static int UrbanAirship_MessageCenter_Item_MessageSubtitle = 2131886989;
   public static int UrbanAirship_MessageCenter_Item_MessageTitle = 2131886990;
   public static int UrbanAirship_MessageCenter_Item_NoThumbnail = 2131886991;
   public static int UrbanAirship_MessageCenter_Item_NoThumbnail_UnreadIndicator = 2131886992;
   public static int UrbanAirship_MessageCenter_Item_Thumbnail = 2131886993;
   public static int UrbanAirship_MessageCenter_Item_Thumbnail_Image = 2131886994;
   public static int UrbanAirship_MessageCenter_List = 2131886995;
   /**
    * Jumps to 2131887003: the ListLoading and ListPane entries are listed before the List_ ones,
    * yet their values come after the seven List_EditModeToolbar entries, which hold 2131886996 to
    * 2131887002.
    */
   public static int UrbanAirship_MessageCenter_ListLoading = 2131887003;
   public static int UrbanAirship_MessageCenter_ListPane_AppBar = 2131887004;
   public static int UrbanAirship_MessageCenter_ListPane_Fragment = 2131887005;
   public static int UrbanAirship_MessageCenter_ListPane_Toolbar = 2131887006;
   public static int UrbanAirship_MessageCenter_ListPane_VerticalDivider = 2131887007;
   /**
    * Resumes one past List, so by value the List_ entries come ahead of ListLoading.
    */
   public static int UrbanAirship_MessageCenter_List_EditModeToolbar = 2131886996;
   public static int UrbanAirship_MessageCenter_List_EditModeToolbar_Divider = 2131886997;
   public static int UrbanAirship_MessageCenter_List_EditModeToolbar_Item = 2131886998;
   public static int UrbanAirship_MessageCenter_List_EditModeToolbar_Item_Delete = 2131886999;
   public static int UrbanAirship_MessageCenter_List_EditModeToolbar_Item_MarkRead = 2131887000;
   public static int UrbanAirship_MessageCenter_List_EditModeToolbar_Item_SelectAll = 2131887001;
   public static int UrbanAirship_MessageCenter_List_EditModeToolbar_ItemsFlow = 2131887002;
   /**
    * Picks up at 2131887008, one past ListPane_VerticalDivider, and from here to the end the
    * values again rise by one per line.
    */
   public static int UrbanAirship_MessageCenter_MessagePane_AppBar = 2131887008;
   public static int UrbanAirship_MessageCenter_MessagePane_CollapsingToolbarLayout = 2131887009;
   public static int UrbanAirship_MessageCenter_MessagePane_Fragment = 2131887010;
   public static int UrbanAirship_MessageCenter_MessagePane_Toolbar = 2131887011;
   public static int UrbanAirship_MessageCenter_ProgressIndicator = 2131887012;
   /**
    * Groups like this one list the base name first and its _Read and _Unread forms next, as
    * 2131887013, 2131887014 and 2131887015.
    */
   public static int UrbanAirship_MessageCenter_TextAppearance_MessageSentDate = 2131887013;
   public static int UrbanAirship_MessageCenter_TextAppearance_MessageSentDate_Read = 2131887014;
   public static int UrbanAirship_MessageCenter_TextAppearance_MessageSentDate_Unread = 2131887015;
   public static int UrbanAirship_MessageCenter_TextAppearance_MessageSubtitle = 2131887016;
   public static int UrbanAirship_MessageCenter_TextAppearance_MessageSubtitle_Read = 2131887017;
   public static int UrbanAirship_MessageCenter_TextAppearance_MessageSubtitle_Unread = 2131887018;
   public static int UrbanAirship_MessageCenter_TextAppearance_MessageTitle = 2131887019;
   public static int UrbanAirship_MessageCenter_TextAppearance_MessageTitle_Read = 2131887020;
   public static int UrbanAirship_MessageCenter_TextAppearance_MessageTitle_Unread = 2131887021;
   public static int UrbanAirship_MessageCenter_Toolbar = 2131887022;
   /**
    * Highest value, 2131887023, which is 49 above the lowest, 2131886974, matching the fifty
    * fields.
    */
   public static int UrbanAirship_MessageCenter_Toolbar_PopUpMenu = 2131887023;
}
