/*
 * Wraps the endpoint's test detail and schedule streams so each subscribes on the io scheduler and
 * delivers its items on the ui scheduler.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.Scheduler

class TestRepository(
  private val api: EndpointApi,
  private val ioScheduler: Scheduler,
  private val uiScheduler: Scheduler
) {

  fun observeTestDetails(testId: String): Observable<TestDetails> {
    return api.getTestDetails(testId)
      .subscribeOn(ioScheduler)
      .observeOn(uiScheduler)
  }

  fun observeTestSummary(testId: String): Observable<TestSchedule> {
    return api.getTestSchedule(testId)
      .subscribeOn(ioScheduler)
      .observeOn(uiScheduler)
  }

}
