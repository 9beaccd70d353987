package unnamed

import androidx.activity.result.contract.ActivityResultContract

/** An activity-result contract whose result is null when the activity gives none. */
abstract class ResultContract<I, O> : ActivityResultContract<I, O?>()
