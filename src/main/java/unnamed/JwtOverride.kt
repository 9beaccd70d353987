/*
 * Shortens an AuthRequest's expiry to a fixed window from the clock's current time, but only while
 * the switch is on and that window would end before the token's own expiry. Calls to
 * overrideExpiry are serialized on a private lock. The flag and window are volatile fields read
 * inside that lock, and setEnabled writes the flag without it. A rebuilt token gets a new expiry
 * in millis, a matching claim expiry in seconds, a lifespan cut by the same amount, and the
 * overridden mark.
 */
package unnamed

import com.belrelor.android.app.logging.LogDispatcher
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit

class JwtOverride(private val clock: Clock) {
    companion object {
        private val TAG = JwtOverride::class.java.simpleName
    }

    @Volatile
    private var overrideEnabled: Boolean = false
    @Volatile
    private var overrideWindowMillis: Long = TimeUnit.SECONDS.toMillis(60)
    private val lock = Any()

    /** Turns the override on or off; off, tokens keep their own expiry. */
    fun setEnabled(enabled: Boolean) {
        overrideEnabled = enabled
    }

    /**
     * Used only for log text; NaN becomes 0.0. Going through toString makes HALF_UP act on the
     * printed decimal, so 2.5 at 0 places gives 3.0.
     */
    private fun Double.roundToPlaces(decimalPlaces: Int): Double {
        if (isNaN()) return 0.0
        return BigDecimal(this.toString()).setScale(decimalPlaces, RoundingMode.HALF_UP).toDouble()
    }

    /**
     * When the override is enabled, returns a copy of [token] that expires [overrideWindowMillis] from now,
     * as long as that is earlier than the token's own expiry; otherwise returns [token] unchanged.
     */
    fun overrideExpiry(token: AuthRequest): AuthRequest {
        synchronized(lock) {
            if (overrideEnabled) {
                val now = clock.currentTimeMillis()
                val oldTimeLeft = token.expiresAtMillis() - now
                // Time left of zero or below means the token is already expired, so it is returned
                // unchanged.
                if (oldTimeLeft <= 0) {
                    LogDispatcher.debug(TAG, "JWT override: could not override, original token expired")
                    return token
                }
                val newTimeLeft = overrideWindowMillis
                val newExpiry = now + newTimeLeft
                // A window ending at or after the real expiry would not shorten the token. With
                // now 0, expiry 30,000 and window 60,000, newExpiry is 60,000, so the token is
                // kept as is.
                if (newExpiry >= token.expiresAtMillis()) {
                    LogDispatcher.debug(TAG, "JWT override: could not override, original token expired")
                    return token
                }
                LogDispatcher.debug(TAG, "JWT override: overriding token to expire in: ${overrideWindowMillis / 60000} minutes from now")
                val oldLifeSpan = token.lifeSpanMillis()
                val timeDecrease = token.expiresAtMillis() - newExpiry
                // Example: lifespan 3,600,000, expiry now+1,800,000 and window 60,000 give
                // timeDecrease 1,740,000 and newLifeSpan 1,860,000.
                val newLifeSpan = oldLifeSpan - timeDecrease
                LogDispatcher.debug(TAG, "JWT override: oldTimeLeft min: ${(oldTimeLeft / 60000.0).roundToPlaces(0)}, newTimeLeft min: ${(newTimeLeft / 60000.0).roundToPlaces(0)}, oldLifeSpan min: ${(oldLifeSpan / 60000.0).roundToPlaces(0)}, newLifeSpan min: ${(newLifeSpan / 60000.0).roundToPlaces(0)}")
                // Integer division truncates to whole seconds, so a newExpiry of 1,000,500 ms
                // becomes 1,000 s.
                val newClaims = token.claims().toBuilder().expiresAtSeconds(newExpiry / 1000).build()
                return token.toBuilder().expiresAtMillis(newExpiry).lifeSpanMillis(newLifeSpan).claims(newClaims).overridden(true).build()
            } else {
                LogDispatcher.debug(TAG, "JWT override is disabled, using original token value")
            }
            return token
        }
    }
}
