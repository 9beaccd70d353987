package unnamed

/** The force-upgrade flags' value under the name the feature cache reads it by. */
typealias ForceUpgradeInfo = ForceUpgradeFeatureModel
