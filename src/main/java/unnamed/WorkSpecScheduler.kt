/*
 * Starts work for one WorkSpec id, or cancels all work.
 */
package unnamed

interface WorkSpecScheduler {
    fun startWork(workSpecId: String)

    fun cancelAll()
}
