package unnamed;

/**
 * Style resource ids. Each field copies its id from R.style when the class is first initialized.
 */
public final class StyleResources {
    public static int FullScreenDialog = R.style.FullScreenDialog;
}
