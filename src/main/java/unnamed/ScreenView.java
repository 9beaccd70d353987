package unnamed;

/**
 * A presenter that runs while its screen shows: started when the screen starts, stopped when it stops.
 */
public interface ScreenView {

    void start();

    void stop();
}
