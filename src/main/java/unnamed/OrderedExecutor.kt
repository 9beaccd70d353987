package unnamed

import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first

// Runs blocks one at a time, in the order in which the calls took their ticket.
class OrderedExecutor {
    private var ticket = AtomicLong(0L)
    private val turn = MutableValue(0L)

    suspend fun <T> runInOrder(block: suspend () -> T): T {
        val myTurn = ticket.getAndIncrement()
        return coroutineScope {
            // Suspends until every earlier ticket's block has finished, because turn only advances
            // after a block completes or its caller gives up its turn.
            try {
                turn.first { it == myTurn }
                block()
            } finally {
                withContext(NonCancellable) {
                    turn.first { it == myTurn }
                    turn.compareAndSet(myTurn, myTurn + 1L)
                }
            }
        }
    }
}
