package unnamed

/**
 * Implementers expose their Q33 instance through delegate.
 */
public interface DelegateHolder {
    public val delegate: Q33
}
