/*
 * Holds style ids as public static int fields that are referenced by name. Because they are
 * non-final, they are read at run time and any code can reassign them.
 */
package unnamed;

public final class TextAppearanceIds {
  public static int TextAppearance_Compat_Notification = 2131886587;
  public static int TextAppearance_Compat_Notification_Info = 2131886588;
  public static int TextAppearance_Compat_Notification_Line2 = 2131886590;
  public static int TextAppearance_Compat_Notification_Time = 2131886593;
  public static int TextAppearance_Compat_Notification_Title = 2131886595;
  public static int Widget_Compat_NotificationActionContainer = 2131887160;
  public static int Widget_Compat_NotificationActionText = 2131887161;
  public static int Widget_Support_CoordinatorLayout = 2131887478;
}
