/*
 * A singleton Factory that builds a new NoOpCompletion on every get(). The one factory instance is
 * created lazily, when getInstance() first touches the holder class.
 */
package unnamed;

public final class NoArgProvider implements Factory<NoOpCompletion> {

    private static final class InstanceHolder {
        private static final NoArgProvider INSTANCE = new NoArgProvider();

        static NoArgProvider getInstance() {
            return INSTANCE;
        }
    }

    public static NoArgProvider getInstance() {
        return InstanceHolder.getInstance();
    }

    public static NoOpCompletion newInstance() {
        return new NoOpCompletion();
    }

    @Override
    public NoOpCompletion get() {
        return newInstance();
    }
}
