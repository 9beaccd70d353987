package unnamed;

/**
 * Implemented by a screen that hosts a content item (the module dialog); the item asks it to close
 * when the user is done with the item or the item can't be shown any more.
 */
public interface NavigationListener {
    void onDismissRequested();

    /** The name the items' back buttons call the same request by. */
    default void onNavigateBack() {
        onDismissRequested();
    }

    /** A child screen (a discussion) asks its host to close it. */
    default void onCloseRequested() {
        onDismissRequested();
    }
}
