package unnamed

import com.belrelor.android.app.force_upgrade.ForceUpdateDialogType

/** One update notice to show: what must be updated, whether it is required, and its texts. */
data class ForceUpdateDialogState(
    val type: ForceUpdateDialogType,
    val required: Boolean,
    val title: String,
    val message: String,
    val items: List<String>,
)
