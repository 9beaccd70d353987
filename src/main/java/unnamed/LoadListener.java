/*
 * Callbacks for a screen that loads a list of items. They cover start, finish, cancel, retry,
 * loading state, loaded items and item or overall failures, on top of the screen and progress
 * views.
 */
package unnamed;

import java.util.List;

public interface LoadListener extends ScreenView, ProgressView {
    void onItemFailed(String str, int i, String str2);

    void onLoadStarted();

    void onLoadFinished();

    void onItemsLoaded(List<LearningToolStatusListener> list);

    void onCancelled();

    void setLoading(boolean z);

    void onRetry();

    void onFailure(String str, String str2, String str3, long j, String str4, Exception exc);
}
