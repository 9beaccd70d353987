/*
 * Supplies an AddNoteRequest for dependency injection: get() takes a RequestChain.Request2 from
 * its provider and hands it to SaveNoteViewModel.extractRequest. The static provideAddNoteRequest
 * makes that call for callers that already hold a request, and ProvisionChecks.checkNotNull
 * rejects a null result.
 */
package unnamed;

import com.belrelor.android.app.native_pages.features.AddNoteRequest;
import javax.inject.Provider;

public final class AddNoteRequestFactory implements Factory<AddNoteRequest> {
  private final SaveNoteViewModel module;
  private final Provider<RequestChain.Request2<AddNoteRequest, Object>> requestProvider;

  public AddNoteRequestFactory(SaveNoteViewModel module, Provider<RequestChain.Request2<AddNoteRequest, Object>> requestProvider) {
    this.module = module;
    this.requestProvider = requestProvider;
  }

  public static AddNoteRequestFactory create(SaveNoteViewModel module, Provider<RequestChain.Request2<AddNoteRequest, Object>> requestProvider) {
    return new AddNoteRequestFactory(module, requestProvider);
  }

  public static AddNoteRequest provideAddNoteRequest(SaveNoteViewModel module, RequestChain.Request2<AddNoteRequest, Object> request) {
    return ProvisionChecks.checkNotNull(
        module.extractRequest(request));
  }

  @Override
  public AddNoteRequest get() {
    // The provider is asked again on every call, and nothing is cached between calls.
    return provideAddNoteRequest(module, requestProvider.get());
  }
}
