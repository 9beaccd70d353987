package com.belrelor.android.app.preferences.root

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.belrelor.android.app.BasePreferencesActivity
import com.belrelor.android.app.R
import com.belrelor.android.app.THApplication
import com.belrelor.android.app.developer.preferences.DeveloperPreferencesActivity
import com.belrelor.android.app.logging.Logger
import com.belrelor.android.app.network.NetworkConfig.ClientErrorCode
import com.belrelor.android.app.session.user.models.User
import com.belrelor.android.app.ui.activities.THChangeOrg
import com.belrelor.android.app.util.metrics.amplitude.AmplitudeConstants.Logout.Reason
import javax.inject.Inject
import unnamed.AccountUpdateManager
import unnamed.AnswersManager
import unnamed.ChangeEmailDialog
import unnamed.ChangeFirstNameDialog
import unnamed.ChangeLastNameDialog
import unnamed.ChangePasswordDialog
import unnamed.ChangePhoneNumberDialog
import unnamed.ChangeStudentIdDialog
import unnamed.ClientErrorException
import unnamed.CompletableCallback
import unnamed.CompletableTask
import unnamed.Disposable
import unnamed.EmailAlreadyTakenException
import unnamed.ErrorReporter
import unnamed.JwtTokenManager
import unnamed.LogOutConfirmationDialog
import unnamed.MetricManager
import unnamed.ObserverCallback
import unnamed.RootPreferencesFragment
import io.reactivex.Scheduler
import unnamed.SessionManager
import unnamed.disposeSafe

/**
 * This screen hosts the root preferences. It opens the edit dialogs and applies their results
 * through accountUpdateManager, keeping one cached user across recreation.
 */
