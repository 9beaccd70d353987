/*
 * Pairs two attribute id arrays with index constants that locate each attribute inside them, for
 * reading styled attributes.
 */
package unnamed;

public final class WeightlessLinearLayoutStyleable {

    public static int[] WeightlessLinearLayout = {android.R.attr.gravity, android.R.attr.orientation};
    public static int WeightlessLinearLayout_android_gravity = 0;

    /**
     * The index constants must match this order: layout_gravity at 0, layout_width at 1,
     * layout_height at 2, then maxPercentHeight at 3 and maxPercentWidth at 4.
     */
    public static int[] WeightlessLinearLayout_Layout = {android.R.attr.layout_gravity, android.R.attr.layout_width, android.R.attr.layout_height, 2130903945, 2130903946};
    public static int WeightlessLinearLayout_android_orientation = 1;

    public static int WeightlessLinearLayout_Layout_android_layout_gravity = 0;
    public static int WeightlessLinearLayout_Layout_android_layout_height = 2;
    public static int WeightlessLinearLayout_Layout_android_layout_width = 1;
    public static int WeightlessLinearLayout_Layout_maxPercentHeight = 3;
    public static int WeightlessLinearLayout_Layout_maxPercentWidth = 4;
}
