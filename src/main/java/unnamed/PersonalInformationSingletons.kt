/*
 * Holds composable lambdas for the personal information screen: label texts, divider content and
 * three previews of PersonalInformationContent filled with sample data. Each is created once, when
 * the object is first used, so every caller reads the same lambda instance; the private setters
 * mean only code inside this object could replace one, and none here does.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.belrelor.android.app.session.user.models.UserBaseDetails

internal object PersonalInformationSingletons {
    /**
     * Each label lambda looks up its string through stringResource while composing, so the text
     * comes from the current resources rather than being fixed when the lambda is created.
     */
    var emailLabelLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.root_preferences_email))
    }
        private set

    var lastNameLabelLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.root_preferences_last_name))
    }
        private set

    var firstNameLabelLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.root_preferences_first_name))
    }
        private set

    var dividerLambda: @Composable () -> Unit = {
        SchoolInformationDivider()
    }
        private set

    var spacerLambda: @Composable () -> Unit = {
        SchoolInformationDivider()
    }
        private set

    var phoneNumberLabelLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.root_preferences_phone_number))
    }
        private set

    /**
     * Preview with a full sample user and a phone number; all four click handlers are empty
     * lambdas, so tapping a field does nothing.
     */
    var userDetailsPreviewLambda: @Composable () -> Unit = {
        PersonalInformationContent(
            baseDetails = UserBaseDetails(
                id = "123456",
                username = "username",
                firstName = "John",
                lastName = "Doe",
                email = "john.doe@school.example"
            ),
            phoneNumber = "+1 555-555-0100",
            onFirstNameClick = {},
            onLastNameClick = {},
            onPhoneClick = {},
            onEmailClick = {},
        )
    }
        private set

    /**
     * Same sample user as the first preview, but phoneNumber is null, covering
     * PersonalInformationContent's no-phone case.
     */
    var userDetailsNoPhonePreviewLambda: @Composable () -> Unit = {
        PersonalInformationContent(
            baseDetails = UserBaseDetails(
                id = "123456",
                username = "username",
                firstName = "John",
                lastName = "Doe",
                email = "john.doe@school.example"
            ),
            phoneNumber = null,
            onFirstNameClick = {},
            onLastNameClick = {},
            onPhoneClick = {},
            onEmailClick = {},
        )
    }
        private set

    /**
     * Passes exactly the same arguments as userDetailsPreviewLambda.
     */
    var userDetailsAltPreviewLambda: @Composable () -> Unit = {
        PersonalInformationContent(
            baseDetails = UserBaseDetails(
                id = "123456",
                username = "username",
                firstName = "John",
                lastName = "Doe",
                email = "john.doe@school.example"
            ),
            phoneNumber = "+1 555-555-0100",
            onFirstNameClick = {},
            onLastNameClick = {},
            onPhoneClick = {},
            onEmailClick = {},
        )
    }
        private set
}
