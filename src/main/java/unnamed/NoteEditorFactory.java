/*
 * Dagger-style factory that builds a NoteInitialValues from an AddNoteRequest and a PageViewModel.
 * get pulls a fresh value from each provider on every call and passes both to the static provide.
 * provide can also be called directly with ready values, and nothing is cached.
 */
package unnamed;

import com.belrelor.android.app.native_pages.features.AddNoteRequest;
import javax.inject.Provider;

public final class NoteEditorFactory implements Factory<NoteInitialValues> {
  private final Provider<AddNoteRequest> requestProvider;
  private final Provider<PageViewModel> pageViewModelProvider;

  public NoteEditorFactory(Provider<AddNoteRequest> requestProvider,
                           Provider<PageViewModel> pageViewModelProvider) {
    this.requestProvider = requestProvider;
    this.pageViewModelProvider = pageViewModelProvider;
  }

  public static NoteEditorFactory create(Provider<AddNoteRequest> requestProvider,
                                         Provider<PageViewModel> pageViewModelProvider) {
    return new NoteEditorFactory(requestProvider, pageViewModelProvider);
  }

  public static NoteInitialValues provide(AddNoteRequest addNoteRequest,
                                          PageViewModel pageViewModel) {
    return new NoteInitialValues(addNoteRequest, pageViewModel);
  }

  @Override public NoteInitialValues get() {
    // The request provider is read before the page view model provider, so any side effects of the
    // two get calls happen in that order.
    return provide(requestProvider.get(), pageViewModelProvider.get());
  }
}
