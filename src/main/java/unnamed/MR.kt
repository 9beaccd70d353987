package unnamed

/** String resource ids for composables, under the names that the shared UI code uses. */
object MR {
    object strings {
        val dismiss = R.string.dismiss
        val offline_banner_msg = R.string.offline_banner_msg
        val you_are_offline = R.string.you_are_offline
    }
}
