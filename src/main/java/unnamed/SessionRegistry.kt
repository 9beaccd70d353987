/*
 * Hands out one Session per name, creating it under a lock on first request. A null name gets a
 * lazily built default session, and every session is created from a fresh configSupplier value.
 */
package unnamed

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

public class SessionRegistry(private val configSupplier: Provider4<SessionConfig>?) {
  private val lock = ReentrantLock()

  /** The default session. */
  private val defaultSession: Session by lazy { Session(configSupplier?.get()) }

  private var sessions: MutableMap<String, Session> = mutableMapOf()

  internal fun getSession(name: String?): Session =
      name?.let { name ->
        lock.withLock { sessions.getOrPut(name) { Session(configSupplier?.get()) } }
      }
          ?: defaultSession
}
