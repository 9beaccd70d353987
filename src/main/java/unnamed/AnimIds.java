package unnamed;

/**
 * Animation resource ids. Each field copies its id from R.anim when the class is first initialized.
 */
public final class AnimIds {
    public static int no_animation = R.anim.no_animation;
    public static int slide_in_right = R.anim.slide_in_right;
}
