package com.urbanairship.messagecenter

/**
 * Stand-in for Urban Airship's MessageCenter (the SDK isn't served): the one shared instance, whose
 * showMessageCenter() counts the requests to show Airship's inbox (there is no Airship inbox here).
 */
class MessageCenter private constructor() {
    var shownCount = 0
        private set

    fun showMessageCenter() {
        shownCount++
    }

    companion object {
        private val instance = MessageCenter()

        @JvmStatic
        fun shared(): MessageCenter = instance
    }
}
