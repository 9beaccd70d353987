/*
 * Holds a flat table of int identifiers as public static fields, with no methods, so other code
 * reads a value by naming its field. The fields are not final, so they are not compile-time
 * constants: each read goes to the field at run time, and any code can reassign a value, which
 * every later reader then sees.
 */
package unnamed;

/**
 * Only static state is declared and no constructor is written, so the default constructor exists
 * but an instance carries nothing.
 */
public final class PreferenceCenterResources {
/**
 * Values start at 2131887025 and mostly rise by one per field in declaration order, so adding a
 * field in the middle without renumbering would break that pattern.
 */
public static int UrbanAirship_PreferenceCenter = 2131887025;
public static int UrbanAirship_PreferenceCenter_Activity = 2131887026;
public static int UrbanAirship_PreferenceCenter_Base = 2131887027;
public static int UrbanAirship_PreferenceCenter_Error = 2131887028;
public static int UrbanAirship_PreferenceCenter_ErrorButton = 2131887029;
public static int UrbanAirship_PreferenceCenter_ErrorIcon = 2131887030;
public static int UrbanAirship_PreferenceCenter_ErrorText = 2131887031;
public static int UrbanAirship_PreferenceCenter_Fragment = 2131887032;
public static int UrbanAirship_PreferenceCenter_Item = 2131887033;
/**
 * The six alert-related fields run consecutively from 2131887034 to 2131887039, matching their
 * declaration order.
 */
public static int UrbanAirship_PreferenceCenter_Item_Alert = 2131887034;
public static int UrbanAirship_PreferenceCenter_Item_AlertButton = 2131887035;
public static int UrbanAirship_PreferenceCenter_Item_AlertContent = 2131887036;
public static int UrbanAirship_PreferenceCenter_Item_AlertDescription = 2131887037;
public static int UrbanAirship_PreferenceCenter_Item_AlertIcon = 2131887038;
public static int UrbanAirship_PreferenceCenter_Item_AlertTitle = 2131887039;
public static int UrbanAirship_PreferenceCenter_Item_Header = 2131887040;
public static int UrbanAirship_PreferenceCenter_Item_HeaderDescription = 2131887041;
public static int UrbanAirship_PreferenceCenter_Item_HeaderTitle = 2131887042;
/**
 * The opt-in fields, including the nested list-item fields, take 2131887043 through 2131887058 in
 * unbroken sequence.
 */
public static int UrbanAirship_PreferenceCenter_Item_OptIn = 2131887043;
public static int UrbanAirship_PreferenceCenter_Item_OptInButton = 2131887044;
public static int UrbanAirship_PreferenceCenter_Item_OptInDescription = 2131887045;
public static int UrbanAirship_PreferenceCenter_Item_OptInInfo = 2131887046;
public static int UrbanAirship_PreferenceCenter_Item_OptInInfo_Empty = 2131887047;
public static int UrbanAirship_PreferenceCenter_Item_OptInInfo_EmptyText = 2131887048;
public static int UrbanAirship_PreferenceCenter_Item_OptInInfo_Icon = 2131887049;
public static int UrbanAirship_PreferenceCenter_Item_OptInInfo_ItemInfo = 2131887050;
public static int UrbanAirship_PreferenceCenter_Item_OptInInfo_List = 2131887051;
public static int UrbanAirship_PreferenceCenter_Item_OptInInfo_ListItem = 2131887052;
/**
 * The list-item fields Delete, PendingLabel, ResendLabel and Status hold 2131887053 to 2131887056.
 */
public static int UrbanAirship_PreferenceCenter_Item_OptInInfo_ListItem_Delete = 2131887053;
public static int UrbanAirship_PreferenceCenter_Item_OptInInfo_ListItem_PendingLabel = 2131887054;
public static int UrbanAirship_PreferenceCenter_Item_OptInInfo_ListItem_ResendLabel = 2131887055;
public static int UrbanAirship_PreferenceCenter_Item_OptInInfo_ListItem_Status = 2131887056;
public static int UrbanAirship_PreferenceCenter_Item_OptInInfo_ListText = 2131887057;
public static int UrbanAirship_PreferenceCenter_Item_OptInTitle = 2131887058;
public static int UrbanAirship_PreferenceCenter_Item_Preference = 2131887059;
public static int UrbanAirship_PreferenceCenter_Item_PreferenceDescription = 2131887060;
public static int UrbanAirship_PreferenceCenter_Item_PreferenceTitle = 2131887061;
public static int UrbanAirship_PreferenceCenter_Item_Section = 2131887062;
public static int UrbanAirship_PreferenceCenter_Item_SectionBreak = 2131887063;
public static int UrbanAirship_PreferenceCenter_Item_SectionDescription = 2131887064;
public static int UrbanAirship_PreferenceCenter_Item_SectionTitle = 2131887065;
public static int UrbanAirship_PreferenceCenter_Item_Widget = 2131887066;
public static int UrbanAirship_PreferenceCenter_Item_Widget_SubscriptionTypeChip = 2131887067;
public static int UrbanAirship_PreferenceCenter_Item_Widget_SubscriptionTypeChipGroup = 2131887068;
public static int UrbanAirship_PreferenceCenter_Item_Widget_Switch = 2131887069;
/**
 * List and ListLoading fields continue the sequence at 2131887070 to 2131887072.
 */
public static int UrbanAirship_PreferenceCenter_List = 2131887070;
public static int UrbanAirship_PreferenceCenter_ListLoading = 2131887071;
public static int UrbanAirship_PreferenceCenter_ListLoadingIndicator = 2131887072;
/**
 * Fields for the opt-in dialog hold 2131887073 to 2131887076.
 */
public static int UrbanAirship_PreferenceCenter_OptInDialog_DropDownLayout = 2131887073;
public static int UrbanAirship_PreferenceCenter_OptInDialog_Footer = 2131887074;
public static int UrbanAirship_PreferenceCenter_OptInDialog_InputView = 2131887075;
public static int UrbanAirship_PreferenceCenter_OptInDialog_TextInputLayout = 2131887076;
/**
 * This is 2131887077 and the next field is 2131887079, so no field here holds 2131887078.
 */
public static int UrbanAirship_PreferenceCenter_Toolbar = 2131887077;
/**
 * Fields prefixed with TextAppearance and ThemeOverlay follow the others in value, from 2131887079
 * upward.
 */
public static int UrbanAirship_TextAppearance_PreferenceCenter_Item_Widget_SubscriptionTypeChip = 2131887079;
public static int UrbanAirship_TextAppearance_PreferenceCenter_SectionBreak = 2131887080;
public static int UrbanAirship_ThemeOverlay_PreferenceCenter_Item_Widget_SubscriptionTypeChip = 2131887081;
public static int UrbanAirship_ThemeOverlay_PreferenceCenter_OptInDialog = 2131887082;
/**
 * Declared before the three button fields but given 2131887086, higher than their 2131887083 to
 * 2131887085, so declaration order is not value order and a search by value must not assume sorted
 * fields.
 */
public static int UrbanAirship_ThemeOverlay_PreferenceCenter_OptInDialogStyle = 2131887086;
public static int UrbanAirship_ThemeOverlay_PreferenceCenter_OptInDialog_NegativeButton = 2131887083;
public static int UrbanAirship_ThemeOverlay_PreferenceCenter_OptInDialog_NeutralButton = 2131887084;
/**
 * The last declared field holds 2131887085, while the largest value in the table is 2131887086 on
 * the OptInDialogStyle field.
 */
public static int UrbanAirship_ThemeOverlay_PreferenceCenter_OptInDialog_PositiveButton = 2131887085;
}
