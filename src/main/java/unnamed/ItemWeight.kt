package unnamed

import java.time.LocalDateTime

/** A manual grade entry that the instructor released, with its weights. */
class ItemWeight(
    val itemId: String,
    val createdAt: LocalDateTime,
    val title: String,
    val description: String,
    val correctnessWeight: Double,
    val participationWeight: Double,
)
