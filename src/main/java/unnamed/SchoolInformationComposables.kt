/*
 * Holds composable lambdas for a school information screen. Two show the localized organization
 * and student ID labels, and two others each show a SchoolInformationCard. A private lambda
 * renders an OrganizationDetailsCard with sample organization data.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.belrelor.android.app.session.user.models.UserOrganizationDetails

object SchoolInformationComposables {
    val organizationLabel = @Composable {
        Text(text = ComposeResources.string(StringIds.root_preferences_organization))
    }

    val sectionLine33 = @Composable {
        SchoolInformationCard()
    }

    val studentIdLabel = @Composable {
        Text(text = ComposeResources.string(StringIds.root_preferences_student_id))
    }

    val sectionLine50 = @Composable {
        SchoolInformationCard()
    }

    /**
     * The sample values exist only to render the card, and its select and remove callbacks do
     * nothing.
     */
    private val organizationPreview = @Composable {
        val previewOrg = UserOrganizationDetails(
            id = "sample",
            name = "Sample College",
            countryCode = "ca",
            postSecondaryIdentifier = "123456"
        )

        OrganizationDetailsCard(
            organizationDetails = previewOrg,
            onOrganizationSelected = {},
            onOrganizationRemoved = {}
        )
    }
}
