package unnamed;

/**
 * Styleable attribute arrays and their indexes. Each field copies its id from R.styleable when the class is first initialized.
 */
public final class StyleableIds {
    public static int[] DashedLineView = R.styleable.DashedLineView;
    public static int DashedLineView_dashGap = R.styleable.DashedLineView_dashGap;
    public static int DashedLineView_dashLength = R.styleable.DashedLineView_dashLength;
    public static int DashedLineView_dashThickness = R.styleable.DashedLineView_dashThickness;
    public static int DashedLineView_orientation = R.styleable.DashedLineView_orientation;
    public static int[] HeadingTextView = R.styleable.HeadingTextView;
    public static int HeadingTextView_isAccessibilityHeading = R.styleable.HeadingTextView_isAccessibilityHeading;
}
