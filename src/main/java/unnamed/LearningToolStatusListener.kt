/*
 * Receives status text plus show, hide and dismiss notifications.
 */
package unnamed

interface LearningToolStatusListener {

    fun setStatus(status: CharSequence)

    fun onShow()

    fun onHide()

    fun onDismiss()

}
