package unnamed;

/**
 * A presenter that runs while its screen is started.
 */
public interface BaseContract {
    void start();

    void stop();
}
