/*
 * Contract for a module items screen. It covers lifecycle and back handling, loading, progress,
 * count, selection and visibility state, and showing items, messages and details. It also opens
 * items, slides, folders, secure tests and hand-back tests. On top of that it takes module item
 * clicks and the base and unanswered progress view callbacks from the interfaces it extends.
 */
package unnamed;

import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.module_items.models.ModuleItemStatus;

import java.util.List;

public interface ViewCallbacks extends ModuleItemClickHandler.ModuleItemClickListener, BaseView, UnansweredProgressView {
    void onResumed();

    void showMessage(String str);

    void setEnabled(boolean z);

    void setVisible2(boolean z);

    void setProgress(int i);

    void setLoading(boolean z);

    void showItems(List<ModuleListItem> list);

    void setCount(int i);

    void showDetails(String str, String str2, String str3, String str4);

    void setSelected(boolean z);

    void finish();

    /** True when the screen used the back press itself. */
    boolean onBackPressed();

    void showOptionalContentWarning();

    void showNotice(String messageType);

    void openSecureTest(String courseId, String courseTitle, String moduleItemId, String moduleItemTitle);

    void openHandBackTest(String courseId, String courseTitle, String moduleItemId);

    /**
     * Returns a decision about the given status rather than changing the screen.
     */
    boolean isHomeworkOrReview(ModuleItemStatus status);

    void openItem(MetaItem moduleItem);

    void openSlides(MetaItem slideItem, int startPosition);

    void onFolderSelected(String moduleItemId);

    /** The screen is handed its presenters through its injector, so this call has nothing to keep. */
    @Override
    default void setPresenter(Object presenter) {
    }
}
