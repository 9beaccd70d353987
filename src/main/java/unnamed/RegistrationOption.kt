/*
 * A closed set of registration choices; Email pairs an address with its options.
 */
package unnamed

import com.urbanairship.android.layout.info.ThomasEmailRegistrationOptions

sealed class RegistrationOption {
        data class Email(
            val address: String,
            val options: ThomasEmailRegistrationOptions
        ) : RegistrationOption()
    }
