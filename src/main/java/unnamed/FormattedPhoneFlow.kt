/*
 * Exposes the current user's phone number in international format as a StateFlow, by mapping the
 * user state flow and delegating every StateFlow member to the result.
 */
package unnamed

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.belrelor.android.app.session.user.models.User
import kotlinx.coroutines.flow.StateFlow

class FormattedPhoneFlow(
    phoneNumberUtil: PhoneNumberUtil,
    regionCode: String,
    getUser: GetUserUseCase,
) : StateFlow<String?> by (getUser().mapState { user ->
    formatUserPhone(phoneNumberUtil, regionCode, user)
}) {
    companion object {
        @Suppress("SafeCast", "SwallowedException", "TooGenericExceptionCaught")
        private fun formatUserPhone(
            util: PhoneNumberUtil,
            mobileRegionCode: String,
            user: User,
        ): String? {
            val givenPhoneNumber = user.baseDetails.phoneNumber
            return if (givenPhoneNumber == null) {
                null
            } else {
                // Parses with the given region as default; a number that cannot be parsed yields
                // null rather than an error.
                try {
                    util.format(
                        util.parse(givenPhoneNumber, mobileRegionCode),
                        PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL,
                    )
                } catch (e: NumberParseException) {
                    // Bad input, catching this allows us to silently fail to format.
                    null
                }
            }
        }
    }
}
