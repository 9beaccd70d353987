package unnamed;

/**
 * Menu resource ids. Each field copies its id from R.menu when the class is first initialized.
 */
public final class MenuIds {
    public static int assigned_menu = R.menu.assigned_menu;
    public static int pages_menu = R.menu.pages_menu;
}
