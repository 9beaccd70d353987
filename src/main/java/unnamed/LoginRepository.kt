/*
 * Resolves a join code to organization login details. It finds the course for the code, searches
 * organizations by that course's org id, and builds a LoginState from the first result. login runs
 * this lookup in a background scope owned by the instance and returns the outcome through
 * LoginCallback on the main dispatcher.
 */
package unnamed

import com.belrelor.android.app.login.state.LoginState
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginRepository(private val api: OrgSearchAndCourseJwtApi) {
    private val scope = ScopeFactory.createScope(JobFactory.createJob() + AppDispatchers.io())

    interface LoginCallback {
        fun onSuccess(state: LoginState?)

        fun onError(throwable: Throwable)
    }

    /**
     * Returns null only when no course matches. If a course is found but the organization search
     * is empty, it returns a LoginState whose fields are all null.
     */
    private suspend fun fetchLoginState(joinCode: String): LoginState? {
        val course = api.findCourses(joinCode).firstOrNull() ?: return null
        // Only the first course is used. Its orgId is sent as a string, with an empty country code
        // and page 1.
        val orgResults = api.searchOrganizations(
            id = course.orgId.toString(),
            countryCode = "",
            page = 1,
            pageSize = 0
        ).await()

        val firstResult = orgResults.results.firstOrNull()
        return LoginState(
            ssoUrl = firstResult?.ssoUrl,
            orgName = firstResult?.orgName,
            orgUrl = firstResult?.serverAddress,
            orgId = firstResult?.id,
            orgCountryCode = firstResult?.countryCode
        )
    }

    fun login(joinCode: String, callback: LoginCallback) {
        scope.launch {
            // A null state, meaning no course was found, still arrives through onSuccess. Both
            // callbacks switch to the main dispatcher before they are invoked.
            CoroutineRunner.runWithErrorHandler(
                block = {
                    val state = fetchLoginState(joinCode)
                    withContext(AppDispatchers.main()) {
                        callback.onSuccess(state)
                    }
                },
                onError = { error ->
                    withContext(AppDispatchers.main()) {
                        callback.onError(error)
                    }
                }
            )
        }
    }
}
