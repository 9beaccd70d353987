package unnamed;

import com.belrelor.android.app.gradebook.ui.errors.StudentGradebookErrorType;

import java.util.List;

/**
 * A gradebook list screen as its presenter drives it: the rows to show, a load in progress, a load
 * that ended (reset) or failed, and the request to load the next page.
 */
public interface GradebookView {
    void showRefreshing();

    /** A load ended well: the failure views are hidden. */
    void onReset();

    void showGradebookItems(List<GradebookAdapterItem> gradebookItems);

    void showError(StudentGradebookErrorType errorType);

    /** Loads the next page (the list was scrolled to its end or "load more" was tapped again). */
    void cancelLoading();
}
