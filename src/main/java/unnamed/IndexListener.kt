/*
 * Callback interface that receives an Int index through onIndex.
 */
package unnamed

interface IndexListener {
    fun onIndex(index: Int)
}
