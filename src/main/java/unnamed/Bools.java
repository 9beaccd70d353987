package unnamed;

/**
 * Boolean resource ids. Each field copies its id from R.bool when the class is first initialized.
 */
public final class Bools {
    public static int abc_action_bar_embed_tabs = R.bool.abc_action_bar_embed_tabs;
}
