package unnamed

/** A student's grade on one recently active item. */
data class RecentActivityGrade(
    val itemId: String,
    val gradedAt: String?,
    val isGraded: Boolean,
    val isMissed: Boolean,
    val correctnessWeight: Double,
    val participationWeight: Double,
    val weightedCorrectness: Double,
    val weightedParticipation: Double,
    val correctness: Double,
    val participation: Double
)

/** The grades of recently active items, by item id. */
data class RecentActivityGrades(val grades: Map<String, RecentActivityGrade>)
