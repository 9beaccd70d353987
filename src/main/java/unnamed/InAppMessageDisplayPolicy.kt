package unnamed

import com.urbanairship.iam.InAppMessage
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes

/** Gives matching messages a 30 minute timed impression rule, all others the "always" rule. */
class InAppMessageDisplayPolicy : DisplayImpressionRuleProvider {
    override fun getImpressionRule(message: InAppMessage): DisplayImpressionRule {
        // Only h() decides the rule, and nothing is kept between calls.
        return if (message.h()) DisplayImpressionRule.Timed(expiration) else DisplayImpressionRule.Always
    }

    companion object {
        private val expiration: Duration = 30.minutes
    }
}
