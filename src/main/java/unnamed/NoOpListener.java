/*
 * Gives empty bodies to six ModuleItemClickListener callbacks, so subclasses override only the
 * ones they need; the class is abstract and cannot be created directly.
 */
package unnamed;

import com.belrelor.android.app.api.model.json.MetaItem;

public abstract class NoOpListener implements ModuleItemClickHandler.ModuleItemClickListener {
    @Override
    public void onUserSelected(String userId) {
    }

    @Override
    public void onForumItemSelected(String userId, String forumId, String itemId, String categoryId) {
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onThreadSelected(String threadId, String contextText) {
    }

    @Override
    public void onQuizAction(String quizId, String questionText, String actionText) {
    }

    @Override
    public void onItemClicked(MetaItem listItem, int index) {
    }
}
