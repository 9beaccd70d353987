package unnamed

/** The title and subtitle of the force-upgrade notice. */
data class ForceUpgradeLinks(val title: String, val subTitle: String)
