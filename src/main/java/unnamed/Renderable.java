package unnamed;

/**
 * A view that shows a state of type T (the native page's view shows its SettingsState).
 */
public interface Renderable<T> {
}
