/*
 * Queues Runnables and hands them off in batches. execute only adds to a concurrent queue, and
 * nothing is handed off until start is called. The first start drains the queue on its caller's
 * thread, then reposts the drain to the main Looper every 10 seconds, so a task can wait up to
 * that long. Later start calls do nothing.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class MainThreadExecutor : StartableService {
    private val runner = QueueRunner()
    private val started = AtomicBoolean(false)

    fun execute(r: Runnable) {
        runner.enqueue(r)
    }

    override fun start() {
        if (!started.getAndSet(true)) {
            runner.run()
        }
    }

    private class QueueRunner : Runnable {
        private val queue = ConcurrentLinkedQueue<Runnable>()
        private val handler = Handler(Looper.getMainLooper())
        /**
         * Core size 0, maximum 1 and an unbounded queue mean that queued tasks run one at a time.
         * An idle thread ends after 30 seconds.
         */
        private val executor = ThreadPoolExecutor(
            0,
            1,
            30L,
            TimeUnit.SECONDS,
            LinkedBlockingQueue()
        )

        override fun run() {
            drainQueue()
            // Rescheduling itself after each drain keeps the cycle running with no external
            // trigger.
            scheduleNext()
        }

        private fun drainQueue() {
            while (!queue.isEmpty()) {
                // Queued tasks run on the executor's single background thread
                executor.execute(queue.poll())
            }
        }

        fun enqueue(r: Runnable) {
            queue.add(r)
        }

        private fun scheduleNext() {
            handler.postDelayed(this, TimeUnit.SECONDS.toMillis(10L)) // 10 seconds in millis
        }

        companion object
    }
}
