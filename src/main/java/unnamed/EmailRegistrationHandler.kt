/*
 * Registers the email channels found in a list of registration options and skips every other kind.
 * Each email option's subtype decides which options object is built. That object and the address
 * then go to a registration callback. The clock and the callback are constructor parameters with
 * defaults, so either can be replaced.
 */
package unnamed

import com.urbanairship.UAirship
import com.urbanairship.android.layout.info.ThomasEmailRegistrationOptions
import com.urbanairship.contacts.m
import java.util.Date

internal class EmailRegistrationHandler(
    private val clock: Clock = Clock.DEFAULT_CLOCK,
    private val registerEmail: (String, m) -> Unit = { address, options ->
        UAirship.M().o().R(address, options)
    }
) {

    private fun registerEmailChannel(channelRegistration: RegistrationOption.Email) {
        // The time is read once from the injected clock. Only the first branch uses it, and only
        // when that option's a() is true; otherwise null is passed.
        val date = Date(clock.currentTimeMillis())
        // This is a when expression with no else branch, so the compiler requires these three
        // subtypes to cover every possible options value.
        val options = when (channelRegistration.options) {
            is ThomasEmailRegistrationOptions.a -> {
                m.b(
                    if ((channelRegistration.options as ThomasEmailRegistrationOptions.a).a()) {
                        date
                    } else {
                        null
                    },
                    properties = (channelRegistration.options as ThomasEmailRegistrationOptions.a).b()
                )
            }

            is ThomasEmailRegistrationOptions.c -> {
                // The two remaining subtypes build the same call and differ only in doubleOptIn:
                // true here, false in the next branch.
                m.e(
                    properties = (channelRegistration.options as ThomasEmailRegistrationOptions.c).a(),
                    doubleOptIn = true
                )
            }

            is ThomasEmailRegistrationOptions.d -> {
                m.e(
                    properties = (channelRegistration.options as ThomasEmailRegistrationOptions.d).a(),
                    doubleOptIn = false
                )
            }
        }

        registerEmail(channelRegistration.address, options)
    }

    fun registerChannels(channels: List<RegistrationOption>) {
        // Entries are handled in list order, and an empty list registers nothing.
        channels.forEach { channel ->
            when (channel) {
                is RegistrationOption.Email -> {
                    registerEmailChannel(channel)
                }
                else -> {}
            }
        }
    }
}
