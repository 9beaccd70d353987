/*
 * Supplies a Scheduler that runs work on one thread, and a question repository built from a
 * LocalDataMapper.
 */
package unnamed

import io.reactivex.Scheduler
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ExecutorProvider {

    fun provideThreadPoolExecutor(): Scheduler {
        // With a core size of 0, a maximum of 1 and an unbounded queue, at most one worker runs
        // tasks in submission order. It starts on demand and ends after 60 seconds idle.
        return SchedulerProvider.from(
            ThreadPoolExecutor(
                0,
                1,
                60L,
                TimeUnit.SECONDS,
                LinkedBlockingQueue()
            )
        )
    }

    fun provideMapper(localDataMapper: LocalDataMapper): QuestionRepository<LocalData<*>, DataWrapper<LocalData<*>>> {
        return MappedQuestionRepository(localDataMapper)
    }

    companion object
}
