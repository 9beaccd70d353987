/*
 * Specializes MergeOperator for Int, handing merger to its constructor.
 */
package unnamed

class IntegerMergeOperator(
    merger: (Int, Int) -> Int,
) : MergeOperator<Int>(merger)
