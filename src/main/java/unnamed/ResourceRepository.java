package unnamed;

import io.reactivex.Scheduler;

public class ResourceRepository {
   private AnsweredItemsApi store;
   private Scheduler scheduler;

   ResourceRepository(AnsweredItemsApi store, Scheduler scheduler) {
      this.store = store;
      this.scheduler = scheduler;
   }

   public Observable<ResourceEntry> observeEntry(String id) {
      // Results are delivered on the given scheduler. Where the request itself runs is left to the
      // store.
      return this.store.getAnsweredQuestionResponses(id).observeOn(this.scheduler);
   }

   public Observable<ResourceRecord> observeRecord(String id) {
      return this.store.getAnsweredItems(id).observeOn(this.scheduler);
   }

   public Observable<PageAnswerResponse> observeLookup(String id, String pageId) {
      // The third argument is always false here.
      return this.store
         .getPageAnswers(id, pageId, false)
         .observeOn(this.scheduler);
   }
}
