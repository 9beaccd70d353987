package unnamed;

/**
 * The name the learning tool's presenter contract (LoadListener) gives Startable: a presenter that
 * runs while its screen shows, started when the screen starts and stopped when it stops.
 */
public interface ScreenView extends Startable {
}