class RootPreferencesActivity : BasePreferencesActivity<RootPreferencesFragment>(), RootPreferencesFragment.Listener,
    LogOutConfirmationDialog.Listener, ChangeFirstNameDialog.Listener, ChangeLastNameDialog.Listener,
    ChangeStudentIdDialog.Listener, ChangeEmailDialog.Listener, ChangePasswordDialog.Listener {

    /**
     * Callback for when user saved his password
     *
     * @param newPassword The new password
     * @param currentPassword The current password
     */
    override fun onPasswordChanged(newPassword: String, currentPassword: String) {
        if (currentUser == null) return

        // This cancels any change still in flight before starting a new one.
        changeDisposable.disposeSafe()
        accountUpdateManager.changePassword(newPassword, currentPassword)
            .observeOn(uiScheduler)
            .subscribe(ChangeObserver(
                fragmentTag = "fragment_security_change_password",
                progressMessage = getString(R.string.change_password_progress),
                successMessage = getString(R.string.change_password_success),
                failureMessage = getString(R.string.change_password_failure)
            ))
    }

    /**
     * As the user clicks on changing his password
     */
    override fun onChangePasswordClicked() {
        if (currentUser == null) return

        // Open the fragment to change the password
        ChangePasswordDialog.newInstance()
            .c8(supportFragmentManager, "fragment_security_change_password")
    }

    /**
     * Callback for when user saved his first name
     *
     * @param firstName The new first name
     */
    override fun onFirstNameChanged(firstName: String) {
        if (currentUser == null) return

        changeDisposable.disposeSafe()
        accountUpdateManager.changeFirstName(firstName)
            .observeOn(uiScheduler)
            .subscribe(ChangeObserver(
                fragmentTag = "fragment_account_change_first_name",
                progressMessage = getString(R.string.change_first_name_progress),
                successMessage = getString(R.string.change_first_name_success),
                failureMessage = getString(R.string.change_first_name_failure)
            ))
    }

    /**
     * As the user clicks on changing his first name
     */
    override fun onChangeFirstNameClicked() {
        // Without a current user or first name, the dialog is not opened.
        val fName = currentUser?.account()?.firstName() ?: return
        ChangeFirstNameDialog.newInstance(currentFirstName = fName)
            .c8(supportFragmentManager, "fragment_account_change_first_name")
    }

    /**
     * Callback for when user saved his last name
     *
     * @param lastName The new last name
     */
    override fun onLastNameChanged(lastName: String) {
        if (currentUser == null) return

        changeDisposable.disposeSafe()
        accountUpdateManager.changeLastName(lastName)
            .observeOn(uiScheduler)
            .subscribe(ChangeObserver(
                fragmentTag = "fragment_account_change_last_name",
                progressMessage = getString(R.string.change_last_name_progress),
                successMessage = getString(R.string.change_last_name_success),
                failureMessage = getString(R.string.change_last_name_failure)
            ))
    }

    /**
     * As the user clicks on changing his last name
     */
    override fun onChangeLastNameClicked() {
        // Without a current user or last name, the dialog is not opened.
        val lName = currentUser?.account()?.lastName() ?: return
        ChangeLastNameDialog.newInstance(currentLastName = lName)
            .c8(supportFragmentManager, "fragment_account_change_last_name")
    }

    /**
     * Callback for when user saved his student id
     *
     * @param studentId The new student id
     */
    override fun onStudentIdChanged(studentId: String?) {
        // A null student id is ignored and no request is made.
        if (currentUser == null || studentId == null) return

        changeDisposable.disposeSafe()
        accountUpdateManager.changeStudentId(studentId)
            .observeOn(uiScheduler)
            .subscribe(ChangeObserver(
                fragmentTag = "fragment_school_change_student_id",
                progressMessage = getString(R.string.change_student_id_progress),
                successMessage = getString(R.string.change_student_id_success),
                failureMessage = getString(R.string.change_student_id_failure)
            ))
    }

    /**
     * As the user clicks on changing his student id
     */
    override fun onChangeStudentIdClicked() {
        val user = currentUser ?: return
        ChangeStudentIdDialog.newInstance(user.school().studentId())
            .c8(supportFragmentManager, "fragment_school_change_student_id")
    }

    /**
     * As the user clicks on changing his phone number
     */
    override fun onChangePhoneNumberClicked() {
        if (currentUser == null) return

        ChangePhoneNumberDialog.newInstance()
            .c8(supportFragmentManager, "fragment_account_change_phone_number")
    }

    /**
     * As the user clicks on changing his organization
     */
    override fun onChangeOrganizationClicked() {
        // Request code 10 must match the branch in onActivityResult.
        startActivityForResult(Intent(this, THChangeOrg::class.java), 10)
    }

    /**
     * As user wants to log out
     */
    override fun onLogOutClicked() {
        // If answers are still pending, the user must confirm first, since logging out may lose
        // them.
        if (answersManager.hasPendingAnswers())
            LogOutConfirmationDialog.newInstance()
                .c8(supportFragmentManager, "fragment_other_log_out_confirmation")
        else logOut()
    }

    /**
     * As the user clicks on developer preferences
     */
    override fun onDeveloperPreferencesClicked() {
        startActivity(Intent(this, DeveloperPreferencesActivity::class.java))
    }

    /**
     * As the user clicks on changing his email
     */
    override fun onChangeEmailClicked() {
        val user = currentUser ?: return
        ChangeEmailDialog.newInstance(currentEmail = user.account().email(), currentOrgKey = user.account().orgKey())
            .c8(supportFragmentManager, "fragment_account_change_email")
    }

    /**
     * Callback for when user confirms to log out
     */
    override fun onLogOutConfirmed() {
        logOut()
    }

    /**
     * The password may be null and is passed through unchanged.
     */
    override fun onEmailChanged(email: String, password: String?) {
        if (currentUser == null) return

        changeDisposable.disposeSafe()
        accountUpdateManager.changeEmail(email, password)
            .observeOn(uiScheduler)
            .subscribe(EmailChangeObserver(
                progressMessage = getString(R.string.change_email_progress),
                successMessage = getString(R.string.change_email_success),
                failureMessage = getString(R.string.change_email_failure)
            ))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            10 -> {
                // User changed orgs
                val selectedOrg = if (resultCode == Activity.RESULT_OK) data?.extras?.getString("selected_org") else null
                if (selectedOrg == null) return

                changeOrganization(selectedOrg)
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate because the superclass may recreate saved fragments
        // there, and they can call listener methods that read these lateinit fields.
        THApplication.instance()
            .appComponent()
            .inject(this)

        super.onCreate(savedInstanceState)

        // A saved user skips the network fetch entirely. A missing user, for example because none
        // was loaded before the state was saved, falls through to a fresh fetch.
        if (savedInstanceState != null) {
            // Restore the user
            currentUser = savedInstanceState.getParcelable("rpa_user")

            if (currentUser != null) {
                // The user was restored
                showPreferences(RootPreferencesFragment.newInstance(currentUser!!))
                return
            }
        }


        showLoading(true)
        loadUserDisposable.disposeSafe()

        accountUpdateManager.fetchUser()
            .observeOn(uiScheduler)
            .subscribe(object : ObserverCallback<User>() {

                override fun onSubscribe(disposable: Disposable) {
                    loadUserDisposable = disposable
                }

                override fun onError(e: Throwable) {
                    showLoading(false)
                    // Without a user there is nothing to show, so the screen closes.
                    Logger.d(TAG, "onCreate : Failed to retrieve user and no cache is available")
                    finish()
                }

                override fun onSuccess(result: User) {
                    currentUser = result
                    showLoading(false)
                    showPreferences(RootPreferencesFragment.newInstance(result))
                }
            })
    }

    override fun onDestroy() {
        // The progress dialog is dismissed and both requests are disposed, so no callback touches
        // the destroyed activity.
        super.onDestroy()
        showLoading(false)
        dismissProgressDialog()

        // Dispose any observable
        loadUserDisposable.disposeSafe()
        changeDisposable.disposeSafe()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The user is saved only when one is loaded, and is restored under the same key in
        // onCreate.
        currentUser?.also { outState.putParcelable("rpa_user", it) }
        super.onSaveInstanceState(outState)
    }

    /**
     * Dismiss the progress dialog
     */
    private fun dismissProgressDialog() {
        progressDialog?.also {
            if (it.isShowing)
                it.dismiss()
        }

        // The reference is cleared whether or not the dialog was showing.
        progressDialog = null
    }

    private fun changeOrganization(org: String) {
        if (currentUser == null) return

        changeDisposable.disposeSafe()
        accountUpdateManager.changeOrganization(org)
            .observeOn(uiScheduler)
            .subscribe(ChangeObserver(
                progressMessage = getString(R.string.change_organization_progress),
                successMessage = getString(R.string.change_organization_success),
                failureMessage = getString(R.string.change_organization_failure)
            ))
    }

    /**
     * As the user wants to log out
     */
    private fun logOut() {
        // fromAction defers the work until subscription. Tokens are cleared and the logout is
        // tracked before the session logs out. If the action throws, the session logout never
        // runs.
        CompletableTask.fromAction {
            jwtTokenManager.clearTokens()
            metricManager.amplitude()
                .trackLogout(Reason.USER_REQUESTED)
        }
            .andThen(sessionManager.logOut())
            .subscribe(SilentErrorObserver())
    }

    /**
     * Display a progress dialog with [message]
     *
     * @param message The message to display on the progress dialog
     */
    private fun showProgressDialog(message: String) {
        // Any existing dialog is closed first, so at most one progress dialog is referenced at a
        // time.
        dismissProgressDialog()
        progressDialog = MaterialDialog.Builder(this)
            .progress(true, 0)
            .e(false)
            .i(message)
            .x()
    }

    /**
     * Dismiss a fragment with [tag]
     *
     * @param tag The fragment tag to dismiss
     */
    private fun dismissDialog(tag: String) {
        // If no fragment has this tag, or it is not a dialog, nothing happens.
        val dialog = supportFragmentManager.findFragmentByTag(tag) as? DialogFragment ?: return

        dialog.P7()
    }

    //region -------------------- Inner classes --------------------

    /**
     * For silent observable
     */
    class SilentErrorObserver : CompletableCallback() {
        /**
         * Logout errors are swallowed so that nothing is reported to the user.
         */
        override fun onError(e: Throwable) {
            // Errors are ignored
        }
    }

    /**
     * This observer shows progress on subscribe. On success it refreshes the cached user and
     * fragment, closes the dialog and confirms with a toast. On error it reports the failure and
     * shows a toast message derived from the error.
     */
    open inner class ChangeObserver(
        private val fragmentTag: String? = null,
        private val progressMessage: String,
        private val successMessage: String,
        private val failureMessage: String
    ) : ObserverCallback<User>() {
        /**
         * As an error occurs, this function will process it to return either a message taken from the
         * client error, or the failure message of this [observer][ChangeObserver].
         *
         * @param error The error
         * @return The error message associated with this [error]
         */
        protected open fun errorMessage(error: Throwable): String {
            return if (error is ClientErrorException) {
                if (error.errorCode() == ClientErrorCode.BAD_REQUEST) {
                    val standAloneMessage = error.errorBody()

                    when {
                        // A blank body, or any body containing "false", falls back to
                        // failureMessage. Otherwise one leading and one trailing quote are
                        // stripped, so "\"Name too long\"" becomes Name too long. A body of "\"\""
                        // strips to empty and also falls back.
                        standAloneMessage == null || TextUtils.isEmpty(standAloneMessage) || standAloneMessage.contains("false") -> failureMessage
                        else ->
                            // Strip the surrounding quotes
                            standAloneMessage
                                .replace(Regex("^\"|\"$"), "")
                                .takeUnless { it.isNullOrEmpty() } ?: failureMessage
                    }
                } else if (error.errorCode() == ClientErrorCode.FORBIDDEN) {
                    val message = error.errorBody()
                    when {
                        message == null || TextUtils.isEmpty(message) -> failureMessage
                        // A forbidden error whose body mentions an incorrect password gets its own
                        // message. Every other forbidden body uses failureMessage.
                        message.contains("Incorrect password") -> getString(R.string.change_password_incorrect_password)
                        else -> failureMessage
                    }
                } else {
                    failureMessage
                }

            } else {
                failureMessage
            }

        }

        override fun onSuccess(result: User) {
            // This keeps the cached user current, so onSaveInstanceState saves the updated values
            // and later dialogs open with them.
            currentUser = result

            // Update the preferences fragment
            preferencesFragment()?.updateUser(result)

            dismissProgressDialog()
            // The organization change passes no tag because it runs in a separate activity, not a
            // dialog, so there is nothing to dismiss.
            if (fragmentTag != null) dismissDialog(tag = fragmentTag)
            Toast.makeText(this@RootPreferencesActivity, successMessage, Toast.LENGTH_SHORT).show()
        }

        override fun onError(error: Throwable) {
            dismissProgressDialog()
            Logger.error(TAG, "onError :$error")
            // The same message is shown to the user and sent with the error report.
            val msg = errorMessage(error)
            errorReporter.reportError(errorMessage = msg, throwable = error)
            Toast.makeText(this@RootPreferencesActivity, msg, Toast.LENGTH_SHORT).show()
        }

        override fun onSubscribe(disposable: Disposable) {
            // This is the only place changeDisposable is assigned. The dispose calls before each
            // change therefore cancel the previous request, and its late result never reaches this
            // screen.
            changeDisposable = disposable
            showProgressDialog(message = progressMessage)
        }
    }

    inner class EmailChangeObserver(
        progressMessage: String,
        successMessage: String,
        failureMessage: String
    ) : ChangeObserver(
        fragmentTag = "fragment_account_change_email",
        progressMessage = progressMessage,
        successMessage = successMessage,
        failureMessage = failureMessage
    ) {
        override fun errorMessage(error: Throwable): String {
            // An email already in use is checked before the generic client-error mapping, so it
            // gets its own message.
            return if (error is EmailAlreadyTakenException)
                getString(R.string.change_email_already_taken)
            else super.errorMessage(error)
        }
    }
    //endregion

    companion object {
        private val TAG = RootPreferencesActivity::class.java.simpleName
    }

    //region -------------------- Fields --------------------

    /**
     * Manager for changing the user's attributes
     */
    @Inject
    lateinit var accountUpdateManager: AccountUpdateManager

    /**
     * As we do some caching here, we need to save-restore the user
     */
    private var currentUser: User? = null

    /**
     * To load the user
     */
    private var loadUserDisposable: Disposable? = null

    /**
     * To make updates to the user
     */
    private var changeDisposable: Disposable? = null

    /**
     * The progress dialog
     */
    private var progressDialog: MaterialDialog? = null

    /**
     * Manager for managing user's session
     */
    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * Stores the tokens
     */
    @Inject
    lateinit var jwtTokenManager: JwtTokenManager

    /**
     * Reports errors
     */
    @Inject
    lateinit var errorReporter: ErrorReporter

    /**
     * Tracks the log out requested by the user
     */
    @Inject
    lateinit var metricManager: MetricManager

    /**
     * As the user requests to log out, tells whether to ask for a confirmation first
     */
    @Inject
    lateinit var answersManager: AnswersManager

    /**
     * Main Ui scheduler
     */
    @Inject
    lateinit var uiScheduler: Scheduler
    //endregion
}
