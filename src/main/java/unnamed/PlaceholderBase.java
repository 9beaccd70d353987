/*
 * Declares a public subclass of BaseViewHolder that adds no members.
 */
package unnamed;

public class PlaceholderBase extends BaseViewHolder {
}
