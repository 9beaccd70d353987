package unnamed;

/**
 * Layout resource ids. Each field copies its id from R.layout when the class is first initialized.
 */
public final class BalloonLayoutResources {
    public static int balloon_layout_overlay = R.layout.balloon_layout_overlay;
}
