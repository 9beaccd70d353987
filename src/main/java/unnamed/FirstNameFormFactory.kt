/*
 * Builds the parameters that UserFieldUpdater uses to edit a first name: error ids for blank or
 * unchanged input, the current name with null read as empty, the update call, and the flow that
 * signals success.
 */
package unnamed

import com.belrelor.android.app.session.user.models.UserBaseDetails
import kotlinx.coroutines.flow.MutableSharedFlow

class FirstNameFormFactory {
    fun createFirstNameForm(
        updateFirstName: FirstNameUpdater,
        onFirstNameSuccess: MutableSharedFlow<Any>,
    ): UserFieldUpdater.UpdateParams =
        UserFieldUpdater.UpdateParams(
            blankError = StringIds.change_first_name_empty,
            sameError = StringIds.change_first_name_no_difference,
            currentValue = { firstName.orEmpty() },
            updateFunction = updateFirstName::updateUserFirstName,
            success = onFirstNameSuccess,
        )
}
