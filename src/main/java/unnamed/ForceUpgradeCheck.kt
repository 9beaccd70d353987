package unnamed

import com.belrelor.android.app.force_upgrade.models.UpgradeAction

/** The server's answer to the force-upgrade check: the lowest supported app version and what to do below it. */
class ForceUpgradeCheck(val minimumSupportedVersion: SemanticVersion, val upgrade: UpgradeAction)
