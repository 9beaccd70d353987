package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaKt

/**
 * Shared composable lambda instances for the loading and empty states of the assigned screen.
 */
object AssignedFragmentEmptyScreenSingletons {
    /**
     * Each instance's integer key matches the key its lambda passes when tracing; change the pairs
     * together.
     */
    @Suppress("UNCHECKED_CAST")
    val loadingScreenLambda: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(355376087, false, LoadingScreenLambda) as Function2<Composer, Int, Unit>

    @Suppress("UNCHECKED_CAST")
    val emptyScreenLambda: Function2<Composer, Int, Unit> =
        ComposableLambdaKt.composableLambdaInstance(1207337665, false, EmptyScreenLambda) as Function2<Composer, Int, Unit>
}
