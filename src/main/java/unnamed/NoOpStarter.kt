/*
 * A Startable whose start and stop do nothing at all.
 */
package unnamed

class NoOpStarter: Startable {
    override fun start() {}

    override fun stop() {}
}
