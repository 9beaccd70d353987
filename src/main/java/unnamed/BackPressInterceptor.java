package unnamed;

/**
 * A screen part that may handle the back button itself (an open panel closes first); true when it
 * did, so the host doesn't go back.
 */
public interface BackPressInterceptor {
    boolean onBackPressed();
}
