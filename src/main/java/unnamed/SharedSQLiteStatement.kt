package unnamed

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.atomic.AtomicBoolean

/**
 * SQLiteStatement wrapper to ensure that the caller has exclusive access.
 *
 * This class is thread safe.
 */
abstract class SharedSQLiteStatement(private val database: RoomDatabase) {
    /**
     * True while the cached statement is handed out to a caller.
     */
    private val running = AtomicBoolean(false)

    // lazy so that we don't create it unless necessary, but once created, keep it for the life time
    // of this instance to save from re-creating it repeatedly.
    private val lazyStatement by lazy { createNewStatement() }

    /**
     * Each concrete class must implement this to create the SQL query.
     *
     * @return The SQL query to prepare.
     */
    protected abstract fun createQuery(): String

    /**
     * Create a SQLiteStatement for this Query.
     */
    private fun createNewStatement(): SupportSQLiteStatement {
        val query = createQuery()
        return database.compileStatement(query)
    }

    /**
     * Returns a statement that can be used until [release] is called.
     * If the cached statement is already in use, a new one is created.
     */
    fun acquire(): SupportSQLiteStatement {
        assertNotMainThread()
        // Only the caller that flips running from false to true gets the cached statement;
        // concurrent callers each get a fresh, uncached one.
        val useCached = running.compareAndSet(false, true)
        return getStatement(useCached)
    }

    protected open fun assertNotMainThread() = database.assertNotMainThread()

    private val cachedStatement get() = lazyStatement

    private fun getStatement(canUseCached: Boolean): SupportSQLiteStatement =
        if (canUseCached) cachedStatement else createNewStatement()

    /**
     * Must be called when the statement is no longer needed.
     * Frees the cached statement for the next [acquire].
     */
    fun release(statement: SupportSQLiteStatement) {
        // Identity check: releasing a fresh statement leaves the flag set, so only the holder of
        // the cached one frees it.
        if (statement === cachedStatement) {
            running.set(false)
        }
    }
}
