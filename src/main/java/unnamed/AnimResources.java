package unnamed;

/**
 * Animation resource ids. Each field copies its id from R.anim when the class is first initialized.
 */
public final class AnimResources {
    public static int canvas_keyboard_slide_down = R.anim.canvas_keyboard_slide_down;
    public static int canvas_keyboard_slide_up = R.anim.canvas_keyboard_slide_up;
}
