package unnamed

import androidx.work.Data

/**
 * Combines a list of input [Data] into a single [Data].
 */
abstract class InputMerger {
    /**
     * Builds one Data from all inputs; how clashing keys resolve is left to each subclass.
     */
    abstract fun merge(inputs: MutableList<Data>): Data
}
