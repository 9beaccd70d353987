package unnamed

import com.belrelor.android.app.network.ServerAddress
import com.belrelor.android.app.session.user.models.User

/**
 * The logged-in user's session: who is logged in (the user fetched at login) and to which server,
 * with the tokens of that login (the config). Callers reach both in the forms they use:
 * `user` / `getUserInfo().getUser()` and `serverConfig` / `getConfig()`.
 */
class UserSession(val user: User, val serverConfig: ServerConfig) {

    fun getConfig(): ServerConfig = serverConfig

    /** The session's JWT credentials (none stored reads as empty ones). */
    val token: AuthToken get() = serverConfig.jwt ?: AuthToken(null, null, null)

    fun getUserInfo(): UserInfo = UserInfo(user)

    // The other names callers read the same two parts by.
    fun getCredentials(): ServerConfig = serverConfig

    fun credentials(): ServerConfig = serverConfig

    fun getConnection(): ServerConfig = serverConfig

    fun getSessionInfo(): ServerConfig = serverConfig

    fun account(): ServerConfig = serverConfig

    fun getLoginInfo(): ServerConfig = serverConfig

    fun getAccount(): UserInfo = getUserInfo()

    /** The user in the account form, under the name the launcher reads its role by. */
    fun begin(): Account = Account(user)

    fun getSessionData(): UserInfo = getUserInfo()

    /** The account as the feature-flag context reads it: the user, their role and their school. */
    @get:JvmName("getAccountDetails")
    val account: AccountDetails get() = AccountDetails(user)

    /** The server the user logged in to. */
    val serverAddress: ServerAddress? get() = serverConfig.serverAddress

    override fun equals(other: Any?) =
        other is UserSession && other.user == user && other.serverConfig == serverConfig

    override fun hashCode() = 31 * user.hashCode() + serverConfig.hashCode()

    override fun toString() = "UserSession(${user.baseDetails.id}@${serverConfig.serverAddress})"

    /** The logged-in user in the account form: ids and a label to show. */
    /** The course the user has open now (null while none is), in the form the exam event reporter reads it. */
    fun getCourseContext(): CourseContext? =
        com.belrelor.android.app.THApplication.appComponent.loggedInComponent?.surveyRepository?.getSession()?.let { CourseContext(it.courseId) }

    class CourseContext(private val courseId: String) {
        fun getCourse(): OpenCourse = OpenCourse(courseId)
    }

    class OpenCourse(private val id: String) {
        fun getId(): String = id
    }

    class UserInfo(private val model: User) {
        fun getUser(): Account = Account(model)

        /** Full name when known, else the login name. */
        fun getLabel(): Label = Label(model.baseDetails.run {
            listOfNotNull(firstName, lastName).joinToString(" ").ifBlank { username }
        })
    }

    /** A name to show for the user. */
    class Label(val value: String) {
        override fun toString() = value
    }

    class Account(val model: User) {
        fun getId(): String = model.baseDetails.id

        /** The name the user logs in with. */
        fun getLoginId(): String = model.baseDetails.username

        fun getRole() = model.role

        fun role() = model.role

        val email: String get() = model.baseDetails.email

        /** When the account was made, as the server gave it. */
        val creationDate: Long get() = model.baseDetails.creationDate
    }

    class AccountDetails(model: User) {
        val user = Account(model)
        val role = model.role
        val organization = model.organizationDetails
    }

    class Builder {
        private var user: User? = null
        private var config: ServerConfig? = null

        fun setUser(user: User) = apply { this.user = user }

        fun setConfig(config: ServerConfig) = apply { this.config = config }

        fun build(): UserSession = UserSession(
            checkNotNull(user) { "a session needs its user" },
            checkNotNull(config) { "a session needs its server config" }
        )
    }
}
