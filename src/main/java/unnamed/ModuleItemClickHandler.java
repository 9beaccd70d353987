package unnamed;

import com.belrelor.android.app.api.model.json.MetaItem;
import com.belrelor.android.app.course.tree.models.ContentItemType;
import com.belrelor.android.app.module_item_manager.models.FullModuleItem;
import com.belrelor.android.app.module_items.models.ModuleItemStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Decides what a click on a module item of the course opens, and tells the one listener of the
 * screen in front: a page or folder is selected, a slide opens its presentation at that slide, an
 * exam opens the test (or its hand-back in review), anything else opens as a module item. Clicks on
 * ids the given items don't hold, or on inactive items, are ignored.
 */
public class ModuleItemClickHandler {

    /**
     * What the click handler asks of the screen. Every callback has an empty default, so a screen
     * overrides only what it shows.
     */
    public interface Listener {
        default void onBack() {
        }

        default void onItemSelected(String id) {
        }

        default void onOpenUri(String itemId, String uriString) {
        }

        default void onOpenCourseItem(String courseId, String itemTitle, String itemId, String courseName) {
        }

        default void onMetaItemSelected(MetaItem metaItem) {
        }

        default void onPreviewItem(String courseId, String itemTitle, String itemId) {
        }

        default void onSlideSelected(MetaItem metaItem, int selectedSlideNumber) {
        }
    }

    /**
     * The same callbacks under the names the older screens use. Each callback of {@link Listener}
     * hands on through the other names of the same request, so whichever name a screen overrides
     * is reached.
     */
    public interface ModuleItemClickListener extends Listener {
        @Override
        default void onBack() {
            onClosed();
        }

        default void onClosed() {
            onItemAction();
        }

        default void onItemAction() {
        }

        @Override
        default void onItemSelected(String id) {
            onUserSelected(id);
        }

        default void onUserSelected(String userId) {
            handleItemId(userId);
        }

        default void handleItemId(String id) {
        }

        @Override
        default void onOpenUri(String itemId, String uriString) {
            onThreadSelected(itemId, uriString);
        }

        default void onThreadSelected(String threadId, String contextText) {
            openItemUri(threadId, contextText);
        }

        default void openItemUri(String itemdId, String uriString) {
            openUrl(itemdId, uriString);
        }

        default void openUrl(String url, String freeformSolutionId) {
        }

        @Override
        default void onOpenCourseItem(String courseId, String itemTitle, String itemId, String courseName) {
            onForumItemSelected(courseId, itemTitle, itemId, courseName);
        }

        default void onForumItemSelected(String userId, String forumId, String itemId, String categoryId) {
            openCourseItem(userId, forumId, itemId, categoryId);
        }

        default void openCourseItem(String courseId, String itemTitle, String itemId, String courseName) {
            openMetaItem(courseId, itemTitle, itemId, courseName);
        }

        default void openMetaItem(String freeformSolutionId, String metaName, String metaUnit, String pageId) {
        }

        @Override
        default void onMetaItemSelected(MetaItem metaItem) {
            onMetaItemClicked(metaItem);
        }

        /** The same request under the name the native page's view gives it. */
        default void onMetaItemClick(MetaItem metaItem) {
            onMetaItemSelected(metaItem);
        }

        default void onMetaItemClicked(MetaItem metaItem) {
            showItem(metaItem);
        }

        default void showItem(MetaItem metaItem) {
            showMetaItem(metaItem);
        }

        default void showMetaItem(MetaItem meta) {
        }

        @Override
        default void onPreviewItem(String courseId, String itemTitle, String itemId) {
            onQuizAction(courseId, itemTitle, itemId);
        }

        default void onQuizAction(String quizId, String questionText, String actionText) {
            openItem(quizId, questionText, actionText);
        }

        default void openItem(String courseId, String itemTitle, String itemId) {
            showAlert(courseId, itemTitle, itemId);
        }

        default void showAlert(String title, String message, String positiveButtonText) {
        }

        @Override
        default void onSlideSelected(MetaItem metaItem, int selectedSlideNumber) {
            onItemClicked(metaItem, selectedSlideNumber);
        }

        default void onItemClicked(MetaItem listItem, int index) {
            showItemAtSlide(listItem, index);
        }

