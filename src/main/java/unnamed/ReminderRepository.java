/*
 * Wraps a highlight API and a profile API behind Rx Singles and a Completable, all subscribed on
 * the injected scheduler, so their work starts there when subscribed. Highlight calls convert
 * between PageNote and the API's request and response types through mapper classes. loadResponses
 * takes a per-content token from the current value of a MutableStateFlow, while the other
 * highlight calls pass an empty string in that position. Profile calls pass their arguments
 * straight through.
 */
package unnamed;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import kotlinx.coroutines.flow.MutableStateFlow;
import java.util.List;

public class ReminderRepository {

    private final SessionData api;
    private final HighlightApi repository;
    private final MutableStateFlow<ContentId> tokenProvider;
    private final Scheduler scheduler;

    public ReminderRepository(
            SessionData api,
            HighlightApi repository,
            MutableStateFlow<ContentId> tokenProvider,
            Scheduler scheduler) {
        this.api = api;
        this.repository = repository;
        this.tokenProvider = tokenProvider;
        this.scheduler = scheduler;
    }

    public Single<PageNote> saveResponse(PageNote selectableItem, String versionId) {
       HighlightRequest request = HighlightRequestMapper.toRequest(selectableItem, versionId);
        // The response is mapped back to a PageNote, so callers receive the saved item.
        return repository.createHighlight(request, "").map(HighlightMapper::toHighlightNote)
                .subscribeOn(scheduler);
    }

    public Completable deleteItem(String noteId) {
        return repository.deleteHighlight(noteId, "").subscribeOn(scheduler);
    }

    public Single<List<PageNote>> loadResponses(String contentId) {
        // The flow is read when loadResponses is called, not at subscription, and a null token
        // becomes an empty string.
        String token = tokenProvider.getValue().tokenFor(contentId);
        return repository.getHighlights(contentId, token != null ? token : "")
                .map(ItemListConverter::toGradebookItems)
                .subscribeOn(scheduler);
    }

    public Single<ProfileResponse> fetchProfile(
            String metricsUrl,
            String pageId,
            String rate,
            String authToken) {
        return api.fetchProfile(metricsUrl, pageId, rate, authToken)
                .subscribeOn(scheduler);
    }

    public Single<ProfileResponse> updateProfile(
            String metricsUrl,
            String organizationId,
            String rate,
            String authToken) {
        return api.updateProfile(metricsUrl, organizationId, rate, authToken)
                .subscribeOn(scheduler);
    }

    public Single<ProfileResponse> deleteProfile(
            String metricsUrl,
            String identifier,
            String rate,
            String authToken) {
        return api.deleteProfile(metricsUrl, identifier, rate, authToken)
                .subscribeOn(scheduler);
    }
}
