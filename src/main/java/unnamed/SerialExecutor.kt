/*
 * Runs submitted tasks one at a time, in submission order, on the delegate executor. Each task is
 * wrapped so that finishing, even by throwing, passes the next queued task to the delegate.
 */
package unnamed

import java.util.ArrayDeque
import java.util.concurrent.Executor

class SerialExecutor(private val delegate: Executor) : Executor {
    private val lock = Object()
    private val queue: ArrayDeque<Runnable> = ArrayDeque()
    private var activeTask: Runnable? = null

    override fun execute(command: Runnable) {
        synchronized(lock) {
            queue.offer(
                Runnable {
                    try {
                        command.run()
                    } finally {
                        scheduleNext()
                    }
                }
            )
            // When a task is already running, its finally block picks this one up later.
            if (activeTask == null) {
                scheduleNext()
            }
        }
    }

    fun scheduleNext() {
        synchronized(lock) {
            // When the queue is empty, activeTask becomes null, so the next execute starts the
            // chain again.
            activeTask = queue.poll()?.also { task ->
                delegate.execute(task)
            }
        }
    }
}