        default void showItemAtSlide(MetaItem metaItem, int selectedSlideNumber) {
        }
    }

    private final CourseSessionController courseSessionController;
    private Listener listener;

    public ModuleItemClickHandler(CourseSessionController courseSessionController) {
        this.courseSessionController = courseSessionController;
    }

    public Listener getListener() {
        return listener;
    }

    /** Only one screen listens at a time; null stops telling anyone. */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Opens the item with this id among [items] (by item id). */
    public void handleItemClick(String id, Map<String, FullModuleItem> items) {
        Listener target = listener;
        FullModuleItem item = items == null || id == null ? null : items.get(id);
        if (target == null || item == null || item.getStatus() == ModuleItemStatus.INACTIVE) {
            return;
        }
        ContentItemType type = item.getType();
        // a presentation is listed as a folder of its slides
        if (type == ContentItemType.PAGE || type == ContentItemType.FOLDER || type == ContentItemType.PRESENTATION) {
            target.onItemSelected(item.getId());
        } else if (type == ContentItemType.SLIDE) {
            FullModuleItem presentation = item.getParentId() == null ? null : items.get(item.getParentId());
            if (presentation == null) {
                target.onMetaItemSelected(toMetaItem(item));
            } else {
                target.onSlideSelected(toMetaItem(presentation), slideIndex(item, items));
            }
        } else if (type == ContentItemType.EXAM) {
            String courseId = courseSessionController.getSessionId();
            if (item.getStatus() == ModuleItemStatus.REVIEW) {
                target.onPreviewItem(courseId == null ? "" : courseId, item.getTitle(), item.getId());
            } else {
                target.onOpenCourseItem(courseId == null ? "" : courseId, item.getTitle(), item.getId(), courseName());
            }
        } else {
            target.onMetaItemSelected(toMetaItem(item));
        }
    }

    public void selectModuleItem(String id, Map<String, FullModuleItem> items) {
        handleItemClick(id, items);
    }

    public void openModuleItem(String id, Map<String, FullModuleItem> items) {
        handleItemClick(id, items);
    }

    public void onItemClick(String id, Map<String, FullModuleItem> items) {
        handleItemClick(id, items);
    }

    /** Opens a link an item holds. */
    public void openUri(String itemId, String uriString) {
        Listener target = listener;
        if (target != null) {
            target.onOpenUri(itemId, uriString);
        }
    }

    /** Closes the item shown. */
    public void back() {
        Listener target = listener;
        if (target != null) {
            target.onBack();
        }
    }

    private String courseName() {
        CourseSession session = courseSessionController.getSession();
        if (session == null || session.getCourse() == null || session.getCourse().getBaseDetails() == null) {
            return "";
        }
        String name = session.getCourse().getBaseDetails().getName();
        return name == null ? "" : name;
    }

    /** The slide's place among its presentation's slides, in sibling order. */
    private static int slideIndex(FullModuleItem slide, Map<String, FullModuleItem> items) {
        List<FullModuleItem> slides = new ArrayList<>();
        for (FullModuleItem candidate : items.values()) {
            if (candidate.getType() == ContentItemType.SLIDE && slide.getParentId().equals(candidate.getParentId())) {
                slides.add(candidate);
            }
        }
        slides.sort((a, b) -> Integer.compare(
                a.getSiblingOrderIndex() == null ? Integer.MAX_VALUE : a.getSiblingOrderIndex(),
                b.getSiblingOrderIndex() == null ? Integer.MAX_VALUE : b.getSiblingOrderIndex()));
        // the slide's number, counted from 1 (the slides screen opens at the slide before it, from 0)
        return slides.indexOf(slide) + 1;
    }

    /** The item as the screens' item dialogs take it (answered as the course's answer count tells it). */
    public static MetaItem toMetaItem(FullModuleItem item) {
        return new MetaItem(item.getId(), item.getType().getServerName(), item.getStatus().getServerName(), item.getTitle(),
                null, null, null, item.getLocalDueDate(), item.getStatus(),
                com.belrelor.android.app.module_items.models.ModuleItemType.fromContentItemType(item.getType()), item.getAnswerCount().isAnswered());
    }
}
