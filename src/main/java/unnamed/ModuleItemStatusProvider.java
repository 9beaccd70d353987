package unnamed;

/**
 * The module item status source under the name the homework tracker uses.
 */
public interface ModuleItemStatusProvider extends ExpirationConfig {
    interface Listener extends ExpirationConfig.Listener {
    }
}
