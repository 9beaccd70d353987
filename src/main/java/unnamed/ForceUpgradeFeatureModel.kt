package unnamed

/**
 * The force-upgrade flag's value: the upgrade type ("required", "optional" or "none"), the texts
 * of the upgrade notice, its items and how often the notice shows before its deadline.
 */
data class ForceUpgradeFeatureModel(
    val type: String,
    val links: ForceUpgradeLinks,
    val items: List<String>,
    val schedule: FrequencySchedule,
)
