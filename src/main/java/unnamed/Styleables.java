package unnamed;

/**
 * Styleable attribute arrays and their indexes. Each field copies its id from R.styleable when the class is first initialized.
 */
public final class Styleables {
    public static int[] ActionBar = R.styleable.ActionBar;
    public static int ActionBar_height = R.styleable.ActionBar_height;
}
