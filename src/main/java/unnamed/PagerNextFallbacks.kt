/*
 * Chooses the pager-next fallback from a button's list of click behaviors, based on the single
 * behavior that ButtonBehaviorTypes.firstPagerNext picks out.
 */
package unnamed

import com.urbanairship.android.layout.model.PagerNextFallback
import com.urbanairship.android.layout.property.ButtonClickBehaviorType

fun List<ButtonClickBehaviorType>.toPagerNextFallback(): PagerNextFallback {
    // Only the OR_DISMISS and OR_FIRST variants choose a fallback. Any other result, including a
    // null one, gives NONE.
    return when (ButtonBehaviorTypes.firstPagerNext(this)) {
        ButtonClickBehaviorType.PAGER_NEXT_OR_DISMISS -> PagerNextFallback.DISMISS
        ButtonClickBehaviorType.PAGER_NEXT_OR_FIRST -> PagerNextFallback.FIRST
        else -> PagerNextFallback.NONE
    }
}
