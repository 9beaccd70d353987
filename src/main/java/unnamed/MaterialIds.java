package unnamed;

/**
 * View, menu item and navigation ids. Each field copies its id from R.id when the class is first initialized.
 */
public final class MaterialIds {
    public static int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;
}
