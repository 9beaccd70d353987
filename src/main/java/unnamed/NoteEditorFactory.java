package unnamed;

import com.belrelor.android.app.native_pages.features.AddNoteRequest;

/**
 * Each get() resolves both providers again and builds a new NoteInitialValues, so nothing is
 * shared between calls.
 */
public final class NoteEditorFactory implements Provider2<NoteInitialValues> {
  private final Provider3<AddNoteRequest> requestProvider;
  private final Provider3<PageViewModel> pageViewModelProvider;

  public NoteEditorFactory(Provider3<AddNoteRequest> requestProvider,
                           Provider3<PageViewModel> pageViewModelProvider) {
    this.requestProvider = requestProvider;
    this.pageViewModelProvider = pageViewModelProvider;
  }

  public static NoteEditorFactory create(Provider3<AddNoteRequest> requestProvider,
                                         Provider3<PageViewModel> pageViewModelProvider) {
    return new NoteEditorFactory(requestProvider, pageViewModelProvider);
  }

  public static NoteInitialValues provide(AddNoteRequest addNoteRequest,
                                          PageViewModel pageViewModel) {
    // Static form for callers that already hold both values.
    return new NoteInitialValues(addNoteRequest, pageViewModel);
  }

  @Override public NoteInitialValues get() {
    return provide(requestProvider.get(), pageViewModelProvider.get());
  }
}
