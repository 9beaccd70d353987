package unnamed

/**
 * The name FeatureLauncher implements Startable under: a presenter started when its screen shows
 * and stopped when it hides.
 */
typealias Feature = Startable
