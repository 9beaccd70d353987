/*
 * Wraps three AnsweredItemsApi queries so each returned Observable delivers its items on the
 * scheduler given at construction. observeOn moves only the downstream emissions; where the
 * upstream work runs depends on the API's own observables.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

public class ResourceRepository {
   private AnsweredItemsApi store;
   private Scheduler scheduler;

   public ResourceRepository(AnsweredItemsApi store, Scheduler scheduler) {
      this.store = store;
      this.scheduler = scheduler;
   }

   public Observable<ContentServiceAnsweredItems> observeEntry(String id) {
      return this.store.getAnsweredQuestionResponses(id).observeOn(this.scheduler);
   }

   public Observable<ContentServiceAnsweredItems> observeRecord(String id) {
      return this.store.getAnsweredItems(id).observeOn(this.scheduler);
   }

   public Observable<PageAnswerResponse> observeLookup(String id, String pageId) {
      // The third argument is fixed at false for every page lookup.
      return this.store
         .getPageAnswers(id, pageId, false)
         .observeOn(this.scheduler);
   }
}
