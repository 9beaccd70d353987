package unnamed;

/**
 * Quantity string resource ids. Each field copies its id from R.plurals when the class is first initialized.
 */
public final class PluralIds {
    public static int gradebook_targets = R.plurals.gradebook_targets;
}
