package unnamed

import android.os.Handler
import android.os.Looper
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The Rx scheduler of the app's main thread (results delivered to the screens). */
object AndroidSchedulers {
    private val main: Scheduler = Schedulers.from { task -> Handler(Looper.getMainLooper()).post(task) }

    @JvmStatic
    fun mainThread(): Scheduler = main
}
