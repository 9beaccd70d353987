package unnamed

/**
 * The key the app's server holds for the user's feature-flag context
 * (api/v3/launch_darkly/user_config/); null when the server has none for the user.
 */
class ServerUserKey(val key: String?)

/** The user-config answer is the server's key for the user. */
typealias LaunchDarklyUserConfig = ServerUserKey
