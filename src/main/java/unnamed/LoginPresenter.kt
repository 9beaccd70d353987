package unnamed

/** What the sign-in screen asks of its presenter. */
interface LoginPresenter {
    fun start()
    fun stop()

    /** Logs in with the name (username or email) and password the user typed. */
    fun onSubmit(username: String, password: String)
}
