/*
 * Exposes the selected-textbook shared flow of MainViewModel for injection, and throws if the view
 * model returns null.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableSharedFlow;
import dagger.internal.Preconditions;
import com.belrelor.android.app.repository.textbooks.model.Textbook;

public final class MainViewModel_GetSelectedTextbookFactory implements Factory<MutableSharedFlow<Textbook>> {

    public static MutableSharedFlow<Textbook> provide(MainViewModel viewModel) {
        return Preconditions.checkNotNull(viewModel.getSelectedTextbook());
    }
}
