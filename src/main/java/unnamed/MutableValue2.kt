package unnamed

import kotlin.SubclassOptInRequired

/**
 * Implementing this interface requires opting in to ExperimentalFlowApi.
 */
@SubclassOptInRequired(ExperimentalFlowApi::class)
interface MutableValue2<T> : OptInValue<T>, MutableEventFlow<T> {
    fun compareAndSet(expect: T, update: T): Boolean

    override var value: T
}
