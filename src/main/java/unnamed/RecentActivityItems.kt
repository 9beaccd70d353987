package unnamed

import com.belrelor.android.app.course.tree.models.ContentItemType

/** One recently active item of a course. */
data class RecentActivityItem(
    val itemId: String,
    val title: String,
    val hasCorrectAnswer: Boolean,
    val lastActivatedAt: String?,
    val lastDeactivatedAt: String?,
    val moduleId: ContentItemType,
    val correctnessWeight: Double,
    val participationWeight: Double
)

/** The recently active items of a course, by item id. */
data class RecentActivityItems(val items: Map<String, RecentActivityItem>)
