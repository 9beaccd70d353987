/*
 * Provides the list of page note types for injection by asking a SaveNoteViewModel to load notes
 * for a PageViewModel and an AddNoteRequest. get() pulls both values from their providers on each
 * call and forwards to the static provideNoteTypes, which can also be called directly. create is a
 * static form of the constructor.
 */
package unnamed;

import com.belrelor.android.app.course.pages.models.PageNoteType;
import com.belrelor.android.app.native_pages.features.AddNoteRequest;

import java.util.List;
import javax.inject.Provider;

public final class NoteTypesFactory implements Factory<List<PageNoteType>> {
    private final SaveNoteViewModel repository;

    private final Provider<PageViewModel> requestProvider;

    private final Provider<AddNoteRequest> noteRequestProvider;

    public NoteTypesFactory(SaveNoteViewModel repository,
            Provider<PageViewModel> requestProvider,
            Provider<AddNoteRequest> noteRequestProvider) {
        this.repository = repository;
        this.requestProvider = requestProvider;
        this.noteRequestProvider = noteRequestProvider;
    }

    @Override
    public List<PageNoteType> get() {
        return provideNoteTypes(repository, requestProvider.get(), noteRequestProvider.get());
    }

    public static NoteTypesFactory create(SaveNoteViewModel repository,
            Provider<PageViewModel> requestProvider,
            Provider<AddNoteRequest> noteRequestProvider) {
        return new NoteTypesFactory(repository, requestProvider, noteRequestProvider);
    }

    public static List<PageNoteType> provideNoteTypes(SaveNoteViewModel repository,
            PageViewModel requestProvider, AddNoteRequest noteRequestProvider) {
        // The loaded list goes through checkNotNullFromProvides before it is returned.
        return ProvisionChecks.checkNotNullFromProvides(repository.loadNotes(requestProvider, noteRequestProvider));
    }
}
